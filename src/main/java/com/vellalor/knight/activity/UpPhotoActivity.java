package com.vellalor.knight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalor.knight.presenter.BaseActivity;

/** Skeleton, to be written. */
public class UpPhotoActivity extends BaseActivity {
    RelativeLayout upphotoGoodphoto1;
    ImageView upphotoGoodphoto1iv;
    ImageView upphotoGoodphoto1plus;
    RelativeLayout upphotoGoodphoto2;
    ImageView upphotoGoodphoto2iv;
    ImageView upphotoGoodphoto2plus;
    RelativeLayout upphotoGoodphoto3;
    ImageView upphotoGoodphoto3iv;
    ImageView upphotoGoodphoto3plus;
    TextView upphotoTip;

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
