/*
 * Shows a two-button confirmation box whose size, text sizes and corner radius all scale with the
 * screen width against a 375-unit reference, so the panel keeps the same proportions on any
 * screen. initView runs inside the constructor, so the text and color setters can be called right
 * after creating the dialog and override the defaults set there. Confirm and cancel only forward
 * to the ConfirmListener; the dialog does not dismiss itself, and the listener must be set before
 * the first tap.
 */
package com.evronia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.utils.DensityUtils;

public class ConfirmDialog extends Dialog {
    LinearLayout layout;
    TextView titleView, confirmButton, cancelButton;
    Context context;
    int width;
    View line;

    public ConfirmDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        width = DensityUtils.getScreenWidth(context);
        initView();
    }

    private void initView() {
        setContentView(R.layout.confir_dialog);
        layout = (LinearLayout) findViewById(R.id.confir_layout);
        titleView = (TextView) findViewById(R.id.confir_title);
        confirmButton = (TextView) findViewById(R.id.confir_botton);
        cancelButton = (TextView) findViewById(R.id.cancle_botton);
        // Multiplying before dividing keeps precision in integer math: on a 1080 px screen the
        // width is 273 × 1080 / 375 = 786 px and the height 388 px, whereas 273 × (1080 / 375)
        // would give only 546.
        layout.getLayoutParams().width = 273 * width / 375;
        layout.getLayoutParams().height = 135 * width / 375;
        titleView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        titleView.getLayoutParams().height = 91 * width / 375;
        line = findViewById(R.id.dialog_line);
        line.setVisibility(View.VISIBLE);
        // Sizes are given in raw pixels, not sp, so text follows the screen width and ignores the
        // system font scale; 17 × 1080 / 375 gives 48 px.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17 * width / 375);
        titleView.setTextColor(Color.parseColor("#030303"));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * width / 375);
        confirmButton.setTextColor(context.getResources().getColor(R.color.text_blue));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * width / 375);
        cancelButton.setTextColor(context.getResources().getColor(R.color.text_blue));
        GradientDrawable gd_background = new GradientDrawable();
        gd_background.setColor(Color.parseColor("#F8F8F8"));
        gd_background.setCornerRadius(12 * width / 375);
        gd_background.setStroke(1, Color.parseColor("#F8F8F8"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackgroundDrawable(gd_background);
        } else {
            layout.setBackground(gd_background);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
    }

    /**
     * An overload taking String, not an override of Dialog.setTitle(CharSequence); it writes into
     * the custom title view, while a CharSequence argument would reach the Dialog's own title
     * instead.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setConfirmColor(int color) {
        confirmButton.setTextColor(color);
    }

    public void setCancelColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    ConfirmListener listener;

    public interface ButtonListener {
        void onConfirm();

        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
