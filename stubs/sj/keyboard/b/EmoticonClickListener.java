// Stand-in written for this project: callback for a tap on an emoticon cell or the delete cell.
package sj.keyboard.b;

public interface EmoticonClickListener {
    void onEmoticonClick(Object emoticon, int actionType, boolean isDelBtn);
}
