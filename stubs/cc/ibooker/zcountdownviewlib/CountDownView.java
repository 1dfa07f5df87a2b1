// Stand-in for ZCountDownView (cc.ibooker.zcountdownviewlib): counts its seconds down as HH:MM:SS and reports the end.
package cc.ibooker.zcountdownviewlib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class CountDownView extends LinearLayout {
    private final TextView hourTv, hourColonTv, minuteTv, minuteColonTv, secondTv;
    private long seconds;
    private CountDownEndListener endListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds--;
            show();
            if (seconds > 0) postDelayed(this, 1000);
            else if (endListener != null) endListener.onCountDownEnd();
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hourTv = add("00");
        hourColonTv = add(":");
        minuteTv = add("00");
        minuteColonTv = add(":");
        secondTv = add("00");
    }

    private TextView add(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private void show() {
        long s = Math.max(seconds, 0);
        hourTv.setText(String.format(Locale.US, "%02d", s / 3600));
        minuteTv.setText(String.format(Locale.US, "%02d", s / 60 % 60));
        secondTv.setText(String.format(Locale.US, "%02d", s % 60));
    }

    private static void size(TextView tv, int width, int height) {
        tv.setLayoutParams(new LayoutParams(width > 0 ? width : LayoutParams.WRAP_CONTENT, height > 0 ? height : LayoutParams.WRAP_CONTENT));
    }

    public CountDownView setCountTime(long seconds) {
        this.seconds = seconds;
        show();
        return this;
    }

    /** Ticks once a second; at zero it calls the end listener (also when started at zero or below). */
    public CountDownView startCountDown() {
        removeCallbacks(tick);
        if (seconds > 0) postDelayed(tick, 1000);
        else post(tick);
        return this;
    }

    public CountDownView setCountDownEndListener(CountDownEndListener l) {
        endListener = l;
        return this;
    }

    public CountDownView setHourTvBackgroundRes(int res) {
        hourTv.setBackgroundResource(res);
        return this;
    }

    public CountDownView setHourTvTextColorHex(String hex) {
        hourTv.setTextColor(Color.parseColor(hex));
        return this;
    }

    public CountDownView setHourTvGravity(CountDownViewGravity g) {
        hourTv.setGravity(g.gravity);
        return this;
    }

    public CountDownView setHourTvTextSize(float sp) {
        hourTv.setTextSize(sp);
        return this;
    }

    public CountDownView setHourTvPadding(int l, int t, int r, int b) {
        hourTv.setPadding(l, t, r, b);
        return this;
    }

    public CountDownView setHourColonTvBackgroundColorHex(String hex) {
        hourColonTv.setBackgroundColor(Color.parseColor(hex));
        return this;
    }

    public CountDownView setHourColonTvSize(int width, int height) {
        size(hourColonTv, width, height);
        return this;
    }

    public CountDownView setHourColonTvTextColorHex(String hex) {
        hourColonTv.setTextColor(Color.parseColor(hex));
        return this;
    }

    public CountDownView setHourColonTvGravity(CountDownViewGravity g) {
        hourColonTv.setGravity(g.gravity);
        return this;
    }

    public CountDownView setHourColonTvTextSize(float sp) {
        hourColonTv.setTextSize(sp);
        return this;
    }

    public CountDownView setMinuteTvBackgroundRes(int res) {
        minuteTv.setBackgroundResource(res);
        return this;
    }

    public CountDownView setMinuteTvTextColorHex(String hex) {
        minuteTv.setTextColor(Color.parseColor(hex));
        return this;
    }

    public CountDownView setMinuteTvTextSize(float sp) {
        minuteTv.setTextSize(sp);
        return this;
    }

    public CountDownView setMinuteTvPadding(int l, int t, int r, int b) {
        minuteTv.setPadding(l, t, r, b);
        return this;
    }

    public CountDownView setMinuteColonTvSize(int width, int height) {
        size(minuteColonTv, width, height);
        return this;
    }

    public CountDownView setMinuteColonTvTextColorHex(String hex) {
        minuteColonTv.setTextColor(Color.parseColor(hex));
        return this;
    }

    public CountDownView setMinuteColonTvTextSize(float sp) {
        minuteColonTv.setTextSize(sp);
        return this;
    }

    public CountDownView setSecondTvBackgroundRes(int res) {
        secondTv.setBackgroundResource(res);
        return this;
    }

    public CountDownView setSecondTvTextColorHex(String hex) {
        secondTv.setTextColor(Color.parseColor(hex));
        return this;
    }

    public CountDownView setSecondTvTextSize(float sp) {
        secondTv.setTextSize(sp);
        return this;
    }

    public CountDownView setSecondTvPadding(int l, int t, int r, int b) {
        secondTv.setPadding(l, t, r, b);
        return this;
    }

    public enum CountDownViewGravity {
        GRAVITY_CENTER(Gravity.CENTER);

        final int gravity;

        CountDownViewGravity(int gravity) {
            this.gravity = gravity;
        }
    }

    public interface CountDownEndListener {
        void onCountDownEnd();
    }
}
