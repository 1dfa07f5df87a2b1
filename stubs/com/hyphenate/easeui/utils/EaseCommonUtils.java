// Stand-in for EaseUI (com.hyphenate.easeui): sets the letter a user is sorted under: the name's first letter, upper case, or "#".
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Locale;

public class EaseCommonUtils {
    public static void setUserInitialLetter(EaseUser user) {
        String name = user.getUsername();
        char c = name == null || name.isEmpty() ? '#' : name.charAt(0);
        user.setInitialLetter(c < 128 && Character.isLetter(c) ? String.valueOf(c).toUpperCase(Locale.US) : "#");
    }
}
