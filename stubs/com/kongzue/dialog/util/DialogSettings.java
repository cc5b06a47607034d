// Stand-in written for this project: dialog style and theme names; the stand-in dialogs use the platform AlertDialog look for all of them.
package com.kongzue.dialog.util;

public class DialogSettings {

    /** Dialog style. */
    public enum STYLE {
        STYLE_IOS
    }

    /** Dialog theme. */
    public enum THEME {
        LIGHT
    }
}
