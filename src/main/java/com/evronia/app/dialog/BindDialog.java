/*
 * Shows a confirmation dialog with a user's avatar and name, and passes the two button taps on to
 * a listener supplied by the caller. The constructor builds and styles the whole view tree at
 * once, so loadHeader and setUserName can be called straight after construction. setListener must
 * run before either button is tapped, because both click handlers call the stored listener
 * directly and the dialog never dismisses itself.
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
import com.evronia.app.utils.GlideImageLoader;
import com.evronia.app.view.CircleImageView;

public class BindDialog extends Dialog{
    Context context;
    int screenWidth;
    LinearLayout dialogLayout;
    CircleImageView userHeader;
    TextView userName;
    LinearLayout userLayout;
    TextView cancelButton;
    TextView confirmButton;
    /**
     * Assigned only through setListener. Each handler reads this field when tapped, so a later
     * setListener call redirects both buttons.
     */
    BindListener listener;

    public BindDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        // Captured before initViews because the card width calculation there depends on it.
        screenWidth = DensityUtils.getScreenWidth(context);
        initViews();
    }

    private void initViews(){
        setContentView(R.layout.bind_dialog);
        dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
        userHeader = (CircleImageView) findViewById(R.id.dialog_user_header);
        userName = (TextView) findViewById(R.id.dialog_user_name);
        userLayout = (LinearLayout) findViewById(R.id.dialog_user_layout);
        cancelButton = (TextView) findViewById(R.id.dialog_cancle);
        confirmButton = (TextView) findViewById(R.id.dialog_confirm);

        // The cast requires dialog_layout's parent in bind_dialog to be a LinearLayout, or it
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) dialogLayout.getLayoutParams();
        // The card is the screen width minus 38 dp on each side. For example, a 1080 px screen at
        // density 3 gives 38 dp = 114 px, so the width is 1080 - 228 = 852 px.
        layoutParams.width = screenWidth - DensityUtils.dp2px(context,38)*2;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context,12));
        gradientDrawable.setStroke(1, Color.parseColor("#ffffff"));
        // setBackground exists only from API 16, so older platforms fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            dialogLayout.setBackgroundDrawable(gradientDrawable);
        } else {
            dialogLayout.setBackground(gradientDrawable);
        }
        // Must follow the findViewById calls, since it styles userLayout.
        styleUserLayout();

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

    /**
     * Gives the user row its own drawable: a white fill, a 1 dp corner and a 1 px brown border,
     * separate from the card's.
     */
    private void styleUserLayout(){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context,1));
        gradientDrawable.setStroke(1, Color.parseColor("#7A6254"));
        if (Build.VERSION.SDK_INT < 16) {
            userLayout.setBackgroundDrawable(gradientDrawable);
        } else {
            userLayout.setBackground(gradientDrawable);
        }
    }

    public void loadHeader(Object path){
        // Hands path unchanged to GlideImageLoader together with the default header resource, so
        // which path types are accepted is decided by that loader.
        GlideImageLoader.getInstance().load(context,path,userHeader,R.mipmap.user_header_defaut);
    }

    public void setUserName(String name){
        userName.setText(name);
    }

    /**
     * onConfirm and onCancel map one-to-one to the confirm and cancel buttons, and closing the
     * dialog is left to the implementer.
     */
    public interface BindListener{
        void onConfirm();
        void onCancel();
    }

    public void setListener(BindListener listener){
        this.listener = listener;
    }
}
