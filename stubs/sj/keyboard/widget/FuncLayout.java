// Stand-in written for this project: the emoticon panel under the input bar; tells its listeners when it opens (with its height) and closes.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FuncLayout extends LinearLayout {

    /** onFuncPop(height) when the panel opens, onFuncClose() when it closes. */
    public interface OnFuncKeyBoardListener {
        void onFuncPop(int height);

        void onFuncClose();
    }

    private final List<OnFuncKeyBoardListener> listeners = new ArrayList<OnFuncKeyBoardListener>();

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        listeners.add(listener);
    }

    public boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    public void open() {
        setVisibility(VISIBLE);
        int height = getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height : getHeight();
        for (OnFuncKeyBoardListener listener : new ArrayList<OnFuncKeyBoardListener>(listeners)) {
            listener.onFuncPop(height);
        }
    }

    /** Hides the panel and reports the close, also when it was already hidden. */
    public void close() {
        setVisibility(GONE);
        for (OnFuncKeyBoardListener listener : new ArrayList<OnFuncKeyBoardListener>(listeners)) {
            listener.onFuncClose();
        }
    }
}
