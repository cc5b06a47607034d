// Stand-in written for this project: binds one emoticon grid cell (its view holder) to its item.
package sj.keyboard.b;

import android.view.ViewGroup;

public interface EmoticonDisplayListener {
    void onBindView(int position, ViewGroup parent, sj.keyboard.adpater.EmoticonsAdapter.ViewHolder holder, Object emoticon, boolean isDelBtn);
}
