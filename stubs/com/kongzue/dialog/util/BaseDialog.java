// Stand-in written for this project: base of the message and input dialogs; shows an AlertDialog whose buttons close it unless their callback answers true.
package com.kongzue.dialog.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public abstract class BaseDialog {
    protected final Context context;
    protected AlertDialog dialog;

    protected BaseDialog(Context context) {
        this.context = context;
    }

    /** A button click: true keeps the dialog open. */
    protected interface Click {
        boolean onClick(View v);
    }

    /** Creates and shows the dialog, then wires the buttons; a null text leaves that button out. */
    protected void show(AlertDialog.Builder builder, String okText, final Click ok, String cancelText, final Click cancel) {
        if (okText != null) {
            builder.setPositiveButton(okText, null);
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, null);
        }
        dialog = builder.create();
        dialog.show();
        wire(dialog.getButton(DialogInterface.BUTTON_POSITIVE), ok);
        wire(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), cancel);
    }

    private void wire(Button button, final Click click) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click == null || !click.onClick(v)) {
                    dialog.dismiss();
                }
            }
        });
    }
}
