// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): a one-to-one text message.
package com.hyphenate.chat;

public class EMMessage {
    private String from, to;
    private final EMTextMessageBody body;
    private final long msgTime = System.currentTimeMillis();
    boolean unread;

    private EMMessage(String from, String to, String content) {
        this.from = from;
        this.to = to;
        body = new EMTextMessageBody(content);
    }

    /** A message from the signed-in user to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().currentUser, username, content);
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** The other party: the receiver of a message the signed-in user sent, else the sender. */
    public String conversationId() {
        return from != null && from.equals(EMClient.getInstance().currentUser) ? to : from;
    }
}
