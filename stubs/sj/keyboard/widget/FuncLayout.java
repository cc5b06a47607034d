// Stand-in written for this project: the emoticon panel under the input bar; tells its listeners when it opens (with its height) and closes.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FuncLayout extends LinearLayout {

    /** a(height) when the panel opens, a() when it closes. */
    public interface b {
        void a(int height);

        void a();
    }

    private final List<b> listeners = new ArrayList<b>();

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void addOnKeyBoardListener(b listener) {
        listeners.add(listener);
    }

    public boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    public void open() {
        setVisibility(VISIBLE);
        int height = getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height : getHeight();
        for (b listener : new ArrayList<b>(listeners)) {
            listener.a(height);
        }
    }

    /** Hides the panel and reports the close, also when it was already hidden. */
    public void close() {
        setVisibility(GONE);
        for (b listener : new ArrayList<b>(listeners)) {
            listener.a();
        }
    }
}
