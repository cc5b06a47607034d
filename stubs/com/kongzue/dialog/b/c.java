// Stand-in written for this project: a message dialog (AlertDialog) with title, message and OK/cancel buttons set after a(...) opens it.
package com.kongzue.dialog.b;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class c extends com.kongzue.dialog.util.a {
    private final String title;
    private final String message;
    private boolean cancelable = true;
    private String okText;
    private com.kongzue.dialog.a.a okListener;
    private String cancelText;
    private com.kongzue.dialog.a.a cancelListener;

    private c(Context context, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
    }

    /** Opens the dialog; the settings chained on the result apply, as the dialog is shown on the next main-loop turn. */
    public static c a(Context context, String title, String message) {
        final c dialog = new c(context, title, message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.open();
            }
        });
        return dialog;
    }

    public c b(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** OK button. */
    public c a(String text, com.kongzue.dialog.a.a listener) {
        this.okText = text;
        this.okListener = listener;
        return this;
    }

    /** Cancel button. */
    public c b(String text, com.kongzue.dialog.a.a listener) {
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

    private Click click(final com.kongzue.dialog.a.a listener) {
        return new Click() {
            @Override
            public boolean onClick(View v) {
                return listener != null && listener.a(c.this, v);
            }
        };
    }
}
