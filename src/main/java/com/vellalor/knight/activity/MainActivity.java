/*
 * Drives the knight's home screen. It restores the logged-in user from stored JSON, shows their
 * name, phone, saving and completed order count, and switches between on and off duty. goOnDuty
 * and goOffDuty each write the new state to Wilddog through WilddogController, to the application
 * object and to stored preferences, then start or stop GetOrderService, and both end in showDuty,
 * which keeps the isOffline field and the labels in step. The stored duty value is read again in
 * initDatas, so a knight who was on duty is put back on duty when the screen is built again.
 */
package com.vellalor.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.vellalor.knight.R;
import com.vellalor.knight.entity.UserInfo;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.presenter.MyApplication;
import com.vellalor.knight.service.GetOrderService;
import com.vellalor.knight.tools.ActivityJumpControl;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.tools.UpDriverLocOnWilddog;
import com.vellalor.knight.tools.WilddogController;
import com.vellalor.knight.view.CircleImageView;

/**
 * 主界面：显示骑士信息，上班（在线接单）/下班，以及各功能入口。
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.main_head)
    CircleImageView mainHead;
    @BindView(R.id.main_name)
    TextView mainName;
    @BindView(R.id.main_mobile)
    TextView mainMobile;
    @BindView(R.id.main_saving)
    TextView mainSaving;
    @BindView(R.id.main_orders)
    TextView mainOrders;
    @BindView(R.id.main_status)
    TextView mainStatus;
    @BindView(R.id.main_duty)
    TextView mainDuty;

    /**
     * Null only after a failed parse, and in that case initDatas returns before any duty method
     * can use it.
     */
    private UserInfo userInfo;
    private String knightId = "";
    /**
     * Despite its name this holds the current duty status, online or offline, as last set by
     * showDuty; the duty button reads it to pick the toggle direction.
     */
    private String isOffline = Constants.DRIVER_STATUS_OFFLINE;
    /**
     * One instance is shared: goOnDuty uses it for the first location upload and then hands the
     * same object to GetOrderService as an extra.
     */
    private final UpDriverLocOnWilddog upDriverLocOnWilddog = new UpDriverLocOnWilddog();

    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        try {
            // Any parse failure, including missing stored JSON, is handled the same as having no
            // login.
            userInfo = JSON.parseObject(FutileUtils.getValue(context, Constants.loginjson), UserInfo.class);
        } catch (Exception e) {
            userInfo = null;
        }
        if (userInfo == null || TextUtils.isEmpty(userInfo.getKnight_id())) {// 没有登录信息
            ActivityJumpControl.getInstance(activity).gotoLoginActivity();
            // finish followed by return means no view is filled and no duty state is touched
            // without a knight id.
            finish();
            return;
        }
        knightId = userInfo.getKnight_id();
        mainName.setText(userInfo.getName());
        mainMobile.setText(userInfo.getMobile());
        mainSaving.setText(getString(R.string.hub_saving, userInfo.getSaving()));
        mainOrders.setText(getString(R.string.hub_completed, userInfo.getCompleted_orders_number()));
        if (!TextUtils.isEmpty(userInfo.getKnight_portrait_url())) {
            Picasso.with(context).load(userInfo.getKnight_portrait_url()).placeholder(R.mipmap.headportrait_free)
                    .error(R.mipmap.headportrait_free).into(mainHead);
        }
        // Only an exact stored online value restores duty; a missing or different value shows
        // offline without writing anything to Wilddog.
        if (Constants.DRIVER_STATUS_ONLINE.equals(FutileUtils.getValue(context, Constants.isoffline))) {
            goOnDuty();
        } else {
            showDuty(Constants.DRIVER_STATUS_OFFLINE);
        }
    }

    /**
     * Each return to the screen calls startloc again with the same 8000 argument goOnDuty uses,
     * whatever the duty state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplicationContext()).startloc(8000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets a later goOnDuty read the order_id of the newest launch
        // instead of the one that first created the activity.
        setIntent(intent);
    }

    @OnClick({R.id.main_duty, R.id.main_nearorder, R.id.main_neardriver, R.id.main_creatorder, R.id.main_mybill,
            R.id.main_withdrawals, R.id.main_recharges, R.id.main_feedback, R.id.main_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_duty:
                if (Constants.DRIVER_STATUS_ONLINE.equals(isOffline)) {
                    goOffDuty();
                } else {
                    goOnDuty();
                }
                break;
            case R.id.main_nearorder:
                startActivity(new Intent(this, NearOrderActivity.class));
                break;
            case R.id.main_neardriver:
                Intent near = new Intent(this, NearDriverActivity.class);
                // Coordinates are added only when a location is known; otherwise the activity
                // starts without lat and lng extras.
                if (Constants.location != null) {
                    near.putExtra("lat", Constants.location.getLatitude());
                    near.putExtra("lng", Constants.location.getLongitude());
                }
                startActivity(near);
                break;
            case R.id.main_creatorder:
                startActivity(new Intent(this, CreatOrderActivity.class));
                break;
            case R.id.main_mybill:
                startActivity(new Intent(this, MyBillActivity.class));
                break;
            case R.id.main_withdrawals:
                // Withdrawals and recharges open the same activity, told apart by type 0 and type
                // 1.
                startActivity(new Intent(this, RechargeDetActivity.class).putExtra("type", 0));
                break;
            case R.id.main_recharges:
                startActivity(new Intent(this, RechargeDetActivity.class).putExtra("type", 1));
                break;
            case R.id.main_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.main_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    private void goOnDuty() {
        // Without a location fix, both coordinates fall back to 0 for the Wilddog user record.
        double lat = Constants.location == null ? 0 : Constants.location.getLatitude();
        double lng = Constants.location == null ? 0 : Constants.location.getLongitude();
        userInfo.setStatus(Constants.DRIVER_STATUS_ONLINE);
        // Failures in these calls are only printed, so the local state below still switches to
        // online even if the remote update failed.
        try {
            WilddogController.getInstance().updatauser(userInfo, Constants.DRIVER_STATUS_ONLINE, lat, lng);
            WilddogController.getInstance().addOnlineDisconnect(knightId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Constants.location != null) {// 已有定位时立即进入在线表
            upDriverLocOnWilddog.upDriverLoc(knightId, Constants.DRIVER_STATUS_ONLINE, lat, lng);
        }
        MyApplication app = (MyApplication) getApplicationContext();
        app.upDriverid(knightId);
        app.upDriverisoffline(Constants.DRIVER_STATUS_ONLINE);
        app.startloc(8000);
        // Saving the online flag is what lets initDatas resume duty the next time the screen is
        // built.
        FutileUtils.saveValue(context, Constants.isoffline, Constants.DRIVER_STATUS_ONLINE);
        String orderId = getIntent().getStringExtra("order_id");
        Intent service = new Intent(this, GetOrderService.class);
        service.putExtra("lastorderIds", FutileUtils.getValue(context, Constants.lastorderids));
        // A missing order_id is sent as an empty string rather than null.
        service.putExtra("order_id", orderId == null ? "" : orderId);
        service.putExtra("knight_id", knightId);
        service.putExtra(Constants.isoffline, Constants.DRIVER_STATUS_ONLINE);
        service.putExtra("upDriverLocOnWilddog", upDriverLocOnWilddog);
        // If the service is already running, startService delivers these extras to it again rather
        // than creating a second instance.
        startService(service);
        showDuty(Constants.DRIVER_STATUS_ONLINE);
    }

    private void goOffDuty() {
        try {
            // As in goOnDuty, errors here are only printed, and the local switch to offline still
            // goes ahead.
            WilddogController.getInstance().updatastatusandisoffline(knightId, Constants.DRIVER_STATUS_OFFLINE);
            WilddogController.getInstance().removeFromOnline(knightId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((MyApplication) getApplicationContext()).upDriverisoffline(Constants.DRIVER_STATUS_OFFLINE);
        FutileUtils.saveValue(context, Constants.isoffline, Constants.DRIVER_STATUS_OFFLINE);
        stopService(new Intent(this, GetOrderService.class));
        showDuty(Constants.DRIVER_STATUS_OFFLINE);
    }

    private void showDuty(String status) {
        isOffline = status;
        boolean online = Constants.DRIVER_STATUS_ONLINE.equals(status);
        // The status line shows the current state while the button shows the opposite action; for
        // example, online gives the on-status text and the off-duty label.
        mainStatus.setText(online ? R.string.hub_status_on : R.string.hub_status_off);
        mainDuty.setText(online ? R.string.hub_off_duty : R.string.hub_on_duty);
    }
}
