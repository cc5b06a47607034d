// Stand-in written for this project: an input bar (emoji toggle, text field, 贴艺术夹 check box, send button) over an emoji panel whose pages come from a PageSetAdapter.
package sj.keyboard;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its input bar and emoji panel in code and shows the pages of every page set in one
 * ViewPager, with no page indicator and no toolbar for switching sets, unlike the library
 * keyboard, which inflates its layout from resources and has both.
 */
public class XhsEmoticonsKeyBoard extends LinearLayout {
    private final RelativeLayout editLayout;
    private final EmoticonsEditText etChat;
    private final CheckBox selectBox;
    private final Button btnSend;
    private final FuncLayout funcLayout;
    private final ViewPager pager;
    private final float density;

    public XhsEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        density = context.getResources().getDisplayMetrics().density;
        int pad = dp(6);

        editLayout = new RelativeLayout(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);

        TextView faceButton = new TextView(context);
        faceButton.setText(new String(Character.toChars(0x1F60A)));
        faceButton.setTextSize(22);
        faceButton.setPadding(pad, 0, pad, 0);
        faceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFunc();
            }
        });
        bar.addView(faceButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        etChat = new EmoticonsEditText(context);
        etChat.setMaxLines(4);
        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Typing replaces the emoji panel; the panel stays logically open, so no close is reported.
                if (event.getAction() == MotionEvent.ACTION_DOWN && funcLayout.isOpen()) {
                    funcLayout.setVisibility(GONE);
                }
                return false;
            }
        });
        bar.addView(etChat, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        selectBox = new CheckBox(context);
        selectBox.setText("贴艺术夹");
        bar.addView(selectBox, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        btnSend = new Button(context);
        btnSend.setText("发送");
        bar.addView(btnSend, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editLayout.addView(bar, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(editLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        funcLayout = new FuncLayout(context);
        pager = new ViewPager(context);
        funcLayout.addView(pager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(funcLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(4 * 48)));
    }

    private int dp(int value) {
        return (int) (value * density);
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    /** The input bar. */
    public RelativeLayout getedit_layout() {
        return editLayout;
    }

    /** Whether 贴艺术夹 is ticked. */
    public boolean getIsSelect() {
        return selectBox.isChecked();
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        funcLayout.addOnKeyBoardListener(listener);
    }

    /** Shows every page of every page set in the emoji panel, sized to the tallest page. */
    public void setAdapter(PageSetAdapter adapter) {
        final List<sj.keyboard.a.EmoticonPageEntity> pages = new ArrayList<sj.keyboard.a.EmoticonPageEntity>();
        int lines = 1;
        for (sj.keyboard.a.EmoticonPageSetEntity pageSet : adapter.getPageSets()) {
            for (sj.keyboard.a.EmoticonPageEntity page : pageSet.getPages()) {
                pages.add(page);
                lines = Math.max(lines, page.getLine());
            }
        }
        // The panel height here is 48dp per line of the tallest page plus 8dp, so 3 lines give
        // 152dp, unlike the library, whose layout sizes the panel to the measured soft keyboard
        // height.
        funcLayout.getLayoutParams().height = dp(lines * 48 + 8);
        funcLayout.requestLayout();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = pages.get(position).instantiateItem(container, position);
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    private void toggleFunc() {
        if (funcLayout.isOpen()) {
            funcLayout.close();
            etChat.requestFocus();
            InputMethodManager imm = inputMethodManager();
            if (imm != null) {
                imm.showSoftInput(etChat, 0);
            }
        } else {
            closeSoftKeyboard();
            funcLayout.open();
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the soft keyboard. */
    public void closeSoftKeyboard() {
        InputMethodManager imm = inputMethodManager();
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }

    /** Closes the emoji panel and reports the close. */
    public void closeFuncView() {
        funcLayout.close();
    }

    /** Hides the soft keyboard and closes the emoji panel. */
    public void reset() {
        closeSoftKeyboard();
        closeFuncView();
    }

    /** Back closes an open emoji panel; answers true when it took the key. */
    public boolean dispatchKeyEventInFullScreen(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && funcLayout.isOpen()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                closeFuncView();
            }
            return true;
        }
        return false;
    }
}
