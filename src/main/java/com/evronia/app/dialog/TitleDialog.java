/*
 * Shows a single-button alert in which the box size, title area, text sizes and corner radius all
 * scale from the screen width against a 375-unit base. setTitle and setButtonText change the two
 * texts after construction. A confirm tap goes to the listener given in the constructor.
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

public class TitleDialog extends Dialog {
    Context context;
    int screenW;
    LinearLayout dialogLayout;
    TextView titleView;
    TextView confirmButton;
    ConfirmListener listener;
    public TitleDialog(Context context,ConfirmListener listener) {
        super(context, R.style.AlertDialogStyle);
        this.listener=listener;
        this.context=context;
        initViews();
    }

    private void initViews(){
        screenW = DensityUtils.getScreenWidth(context);
        setContentView(R.layout.my_alert_dialog);
        dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
        titleView = (TextView) findViewById(R.id.dialog_title);
        confirmButton = (TextView) findViewById(R.id.dialog_botton);
        // On a 1080 px screen, 270 and 135 units become 777 by 388 px after integer division.
        dialogLayout.getLayoutParams().width = screenW*270/375;
        dialogLayout.getLayoutParams().height = screenW*135/375;
        // The title spans the full width and 91 of the 135 height units, and the rest of the
        // layout gets the remainder.
        titleView.getLayoutParams().width = screenW*270/375;
        titleView.getLayoutParams().height = screenW*91/375;
        // Sizes are in raw pixels, so they follow the screen width rather than the user's font
        // scale. For example, 1080*17/375 = 48 px, and the button's 16 units give 46 px.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenW*17/375);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenW*16/375);
        confirmButton.setTextColor(context.getResources().getColor(R.color.text_blue));
        titleView.setTextColor(context.getResources().getColor(R.color.black));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        // 12 units equal 34 px on a 1080 px screen, and the int is widened to float.
        gradientDrawable.setCornerRadius((screenW*12/375));
        gradientDrawable.setStroke(1, Color.parseColor("#FFFFFF"));
        if (Build.VERSION.SDK_INT < 16) {
            dialogLayout.setBackgroundDrawable(gradientDrawable);
        } else {
            dialogLayout.setBackground(gradientDrawable);
        }

        setListeners();
    }
    /**
     * This overloads Dialog.setTitle rather than overriding it. It writes the custom titleView,
     * while a CharSequence argument would still reach the window title.
     */
    public void setTitle(String title){
        titleView.setText(title);
    }
    public void setButtonText(String text){
        confirmButton.setText(text);
    }

    private void setListeners(){
         confirmButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Only forwards the tap, and the dialog stays open until the listener closes it.
                 listener.onConfirm();
             }
         });
    }

    public interface ConfirmListener{
        void onConfirm();
    }


}
