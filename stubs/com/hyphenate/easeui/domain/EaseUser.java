// Stand-in for EaseUI (com.hyphenate.easeui): a chat user as the chat screens show it.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String initialLetter;
    private String nickname;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
