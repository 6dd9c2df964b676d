package com.vellalor.knight.activity;

import android.os.Bundle;
import android.view.View;


import com.vellalor.knight.presenter.BaseActivity;

/** Skeleton, to be written. */
public class NewOrderActivity extends BaseActivity {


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
