// Stand-in written for this project: an input dialog (AlertDialog with an EditText) that hands the typed text to its OK callback.
package com.kongzue.dialog.b;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

public class b extends com.kongzue.dialog.util.a {
    private String title;
    private String message;
    private String inputText;
    private String okText = "OK";
    private String cancelText;
    private com.kongzue.dialog.a.d okListener;
    private com.kongzue.dialog.a.a cancelListener;

    private b(Context context) {
        super(context);
    }

    public static b a(Context context) {
        return new b(context);
    }

    public b b(String title) {
        this.title = title;
        return this;
    }

    public b c(String message) {
        this.message = message;
        return this;
    }

    /** OK button text. */
    public b d(String text) {
        this.okText = text;
        return this;
    }

    /** Cancel button text. */
    public b e(String text) {
        this.cancelText = text;
        return this;
    }

    /** Text the input starts with. */
    public b f(String text) {
        this.inputText = text;
        return this;
    }

    public b a(com.kongzue.dialog.a.d listener) {
        this.okListener = listener;
        return this;
    }

    public b a(com.kongzue.dialog.a.a listener) {
        this.cancelListener = listener;
        return this;
    }

    /** Theme: the platform dialog look is kept. */
    public b b(com.kongzue.dialog.util.b.b_2 theme) {
        return this;
    }

    /** Style: the platform dialog look is kept. */
    public b b(com.kongzue.dialog.util.b.a style) {
        return this;
    }

    /** Shows the dialog. */
    public b g() {
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        if (inputText != null) {
            input.setText(inputText);
            input.setSelection(input.getText().length());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(input);
        show(builder, okText, new Click() {
            @Override
            public boolean onClick(View v) {
                return okListener != null && okListener.a(b.this, input, input.getText().toString());
            }
        }, cancelText, new Click() {
            @Override
            public boolean onClick(View v) {
                return cancelListener != null && cancelListener.a(b.this, v);
            }
        });
        return this;
    }
}
