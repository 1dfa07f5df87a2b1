/*
 * Splash screen that sets up FileDownloader, pads the title bar below the status bar and starts a
 * three-second countdown. Either a tap on tv_finish or the end of the countdown opens
 * login/register when no user id is stored, or the main UI otherwise, then finishes. isClick keeps
 * the timer from navigating a second time after a tap.
 */
package com.example.shopcg.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.liulishuo.filedownloader.FileDownloader;

public class SplashActivity extends BaseActivity {
    private CountDownTimer myCountDownTimer;
    /**
     * Total countdown in milliseconds; onTick fires every 1000 ms.
     */
    private int time = 3000;
    /**
     * Set by a tap so that onFinish skips a second navigation.
     */
    private boolean isClick;
    private TextView tvFinish;
    private LinearLayout rl_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        FileDownloader.setup(getApplicationContext());
        tvFinish = findViewById(R.id.tv_finish);
        rl_title = findViewById(R.id.rl_title);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rl_title.setPadding(0, (int) getStatusBarHeight(),0,0);
        rl_title.setLayoutParams(lp);
        myCountDownTimer = new MyCountDownTimer(time, 1000);
        myCountDownTimer.start();

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = true;

                if(TextUtils.isEmpty(SharedPreferencesUtils.getUserId(SplashActivity.this))){
                    SkipUtils.toLogRegActivity(SplashActivity.this);
                }else{
                    SkipUtils.toUIActivity(SplashActivity.this);
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so that onFinish cannot fire after the activity is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {//每间隔countDownInterval 会回调一次方法onTick
            //倒计时开始调用方法
            long mMillisUntilFinished = millisUntilFinished / 1000;
            Log.e("onTick", "onTick------------" + mMillisUntilFinished);
        }

        @Override
        public void onFinish() {
            //倒计时结束调用方法
            if (!isClick) {
                if(TextUtils.isEmpty(SharedPreferencesUtils.getUserId(SplashActivity.this))){
                    SkipUtils.toLogRegActivity(SplashActivity.this);
                }else{
                    SkipUtils.toUIActivity(SplashActivity.this);
                }
                finish();
            }
        }
    }
}
