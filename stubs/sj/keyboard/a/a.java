// Stand-in written for this project: one page of emoticons (its items, lines and columns, delete cell place) and the view built for it.
package sj.keyboard.a;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class a {

    /** Where the delete cell goes: LAST is the last cell of each page. */
    public enum a_2 {
        LAST
    }

    private final List<Object> emoticons;
    private final int line;
    private final int row;
    private final a_2 delBtnStatus;
    private final sj.keyboard.b.d<a> listener;
    private View rootView;

    a(List<Object> emoticons, int line, int row, a_2 delBtnStatus, sj.keyboard.b.d<a> listener) {
        this.emoticons = emoticons;
        this.line = line;
        this.row = row;
        this.delBtnStatus = delBtnStatus;
        this.listener = listener;
    }

    /** The page's view, null until a(View) sets it. */
    public View e() {
        return rootView;
    }

    public void a(View rootView) {
        this.rootView = rootView;
    }

    /** Columns per line. */
    public int c() {
        return row;
    }

    public int getLine() {
        return line;
    }

    public List<Object> getEmoticons() {
        return emoticons;
    }

    public a_2 getDelBtnStatus() {
        return delBtnStatus;
    }

    /** The page's view from the listener, or from e() when there is none. */
    public View instantiateItem(ViewGroup container, int position) {
        return listener != null ? listener.a(container, position, this) : rootView;
    }
}
