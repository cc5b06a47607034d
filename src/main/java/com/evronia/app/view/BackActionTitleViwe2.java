/*
 * Builds the same scaled title bar from a second layout file, with a back arrow on the left, a
 * centred title and an action text on the right, all sized from the screen width against a design
 * width of 375 units. Arrow and action clicks go to a BackActionListener2 set through setListener.
 * Unlike the first title bar, the back arrow can be shown again with showBackButton after it has
 * been hidden.
 */
package com.evronia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.utils.DensityUtils;

/**
 * 通用标题适配类
 */
public class BackActionTitleViwe2 extends LinearLayout {
    /**
     * Holds the same object as this, since inflate with attachment returns the parent passed in.
     */
    private View rootView;
    private Context context;
    private int screenWidth;
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private TextView actionView;
    private TextView titleView;
    /**
     * Null until setListener is called; the click handlers registered last skip the call while it
     * is null.
     */
    private BackActionListener2 listener;

    public BackActionTitleViwe2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.titleacion_layout2, this);
        screenWidth = DensityUtils.getScreenWidth(context);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout2);
        backButton = (ImageView) findViewById(R.id.back2);
        titleView = (TextView) findViewById(R.id.title2);
        actionView = (TextView) findViewById(R.id.action2);

        // The cast only succeeds when the title container is a direct child of this LinearLayout;
        // on a 750 px screen it gets 750*45/375 = 90 px of height.
        LayoutParams layoutParams = (LayoutParams) titleLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth * 45 / 375;

        backButton.getLayoutParams().width = screenWidth * 45 / 375;
        backButton.getLayoutParams().height = screenWidth * 45 / 375;
        // Only the left padding uses dp; the rest scales with width, e.g. 750 px gives 32 px top,
        // 26 px right and 30 px bottom.
        backButton.setPadding(DensityUtils.dp2px(context, 12), screenWidth * 16 / 375, screenWidth * 13 / 375, screenWidth * 15 / 375);
        backButton.setImageResource(R.mipmap.arrow_left);
        RelativeLayout.LayoutParams backButtonLayoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        backButtonLayoutParams.leftMargin = DensityUtils.dp2px(context, 7);

        // Pixel units tie the title to screen width: 750 px wide gives 36 px text.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 18 / 375);
        titleView.setTextColor(context.getResources().getColor(R.color.black));
        RelativeLayout.LayoutParams titleViewLayoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams backLayoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackClick();
            }
        });
        backButton.setVisibility(VISIBLE);
        // Action text scales the same way, with 14/375 of the width, and the padding of 17/375 on
        // each side widens its touch area.
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 14 / 375);
        actionView.setPadding(screenWidth * 17 / 375, 0, screenWidth * 17 / 375, 0);
        RelativeLayout.LayoutParams actionViewLayoutParams = (RelativeLayout.LayoutParams) actionView.getLayoutParams();
        actionViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        //返回事件
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });

        // Registering this makes the action view clickable, which setActionClickable can later
        // switch off.
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick();
                }
            }
        });
    }

    public View getLayout() {
        return titleLayout;
    }

    public void setBackgroudColor(int color) {
        titleLayout.setBackgroundColor(color);
    }

    public void setParentBackgroudColor(int color) {
        setBackgroundColor(color);
    }

    public void setParentBackgroudColor2(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setBackImage(int imageid) {
        backButton.setImageResource(imageid);
    }

    public void hideBackButton() {
        backButton.setVisibility(GONE);
    }

    /**
     * Restores the arrow removed by hideBackButton; GONE had removed it from layout, so the bar is
     * laid out again.
     */
    public void showBackButton() {
        backButton.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setListener(BackActionListener2 listener) {
        this.listener = listener;
    }

    public void setActionText(String text) {
        actionView.setText(text);
    }

    public void setActionClickable(boolean clickable) {
        actionView.setClickable(clickable);
    }

    /**
     * 设置文本颜色
     *
     * @param color
     */
    public void setActionColor(int color) {
        actionView.setTextColor(color);
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * 设置右上角控件是否显示
     *
     * @param visibility
     */
    public void setActionVisibilityV(int visibility) {
        actionView.setVisibility(visibility);
    }

    /**
     * Same two callbacks as the first title bar's listener, kept as a separate type, so the two
     * title bars take different listener types.
     */
    public interface BackActionListener2 {
        void onBackClick();

        void onActionClick();
    }
}
