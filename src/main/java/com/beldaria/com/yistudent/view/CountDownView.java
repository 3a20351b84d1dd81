package com.beldaria.com.yistudent.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时TextView: setLeftTime(秒) 后 start(), 每秒刷新一次, 显示 mm:ss (分钟可超过59), 到0停在 00:00.
 * The end moment is fixed at start() against the uptime clock, so a late tick does not make the
 * count drift. Calling start() again restarts from the last setLeftTime value (list rows rebind).
 */
public class CountDownView extends TextView {

    private int leftTime;
    private long endTime;
    private boolean running;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 剩余秒数; negative values count as 0. Shown at once, counting begins with start().
     */
    public void setLeftTime(int seconds) {
        leftTime = Math.max(0, seconds);
        removeCallbacks(ticker);
        running = false;
        setText(format(leftTime));
    }

    /**
     * 开始(或重新开始)倒计时.
     */
    public void start() {
        removeCallbacks(ticker);
        endTime = SystemClock.uptimeMillis() + leftTime * 1000L;
        running = true;
        tick();
    }

    private void tick() {
        long remainMillis = endTime - SystemClock.uptimeMillis();
        if (remainMillis <= 0) {
            running = false;
            setText(format(0));
            return;
        }
        // 向上取整: 剩 59.2 秒时显示 01:00
        int seconds = (int) ((remainMillis + 999) / 1000);
        setText(format(seconds));
        // 对齐到下一个整秒边界
        long delay = remainMillis - (seconds - 1) * 1000L;
        postDelayed(ticker, delay);
    }

    private static String format(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(ticker);
            tick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 离开窗口时停止刷新, 重新attach时按结束时间继续
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
