/*
 * Keeps one static list of open screens, which all threads share through synchronized methods. It
 * also wraps a single Activity to start other screens with the extras they read. Each getInstance
 * call makes a new wrapper around the given activity, and the wrapper holds no other state.
 */
package com.vellalor.knight.tools;

import android.app.Activity;
import android.content.Intent;

import com.vellalor.knight.activity.GotoOrdersActivity;
import com.vellalor.knight.activity.LoginActivity;
import com.vellalor.knight.activity.MainActivity;
import com.vellalor.knight.activity.SearchLoactionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面跳转，以及打开中的界面登记（BaseActivity 创建时登记、销毁时移除），退出登录时一起关闭。
 */
public class ActivityJumpControl {

    private static final List<Activity> activityList = new ArrayList<>();

    private final Activity activity;

    private ActivityJumpControl(Activity activity) {
        this.activity = activity;
    }

    public static ActivityJumpControl getInstance(Activity activity) {
        return new ActivityJumpControl(activity);
    }

    /**
     * Skips null and already listed activities, so one screen is never listed twice.
     */
    public static synchronized void addActivity(Activity activity) {
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public static synchronized void removeAllActivity() {
        // Works on a copy and empties the list up front, so the list ends empty even for entries
        // that were skipped because they were null or already finishing.
        List<Activity> activities = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity a : activities) {
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
    }

    public void gotoLoginActivity() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * All five values go in as String extras under these names, null values included.
     */
    public void gotoMainActivity(String pagetype, String order_id, String price, String voucher_id, String voucher_credit) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("pagetype", pagetype);
        intent.putExtra("order_id", order_id);
        intent.putExtra("price", price);
        intent.putExtra("voucher_id", voucher_id);
        intent.putExtra("voucher_credit", voucher_credit);
        activity.startActivity(intent);
    }

    public void gotoReceivedHandleOrder(String id, String status) {
        Intent intent = new Intent(activity, GotoOrdersActivity.class);
        intent.putExtra("order_id", id);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    /**
     * Opens the same screen as gotoReceivedHandleOrder, but without the "status" extra.
     */
    public void gotoGotoOrdersActivity(String id) {
        Intent intent = new Intent(activity, GotoOrdersActivity.class);
        intent.putExtra("order_id", id);
        activity.startActivity(intent);
    }

    /**
     * The result comes back to the wrapped activity's onActivityResult with the same requestCode.
     */
    public void gotoSearchLoactionActivity(int requestCode) {
        Intent intent = new Intent(activity, SearchLoactionActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
