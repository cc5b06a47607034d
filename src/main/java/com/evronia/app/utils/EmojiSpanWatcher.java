package com.evronia.app.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

import com.evronia.app.application.MyApplication;

/**
 * Watches an emoji input field: each emoji of the emoticon keyboard's set that has an image
 * (icon not 0) is shown as that image, through an ImageSpan over its text, as soon as it is typed
 * or inserted. An emoji without an image stays plain text.
 */
public class EmojiSpanWatcher implements TextWatcher {

    private static final com.sj.emoji.EmojiBean[] EMOJIS = com.sj.emoji.DefEmoticons.getEmojiArray();

    private int insertStart;
    private int insertCount;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        insertStart = start;
        insertCount = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Context context = MyApplication.getInstance();
        int end = Math.min(insertStart + insertCount, s.length());
        if (context == null || end <= insertStart) {
            return;
        }
        String inserted = s.subSequence(insertStart, end).toString();
        for (com.sj.emoji.EmojiBean emoji : EMOJIS) {
            if (emoji.icon == 0) {
                continue;
            }
            int from = inserted.indexOf(emoji.emoji);
            while (from >= 0) {
                int spanStart = insertStart + from;
                s.setSpan(new ImageSpan(context, emoji.icon), spanStart, spanStart + emoji.emoji.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = inserted.indexOf(emoji.emoji, from + emoji.emoji.length());
            }
        }
    }
}
