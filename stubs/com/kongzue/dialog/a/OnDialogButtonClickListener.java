// Stand-in written for this project: click callback of a message or input dialog button; answering true keeps the dialog open.
package com.kongzue.dialog.a;

import android.view.View;

public interface OnDialogButtonClickListener {
    boolean onClick(com.kongzue.dialog.util.BaseDialog dialog, View v);
}
