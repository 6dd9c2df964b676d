/*
 * Forwards a click to onNoDoubleClick only if at least one second has passed since the last
 * forwarded click, timed with the monotonic elapsedRealtime clock.
 */
package com.vellalor.knight.tools;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：上一次有效点击后 1 秒内的点击不处理
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = -1;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Ignored clicks do not move lastClickTime, so clicks at 5000, 5800 and 6000 ms run, skip
        // and run. The value -1 marks that nothing has run yet.
        if (lastClickTime < 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
