// Stand-in written for this project: one page of emoticons (its items, lines and columns, delete cell place) and the view built for it.
package sj.keyboard.a;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EmoticonPageEntity {

    /** Where the delete cell goes: LAST is the last cell of each page. */
    public enum DelBtnStatus {
        LAST
    }

    private final List<Object> emoticons;
    private final int line;
    private final int row;
    private final DelBtnStatus delBtnStatus;
    private final sj.keyboard.b.PageViewInstantiateListener<EmoticonPageEntity> listener;
    private View rootView;

    EmoticonPageEntity(List<Object> emoticons, int line, int row, DelBtnStatus delBtnStatus, sj.keyboard.b.PageViewInstantiateListener<EmoticonPageEntity> listener) {
        this.emoticons = emoticons;
        this.line = line;
        this.row = row;
        this.delBtnStatus = delBtnStatus;
        this.listener = listener;
    }

    /** The page's view, null until setRootView(View) sets it. */
    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /** Columns per line. */
    public int getRow() {
        return row;
    }

    public int getLine() {
        return line;
    }

    public List<Object> getEmoticons() {
        return emoticons;
    }

    public DelBtnStatus getDelBtnStatus() {
        return delBtnStatus;
    }

    /** The page's view from the listener, or from getRootView() when there is none. */
    public View instantiateItem(ViewGroup container, int position) {
        return listener != null ? listener.instantiateItem(container, position, this) : rootView;
    }
}
