// Stand-in written for this project: click callback of an input dialog button with the typed text; answering true keeps the dialog open.
package com.kongzue.dialog.a;

import android.view.View;

public interface d {
    boolean a(com.kongzue.dialog.util.a dialog, View v, String inputText);
}
