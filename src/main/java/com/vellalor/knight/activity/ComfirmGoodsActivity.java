package com.vellalor.knight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalor.knight.presenter.BaseActivity;

/** Skeleton, to be written. */
public class ComfirmGoodsActivity extends BaseActivity {
    TextView houseNumberTv;
    LinearLayout mLlBeizhu;
    LinearLayout mLlRemotePrice;
    ImageView mSubordBack;
    TextView mSubordFresh;
    TextView mSubordGoodname;
    LinearLayout mSubordLl;
    TextView mSubordMoney;
    TextView mSubordOrderid;
    TextView mSubordOrdertype;
    TextView mSubordPayonline;
    TextView mSubordPhone;
    TextView mSubordRecievaddress;
    EditText mSubordRemarker;
    TextView mSubordSendaddress;
    TextView mSubordStartprice;
    TextView mSubordSubtotal;
    TextView mSubordTime;
    TextView mSubordToptv;
    TextView mSubordWeicharge;
    TextView mSubordWeight;
    ImageView mSubordWeightiv;
    LinearLayout mSubordWeightll;
    TextView mTvRemoteCharge;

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
