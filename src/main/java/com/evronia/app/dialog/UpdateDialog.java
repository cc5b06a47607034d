/*
 * Shows an upgrade prompt whose title embeds a version string and whose body is rendered from
 * HTML. A close image and a confirm text forward to the listener set by setListener, which must be
 * set before either is tapped. The views are built in the constructor, so setContent and
 * setVersion can follow right after.
 */
package com.evronia.app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.app.R;

@SuppressLint("ValidFragment")
public class UpdateDialog extends Dialog{
    Context context;
    ImageView cancelButton;
    TextView confirmButton;
    TextView contentView;
    TextView titleView;
    UpdateListener listener;
    public UpdateDialog(Context context) {
        super(context, R.style.AlertDialogStyle2);
        this.context=context;
        initViews();
    }

    public void initViews(){
        setContentView(R.layout.updata_dialog);
        confirmButton = (TextView) findViewById(R.id.confir_btn);
        contentView = (TextView) findViewById(R.id.uodata_content);
        titleView = (TextView) findViewById(R.id.updata_title);
        cancelButton = (ImageView) findViewById(R.id.cancle_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close image maps to onCancel, and the dialog does not dismiss itself.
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

    public void setListener(UpdateListener listener){
        this.listener=listener;
    }

    public void setContent(String content){
        // Html.fromHtml turns markup into styled text, and plain text without tags also displays
        // as is.
        contentView.setText(Html.fromHtml(content));
    }

    public void setVersion(String version){
        // The version is inserted between a fixed prefix and suffix of the prompt.
        titleView.setText("是否升级到"+version+"版本？");
    }

    public interface UpdateListener{
        void onConfirm();
        void onCancel();
    }


}
