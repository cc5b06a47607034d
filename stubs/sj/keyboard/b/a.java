// Stand-in written for this project: callback for a tap on an emoticon cell or the delete cell.
package sj.keyboard.b;

public interface a {
    void a(Object emoticon, int actionType, boolean isDelBtn);
}
