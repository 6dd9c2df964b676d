package com.vellalor.knight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalor.knight.presenter.BaseActivity;

/** Skeleton, to be written. */
public class SubmitOrderActivity extends BaseActivity {
    TextView houseNumberTv;
    LinearLayout ll_beizhu;
    TextView subordDis;
    TextView subordDischarge;
    TextView subordGoodchargedif;
    TextView subordGoodmoney;
    TextView subordGoodname;
    LinearLayout subordGoodphoto;
    ImageView subordGoodphotoiv;
    TextView subordMoney;
    TextView subordOdtime;
    TextView subordOrderid;
    TextView subordOrdertype;
    TextView subordPayonline;
    TextView subordPhone;
    TextView subordRecievaddress;
    EditText subordRemarker;
    TextView subordSendaddress;
    TextView subordStartprice;
    TextView subordSubtotal;
    TextView subordTime;
    TextView subordToptv;
    TextView subordWeicharge;
    TextView subordWeight;
    ImageView subordWeightiv;
    LinearLayout subord_goodnamell;
    TextView tv_remote_charge;
    ImageView tv_remote_charge_up;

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
