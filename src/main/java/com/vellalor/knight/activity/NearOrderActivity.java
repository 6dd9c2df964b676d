/*
 * Lists orders near the user's current position in a pull-to-refresh list and opens an order's
 * handling screen when a row is tapped. The position comes from a location listener registered
 * with MyApplication under TAG. Each fix stores the coordinates, loads the list and then calls
 * stoploc. onResume and pull-to-refresh reload only once a position is known, and onDestroy
 * registers null under the same TAG. getOrderPool posts the position with knight_id as form data
 * and fills or empties the adapter from the reply.
 */
package com.vellalor.knight.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.vellalor.knight.R;
import com.vellalor.knight.adapter.OrderPoolAdapter;
import com.vellalor.knight.entity.BaseBean;
import com.vellalor.knight.entity.OrderPoolBean;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.presenter.MyApplication;
import com.vellalor.knight.tools.ActivityJumpControl;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.tools.GsonUtil;
import com.vellalor.knight.tools.LogUtil;
import com.vellalor.knight.tools.NetworkUtil;
import com.vellalor.knight.view.VellaLorLinearLayoutManager;

import java.lang.reflect.Type;
import java.util.List;

public class NearOrderActivity extends BaseActivity {
    public static final String TAG = NearOrderActivity.class.getSimpleName();
    @BindView(R.id.rv_pool)
    RecyclerView mRvPool;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.tv_title)
    TextView tv_title;
    private OrderPoolAdapter mOrderPoolAdapter;
    /**
     * 0.0 marks "no fix yet"; both values must be non-zero before any reload.
     */
    private double mLatitude = 0.0;
    private double mLongitude = 0.0;

    @Override
    protected int bindLayout() {
        return R.layout.activity_near_order;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        initRecycleView();
        initSwipeRefresh();
        initListener();
        if("机友汇".equals("二班长跑跑")){
            tv_title.setText("代班订单");
        }
    }

    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        // A pull before the first fix starts no request and only stops the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (0.0 != mLatitude && 0.0 != mLongitude) {
                getOrderPool(mLatitude, mLongitude);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initRecycleView() {
        mOrderPoolAdapter = new OrderPoolAdapter();
        mOrderPoolAdapter.bindToRecyclerView(mRvPool);
        mRvPool.setLayoutManager(new VellaLorLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Row changes do not change the RecyclerView's own size, so it can skip relayout of itself
        // on data changes.
        mRvPool.setHasFixedSize(true);
        mRvPool.setAdapter(mOrderPoolAdapter);
        mRvPool.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item opens nothing; otherwise the order's id and status go to the
                // handling screen.
                OrderPoolBean poolBean = (OrderPoolBean) adapter.getItem(position);
                if (poolBean != null) {
                    ActivityJumpControl.getInstance(NearOrderActivity.this).
                            gotoReceivedHandleOrder(poolBean.getId(), poolBean.getStatus());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, but only after the first fix.
        if (0.0 != mLatitude && 0.0 != mLongitude) {
            getOrderPool(mLatitude, mLongitude);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null under TAG, the key used in initListener, detaches this screen's location
        // listener before teardown.
        MyApplication.getInstance().setLocChangerLis(null, TAG);
        super.onDestroy();
    }

    private void initListener() {
        MyApplication.getInstance().setLocChangerLis(amapLocation -> {
            // Each fix updates the position and reloads before stoploc is called, so a later
            // reload uses the last fix.
            mLatitude = amapLocation.getLatitude();
            mLongitude = amapLocation.getLongitude();
            getOrderPool(mLatitude, mLongitude);
            MyApplication.getInstance().stoploc();
        }, TAG);
    }

    /**
     * 代班订单列表
     */
    private void getOrderPool(double latitude, double longitude) {
        // Without a network connection, the request is never sent and the list is left unchanged;
        // a pull's spinner is stopped.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // knight_id is read from stored values on every call and sent with the position, the app
        // name and Constants.ComPany.
        String knightId = FutileUtils.getValue(context, "knight_id");
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("knight_id", knightId);
        params.addFormDataPart("latitude", latitude);
        params.addFormDataPart("longitude", longitude);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post("https://orders.example/customersv5/get_handle_orders", params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                if (null != mSwipeRefreshLayout) {
                    // Spinner changes are posted to the view's queue rather than set directly from
                    // the callback.
                    mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
                }
            }

            @Override
            protected void onSuccess(String jsonResult) {
                LogUtil.showELog(TAG, jsonResult);
                // An empty body leaves the list as it was.
                if (!TextUtils.isEmpty(jsonResult)) {
                    Type orderPool = new TypeToken<BaseBean<List<OrderPoolBean>>>() {
                    }.getType();
                    BaseBean<List<OrderPoolBean>> baseBean = GsonUtil.fromJson(jsonResult, orderPool);
                    // Only a successful reply with at least one order replaces the rows. A failed
                    // parse, a failure flag or an empty list clears the rows and shows
                    // layout_empty_order.
                    if (baseBean != null && baseBean.isSuccess() && baseBean.getData().size() > 0) {
                        mOrderPoolAdapter.setNewData(baseBean.getData());
                    } else {
                        mOrderPoolAdapter.getData().clear();
                        mOrderPoolAdapter.notifyDataSetChanged();
                        mOrderPoolAdapter.setEmptyView(R.layout.layout_empty_order);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
                // On a failed request the old rows are kept; only the empty view is set.
                mOrderPoolAdapter.setEmptyView(R.layout.layout_empty_order);
            }

            @Override
            public void onFinish() {
                // onFinish follows both success and failure, so the loading dialog and spinner are
                // stopped here.
                dismissloading();
                if (null != mSwipeRefreshLayout) {
                    mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
                }
            }
        });
    }

    @OnClick(R.id.back_tv)
    public void onViewClicked() {
        finish();
    }
}
