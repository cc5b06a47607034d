/*
 * Builds a title bar by inflating a fixed layout into this LinearLayout and finding a back arrow,
 * a centred title and a right-hand action text. Each of them is sized as a fraction of the screen
 * width, measured against a design width of 375 units. Clicks on the arrow and on the action go to
 * the one BackActionListener set through setListener. The remaining public methods only change
 * text, colours, images and visibility of the views found in the constructor.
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
public class BackActionTitleViwe extends LinearLayout {
    /**
     * Inflating with this as parent and attaching returns that parent, so this field holds this
     * view itself.
     */
    private View rootView;
    private Context context;
    private int screenWidth;
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private TextView actionView;
    private TextView titleView;
    /**
     * May stay null; the click handlers registered last check it and then do nothing.
     */
    private BackActionListener listener;

    public BackActionTitleViwe(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.titleacion_layout, this);
        screenWidth = DensityUtils.getScreenWidth(context);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout2);
        backButton = (ImageView) findViewById(R.id.back2);
        titleView = (TextView) findViewById(R.id.title2);
        actionView = (TextView) findViewById(R.id.action2);

        // The cast requires the title container to be a direct child of this LinearLayout in the
        // inflated layout. Example: a 1080 px wide screen gives a height of 1080*45/375 = 129 px
        // after integer division.
        LayoutParams layoutParams = (LayoutParams) titleLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth * 45 / 375;

        backButton.getLayoutParams().width = screenWidth * 45 / 375;
        backButton.getLayoutParams().height = screenWidth * 45 / 375;
        // Left padding is a fixed 12 dp, while the other three sides scale with screen width, so
        // the arrow image shrinks inside its square box.
        backButton.setPadding(DensityUtils.dp2px(context, 12), screenWidth * 16 / 375, screenWidth * 13 / 375, screenWidth * 15 / 375);
        backButton.setImageResource(R.mipmap.arrow_left);
        RelativeLayout.LayoutParams backButtonLayoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        backButtonLayoutParams.leftMargin = DensityUtils.dp2px(context, 7);

        // Text size is set in raw pixels so it follows screen width rather than the user's font
        // scale; a 1080 px screen gives 51 px.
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

        //右上角点击事件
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

    /**
     * Colours this outer view; since rootView is this same view, setParentBackgroudColor2 has the
     * same effect.
     */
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

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setListener(BackActionListener listener) {
        this.listener = listener;
    }

    public void setActionText(String text) {
        actionView.setText(text);
    }

    /**
     * Passing false after construction stops action clicks from reaching the listener, because the
     * constructor already made the view clickable.
     */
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

    public interface BackActionListener {
        void onBackClick();

        void onActionClick();
    }

    /**
     * Neither sub-interface adds methods, so an implementation of either one can be passed to
     * setListener.
     */
    public interface OnTitleClickListener extends BackActionListener {
    }

    public interface TitleListener extends BackActionListener {
    }
}
