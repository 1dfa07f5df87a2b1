// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the chat client, with no chat server: it keeps the signed-in user and the conversations in memory.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMOptions options = new EMOptions();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    String currentUser;
    private String nick;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMOptions getOptions() {
        return options;
    }

    public void addConnectionListener(EMConnectionListener l) {
        connectionListeners.add(l);
    }

    public void removeConnectionListener(EMConnectionListener l) {
        connectionListeners.remove(l);
    }

    /** Signs in (the callback runs before this returns); fails on an empty name or password, or while someone is signed in. */
    public void login(String user, String password, EMCallBack cb) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            cb.onError(101, "invalid user name or password");
        } else if (currentUser != null) {
            cb.onError(200, "user is already logged in");
        } else {
            currentUser = user;
            for (EMConnectionListener l : connectionListeners) l.onConnected();
            cb.onSuccess();
        }
    }

    /** Signs out; the user's conversations stay for the next sign-in. */
    public void logout(boolean unbindToken, EMCallBack cb) {
        currentUser = null;
        nick = null;
        if (cb != null) cb.onSuccess();
    }

    /** The nickname shown in push notices; false when nobody is signed in. */
    public boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) return false;
        this.nick = nick;
        return true;
    }
}
