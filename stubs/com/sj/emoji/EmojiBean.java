// Stand-in written for this project: one emoji, as its text and an image resource (0: none, the text is drawn instead).
package com.sj.emoji;

public class EmojiBean {
    public int icon;
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }
}
