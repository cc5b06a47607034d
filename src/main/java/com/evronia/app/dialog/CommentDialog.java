/*
 * Builds a popup of actions on one comment: the constructors store the comment and two flags, then
 * initView inflates the layout, sizes and styles the panel, picks which buttons show and binds
 * every button to the listener. Each button passes the same DiscussVO given at construction to its
 * matching callback, and no handler dismisses the dialog itself. The listener is read only at
 * click time, so setListener can be called after construction but must come before the first tap,
 * or the click throws a NullPointerException.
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

import io.swagger.client.model.DiscussVO;

public class CommentDialog extends Dialog {
    TextView replyButton,addButton,copyButton,reportButton,deleteButton;
    LinearLayout layout;
    Context context;
    boolean isMine=false;
    boolean hideReply=false;
    DiscussVO comment;

    public void setListener(CommentDialogListener listener) {
        this.listener = listener;
    }

    CommentDialogListener listener;
    /**
     * Same as the four-argument constructor with hideReply false, so the reply button shows.
     */
    public CommentDialog(Context context,boolean isMine,DiscussVO comment) {
        super(context, R.style.AlertDialogStyle);
        this.isMine=isMine;
        this.context=context;
        this.comment=comment;
        this.hideReply=false;
        initView();
    }

    public CommentDialog(Context context,boolean isMine,DiscussVO comment,boolean hideReply) {
        super(context, R.style.AlertDialogStyle);
        this.isMine=isMine;
        this.context=context;
        this.comment=comment;
        this.hideReply=hideReply;
        initView();
    }
    private void initView(){
        setContentView(R.layout.comment_dialog);
        layout = (LinearLayout) findViewById(R.id.dialog_layout);
        replyButton=(TextView)findViewById(R.id.dialog_repaly);
        addButton=(TextView)findViewById(R.id.dialog_add);
        copyButton=(TextView)findViewById(R.id.dialog_copy);
        reportButton=(TextView)findViewById(R.id.dialog_report);
        deleteButton=(TextView)findViewById(R.id.dialog_delete);
        // The cast needs the panel's parent in comment_dialog to be a LinearLayout; any other
        // parent type throws ClassCastException during construction.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Panel width is the screen width less a 26 dp margin on each side; if 26 dp converts to
        // 78 px on a 1080 px screen, the width becomes 1080 − 156 = 924 px.
        layoutParams.width=DensityUtils.getScreenWidth(context)-2*DensityUtils.dp2px(context,26);
        layoutParams.height=LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.leftMargin=layoutParams.rightMargin=DensityUtils.dp2px(context,26);
        GradientDrawable gd_background = new GradientDrawable();
        gd_background.setColor(Color.parseColor("#FFFFFF"));
        gd_background.setCornerRadius(DensityUtils.dp2px(context, 6));
        gd_background.setStroke(1, Color.parseColor("#FFFFFF"));
        // setBackground exists only from API 16 (Jelly Bean), so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackgroundDrawable(gd_background);
        } else {
            layout.setBackground(gd_background);
        }
        // isMine true shows delete and false shows report, so exactly one of the two is visible.
        if(isMine){
            deleteButton.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.GONE);
        }else{
            reportButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }
        if(hideReply){
            replyButton.setVisibility(View.GONE);
        }else{
            replyButton.setVisibility(View.VISIBLE);
        }
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReply(comment);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdd(comment);
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCopy(comment);
            }
        });
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReport(comment);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(comment);
            }
        });
    }
    /**
     * Callbacks for the five buttons; each receives the comment the dialog was built with, and
     * onReport and onDelete can never both be reachable in one dialog since only one of their
     * buttons is visible.
     */
    public interface CommentDialogListener{
        void onReply(DiscussVO comment);
        void onAdd(DiscussVO comment);
        void onCopy(DiscussVO comment);
        void onReport(DiscussVO comment);
        void onDelete(DiscussVO comment);
    }
}
