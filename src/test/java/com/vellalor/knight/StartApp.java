/*
 * Walks the app in Robolectric. run() prepares permissions and location, opens the launcher
 * activity, and hands over to follow(). follow() advances the main looper until no new activity
 * starts within four seconds, opening each started one in turn. current holds the activity last
 * opened and is read by print() and the login step. texts() goes through the view tree depth
 * first.
 */
package com.vellalor.knight;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would, in Robolectric: the manifest's launcher activity, with every request sent to the
 * server named by -Dknight.server. Prints each screen reached and its visible texts; with -Daccount and -Dpassword it
 * types them into the login screen and taps login. Run by name (README "Run"), not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The activity most recently built by open(); it is null only if nothing has been opened.
     */
    private Activity current;

    @Test
    public void run() throws Exception {
        // Without a server given from outside, the in-process stub server is started and its
        // address is put in knight.server.
        if (System.getProperty("knight.server") == null) {
            TestSupport.server();
        }
        Application app = RuntimeEnvironment.getApplication();
        // Location and phone-state permissions are granted and the GPS provider is reported
        // enabled before launch, so the app finds them already in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        follow();
        String account = System.getProperty("account");
        // Login runs only when an account is given and a screen was reached; the password defaults
        // to empty.
        if (account != null && current != null) {
            EditText name = current.findViewById(R.id.login_name);
            EditText password = current.findViewById(R.id.login_psw);
            // If either field is missing from the current screen, the run stops without tapping.
            if (name == null || password == null) {
                System.out.println("(not on the login screen)");
                return;
            }
            name.setText(account);
            password.setText(System.getProperty("password", ""));
            System.out.println("typed the account and password, tapping login");
            current.findViewById(R.id.login_lg).performClick();
            follow();
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded by name from the intent's component and taken through the
        // full setup lifecycle with the intent attached.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup().get();
    }

    private void follow() throws Exception {
        String lastToast = null;
        print();
        while (true) {
            // Each screen gets a new four-second wall-clock window; the outer loop ends when a
            // window passes with no new activity.
            long end = System.currentTimeMillis() + 4000;
            Intent next = null;
            while (next == null && System.currentTimeMillis() < end) {
                // Each pass advances the main looper by 100 ms of simulated time, then lets 20 ms
                // of real time pass so other threads can run.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                String toast = ShadowToast.getTextOfLatestToast();
                // A toast is printed only when its text differs from the last one printed, so the
                // same text shown twice in a row appears once.
                if (toast != null && !toast.equals(lastToast)) {
                    System.out.println("message shown: " + toast);
                    lastToast = toast;
                }
            }
            // A started intent with no component also ends the walk, since open() needs a class
            // name.
            if (next == null || next.getComponent() == null) {
                return;
            }
            open(next);
            print();
        }
    }

    private void print() {
        System.out.println("== screen: " + current.getClass().getSimpleName());
        texts(current.getWindow().getDecorView());
    }

    private static void texts(View view) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, so empty input fields print their prompt.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
