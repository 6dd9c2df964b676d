package com.vellalor.knight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.amap.api.maps.MapView;

import com.vellalor.knight.presenter.BaseActivity;

/** Skeleton, to be written. */
public class GotoOrdersActivity extends BaseActivity {
    TextView gotoCancel;
    TextView gotoCusphone;
    TextView gotoEnd;
    TextView gotoGoodsname;
    TextView gotoListtime;
    TextView gotoOk;
    TextView gotoOrderdis;
    TextView gotoOrderid;
    TextView gotoRemark;
    TextView gotoStart;
    TextView gotoToptv;
    TextView gotoType;
    TextView gotoXiugaidj;
    TextView houseNumberTv;
    TextView mTvBottomLine;
    MapView mapView;

    @Override
    protected int bindLayout() {
        return 0;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
    }

    public void onViewClicked(View view) {
    }
}
