// Stand-in written for this project: dialog style and theme names; the stand-in dialogs use the platform AlertDialog look for all of them.
package com.kongzue.dialog.util;

public class b {

    /** Dialog style. */
    public enum a {
        STYLE_IOS
    }

    /** Dialog theme. */
    public enum b_2 {
        LIGHT
    }
}
