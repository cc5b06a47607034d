/*
 * Builds a fixed two-button alert whose white rounded panel spans the screen width less 56 dp on
 * each side, with its height following its content. Cancel and confirm only forward to the
 * CustomAlertListener and do not dismiss the dialog; the listener must be set before the first
 * tap, since the handlers call it without a null check.
 */
package com.evronia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.utils.DensityUtils;

public class CustomAlertDialog extends Dialog {
    LinearLayout layout;
    Context context;
    int width;

    public CustomAlertDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        width = DensityUtils.getScreenWidth(context);
        initView();
    }

    private void initView() {
        setContentView(R.layout.customizedalert_dialog);
        layout = (LinearLayout) findViewById(R.id.dialog_layout);
        // The cast requires the panel's parent in customizedalert_dialog to be a LinearLayout,
        // otherwise ClassCastException is thrown during construction.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width=width-2*DensityUtils.dp2px(context,56);
        layoutParams.height=LinearLayout.LayoutParams.WRAP_CONTENT;
        GradientDrawable gd_background = new GradientDrawable();
        gd_background.setColor(Color.parseColor("#FFFFFF"));
        gd_background.setCornerRadius(DensityUtils.dp2px(context, 6));
        gd_background.setStroke(1, Color.parseColor("#FFFFFF"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackgroundDrawable(gd_background);
        } else {
            layout.setBackground(gd_background);
        }
        // Held only as locals, so their text and color come from the layout and no setter on this
        // class can change them.
        TextView cancelButton=(TextView)findViewById(R.id.cancle_btn);
        TextView confirmButton=(TextView)findViewById(R.id.confir_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }


    public void setListener(CustomAlertListener listener) {
        this.listener = listener;
    }

    CustomAlertListener listener;

    public interface CustomAlertListener {
        void onConfirm();

        void onCancel();
    }
}
