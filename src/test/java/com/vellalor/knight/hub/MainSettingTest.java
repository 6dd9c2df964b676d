/*
 * Exercises the hub and settings screens with a stored knight record. It checks the hub's text,
 * which screen each entry opens, and the duty switch that starts or stops the order service and
 * writes status into the Wilddog tree. It also covers logout and location fixes kept across visits
 * to the order pool. setUp runs before each test, storing knight 7's record from the stub server
 * as json plus its id and clearing the shared last location. Device supplies clicks, stored-value
 * reads and single Wilddog reads.
 */
package com.vellalor.knight.hub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.vellalor.knight.R;
import com.vellalor.knight.TestSupport;
import com.vellalor.knight.activity.*;
import com.vellalor.knight.adapter.OrderPoolAdapter;
import com.vellalor.knight.nearby.NearOrderActivityTest;
import com.vellalor.knight.service.GetOrderService;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.UpDriverLocOnWilddog;
import com.vellalor.knight.tools.WilddogController;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The hub (MainActivity): the knight, its entries, going on and off duty; and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MainSettingTest {
    @Before
    public void setUp() throws Exception {
        Device.save("json", JSON.toJSONString(TestSupport.server().find("knights", "knight_id", "7")));
        Device.save("knight_id", "7");
        // Constants.location is static, so it is cleared to keep a fix from an earlier test out of
        // this one.
        Constants.location = null;
    }

    @Test
    public void hubShowsKnightAndOpensEachEntry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("张骑士", Device.text(main, R.id.main_name));
        assertEquals("余额：88.50 元", Device.text(main, R.id.main_saving));
        // ids and screens are parallel arrays: entry i must open screens[i], so both need the same
        // order and length.
        int[] ids = {R.id.main_nearorder, R.id.main_neardriver, R.id.main_creatorder, R.id.main_mybill,
                R.id.main_withdrawals, R.id.main_recharges, R.id.main_feedback, R.id.main_setting};
        Class<?>[] screens = {NearOrderActivity.class, NearDriverActivity.class, CreatOrderActivity.class,
                MyBillActivity.class, RechargeDetActivity.class, RechargeDetActivity.class, FeedBackActivity.class,
                SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            Device.click(main, ids[i]);
            Intent next = Device.next();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Withdrawals and recharges open the same screen and differ only by the type extra, 1
            // for recharges and 0 for withdrawals. The default of -1 makes a missing extra fail.
            if (ids[i] == R.id.main_recharges || ids[i] == R.id.main_withdrawals) {
                assertEquals(ids[i] == R.id.main_recharges ? 1 : 0, next.getIntExtra("type", -1));
            }
        }
        // After the stored json is overwritten, a freshly built hub finishes at once and opens
        // login.
        Device.save("json", "");
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
        assertEquals(LoginActivity.class.getName(), Device.next().getComponent().getClassName());
    }

    @Test
    public void dutySwitchGoesOnlineWithOrderServiceAndBackOffline() throws Exception {
        // The id list stored before going on duty must reach the service as its lastorderids
        // extra.
        Device.save(Constants.lastorderids, "90,");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While off duty, building the hub starts no service.
        assertNull(shadowOf(Device.app()).getNextStartedService());
        Device.click(main, R.id.main_duty);
        Intent service = shadowOf(Device.app()).getNextStartedService();
        assertEquals(GetOrderService.class.getName(), service.getComponent().getClassName());
        assertEquals("90,", service.getStringExtra("lastorderIds"));
        assertEquals("", service.getStringExtra("order_id"));
        assertEquals("7", service.getStringExtra("knight_id"));
        // Going on duty writes 0 to is_offline and status in Wilddog and to the stored isoffline
        // value, and the label switches to the taking-orders text.
        assertEquals("0", service.getStringExtra(Constants.isoffline));
        assertTrue(service.getSerializableExtra("upDriverLocOnWilddog") instanceof UpDriverLocOnWilddog);
        assertEquals("0", Device.wilddog("beijing/knights/7/is_offline"));
        assertEquals("0", Device.wilddog("beijing/knights/7/status"));
        assertEquals("0", Device.value(Constants.isoffline));
        assertEquals("接单中", Device.text(main, R.id.main_status));
        // A second hub built while on duty starts the service again by itself.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(shadowOf(Device.app()).getNextStartedService());

        // An online location is registered first so the test can check that going off duty removes
        // knight 7's entry under Knights_Online.
        WilddogController.getInstance().uponlineLocation("7", 39.9, 116.4);
        Device.click(main, R.id.main_duty);
        // Off duty writes 4 to status and to the stored isoffline value, and stops the service.
        assertEquals("4", Device.wilddog("beijing/knights/7/status"));
        assertNull(Device.wilddog(WilddogController.Knights_Online + "/7"));
        assertEquals(GetOrderService.class.getName(), shadowOf(Device.app()).getNextStoppedService().getComponent().getClassName());
        assertEquals("4", Device.value(Constants.isoffline));
        assertEquals("休息中", Device.text(main, R.id.main_status));
    }

    @Test
    public void logoutClearsTheKnightAndOpensLogin() throws Exception {
        WilddogController.getInstance().uponlineLocation("7", 39.9, 116.4);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(Constants.VERSION_NAME, Device.text(setting, R.id.tv_version));
        Device.click(setting, R.id.tv_logout);
        assertEquals("是否退出当前账号?", Device.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", Device.value("knight_id"));
        assertEquals("4", Device.wilddog("beijing/knights/7/status"));
        assertNull(Device.wilddog(WilddogController.Knights_Online + "/7"));
        assertEquals(LoginActivity.class.getName(), Device.next().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    /**
     * Pauses the hub while the order pool screen is open and feeds one fix at lat. It waits until
     * the pool adapter holds orders, then resumes the hub before destroying the pool, so the hub
     * is back in front after each visit.
     */
    private static void poolVisit(ActivityController<MainActivity> main, double lat) throws Exception {
        main.pause();
        ActivityController<NearOrderActivity> pool = Robolectric.buildActivity(NearOrderActivity.class).setup();
        NearOrderActivityTest.fix(lat, 116.41);
        RecyclerView list = pool.get().findViewById(R.id.rv_pool);
        TestSupport.waitFor(() -> !((OrderPoolAdapter) list.getAdapter()).getData().isEmpty());
        pool.pause();
        main.resume();
        pool.stop().destroy();
    }

    @Test
    public void hubKeepsLocationForEachPoolVisitAndDutyTracking() throws Exception {
        // Fine location permission is granted before the hub is built.
        shadowOf(Device.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        poolVisit(main, 39.915);
        poolVisit(main, 39.916);
        // Going on duty between visits checks that duty tracking still sees fixes after the third
        // pool visit.
        Device.click(main.get(), R.id.main_duty);
        poolVisit(main, 39.917);
        NearOrderActivityTest.fix(39.93, 116.42);
        // idleFor advances the main looper 9 seconds and runs work posted in that span. The
        // assertion then requires the online entry to hold the later latitude, 39.94.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        NearOrderActivityTest.fix(39.94, 116.42);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(Device.wilddog(WilddogController.Knights_Online + "/7")).contains("39.94"));
    }

    @Test
    public void permissionEntryAsksForBackgroundRunning() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Device.click(setting, R.id.tv_check_prem);
        // The permission entry only shows a dialog, and its message must mention the tracking
        // service.
        assertTrue(Device.dialogMessage().contains("轨迹跟踪服务的持续运行"));
        Device.click(setting, R.id.iv_back);
        assertTrue(setting.isFinishing());
    }
}
