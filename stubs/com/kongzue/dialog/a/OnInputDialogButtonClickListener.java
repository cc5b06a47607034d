// Stand-in written for this project: click callback of an input dialog button with the typed text; answering true keeps the dialog open.
package com.kongzue.dialog.a;

import android.view.View;

public interface OnInputDialogButtonClickListener {
    boolean onClick(com.kongzue.dialog.util.BaseDialog dialog, View v, String inputText);
}
