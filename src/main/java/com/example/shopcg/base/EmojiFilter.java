package com.example.shopcg.base;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter of the base screens: typed or pasted text holding an emoji is dropped.
 */
class EmojiFilter implements InputFilter {

    static final EmojiFilter INSTANCE = new EmojiFilter();

    private static final Pattern EMOJI = Pattern.compile("[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}]");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return EMOJI.matcher(source.subSequence(start, end)).find() ? "" : null;
    }
}
