/*
 * Shows a map centred on a start point with one marker per nearby driver, and lets the user tap a
 * marker to dial that driver. The start point comes from the "lat"/"lng" extras or, if either is
 * zero, from a location fix. getDrivers then starts two Wilddog geo queries, one for online and
 * one for busy drivers. When each query is ready, it fetches details for its first eleven keys and
 * adds a marker per driver whose title holds that driver as JSON. onMarkerClick parses that title
 * back, and closeListener detaches both query listeners on destroy.
 */
package com.vellalor.knight.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.vellalor.knight.R;
import com.vellalor.knight.entity.KnightsInfo;
import com.vellalor.knight.geomap.GeoMapUtil;
import com.vellalor.knight.geomap.PointForDriver;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.presenter.LocationChangeListener;
import com.vellalor.knight.presenter.MyApplication;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.LogUtil;
import com.vellalor.knight.tools.WilddogController;
import com.vellalor.knight.view.CircleImageView;
import com.squareup.picasso.Picasso;
import com.wilddog.client.DataSnapshot;
import com.wilddog.client.SyncError;
import com.wilddog.client.ValueEventListener;
import com.wilddog.wildgeo.GeoLocation;
import com.wilddog.wildgeo.GeoQuery;
import com.wilddog.wildgeo.GeoQueryEventListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近司机地图页
 */
public class NearDriverActivity extends BaseActivity implements AMap.OnMarkerClickListener {
    @BindView(R.id.daijia_loc)
    ImageView daijia_loc;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private MapView mapView;
    /**
     * Taken from mapView once in initDatas and null before then; setUpMap runs only on that first
     * assignment.
     */
    private AMap aMap;
    /**
     * Set to "0" or "1" by addmapmark and addMapMarkOne, matching the online or busy argument of
     * the last call.
     */
    public String driverType;


    @Override
    protected int bindLayout() {
        return R.layout.neardriver_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Extras default to 0.0, which this class treats as no position: getDrivers then does
        // nothing, and locationListener fills the value in from a fix.
        latitude = intent.getDoubleExtra("lat", 0.0);
        longitude = intent.getDoubleExtra("lng", 0.0);
        // Only starts the queries; markers are added later from their callbacks.
        getDrivers();
        mapView = findViewById(R.id.map);
        // The MapView must get onCreate here and onResume, onPause and onDestroy from the matching
        // activity methods below, or the map does not render or release its resources.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        // Tapping the locate button registers locationListener again, under the same key that
        // setUpMap uses.
        daijia_loc.setOnClickListener(v -> ((MyApplication) getApplicationContext()).setLocChangerLis(locationListener, TAG + "setUpMap"));
        if ("机友汇".equals("二班长跑跑")) {
            tv_title.setText("附近机手");
        }
    }

    @OnClick(R.id.back_tv)
    public void onViewClicked() {
        finish();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Tilt and rotate gestures are off, so the map stays flat and north-up.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        // The style hides the accuracy circle and the blue dot while location stays enabled, so
        // fixes still arrive; the centre is shown by the gps_point marker that locationListener
        // adds instead.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(0);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.showMyLocation(false);// 设置小蓝点
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setOnMarkerClickListener(this);
        // Zoom 14 on the start point; with no extras this is 0,0 until a fix moves the camera.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));
        ((MyApplication) getApplicationContext()).setLocChangerLis(locationListener, TAG + "setUpMap");
    }

    /**
     * Runs on each location fix, using only fixes with error code 0. Coordinates are taken only
     * while either stored value is still zero, so a position from the intent is never overwritten;
     * getDrivers then queries around the new position.
     */
    private LocationChangeListener locationListener = amapLocation -> {
        if (amapLocation != null) {// 一定要判断errorCode是否为0
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                if (NearDriverActivity.this.latitude == 0 || NearDriverActivity.this.longitude == 0) {
                    NearDriverActivity.this.latitude = amapLocation.getLatitude();
                    NearDriverActivity.this.longitude = amapLocation.getLongitude();
                    getDrivers();
                }
                // initStatus limits the centre marker and camera move to the first good fix; they
                // use latitude/longitude, the intent values if present, else this fix.
                if (!NearDriverActivity.this.initStatus) {
                    LatLng centerLatlng = new LatLng(NearDriverActivity.this.latitude, NearDriverActivity.this.longitude);
                    aMap.addMarker(new MarkerOptions().position(centerLatlng)
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.gps_point)))
                            .draggable(true));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatlng, 14));
                    NearDriverActivity.this.initStatus = true;
                }
            }
        }
    };
    /**
     * lastlat/lastlong hold the centre of the last query that getDrivers started; marker distances
     * are measured from them, so they stay 0,0 until a query runs.
     */
    private double latitude = 0.0, longitude = 0.0, lastlat = 0.0, lastlong = 0.0;
    private boolean initStatus = false;

    /**
     * Renders markers for a whole driver list through PointForDriver, which asks for each icon by
     * list index. Unlike the activity-level getBitmapDescriptor, it sets only the busy background,
     * so online drivers keep the layout's default.
     */
    private class NearCar extends PointForDriver {
        NearCar(AMap aMap, List<KnightsInfo> mPois) {
            super(aMap, mPois);
        }

        @Override
        protected BitmapDescriptor getBitmapDescriptor(int position) {
            KnightsInfo driver = mPois.get(position);
            View view = View.inflate(NearDriverActivity.this, R.layout.mapoverlay_driver_view, null);
            CircleImageView driverview_head = view.findViewById(R.id.driverview_head);
            TextView driverview_name = view.findViewById(R.id.driverview_name);
            TextView driverview_account = view.findViewById(R.id.driverview_account);
            LinearLayout driverview_ll = view.findViewById(R.id.driverview_ll);
            if (!Constants.DRIVER_STATUS_ONLINE.equals(driver.getStatus())) {//忙碌中
                driverview_ll.setBackgroundResource(R.mipmap.headportrait_busy);
            }
            double dis_d = AMapUtils.calculateLineDistance(
                    new LatLng(NearDriverActivity.this.lastlat, NearDriverActivity.this.lastlong),
                    new LatLng(Double.parseDouble(driver.getLatitude()), Double.parseDouble(driver.getLongitude())));
            // calculateLineDistance returns metres; e.g. 2345.6 m becomes 2.3456 km and rounds
            // half-up to one decimal as "2.3 km".
            BigDecimal dd_dis = new BigDecimal(dis_d / 1000.0);
            String distanceToString = dd_dis.setScale(1, BigDecimal.ROUND_HALF_UP).toString() + " km";
            String head = driver.getKnight_portrait_url();
            // An empty portrait URL loads the launcher icon; otherwise the launcher icon is only
            // the placeholder and error image.
            if (!head.equals("")) {
                Picasso.with(NearDriverActivity.this.context).load(head).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                        .into(driverview_head);
            } else {
                Picasso.with(NearDriverActivity.this.context).load(R.mipmap.ic_launcher).into(driverview_head);
            }
            // Name and distance are separated by a tab.
            driverview_name.setText(driver.getName() + "	" + distanceToString);
            driverview_account.setText(driver.getAccount());
            // fromView snapshots the inflated view into a bitmap for the marker icon.
            return BitmapDescriptorFactory.fromView(view);
        }
    }

    /**
     * Kept so that closeListener can detach onlinedriverListener; null once closed.
     */
    private GeoQuery geoQueryonline;
    private GeoQueryEventListener onlinedriverListener = new GeoQueryEventListener() {
        @Override
        public void onKeyEntered(String key, GeoLocation geoLocation) {
            // Key "0" is skipped; each other key's location goes into driveronline, where a
            // repeated key replaces its earlier location.
            if (!key.equals("0")) {
                LogUtil.showDLog(TAG, "online表查询到司机>>" + key);
                driveronline.put(key, geoLocation);
            }
        }

        @Override
        public void onKeyExited(String key) {
            // Exits are only logged; the key stays in driveronline and its marker stays on the
            // map.
            LogUtil.showDLog(TAG, "司机>>" + key + "退出了>>");
        }

        @Override
        public void onKeyMoved(String key, GeoLocation location) {
        }

        @Override
        public void onGeoQueryReady() {
            LogUtil.showDLog(TAG, "查询完毕");
            // The map is replaced by GeoMapUtil.sortByValue's result, computed against the current
            // latitude/longitude, and the loop walks that order.
            driveronline = GeoMapUtil.sortByValue(driveronline, latitude, longitude);
            int i = 0;
            for (final String key : driveronline.keySet()) {
                // Only indices 0 to 10, the first eleven keys, are fetched; the counter runs on
                // over the rest without doing anything. E.g. 15 keys give 11 queryDriver calls.
                if (i < 11) {
                    final GeoLocation geoLocation = driveronline.get(key);
                    try {
                        // A marker is added from each reply as it comes, one per driver, not after
                        // all replies.
                        WilddogController.getInstance().queryDriver(key, new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                // A missing record is dropped, so that key gets no marker.
                                if (snapshot == null || snapshot.getValue() == null)
                                    return;
                                // The snapshot value is round-tripped through fastjson to map it
                                // onto KnightsInfo; the geo query's position and the online status
                                // then override the record's own fields.
                                String drstr = JSON.toJSONString(snapshot.getValue());
                                KnightsInfo driver = JSON.parseObject(drstr, KnightsInfo.class);
                                driver.setLatitude(geoLocation.latitude + "");
                                driver.setLongitude(geoLocation.longitude + "");
                                driver.setStatus(Constants.DRIVER_STATUS_ONLINE);
                                driverOnline.add(driver);
                                // Type 0 draws an online marker; the free background comes from
                                // the status set just above.
                                addMapMarkOne(0, driver);
                            }

                            @Override
                            public void onCancelled(SyncError error) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                i++;
            }
            //查询完成
        }

        @Override
        public void onGeoQueryError(SyncError error) {
            // Query errors are only logged; no markers are added for that query.
            LogUtil.showELog(TAG, error.getMessage());
        }
    };
    private GeoQuery geoQuerybusy;
    private GeoQueryEventListener busydriverListener = new GeoQueryEventListener() {
        @Override
        public void onKeyEntered(String key, GeoLocation geoLocation) {
            LogUtil.showDLog(TAG, "busy表查询到司机>>" + key);
            // Every key is logged, including "0", which is not stored.
            if (!key.equals("0")) driverbusy.put(key, geoLocation);
        }

        @Override
        public void onKeyExited(String key) {
            LogUtil.showDLog(TAG, "司机>>" + key + "退出了>>");
        }

        @Override
        public void onKeyMoved(String key, GeoLocation location) {
        }

        @Override
        public void onGeoQueryReady() {
            LogUtil.showDLog(TAG, "查询完毕");
            // Same flow as the online query, with the status set to busy and marker type 1.
            driverbusy = GeoMapUtil.sortByValue(driverbusy, latitude, longitude);
            int i = 0;
            for (final String key : driverbusy.keySet()) {
                if (i < 11) {
                    final GeoLocation geoLocation = driverbusy.get(key);
                    try {
                        WilddogController.getInstance().queryDriver(key, new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                if (snapshot == null || snapshot.getValue() == null)
                                    return;
                                String drstr = JSON.toJSONString(snapshot.getValue());
                                KnightsInfo driver = JSON.parseObject(drstr, KnightsInfo.class);
                                driver.setLatitude(geoLocation.latitude + "");
                                driver.setLongitude(geoLocation.longitude + "");
                                driver.setStatus(Constants.DRIVER_STATUS_BUSY);
                                driverBusy.add(driver);
                                addMapMarkOne(1, driver);
                            }

                            @Override
                            public void onCancelled(SyncError error) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                i++;
            }
            //查询完成
        }

        @Override
        public void onGeoQueryError(SyncError error) {
            LogUtil.showELog(TAG, error.getMessage());
        }
    };
    /**
     * Raw key-to-location results of the two geo queries; each ready callback replaces its map
     * with the sorted copy.
     */
    private Map<String, GeoLocation> driveronline = new HashMap<>(), driverbusy = new HashMap<>();
    /**
     * Drivers whose details arrived, one list per status; addmapmark hands a whole list to
     * NearCar.
     */
    private List<KnightsInfo> driverOnline = new ArrayList<>(), driverBusy = new ArrayList<>();

    /**
     * Starts both geo queries with radius 100 around latitude/longitude, but only when both values
     * are non-zero and GeoMapUtil.getDaistance from the last query centre is above 500. The centre
     * is recorded even if a query throws, so a failed start is not retried until the position
     * moves that far again.
     */
    private void getDrivers() {
        if (latitude != 0 && longitude != 0 && GeoMapUtil.getDaistance(lastlat, lastlong, latitude, longitude) > 500) {
            try {
                // New queries replace these fields, so closeListener detaches only the latest
                // pair.
                geoQueryonline = WilddogController.getInstance().queryOnlineDrivers(this.latitude, this.longitude, 100, onlinedriverListener);
                geoQuerybusy = WilddogController.getInstance().queryBusyDrivers(this.latitude, this.longitude, 100, busydriverListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lastlat = latitude;
            lastlong = longitude;
        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Markers without a usable title, such as the centre gps_point marker, are ignored; the
        // others carry the driver JSON set in addMapMarkOne.
        if (marker.getTitle() != null && !marker.getTitle().equals("null") && !marker.getTitle().equals("")) {
            final KnightsInfo driver = JSON.parseObject(marker.getTitle(), KnightsInfo.class);
            dialogdefault("温馨提示", "是否拨打：" + driver.getMobile(), "确定", "取消", view -> {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + driver.getMobile());
                intent.setData(data);
                startActivity(intent);
            }, null);
        }
        // Returning true consumes the click, so the map skips its default marker handling.
        return true;
    }

    /**
     * 自定义View的显示方法
     */
    protected BitmapDescriptor getBitmapDescriptor(KnightsInfo driver) {
        // Builds a marker icon from mapoverlay_driver_view: a busy or free background by status,
        // the portrait, the name with distance in km from lastlat/lastlong, and the account.
        View view = View.inflate(this, R.layout.mapoverlay_driver_view, null);
        CircleImageView driverview_head = view.findViewById(R.id.driverview_head);
        TextView driverview_name = view.findViewById(R.id.driverview_name);
        TextView driverview_account = view.findViewById(R.id.driverview_account);
        LinearLayout driverview_ll = view.findViewById(R.id.driverview_ll);
        if (!Constants.DRIVER_STATUS_ONLINE.equals(driver.getStatus())) {//忙碌中
            driverview_ll.setBackgroundResource(R.mipmap.headportrait_busy);
        } else {
            driverview_ll.setBackgroundResource(R.mipmap.headportrait_free);
        }
        double dis_d = AMapUtils.calculateLineDistance(new LatLng(lastlat, lastlong),
                new LatLng(Double.parseDouble(driver.getLatitude()), Double.parseDouble(driver.getLongitude())));
        BigDecimal dd_dis = new BigDecimal(dis_d / 1000.0);
        String distanceToString = dd_dis.setScale(1, BigDecimal.ROUND_HALF_UP).toString() + " km";
        String head = driver.getKnight_portrait_url();
        if (!head.equals("")) {
            Picasso.with(context).load(head).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(driverview_head);
        } else {
            Picasso.with(context).load(R.mipmap.ic_launcher).into(driverview_head);
        }
        driverview_name.setText(driver.getName() + "	" + distanceToString);
        driverview_account.setText(driver.getAccount());
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * 方法必须重写
     */
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The query listeners are detached after the map is destroyed, so the geo queries stop
        // reporting to this activity.
        closeListener();
    }

    /**
     * Draws a whole list at once through NearCar: 0 draws driverOnline, and any other value draws
     * driverBusy.
     */
    private void addmapmark(int online) {
        driverType = online + "";
        if (online == 0) {
            NearCar nearOnlineCar = new NearCar(aMap, driverOnline);
            nearOnlineCar.addToMap();
        } else {
            NearCar nearBusCar = new NearCar(aMap, driverBusy);
            nearBusCar.addToMap();
        }
    }

    /**
     * Adds one marker at the driver's parsed coordinates, titled with the driver's JSON for
     * onMarkerClick. Both branches build the same options; the look differs only through the
     * status set before the call.
     */
    private void addMapMarkOne(int online, KnightsInfo driver) {
        driverType = online + "";
        if (online == 0) {
            aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(driver.getLatitude()),
                            Double.parseDouble(driver.getLongitude())))
                    .icon(getBitmapDescriptor(driver)).title(JSON.toJSONString(driver)));
        } else {
            aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(driver.getLatitude()),
                            Double.parseDouble(driver.getLongitude())))
                    .icon(getBitmapDescriptor(driver)).title(JSON.toJSONString(driver)));
        }
    }

    /**
     * Each query is detached and cleared only if set, so a repeated call does nothing.
     */
    private void closeListener() {
        if (geoQueryonline != null) {
            geoQueryonline.removeGeoQueryEventListener(onlinedriverListener);
            geoQueryonline = null;
        }
        if (geoQuerybusy != null) {
            geoQuerybusy.removeGeoQueryEventListener(busydriverListener);
            geoQuerybusy = null;
        }
    }


}
