/*
 * Drives NearDriverActivity against the stub server with simulated location fixes, checking which
 * knights appear as map markers, where the camera is centred, the tap-to-dial flow, and that live
 * queries stop once the activity is destroyed. setUp resets the server and the sync tree and
 * starts location updates, so that a later fix() reaches the activity. onDuty is shared with
 * DriverToolsTest; it builds a user for any id from the stored knight records and writes both the
 * user and either an online or a busy index entry. Markers are told apart by their titles, which
 * hold a knight's JSON.
 */
package com.vellalor.knight.nearby;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.vellalor.knight.R;
import com.vellalor.knight.TestSupport;
import com.vellalor.knight.activity.NearDriverActivity;
import com.vellalor.knight.entity.KnightsInfo;
import com.vellalor.knight.entity.UserInfo;
import com.vellalor.knight.presenter.MyApplication;
import com.vellalor.knight.tools.WilddogController;
import com.vellalor.stubserver.Store;
import com.wilddog.client.WilddogSync;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby knights on the map, from the online and busy geo indexes, around the intent's point or the first fix. */
@RunWith(RobolectricTestRunner.class)
public class NearDriverActivityTest {
    private Store store;

    /**
     * Ids without their own record borrow knight 7's record, then get their own id and a name made
     * of the fixed prefix plus the id. Status "0" writes the online index, and any other value
     * writes the busy one.
     */
    static void onDuty(Store store, String id, String status, double lat, double lng) throws Exception {
        JSONObject record = store.find("knights", "id", id);
        // Round-tripping the record through a JSON string yields a fresh UserInfo, so the setters
        // below leave the stored record unchanged.
        UserInfo user = JSON.parseObject((record != null ? record : store.find("knights", "id", "7")).toJSONString(), UserInfo.class);
        user.setKnight_id(id);
        user.setName("骑士" + id);
        WilddogController.getInstance().updatauser(user, status, lat, lng);
        if ("0".equals(status)) {
            WilddogController.getInstance().uponlineLocation(id, lat, lng);
        } else {
            WilddogController.getInstance().uponbusyLocation(id, lat, lng);
        }
    }

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        WilddogSync.getInstance().getReference().removeValue();
        // Location must be running before the activity is built, or the fix() calls that come
        // later would have no listener to reach.
        NearOrderActivityTest.startLocation();
    }

    private static AMap map(NearDriverActivity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    /**
     * Markers with a null title are not knights and are skipped. Sorting by title gives the
     * assertions a fixed order that does not depend on the map's own order.
     */
    private static List<Marker> knights(NearDriverActivity activity) {
        List<Marker> out = new ArrayList<>();
        for (Marker marker : map(activity).getMapScreenMarkers()) {
            if (marker.getTitle() != null) {
                out.add(marker);
            }
        }
        out.sort((a, b) -> a.getTitle().compareTo(b.getTitle()));
        return out;
    }

    @Test
    public void firstFixShowsOnlineAndBusyKnightsWithin100kmAndTapDials() throws Exception {
        onDuty(store, "7", "0", 39.9200, 116.4200);
        onDuty(store, "8", "1", 39.9500, 116.4500);
        onDuty(store, "9", "0", 39.1180, 117.1970); // about 110 km away
        NearDriverActivity activity = Robolectric.buildActivity(NearDriverActivity.class).setup().get();
        // The fix is about 1 km from 7 and about 5 km from 8.
        NearOrderActivityTest.fix(39.9150, 116.4100);
        TestSupport.waitFor(() -> knights(activity).size() == 2);

        List<Marker> markers = knights(activity);
        KnightsInfo free = JSON.parseObject(markers.get(0).getTitle(), KnightsInfo.class);
        KnightsInfo busy = JSON.parseObject(markers.get(1).getTitle(), KnightsInfo.class);
        assertEquals("骑士7 0 13800000001", free.getName() + " " + free.getStatus() + " " + free.getAccount());
        assertEquals("骑士8 1 13800000002", busy.getName() + " " + busy.getStatus() + " " + busy.getAccount());
        // Besides the two knights, the map holds one untitled marker, which knights() filters out.
        assertEquals(3, map(activity).getMapScreenMarkers().size());
        // The camera is centred on the first fix.
        assertEquals(39.9150, map(activity).getCameraPosition().target.latitude, 1e-9);

        // Tapping the busy knight asks for confirmation showing its account; the positive button
        // then starts a dial intent.
        activity.onMarkerClick(markers.get(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否拨打：13800000002", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getData().toString());
    }

    @Test
    public void intentPointQueriesAtOnceLocateReattachesAndLeavingDetaches() throws Exception {
        onDuty(store, "7", "0", 30.5100, 114.3100);
        // With lat and lng extras, the activity queries around that point straight away instead of
        // waiting for a fix; 7 is about 1.5 km away.
        Intent intent = new Intent().putExtra("lat", 30.5000).putExtra("lng", 114.3000);
        ActivityController<NearDriverActivity> controller = Robolectric.buildActivity(NearDriverActivity.class, intent).setup();
        NearDriverActivity activity = controller.get();
        TestSupport.waitFor(() -> knights(activity).size() == 1);

        // Detaches the listener that map setup registered under this tag, so a fix after the
        // locate click can only arrive through whatever that click registers.
        MyApplication.getInstance().setLocChangerLis(null, "NearDriverActivitysetUpMap");
        activity.findViewById(R.id.daijia_loc).performClick();
        NearOrderActivityTest.fix(30.6000, 114.4000);
        TestSupport.waitFor(() -> map(activity).getMapScreenMarkers().size() == 2);
        // Two markers mean knight 7 plus the untitled one, and the assertion shows the camera
        // stays on the intent point rather than moving to the new fix.
        assertEquals(30.5000, map(activity).getCameraPosition().target.latitude, 1e-9);

        onDuty(store, "8", "0", 30.5200, 114.3200);
        shadowOf(Looper.getMainLooper()).idle();
        // A knight going online after setup is reported by the live query, and that report is seen
        // through the activity's log.
        assertTrue(logged("online表查询到司机>>8"));
        // After destroy, neither a busy nor an online newcomer is logged, so both index queries
        // were detached.
        controller.pause().stop().destroy();
        onDuty(store, "9", "1", 30.5300, 114.3300);
        onDuty(store, "10", "0", 30.5300, 114.3300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!logged(">>9") && !logged(">>10"));
    }

    /**
     * Substring match on the activity's captured log, so ">>9" also matches any longer message
     * that contains it.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NearDriverActivity")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
