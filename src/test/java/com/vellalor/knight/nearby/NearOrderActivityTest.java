/*
 * Runs NearOrderActivity against the stub server. setUp stores knight 7 as the current knight,
 * starts location, builds the activity and keeps its pool adapter; each test then feeds a GPS fix
 * through the shadow LocationManager and waits for the pool to load. Rows are read back as
 * id:status:distance strings. A refresh is triggered by calling the swipe layout's listener
 * directly, while row taps are sent as real touch events so the list's own click handling runs.
 * startLocation and fix are reused by NearDriverActivityTest.
 */
package com.vellalor.knight.nearby;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.vellalor.knight.R;
import com.vellalor.knight.TestSupport;
import com.vellalor.knight.activity.GotoOrdersActivity;
import com.vellalor.knight.activity.NearOrderActivity;
import com.vellalor.knight.adapter.OrderPoolAdapter;
import com.vellalor.knight.entity.OrderPoolBean;
import com.vellalor.knight.presenter.MyApplication;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The order pool: the handle orders near the first fix, refreshed by a pull, opened by a tap. */
@RunWith(RobolectricTestRunner.class)
public class NearOrderActivityTest {
    private Store store;
    private NearOrderActivity activity;
    private OrderPoolAdapter adapter;

    static void startLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before startloc, so starting updates is not
        // refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MyApplication.getInstance().startloc(1000);
    }

    /**
     * Pushes one GPS fix through the shadow LocationManager to every registered listener.
     */
    public static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        // Wall time and elapsed realtime are set to now, so the fix carries current timestamps.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(location);
    }

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        FutileUtils.saveValue(RuntimeEnvironment.getApplication(), "knight_id", "7");
        startLocation();
        activity = Robolectric.buildActivity(NearOrderActivity.class).setup().get();
        // The adapter is fetched once, and later reads assume the list keeps this same instance.
        adapter = (OrderPoolAdapter) list().getAdapter();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rv_pool);
    }

    private List<String> shown() {
        List<String> out = new ArrayList<>();
        for (OrderPoolBean bean : adapter.getData()) {
            out.add(bean.getId() + ":" + bean.getStatus() + ":" + bean.getDistance());
        }
        return out;
    }

    /**
     * Reads SwipeRefreshLayout's private mListener field by reflection and calls onRefresh on it
     * directly, the same callback a swipe gesture would end in, with no gesture or animation.
     */
    private void pull() throws Exception {
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(activity.findViewById(R.id.srl_refresh))).onRefresh();
    }

    /**
     * Aims at the row's centre in window coordinates, then subtracts the list's window position,
     * because dispatchTouchEvent on the list expects coordinates relative to the list itself. A
     * DOWN and an UP 50 ms apart at the same point make a tap.
     */
    private void tap(View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        int[] rv = new int[2];
        list().getLocationInWindow(rv);
        long now = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - rv[0], y - rv[1], 0));
        list().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x - rv[0], y - rv[1], 0));
    }

    @Test
    public void firstFixLoadsNearbyPoolNearestFirstAndTapOpensOrder() throws Exception {
        fix(39.9150, 116.4100);
        TestSupport.waitFor(() -> !adapter.getData().isEmpty());
        // Only orders 201 and 202 fall near this fix, listed nearest first with distances 0.8 and
        // 11.1, both at status 1.
        assertEquals("[201:1:0.8, 202:1:11.1]", shown().toString());
        // Idling lets the list lay out its rows before getChildAt reads one.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list().getChildAt(0);
        assertEquals("北京市东城区东单北大街10号", ((TextView) row.findViewById(R.id.tv_pool_sender)).getText().toString());

        // The tap hands the order id and status to GotoOrdersActivity as string extras.
        tap(row);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GotoOrdersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("order_id"));
        assertEquals("1", next.getStringExtra("status"));
    }

    @Test
    public void pullReloadsKeepingOnlyOpenOrdersAndThisKnightsOwn() throws Exception {
        fix(39.9150, 116.4100);
        TestSupport.waitFor(() -> adapter.getData().size() == 2);
        // After the first load, 201 is given to another knight at status 2, and 202 to this knight
        // at status 6.
        JSONObject taken = store.find("orders", "id", "201");
        taken.put("status", "2");
        taken.put("knight_id", "8");
        JSONObject mine = store.find("orders", "id", "202");
        mine.put("status", "6");
        mine.put("knight_id", "7");

        pull();
        TestSupport.waitFor(() -> adapter.getData().size() == 1);
        // The reload drops 201, taken by someone else, but keeps 202, this knight's own order,
        // even though its status is no longer 1.
        assertEquals("[202:6:11.1]", shown().toString());
    }

    @Test
    public void noOrdersNearShowsEmptyLayoutAndOfflinePullOnlyWarns() throws Exception {
        // This fix is far from every pool order.
        fix(31.2304, 121.4737);
        // An item count of 1 with empty data means the adapter shows a single empty-layout row.
        TestSupport.waitFor(() -> adapter.getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getData().size());
        TextView empty = findText(list().getChildAt(0));
        assertEquals(activity.getString(R.string.nearby_order_empty), empty.getText().toString());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the pull only shows the error toast and loads nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        pull();
        assertEquals(activity.getString(R.string.httperr), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search returning the first TextView found, or null when there is none; any view
     * that is not a TextView is cast to ViewGroup.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView found = findText(group.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
