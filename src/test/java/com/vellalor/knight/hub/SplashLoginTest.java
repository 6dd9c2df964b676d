/*
 * Covers the start screen, login, the registration link and the download of an offered update,
 * against the stub server and Robolectric shadows. The splash chooses login or the hub from the
 * stored account and password, GPS, network and server reply. Tests set those, build the splash,
 * wait for it to finish and read the next started activity. Device, at the end, wraps the shadows:
 * stored values, GPS and network switches, clicks that idle the main looper and single Wilddog
 * reads. The other hub tests use it too.
 */
package com.vellalor.knight.hub;

import android.Manifest;
import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellalor.knight.R;
import com.vellalor.knight.TestSupport;
import com.vellalor.knight.activity.*;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.view.NumberProgressBar;
import com.vellalor.stubserver.Store;
import com.wilddog.client.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.net.InetSocketAddress;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Auto-login and update (SplashActivity), login (LoginActivity) and the registration page. */
@RunWith(RobolectricTestRunner.class)
public class SplashLoginTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        // GPS starts on, and tests that need it off switch it themselves.
        Device.gps(true);
    }

    /**
     * Builds a fresh splash, waits until it finishes and checks the screen it opened.
     */
    private static void assertSplashOpens(Class<?> screen) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(splash::isFinishing);
        assertEquals(screen.getName(), Device.next().getComponent().getClassName());
    }

    /**
     * Stores the login pair on the device and sets the matching knight's version_number in the
     * store.
     */
    private void storeAccount(String password, int knightVersion) {
        Device.save("account", "13800000001");
        Device.save("password", password);
        store.find("knights", "account", "13800000001").put("version_number", knightVersion);
    }

    @Test
    public void splashWithoutAccountNetworkGpsOrValidLoginOpensLoginScreen() throws Exception {
        // No stored account opens login. A wrong password, an HTML reply, GPS off and then network
        // off each lead back to login as well.
        assertSplashOpens(LoginActivity.class);
        storeAccount("000000", 64);
        assertSplashOpens(LoginActivity.class);
        storeAccount("111111", 64);
        // knight.server is swapped for a local server that answers 200 with an HTML body. It is
        // restored in finally so later steps and tests use the stub again.
        String server = System.getProperty("knight.server");
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("<html>busy</html>".getBytes());
            exchange.close();
        });
        busy.start();
        System.setProperty("knight.server", "http://127.0.0.1:" + busy.getAddress().getPort());
        try {
            assertSplashOpens(LoginActivity.class);
        } finally {
            busy.stop(0);
            System.setProperty("knight.server", server);
        }
        storeAccount("111111", 64);
        Device.gps(false);
        assertSplashOpens(LoginActivity.class);
        Device.gps(true);
        Device.netOff();
        assertSplashOpens(LoginActivity.class);
    }

    @Test
    public void splashLogsInAgainStoresReplyAndOpensHubWhenNoUpdate() throws Exception {
        storeAccount("111111", 63); // not the app's version: the server is asked, has nothing newer
        assertSplashOpens(MainActivity.class);
        // The login reply is stored as json and holds the knight's name.
        assertEquals("张骑士", JSON.parseObject(Device.value("json")).getString("name"));
    }

    /**
     * Sets the store's app version_code so the splash offers an update, then accepts it. It waits
     * until the progress dialog closes and returns it for checks.
     */
    private Dialog acceptOfferedUpdate() throws Exception {
        storeAccount("111111", 63);
        store.table("app").getJSONObject(0).put("version_code", "65");
        shadowOf(Device.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Real services are bound only for this flow, and the property is cleared in finally so
        // other tests keep the default.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // ProgressDialog extends AlertDialog, so it is skipped while waiting for the offer
            // dialog.
            TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
            assertEquals("发现新版本!", Device.dialogMessage());
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling runs the click's work so the progress dialog is shown before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertEquals("二班长跑跑正在更新", ((TextView) progress.findViewById(R.id.progress_title)).getText());
            TestSupport.waitFor(() -> !progress.isShowing());
            return progress;
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    @Test
    public void failedDownloadClosesProgressAndOpensHub() throws Exception {
        // A directory where the apk would be written makes the download fail.
        new File(Device.app().getExternalFilesDir(null), "knight_lserbanzhang.apk").mkdirs();
        acceptOfferedUpdate();
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // After a failed download the splash still opens the hub.
        assertEquals(MainActivity.class.getName(), Device.next().getComponent().getClassName());
    }

    @Test
    public void offeredUpdateIsDownloadedAndDeletedOnNextStart() throws Exception {
        Dialog progress = acceptOfferedUpdate();
        // A finished download leaves the bar at 100, and the file stored under SP_DOWNLOAD_PATH
        // must be 64 × 1024 = 65536 bytes.
        assertEquals(100, ((NumberProgressBar) progress.findViewById(R.id.number_bar)).getProgress());
        File apk = new File(Device.value(Constants.SP_DOWNLOAD_PATH));
        assertEquals(64 * 1024, apk.length());
        // With no account the next splash opens login and deletes that apk.
        Device.save("account", "");
        assertSplashOpens(LoginActivity.class);
        assertFalse(apk.exists());
    }

    private static LoginActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText(account);
        ((EditText) login.findViewById(R.id.login_psw)).setText(password);
        return login;
    }

    @Test
    public void loginChecksTheFormNetworkAndGps() {
        // Form checks come first: empty account, then empty password. Only with both filled do GPS
        // off and network off give dialogs, and no screen opens.
        LoginActivity login = login("", "");
        Device.click(login, R.id.login_ll);
        Device.click(login, R.id.login_lg);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_name)).setText("13800000001");
        Device.click(login, R.id.login_lg);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_psw)).setText("111111");
        Device.gps(false);
        Device.click(login, R.id.login_lg);
        assertTrue(Device.dialogMessage().contains("GPS"));
        // GPS is still off, so with both off the network message is expected.
        Device.netOff();
        Device.click(login, R.id.login_lg);
        assertTrue(Device.dialogMessage().contains("网络"));
        assertNull(Device.next());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = login("13800000001", "123456");
        Device.click(login, R.id.login_lg);
        // Polls for the server's error toast; the screen stays open and no knight_id is stored.
        TestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", Device.value("knight_id"));
    }

    @Test
    public void rightPasswordStoresTheKnightAndOpensHub() throws Exception {
        // This pair logs in as knight 8, whose id and reply are stored before the hub opens.
        LoginActivity login = login("13800000002", "222222");
        Device.click(login, R.id.login_lg);
        TestSupport.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), Device.next().getComponent().getClassName());
        assertEquals("8", Device.value("knight_id"));
        assertEquals("李骑士", JSON.parseObject(Device.value("json")).getString("name"));
    }

    @Test
    public void registerEntryOpensRegistrationPage() {
        // The register entry opens a VIEW intent for the registration path, and RegisterActivity
        // loads the same path in a WebView with JavaScript on.
        Device.click(login("", ""), R.id.login_register);
        Intent page = Device.next();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("/customersv3/get_knight_register_city/5"));
        WebView web = Robolectric.buildActivity(RegisterActivity.class).setup().get().findViewById(R.id.register_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/customersv3/get_knight_register_city/5"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}

/**
 * Static helpers over Robolectric shadows shared by the hub tests, all working on the current test
 * application.
 */
final class Device {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Sets both the overall location switch and the GPS provider so the two agree.
     */
    static void gps(boolean on) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(on);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * Clearing the active network info makes the device report no network.
     */
    static void netOff() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void save(String key, String value) {
        FutileUtils.saveValue(app(), key, value);
    }

    static String value(String key) {
        return FutileUtils.getValue(app(), key);
    }

    /**
     * Skips permission-request starts, whose action ends in REQUEST_PERMISSIONS, so callers see
     * the next real screen. It returns null once none are queued, and String.valueOf turns a null
     * action into text so the check does not throw.
     */
    static Intent next() {
        Intent next;
        do {
            next = shadowOf(app()).getNextStartedActivity();
        } while (next != null && String.valueOf(next.getAction()).endsWith("REQUEST_PERMISSIONS"));
        return next;
    }

    /**
     * Idles the main looper after the click so posted work and dialogs are done before the caller
     * checks.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Reads a path once: the listener writes into a one-element array and idling the looper
     * delivers the callback before returning. The result stays null if nothing arrives or the read
     * is cancelled.
     */
    static Object wilddog(String path) {
        Object[] value = {null};
        WilddogSync.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            public void onCancelled(SyncError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }
}
