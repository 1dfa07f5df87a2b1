package com.example.shopcg.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;

/**
 * A conversation opened with the "userId" (conversation id) and "chatType" extras. The chat
 * stand-in carries no message view, so the screen names the conversation only.
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        setBtnBackEnable();
        String userId = getIntent().getStringExtra("userId");
        setTitleTxt(userId);
        ((TextView) findViewById(R.id.tv_t)).setText(userId);
    }
}
