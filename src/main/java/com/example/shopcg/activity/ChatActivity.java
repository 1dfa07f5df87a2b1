package com.example.shopcg.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.Constant;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * A conversation opened with the "userId" (conversation id) and "chatType" extras: its messages,
 * oldest first. Opening it reads them, and HomeActivity's unread badge is told to count again.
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
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        if (conversation == null) return;
        StringBuilder lines = new StringBuilder();
        for (EMMessage message : conversation.getAllMessages()) {
            lines.append(message.getFrom()).append(": ").append(message.getBody().getMessage()).append('\n');
        }
        ((TextView) findViewById(R.id.tv_content)).setText(lines);
        conversation.markAllMessagesAsRead();
        EventBus.getDefault().post(Constant.Event_msg_num);
    }
}
