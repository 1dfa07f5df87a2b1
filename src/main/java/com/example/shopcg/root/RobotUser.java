/*
 * Builds an EaseUser from the username lower-cased first, so "Bot" and "bot" give the same name; a
 * null username throws NullPointerException.
 */
package com.example.shopcg.root;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
