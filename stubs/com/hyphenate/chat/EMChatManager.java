// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): each user's conversations, kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> byUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener l) {
        listeners.add(l);
    }

    public void removeMessageListener(EMMessageListener l) {
        listeners.remove(l);
    }

    /** The signed-in user's conversations by id (empty when nobody is signed in). */
    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = EMClient.getInstance().currentUser;
        if (user == null) return new Hashtable<>();
        Map<String, EMConversation> map = byUser.get(user);
        if (map == null) byUser.put(user, map = new Hashtable<>());
        return map;
    }

    /** The conversations are already in memory; nothing to load. */
    public void loadAllConversations() {
    }

    public EMConversation getConversation(String id) {
        return getAllConversations().get(id);
    }

    public int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values()) n += c.getUnreadMsgCount();
        return n;
    }

    public void sendMessage(EMMessage m) {
        store(m);
    }

    /**
     * Stores messages; those not sent by the signed-in user arrive unread and are passed to the
     * message listeners, as if delivered by the chat server.
     */
    public void importMessages(List<EMMessage> messages) {
        List<EMMessage> received = new ArrayList<>();
        for (EMMessage m : messages) {
            if (m.getFrom() != null && !m.getFrom().equals(EMClient.getInstance().currentUser)) {
                m.unread = true;
                received.add(m);
            }
            store(m);
        }
        if (!received.isEmpty()) for (EMMessageListener l : listeners) l.onMessageReceived(received);
    }

    private void store(EMMessage m) {
        if (m.conversationId() == null) return;
        Map<String, EMConversation> map = getAllConversations();
        EMConversation c = map.get(m.conversationId());
        if (c == null) map.put(m.conversationId(), c = new EMConversation(m.conversationId()));
        c.add(m);
    }
}
