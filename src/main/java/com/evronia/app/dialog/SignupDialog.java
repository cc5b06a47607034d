/*
 * Shows a fixed-size alert with a title from the layout and one confirm button whose tap goes to
 * the constructor's listener. All sizing comes from the screen width against a 375-unit base
 * width, so the card's shape stays the same on every screen. There are no setters, so the texts
 * come from signup_alert_dialog.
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

public class SignupDialog extends Dialog {
    Context context;
    int screenWidth;
    LinearLayout dialogLayout;
    TextView titleView;
    TextView confirmButton;
    /**
     * Fixed at construction. The button handler reads it at tap time, and no setter exists.
     */
    SignupListener listener;
    public SignupDialog(Context context, SignupListener listener) {
        super(context, R.style.AlertDialogStyle);
        this.listener=listener;
        this.context=context;
        initViews();
    }


    private void initViews(){
        screenWidth = DensityUtils.getScreenWidth(context);
        setContentView(R.layout.signup_alert_dialog);
        dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
        titleView = (TextView) findViewById(R.id.dialog_title);
        confirmButton = (TextView) findViewById(R.id.dialog_botton);
        // Both dimensions scale from the width, so the aspect ratio holds. For example,
        // 1080*228/375 gives 656 px wide and 1080*135/375 gives 388 px high after integer
        // division.
        dialogLayout.getLayoutParams().width = screenWidth*228/375;
        dialogLayout.getLayoutParams().height = screenWidth*135/375;
        // Colours set here override whatever the layout declares.
        confirmButton.setTextColor(context.getResources().getColor(R.color.text_blue));
        titleView.setTextColor(context.getResources().getColor(R.color.black));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context,12));
        gradientDrawable.setStroke(1, Color.parseColor("#FFFFFF"));
        if (Build.VERSION.SDK_INT < 16) {
            dialogLayout.setBackgroundDrawable(gradientDrawable);
        } else {
            dialogLayout.setBackground(gradientDrawable);
        }

        setListeners();
    }

    private void setListeners(){
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the tap, so dismissing is the listener's job.
                listener.onConfirm();
            }
        });
    }

    public interface SignupListener{
        void onConfirm();
    }


}
