/*
 * Drives the location search screen under Robolectric with a stubbed geocoder. The test types a
 * query, taps search and picks a row, then feeds the result intent back into the order-creation
 * screen. The helpers depend on order: search builds the activity first and only then plants
 * results into its private geocoder field, and pickThroughSearch relies on the field click having
 * queued a start-for-result. Checks cover the filled address fields, the shown distance, and the
 * toasts for empty input, no result and an absent geocoder.
 */
package com.vellalor.knight.create;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.ListView;

import com.vellalor.knight.R;
import com.vellalor.knight.TestSupport;
import com.vellalor.knight.activity.CreatOrderActivity;
import com.vellalor.knight.activity.SearchLoactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.vellalor.knight.create.CreatOrderActivityTest.click;
import static com.vellalor.knight.create.CreatOrderActivityTest.text;
import static com.vellalor.knight.create.CreatOrderActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchLoactionActivityTest {

    /**
     * Builds an Address with only its first address line and its coordinates set, in a fixed
     * locale.
     */
    static Address place(String line, double lat, double lng) {
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, line);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    /**
     * The activity must be set up before the geocoder field exists to be reached by reflection;
     * the shadow then returns found for lookups made after this point.
     */
    static SearchLoactionActivity search(Intent intent, List<Address> found) {
        SearchLoactionActivity search = Robolectric.buildActivity(SearchLoactionActivity.class, intent).setup().get();
        Geocoder geocoder = ReflectionHelpers.getField(search, "geocoder");
        ((ShadowGeocoder) Shadow.extract(geocoder)).setFromLocation(found);
        return search;
    }

    /**
     * Runs one full pick for a field. It clicks the field on the order screen, takes the
     * started-for-result intent and runs the search screen with it. It then delivers the result
     * back, and clears queued starts so the next call cannot pick up a stale intent.
     */
    static void pickThroughSearch(CreatOrderActivity create, int fieldId, List<Address> found, int row) {
        click(create, fieldId);
        ShadowActivity.IntentForResult started = shadowOf(create).getNextStartedActivityForResult();
        SearchLoactionActivity search = search(started.intent, found);
        type(search, R.id.searchlocation_edit, "北京");
        click(search, R.id.searchlocation_search);
        ListView list = search.findViewById(R.id.searchlocation_list);
        // Every stubbed address must appear as a list row, so two places give two rows.
        assertEquals(found.size(), list.getCount());
        // performItemClick passes row as both position and id, so row 1 selects the second place.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // Pairing the result with started.intent lets the shadow match it to the pending request.
        shadowOf(create).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(create).clearNextStartedActivities();
    }

    @Test
    public void pickedPlacesSetAddressesAndDistance() throws Exception {
        TestSupport.server();
        CreatOrderActivity create = CreatOrderActivityTest.open("7");
        List<Address> found = Arrays.asList(place("王府井大街1号", 39.9147, 116.4103), place("西单北大街5号", 39.9096, 116.3737));
        pickThroughSearch(create, R.id.tv_send_location, found, 0);
        assertEquals("发件位置:   王府井大街1号", text(create, R.id.tv_send_location));
        // With only the sender set the distance is 0.0 km. Once the second point is chosen, the
        // points differ by about 0.0051° latitude and 0.0366° longitude. That is roughly 0.57 km
        // and 3.13 km at this latitude, about 3.18 km in all, shown as 3.2.
        assertEquals("0.0公里", text(create, R.id.tv_distance));
        pickThroughSearch(create, R.id.tv_receive_location, found, 1);
        assertEquals("收件位置:   西单北大街5号", text(create, R.id.tv_receive_location));
        assertEquals("3.2公里", text(create, R.id.tv_distance));

        // Switching to the queue tab makes the queue address field usable, and it goes through the
        // same search flow.
        click(create, R.id.creatorder_tab_queue);
        pickThroughSearch(create, R.id.tv_dpd_location, found, 1);
        assertEquals("排队地址:   西单北大街5号", text(create, R.id.tv_dpd_location));
    }

    @Test
    public void searchWithoutResultStaysOpen() {
        // An empty intent is enough here because this screen is tested alone, with no order screen
        // waiting for its result.
        SearchLoactionActivity search = search(new Intent(), Collections.<Address>emptyList());
        // Clicking with nothing typed gives the empty-input toast.
        click(search, R.id.searchlocation_search);
        assertEquals(search.getString(R.string.search_empty_input), ShadowToast.getTextOfLatestToast());

        type(search, R.id.searchlocation_edit, "不存在的地方");
        click(search, R.id.searchlocation_search);
        assertEquals(search.getString(R.string.search_no_result), ShadowToast.getTextOfLatestToast());

        // With the geocoder reported absent, the same query now ends in the unavailable toast.
        ShadowGeocoder.setIsPresent(false);
        click(search, R.id.searchlocation_search);
        assertEquals(search.getString(R.string.search_unavailable), ShadowToast.getTextOfLatestToast());
        // None of the three failures finishes the screen.
        assertTrue(!search.isFinishing());
    }
}
