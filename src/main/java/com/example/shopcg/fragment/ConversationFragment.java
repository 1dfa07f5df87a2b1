/*
 * Hosts a chat conversation list inside this fragment's child container and keeps it current. When
 * the view is created, it registers a message listener with the chat client, reuses any list
 * fragment already in the container or adds a new one, and sends item clicks to a chat screen.
 * Incoming messages and the public refresh method both reload the list once it exists. The
 * listener is removed when the view is destroyed.
 */
package com.example.shopcg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.shopcg.R;
import com.example.shopcg.activity.ChatActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import java.util.List;

public class ConversationFragment extends Fragment {
    private EaseConversationListFragment conversationFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This registration is paired with the removal in onDestroyView, so a destroyed view stops
        // getting message callbacks.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        // The child manager can restore an earlier list fragment, and reusing it avoids adding a
        // second copy to the same container.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.container);
        if (existing instanceof EaseConversationListFragment) {
            conversationFragment = (EaseConversationListFragment) existing;
        } else {
            conversationFragment = new EaseConversationListFragment();
            getChildFragmentManager().beginTransaction().add(R.id.container,conversationFragment).commit();
        }
        conversationFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation message) {
                // Open a single chat with the clicked conversation
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // The clicked conversation's id is passed as the chat partner's user id.
                intent.putExtra("userId",message.conversationId());
                intent.putExtra("chatType", 1);
                startActivity(intent);
            }
        });
        // The inflated layout must contain the container view that the child transaction attaches
        // to. The commit runs later, so it is fine that it comes before inflation.
        return inflater.inflate(R.layout.em_activity_chat,container,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }
    EMMessageListener msgListener=new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            Log.e("onMessageReceived","onMessageReceived---------------");
            Log.e("onMessageReceived","conversationFragment-------refresh---------------"+conversationFragment);
            // The listener is registered before conversationFragment is assigned, so this check
            // covers messages arriving in that window.
            if(conversationFragment!=null){
                conversationFragment.refresh();
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageRead(List<EMMessage> list) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }
    };

    /**
     * Lets a host reload the list on demand. It does nothing until the view has been created.
     */
    public void refresh(){
        Log.e("onMessageReceived","conversationFragment-------refresh---------------"+conversationFragment);
        if(conversationFragment!=null){
            conversationFragment.refresh();
        }
    }
}
