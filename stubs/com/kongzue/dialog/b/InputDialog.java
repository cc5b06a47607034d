// Stand-in written for this project: an input dialog (AlertDialog with an EditText) that hands the typed text to its OK callback.
package com.kongzue.dialog.b;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

public class InputDialog extends com.kongzue.dialog.util.BaseDialog {
    private String title;
    private String message;
    private String inputText;
    private String okText = "OK";
    private String cancelText;
    private com.kongzue.dialog.a.OnInputDialogButtonClickListener okListener;
    private com.kongzue.dialog.a.OnDialogButtonClickListener cancelListener;

    private InputDialog(Context context) {
        super(context);
    }

    public static InputDialog build(Context context) {
        return new InputDialog(context);
    }

    public InputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public InputDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /** OK button text. */
    public InputDialog setOkButton(String text) {
        this.okText = text;
        return this;
    }

    /** Cancel button text. */
    public InputDialog setCancelButton(String text) {
        this.cancelText = text;
        return this;
    }

    /** Text the input starts with. */
    public InputDialog setInputText(String text) {
        this.inputText = text;
        return this;
    }

    public InputDialog setOnOkButtonClickListener(com.kongzue.dialog.a.OnInputDialogButtonClickListener listener) {
        this.okListener = listener;
        return this;
    }

    public InputDialog setOnCancelButtonClickListener(com.kongzue.dialog.a.OnDialogButtonClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /** Theme: the platform dialog look is kept. */
    public InputDialog setTheme(com.kongzue.dialog.util.DialogSettings.THEME theme) {
        // The theme argument is ignored in this stub, while the library applies the chosen theme
        // to the dialog.
        return this;
    }

    /** Style: the platform dialog look is kept. */
    public InputDialog setStyle(com.kongzue.dialog.util.DialogSettings.STYLE style) {
        // The style argument is ignored in this stub, while the library draws the dialog in the
        // chosen style.
        return this;
    }

    /** Shows the dialog. */
    public InputDialog show() {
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
                return okListener != null && okListener.onClick(InputDialog.this, input, input.getText().toString());
            }
        }, cancelText, new Click() {
            @Override
            public boolean onClick(View v) {
                return cancelListener != null && cancelListener.onClick(InputDialog.this, v);
            }
        });
        return this;
    }
}
