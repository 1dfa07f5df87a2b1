package com.example.shopcg.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
 * oldest first, and a field to send a text message to it. Opening it reads them, and
 * HomeActivity's unread badge is told to count again.
 */
public class ChatActivity extends BaseActivity {
    private String userId;
    private TextView tvContent;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setBtnBackEnable();
        userId = getIntent().getStringExtra("userId");
        setTitleTxt(userId);
        tvContent = (TextView) findViewById(R.id.tv_content);
        etContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_send).setOnClickListener(this);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            EventBus.getDefault().post(Constant.Event_msg_num);
        }
        showMessages();
    }

    /** Lists the conversation's messages; there is no conversation until a first message. */
    private void showMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        if (conversation == null) return;
        StringBuilder lines = new StringBuilder();
        for (EMMessage message : conversation.getAllMessages()) {
            lines.append(message.getFrom()).append(": ").append(message.getBody().getMessage()).append('\n');
        }
        tvContent.setText(lines);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) return;
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, userId));
                etContent.setText("");
                showMessages();
                break;
        }
    }
}
