/*
 * Tests the bill screen's paged list, its two tabs and its error paths, and provides helpers that
 * the recharge tests reuse. row() builds one row view through the adapter and joins three of its
 * texts with "|". pull() and drag() send synthetic touch sequences that trigger refresh and
 * load-more through RefreshLayout. Every test resets the stub server first, so page contents come
 * from the seed data.
 */
package com.vellalor.knight.bills;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.vellalor.knight.R;
import com.vellalor.knight.TestSupport;
import com.vellalor.knight.activity.MyBillActivity;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.view.RefreshLayout;
import com.vellalor.stubserver.Store;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBillActivityTest {

    static MyBillActivity open(String knightId) {
        FutileUtils.saveValue(RuntimeEnvironment.getApplication(), "knight_id", knightId);
        return Robolectric.buildActivity(MyBillActivity.class).setup().get();
    }

    static String row(ListView list, int i) {
        // A new view from the adapter can read any position, on screen or not, without scrolling
        // the list.
        View v = list.getAdapter().getView(i, null, list);
        return text(v, R.id.expends) + "|" + text(v, R.id.shijian) + "|" + text(v, R.id.yue);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void pull(RefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        // A long downward pull from y=10 to y=1600 in 20 ms steps, then a release at the bottom.
        float[] ys = {10, 40, 200, 900, 1600};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 50, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, 1600, 0));
        // One second of looper time lets the release animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Any child whose class is simply named CircleImageView, which includes the refresh
        // spinner, gets onAnimationEnd called by reflection. The refresh then continues as if its
        // animation had finished.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                ReflectionHelpers.callInstanceMethod(layout.getChildAt(i), "onAnimationEnd");
            }
        }
    }

    static void drag(ListView list) {
        long t = SystemClock.uptimeMillis();
        // The finger moves from near the bottom of the list to near the top and holds at y=5
        // before lifting, so the content scrolls up to show the last row and the scroll comes to
        // rest.
        float[] ys = {list.getHeight() - 5, list.getHeight() / 2f, 5, 5};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, action, 50, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 50, 5, 0));
    }

    @Test
    public void commissionsLoadPageMoreAndRefresh() throws Exception {
        Store store = TestSupport.server();
        MyBillActivity activity = open("7");
        ListView list = activity.findViewById(R.id.mybill_list);
        // The first page for knight 7 has ten rows.
        TestSupport.waitFor(() -> list.getCount() == 10);
        assertEquals("2.00元|2019-05-20 18:10:15|余额：88.50元", row(list, 0));
        // The commission tab is selected by default: its underline shows and its button is
        // disabled.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mybill_zc_line).getVisibility());
        assertFalse(activity.findViewById(R.id.mybill_zc).isEnabled());

        drag(list);
        // Load-more appends the second page, which holds the remaining two rows.
        TestSupport.waitFor(() -> list.getCount() == 12);
        assertEquals("7.50元|2019-05-09 18:21:15|余额：121.50元", row(list, 11));

        // A newer record is added straight to the store; only a refresh from the top brings it in.
        JSONObject fresh = new JSONObject();
        fresh.put("knight_id", "7");
        fresh.put("expense", "9.90");
        fresh.put("credit", "78.60");
        fresh.put("created_at", "2019-05-21 08:00:00");
        store.table("bill_commissions").add(fresh);
        // The list has to be back at the top, or the pull scrolls the list instead of starting a
        // refresh.
        list.setSelection(0);
        TestSupport.waitFor(() -> list.getFirstVisiblePosition() == 0);
        pull(activity.findViewById(R.id.mybill_refresh));
        // The refresh reloads the first page: ten rows again, with the new record first.
        TestSupport.waitFor(() -> list.getCount() == 10 && row(list, 0).startsWith("9.90元"));
    }

    @Test
    public void rechargesTabSwitchesListAndHighlight() throws Exception {
        TestSupport.server();
        MyBillActivity activity = open("8");
        ListView list = activity.findViewById(R.id.mybill_list);
        // Knight 8 has two commission records.
        TestSupport.waitFor(() -> list.getCount() == 2);

        // Switching tabs loads the recharge list and moves the underline and the disabled state to
        // that tab.
        activity.findViewById(R.id.mybill_sr).performClick();
        TestSupport.waitFor(() -> list.getCount() == 1);
        assertEquals("30元|2019-06-01 08:00:00|余额：20.00元", row(list, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mybill_sr_line).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mybill_zc_line).getVisibility());
        assertFalse(activity.findViewById(R.id.mybill_sr).isEnabled());
    }

    @Test
    public void serverRefusalAndNoNetworkShowTheirMessages() throws Exception {
        TestSupport.server();
        // A refused id shows the server's message as a toast.
        open("99");
        TestSupport.waitFor(() -> "骑士不存在".equals(ShadowToast.getTextOfLatestToast()));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the activity shows the connection-error string at once and loads
        // nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        MyBillActivity activity = open("7");
        assertEquals(activity.getString(R.string.httperr), ShadowToast.getTextOfLatestToast());
        ListView list = activity.findViewById(R.id.mybill_list);
        assertEquals(0, list.getCount());
        // With the network restored, switching tabs loads the first recharge page.
        shadowOf(cm).setActiveNetworkInfo(network);
        activity.findViewById(R.id.mybill_sr).performClick();
        TestSupport.waitFor(() -> list.getCount() == 10 && row(list, 0).startsWith("50元"));
    }
}
