package com.vellalor.knight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.amap.api.maps.MapView;

import com.vellalor.knight.presenter.BaseActivity;

/** Skeleton, to be written. */
public class DoOrdersActivity extends BaseActivity {
    TextView doordersCusphone;
    TextView doordersEnd;
    TextView doordersGoodsname;
    TextView doordersListtime;
    TextView doordersOk;
    TextView doordersOrderdis;
    TextView doordersOrderid;
    TextView doordersRemark;
    TextView doordersStart;
    TextView doordersTime;
    TextView doordersToptv;
    TextView doordersType;
    TextView houseNumberTv;
    TextView mTvMarkLine;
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
