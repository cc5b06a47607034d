// Stand-in written for this project: a message dialog (AlertDialog) with title, message and OK/cancel buttons set after show(...) opens it.
package com.kongzue.dialog.b;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MessageDialog extends com.kongzue.dialog.util.BaseDialog {
    private final String title;
    private final String message;
    private boolean cancelable = true;
    private String okText;
    private com.kongzue.dialog.a.OnDialogButtonClickListener okListener;
    private String cancelText;
    private com.kongzue.dialog.a.OnDialogButtonClickListener cancelListener;

    private MessageDialog(Context context, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
    }

    /** Opens the dialog; the settings chained on the result apply, as the dialog is shown on the next main-loop turn. */
    public static MessageDialog show(Context context, String title, String message) {
        final MessageDialog dialog = new MessageDialog(context, title, message);
        // The dialog is built on the next main-loop turn, so setters chained after that turn no
        // longer change it in this stub, unlike the library, where setters refresh a dialog that
        // is already shown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.open();
            }
        });
        return dialog;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** OK button. */
    public MessageDialog setOkButton(String text, com.kongzue.dialog.a.OnDialogButtonClickListener listener) {
        this.okText = text;
        this.okListener = listener;
        return this;
    }

    /** Cancel button. */
    public MessageDialog setCancelButton(String text, com.kongzue.dialog.a.OnDialogButtonClickListener listener) {
        this.cancelText = text;
        this.cancelListener = listener;
        return this;
    }

    private void open() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        show(builder, okText == null ? "OK" : okText, click(okListener), cancelText, click(cancelListener));
    }

    private Click click(final com.kongzue.dialog.a.OnDialogButtonClickListener listener) {
        return new Click() {
            @Override
            public boolean onClick(View v) {
                return listener != null && listener.onClick(MessageDialog.this, v);
            }
        };
    }
}
