/*
 * Looks up places by the typed name through android.location.Geocoder and returns the one the user
 * picks. searchPlace validates the input and starts the lookup. On newer platforms it uses the
 * callback form of getFromLocationName, and otherwise it runs the blocking call on a plain
 * background thread. Both paths hand their result to showPlaces on the UI thread. showPlaces
 * refills addresses and the adapter in step, and the list's click handler maps a position back to
 * its Address for returnPlace.
 */
package com.vellalor.knight.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalor.knight.R;
import com.vellalor.knight.presenter.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 搜索地点（android.location.Geocoder），列出找到的地点；点选一个后以 RESULT_OK 返回，
 * extras：address（地址文字）、latitude、longitude。
 */
public class SearchLoactionActivity extends BaseActivity {

    /**
     * Upper bound passed to the geocoder on each search; the geocoder may return fewer.
     */
    private static final int MAX_RESULTS = 10;

    @BindView(R.id.searchlocation_edit)
    EditText searchlocationEdit;
    @BindView(R.id.searchlocation_list)
    ListView searchlocationList;

    private Geocoder geocoder;
    /**
     * Holds the same Address objects, in the same order, as the adapter's display strings, so one
     * list position indexes both.
     */
    private final List<Address> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_search_location;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        geocoder = new Geocoder(context, Locale.getDefault());
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        searchlocationList.setAdapter(adapter);
        searchlocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnPlace(addresses.get(position));
            }
        });
    }

    @OnClick({R.id.searchlocation_back, R.id.searchlocation_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchlocation_back:
                finish();
                break;
            case R.id.searchlocation_search:
                searchPlace();
                break;
        }
    }

    private void searchPlace() {
        final String name = searchlocationEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showMessage(getResources().getString(R.string.search_empty_input));
            return;
        }
        // Without a geocoder backend on the device every lookup would fail, so the search is
        // refused up front with a message.
        if (!Geocoder.isPresent()) {
            showMessage(getResources().getString(R.string.search_unavailable));
            return;
        }
        showKeyboard(false);
        showloading();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(name, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> list) {
                    runOnUiThread(() -> showPlaces(list));
                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(() -> showPlaces(null));
                }
            });
        } else {
            // The older blocking call can do network I/O, so it runs off the UI thread; an IO or
            // argument error becomes null, which showPlaces reports as a failure.
            new Thread(() -> {
                List<Address> list;
                try {
                    list = geocoder.getFromLocationName(name, MAX_RESULTS);
                } catch (IOException | IllegalArgumentException e) {
                    list = null;
                }
                final List<Address> result = list;
                runOnUiThread(() -> showPlaces(result));
            }).start();
        }
    }

    private void showPlaces(List<Address> list) {
        // A reply can arrive after the user has left; the activity is then not touched, not even
        // to dismiss the loading view.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        dismissloading();
        // Null means the lookup failed, through the error callback or an exception; an empty list
        // instead reaches the no-result message below.
        if (list == null) {
            showMessage(getResources().getString(R.string.search_failed));
            return;
        }
        addresses.clear();
        adapter.clear();
        for (Address address : list) {
            // Places without coordinates are skipped, because returnPlace must send latitude and
            // longitude.
            if (address.hasLatitude() && address.hasLongitude()) {
                addresses.add(address);
                adapter.add(addressText(address));
            }
        }
        adapter.notifyDataSetChanged();
        if (addresses.isEmpty()) {
            showMessage(getResources().getString(R.string.search_no_result));
        }
    }

    /**
     * Prefers the first address line, then the feature name, and last the raw coordinates; for
     * example, latitude 31.2 and longitude 121.5 give "31.2,121.5".
     */
    private static String addressText(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && !TextUtils.isEmpty(address.getAddressLine(0))) {
            return address.getAddressLine(0);
        }
        if (!TextUtils.isEmpty(address.getFeatureName())) {
            return address.getFeatureName();
        }
        return address.getLatitude() + "," + address.getLongitude();
    }

    /**
     * Uses the same label as the list row, so the caller receives the text the user tapped.
     */
    private void returnPlace(Address address) {
        Intent data = new Intent();
        data.putExtra("address", addressText(address));
        data.putExtra("latitude", address.getLatitude());
        data.putExtra("longitude", address.getLongitude());
        setResult(RESULT_OK, data);
        finish();
    }
}
