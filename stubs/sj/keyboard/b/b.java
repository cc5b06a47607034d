// Stand-in written for this project: binds one emoticon grid cell (its view holder) to its item.
package sj.keyboard.b;

import android.view.ViewGroup;

public interface b {
    void a(int position, ViewGroup parent, sj.keyboard.adpater.a.a_2 holder, Object emoticon, boolean isDelBtn);
}
