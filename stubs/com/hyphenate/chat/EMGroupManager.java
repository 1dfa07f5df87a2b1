// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): group chats, which the app never opens.
package com.hyphenate.chat;

public class EMGroupManager {
    /** There are no groups to load: the app creates and joins none. */
    public void loadAllGroups() {
    }
}
