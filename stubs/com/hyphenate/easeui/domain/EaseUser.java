// Stand-in for EaseUI (com.hyphenate.easeui): a chat user as the chat screens show it.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String initialLetter;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }
}
