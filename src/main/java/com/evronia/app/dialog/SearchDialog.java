/*
 * Collects a work title and an artist name in two text fields and hands both to a listener on
 * submit. The listener is fixed in the constructor, and there is no setter. Submit reaches the
 * listener only when neither field is empty according to StringUtils.isEmpty, while cancel is
 * always forwarded. clearInputs empties both fields so the same instance can be shown again.
 */
package com.evronia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.StringUtils;

public class SearchDialog extends Dialog {
    Context context;
    int screenWidth;
    LinearLayout dialogLayout;
    EditText worksEdit;
    EditText artistEdit;
    TextView cancelButton;
    TextView submitButton;
    SearchListener listener;

    public SearchDialog(Context context,SearchListener listener) {
        super(context,R.style.AlertDialogStyle);
        this.listener = listener;
        this.context = context;
        initViews();
    }


    private void initViews(){
        // Read here rather than in the constructor. It only has to be set before the width
        // calculation below.
        screenWidth = DensityUtils.getScreenWidth(context);
        setContentView(R.layout.search_dialog);
        worksEdit = (EditText) findViewById(R.id.edit_works);
        artistEdit = (EditText) findViewById(R.id.edit_artist);
        cancelButton = (TextView) findViewById(R.id.btn_cancle);
        submitButton = (TextView) findViewById(R.id.btn_submit);
        dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);

        // The cast requires dialog_layout's parent to be a RelativeLayout. Assigning
        // LinearLayout's WRAP_CONTENT still works, because both classes inherit the same
        // ViewGroup.LayoutParams constant.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialogLayout.getLayoutParams();
        // Multiplies before dividing, because 275/375 alone is 0 in integer arithmetic. For
        // example, 1080*275 = 297000, and dividing by 375 gives 792 px.
        layoutParams.width = screenWidth*275/375;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context,12));
        gradientDrawable.setStroke(1, Color.parseColor("#FFFFFF"));
        if (Build.VERSION.SDK_INT < 16) {
            dialogLayout.setBackgroundDrawable(gradientDrawable);
        } else {
            dialogLayout.setBackground(gradientDrawable);
        }
        // A single drawable instance with square corners and a grey 1 px border serves both
        // EditTexts.
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(Color.parseColor("#FFFFFF"));
        gradientDrawable1.setCornerRadius(0);
        gradientDrawable1.setStroke(1, Color.parseColor("#8A8A8A"));
        if (Build.VERSION.SDK_INT < 16) {
            worksEdit.setBackgroundDrawable(gradientDrawable1);
            artistEdit.setBackgroundDrawable(gradientDrawable1);
        } else {
            worksEdit.setBackground(gradientDrawable1);
            artistEdit.setBackground(gradientDrawable1);
        }
        setListeners();

    }

    private void setListeners(){
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String works = worksEdit.getText().toString();
                // An empty works field stops silently with no message, and the artist field is not
                // checked.
                if (StringUtils.isEmpty(works))return;
                String author = artistEdit.getText().toString();
                if (StringUtils.isEmpty(author))return;
                // The texts are passed exactly as typed, with no trimming in this class.
                listener.onSubmit(works,author);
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
     * Clears only the text. The listener and the layout stay as they are.
     */
    public void clearInputs(){
        worksEdit.setText("");
        artistEdit.setText("");
    }


    public interface SearchListener{
        void onSubmit(String works, String artist);
        void onCancel();
    }

}
