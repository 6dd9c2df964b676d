/*
 * Watches the knight's current-order value in Wilddog while the knight is online, and turns each
 * new order id into a notification and an order-detail request. onStartCommand copies the intent
 * extras into fields, then freshOrderListener attaches or detaches the value listener. Each
 * accepted id is appended to a comma-terminated list kept in preferences, then posted to the
 * order-detail endpoint. The reply opens NewOrderActivity depending on the shared
 * Constants.IS_SHARE_ORDER_MAP. onDestroy detaches the listener and marks the knight offline both
 * locally and remotely.
 */
package com.vellalor.knight.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.knight.R;
import com.vellalor.knight.activity.NewOrderActivity;
import com.vellalor.knight.entity.OrderInfo;
import com.vellalor.knight.presenter.MyHttpCycleContext;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.tools.LogUtil;
import com.vellalor.knight.tools.TimeUtils;
import com.vellalor.knight.tools.UpDriverLocOnWilddog;
import com.vellalor.knight.tools.WilddogController;
import com.wilddog.client.DataSnapshot;
import com.wilddog.client.SyncError;
import com.wilddog.client.SyncReference;
import com.wilddog.client.ValueEventListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderService extends Service implements MyHttpCycleContext {
    /**
     * Includes hashCode, so each service instance reports its own key through getHttpTaskKey.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_"+hashCode();

    /**
     * lastOrderIds is a comma-terminated list of handled ids mirrored into preferences. orderId is
     * the id last acted on. isOffline is the status code that decides whether the listener runs.
     */
    private String lastOrderIds, orderId, knightId, isOffline;
    private String TAG = "GetOrderService";
    private UpDriverLocOnWilddog upDriverLocOnWilddog;

    public GetOrderService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so binding yields no interface.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching first stops further order callbacks. Then the offline code is stored in
        // preferences and pushed remotely, and a remote failure is only logged.
        removecurrentlistener();
        FutileUtils.saveValue(getApplicationContext(), Constants.isoffline, Constants.DRIVER_STATUS_OFFLINE);
        try {
            WilddogController.getInstance().updatastatusandisoffline(knightId, Constants.DRIVER_STATUS_OFFLINE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Each start command overwrites the fields from the intent and re-evaluates the listener,
        // so a new intent with a different is_offline value switches listening on or off. A null
        // intent throws on the first read and is caught, so the previous fields and listener stay
        // as they were.
        try {
            LogUtil.showELog("pid", "serviceProcess id is " + android.os.Process.myPid());
            lastOrderIds = intent.getStringExtra("lastorderIds");
            orderId = intent.getStringExtra("order_id");
            knightId = intent.getStringExtra("knight_id");
            isOffline = intent.getStringExtra(Constants.isoffline);
            // Null when the extra is absent; the order callback checks for null before using it.
            upDriverLocOnWilddog = (UpDriverLocOnWilddog) intent.getSerializableExtra("upDriverLocOnWilddog");
            freshOrderListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Holds the reference returned when the listener was attached. Non-null means attached, which
     * stops addcurrentlistener from attaching twice and removecurrentlistener from removing twice.
     */
    private SyncReference orderIdCurrent = null;

    //add order listener
    private void addcurrentlistener() {
        try {
            if (orderIdCurrent == null) {
                LogUtil.showELog(TAG, "添加订单监听");
                orderIdCurrent = WilddogController.getInstance().queryfreshOrder(knightId, curord_listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the exact online code attaches the listener; any other value, including a missing
     * extra, detaches it.
     */
    public void freshOrderListener() {
        if (Constants.DRIVER_STATUS_ONLINE.equals(isOffline)) {
            addcurrentlistener();
        } else {
            removecurrentlistener();
        }
    }




    //有新订单下来的时候触发以下回调，获取订单详情并且唤起NewOrderActivity
    private ValueEventListener curord_listener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // An empty value means there is no current order, so the knight's current-order node
            // is cleared remotely.
            if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                clearwilddog();
                return;
            }

            String curordid = dataSnapshot.getValue().toString();
            LogUtil.showDLog("order_id_current", "监听订单回调" + curordid);
            // Skips empty text, the literal "null" and the id already being handled, so repeated
            // callbacks for the same order do nothing.
            if (curordid != null && !curordid.equals("") && !curordid.equals("null") && !curordid.equals(orderId)) {
                // An empty in-memory list is reloaded from preferences, so ids handled before a
                // restart are still recognised.
                if (lastOrderIds.equals("")) {
                    lastOrderIds = FutileUtils.getValue(getApplicationContext(), Constants.lastorderids);
                }
                // Ids already seen are ignored; the commas on both sides keep "12" from matching
                // the entries "123," and "112,".
                if (("," + lastOrderIds).contains("," + curordid + ",")) {
                    return;
                }
                // For a new id, four steps run before the details are fetched: the notification is
                // posted, stored location data is cleared, the id is appended and the list is
                // saved. For example, "5,7," plus 9 becomes "5,7,9,".
                getnoti(curordid);
                LogUtil.showDLog(TAG, "orderId>>>>" + orderId + ">>>>" + curordid);
                if (upDriverLocOnWilddog != null) {
                    upDriverLocOnWilddog.clearlocationdata();
                }
                lastOrderIds = lastOrderIds + curordid + ",";
                FutileUtils.saveValue(getApplicationContext(), Constants.lastorderids, lastOrderIds);
                orderId = curordid;
                get_order_by_id(curordid);
            }
        }

        @Override
        public void onCancelled(SyncError wilddogError) {
            // Detaching here also nulls the reference, so a later start command with the online
            // code can attach again.
            removecurrentlistener();
        }
    };


    private void removecurrentlistener() {
        if (orderIdCurrent != null && curord_listener != null) {
            LogUtil.showELog(TAG, "移除订单监听");
            orderIdCurrent.removeEventListener(curord_listener);
            orderIdCurrent = null;
        }
    }

    private void clearwilddog() {
        try {
            WilddogController.getInstance().removecurrentorder(knightId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取订单但是不显示倒计时的activity，只有通知信息
    private void getnoti(String orderid) {
        // Below Jelly Bean no notification is shown, but the caller still fetches the order
        // details.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String timedata = TimeUtils.getdata("MM-dd HH:mm:ss");
            Intent intent = new Intent(getApplicationContext(), NewOrderActivity.class);
            // Tapping the notification opens NewOrderActivity with no extras; FLAG_UPDATE_CURRENT
            // reuses the pending intent for request code 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notifation = new Notification.Builder(this)
                    .setContentTitle("您有新订单!")
                    .setContentText(timedata + "您有一个新订单(" + orderid + ")")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(pendingIntent)
                    .build();
            NotificationManager notimanage = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The id is fixed, so each new order notification replaces the previous one instead of
            // stacking.
            int notiid = 0xfffd;
            notimanage.notify(notiid, notifation);
        }
    }

    //根据订单id获取订单详情
    private void get_order_by_id(final String order_id) {
        // Posts the order id with the app name and company. The callback decides whether to open
        // NewOrderActivity, and a failure is only logged.
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("order_id", order_id);
        params.addFormDataPart("appname", Constants.AppName);
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post("https://api.example/customersv5/get_order_by_id_new", params, new BaseHttpRequestCallback<String>() {

            @Override
            public void onStart() {

            }
            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    LogUtil.showELog(TAG, "订单详情>>" + obj.toString());
                    String restr = obj.getString("result");
                    // Only a result equal to "pass" is handled; a JSON parsing error is caught and
                    // logged, and no activity is opened.
                    if (restr.equals(Constants.JSONOBJECT_RESULT)) {
                        String order = obj.getString("order");
                        OrderInfo orderInfo = JSON.parseObject(order, OrderInfo.class);
                        // Orders that all knights rejected are dropped without opening anything.
                        if (orderInfo.getStatus() != null && orderInfo.getStatus().equals(Constants.HandleOrderState.ALL_REJECT)){
                            return;
                        }
                        //拼单
                        if (orderInfo.getIs_share_order().equals("1")){
                            boolean isShareFlag = true;
                            // Any entry marked "0", meaning a single order is already open, blocks
                            // the share order. For example, a map of {A=1} lets share order B open
                            // and become {A=1, B=1}, while a map of {A=0} opens nothing.
                            for (Map.Entry<String ,String> entry : Constants.IS_SHARE_ORDER_MAP.entrySet()){
                                if (entry.getValue().equals("0")){
                                    isShareFlag = false;
                                }
                            }

                            if (isShareFlag){
                                //记录唯一拼单
                                Constants.IS_SHARE_ORDER_MAP.put(order_id,"1");
                                Intent intent = new Intent(getApplicationContext(), NewOrderActivity.class);
                                intent.putExtra("order", order);
                                // Needed because the activity is started from a service, which has
                                // no activity task of its own.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        } else if (Constants.IS_SHARE_ORDER_MAP.isEmpty()){
                            Constants.IS_SHARE_ORDER_MAP.put(order_id,"0");
                            Intent intent = new Intent(getApplicationContext(), NewOrderActivity.class);
                            intent.putExtra("order", order);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtil.showELog(TAG, "errorCode>>" + errorCode);
            }
        });
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return this;
    }


}
