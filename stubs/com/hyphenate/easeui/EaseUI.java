// Stand-in for EaseUI (com.hyphenate.easeui): holds the provider of user names and pictures for the chat screens.
package com.hyphenate.easeui;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();
    private EaseUserProfileProvider userProvider;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
