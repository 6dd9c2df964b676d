/*
 * Checks that DriverTools gathers knights near a point from the online and busy indexes, nearest
 * first, drops a knight once it leaves the online index, and stops following changes after
 * clear(). Each test resets the stub server and wipes the whole sync tree first, so no index entry
 * from an earlier test is seen. Knights are placed with NearDriverActivityTest.onDuty, which
 * writes both the user record and the matching index entry. Lists fill asynchronously, so each
 * assertion is preceded by a wait that polls until the expected size appears.
 */
package com.vellalor.knight.nearby;

import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.vellalor.knight.TestSupport;
import com.vellalor.knight.entity.KnightsInfo;
import com.vellalor.knight.tools.DriverTools;
import com.vellalor.knight.tools.WilddogController;
import com.vellalor.stubserver.Store;
import com.wilddog.client.DataSnapshot;
import com.wilddog.client.SyncError;
import com.wilddog.client.ValueEventListener;
import com.wilddog.client.WilddogSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Knights around a point, kept current by the geo indexes until clear(). */
@RunWith(RobolectricTestRunner.class)
public class DriverToolsTest {

    /**
     * Joins the data keys in list order, so a single string assertion checks both which knights
     * are present and the order they are in.
     */
    private static String keys(DriverTools tools) {
        List<String> out = new ArrayList<>();
        for (KnightsInfo knight : tools.getKnightsInfoList()) {
            out.add(knight.getDataKey());
        }
        return out.toString();
    }

    @Test
    public void knightsNearestFirstLeaversDropAndNoneJoinAfterClear() throws Exception {
        Store store = TestSupport.server();
        WilddogSync.getInstance().getReference().removeValue();
        // All points share longitude 120 and differ only in latitude, so distance grows with
        // latitude: at about 111 km per degree, 7 is about 2 km away, 8 about 5, 9 about 30, 10
        // about 50 and 11 about 150; the expected lists show that 10 and 11 are left out.
        NearDriverActivityTest.onDuty(store, "9", "0", 30.27, 120.0);
        NearDriverActivityTest.onDuty(store, "7", "0", 30.018, 120.0);
        NearDriverActivityTest.onDuty(store, "8", "1", 30.045, 120.0);
        NearDriverActivityTest.onDuty(store, "10", "1", 30.45, 120.0);
        NearDriverActivityTest.onDuty(store, "11", "0", 31.35, 120.0);
        LatLonPoint point = new LatLonPoint(30.0, 120.0);

        // true also takes busy knights (status "1"), while false takes only online ones (status
        // "0"), as the expected lists [7, 8, 9] and [7, 9] show.
        DriverTools multiple = new DriverTools(point, true);
        DriverTools single = new DriverTools(point, false);
        // Both instances query independently, so the wait covers both lists before either one is
        // read.
        TestSupport.waitFor(() -> multiple.getKnightsInfoList().size() == 3 && single.getKnightsInfoList().size() == 2);
        assertEquals("[7, 8, 9]", keys(multiple));
        assertEquals("[7, 9]", keys(single));

        // Removing 9 from the online index must take it out of the live list with no new query.
        WilddogController.getInstance().removeFromOnline("9");
        TestSupport.waitFor(() -> multiple.getKnightsInfoList().size() == 2);
        assertEquals("[7, 8]", keys(multiple));

        // After clear(), new knights placed even closer than 7 must not reach multiple; single is
        // still live and picks up the online 12 but not the busy 13.
        multiple.clear();
        NearDriverActivityTest.onDuty(store, "12", "0", 30.009, 120.0);
        NearDriverActivityTest.onDuty(store, "13", "1", 30.009, 120.0);
        // Drains pending main-looper callbacks, so any late update to multiple would already have
        // landed before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[7, 8]", keys(multiple));
        TestSupport.waitFor(() -> single.getKnightsInfoList().size() == 2);
        // 12 at 0.009° is about 1 km away, nearer than 7, so it comes first; 9 was already
        // removed.
        assertEquals("[12, 7]", keys(single));
        single.clear();
    }

    @Test
    public void keyWithoutRecordAndEmptyIdsRemoveNobodyAndOrderListenerStops() throws Exception {
        Store store = TestSupport.server();
        WilddogSync.getInstance().getReference().removeValue();
        NearDriverActivityTest.onDuty(store, "7", "0", 30.0, 120.0);
        NearDriverActivityTest.onDuty(store, "8", "1", 30.0, 120.0);
        WilddogController wilddog = WilddogController.getInstance();
        // 14 gets an online index entry but no user record, and the expected [7, 8] shows that
        // such a key is skipped.
        wilddog.uponlineLocation("14", 30.0, 120.0);
        // Removals with an empty id must leave the knights at the point untouched.
        wilddog.removeFromOnline("", null);
        wilddog.removeFromOnline2("", null);
        wilddog.removebusyOnline("", null);
        wilddog.removebusyOnline("");
        DriverTools tools = new DriverTools(new LatLonPoint(30.0, 120.0), true);
        TestSupport.waitFor(() -> tools.getKnightsInfoList().size() == 2);
        assertEquals("[7, 8]", keys(tools));
        tools.clear();

        List<Object> statuses = new ArrayList<>();
        ValueEventListener listener = new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                statuses.add(snapshot.getValue());
            }

            public void onCancelled(SyncError error) {
            }
        };
        // Idling right after registering delivers the initial snapshot, which is null because the
        // tree was wiped.
        wilddog.setorderidvaluelistener("42", "status", listener);
        shadowOf(Looper.getMainLooper()).idle();
        wilddog.updataOrderwaiting("42", "5", "2");
        wilddog.removeOrderidvaluelistener(listener);
        WilddogSync.getInstance().getReference(WilddogController.WilddogOrders + "/42/status").setValue("3");
        shadowOf(Looper.getMainLooper()).idle();
        // Only that first null is recorded, so neither the write above nor the direct status write
        // reaches the removed listener.
        assertEquals("[null]", statuses.toString());
    }
}
