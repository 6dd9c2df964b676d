/*
 * Settings screen that shows the version name, opens a whitelist prompt for the background
 * tracking service, and logs the user out. Logout is confirmed through a dialog. It clears the
 * stored driver id, marks the courier offline both in the application and remotely, wipes the
 * cache and the stored values, and closes the tracked activities. It then opens the login screen
 * and finishes this one.
 */
package com.vellalor.knight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalor.knight.R;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.presenter.MyApplication;
import com.vellalor.knight.tools.ActivityJumpControl;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.tools.WilddogController;
import com.qilinkeji.daemon.VellaLorDaemon;

public class SettingActivity extends BaseActivity {

    private String mKightId;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        ActivityJumpControl.removeActivity(this);
        // Read once here; the logout handler relies on this copy after the stored values are
        // cleared.
        mKightId = FutileUtils.getValue(context, "knight_id");
        mTvVersion.setText(Constants.VERSION_NAME);
    }

    @OnClick({R.id.iv_back, R.id.tv_logout, R.id.tv_check_prem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_check_prem:
                VellaLorDaemon.getInstance().whiteListMatters(this, "轨迹跟踪服务的持续运行");
                break;
            case R.id.tv_logout:
                // The knight id was read in initDatas, so it is still available after clearValues
                // wipes the stored values. The offline status is written both locally and remotely
                // before the local data is cleared.
                dialogdefault("", "是否退出当前账号?", "退出", "取消", v->{
                    // The cleanup steps share one catch, so a step that throws skips the steps
                    // after it, but the jump to login and finish still run.
                    try {
                        ((MyApplication) getApplicationContext()).upDriverid("");
                        WilddogController.getInstance().removeFromOnline(mKightId);
                        ((MyApplication) getApplicationContext()).upDriverisoffline(Constants.DRIVER_STATUS_OFFLINE);
                        WilddogController.getInstance().updatastatusandisoffline(mKightId, Constants.DRIVER_STATUS_OFFLINE);
                        FutileUtils.clearAllCache(this);
                        FutileUtils.clearValues(this);
                        ActivityJumpControl.removeAllActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ActivityJumpControl.getInstance(activity).gotoLoginActivity();
                    finish();
                }, null);
                break;
        }
    }
}
