/*
 * Loads a fixed registration web page into the bound WebView, turns on JavaScript for it and
 * requests focus so the page can take input.
 */
package com.vellalor.knight.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.vellalor.knight.R;
import com.vellalor.knight.presenter.BaseActivity;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.register_webview)
    WebView webView;

    String URL_path = "https://www.courier.example/customersv3/get_knight_register_city/5";

    @Override
    protected int bindLayout() {
        return R.layout.register_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {

        webView.loadUrl(URL_path);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
    }
}
