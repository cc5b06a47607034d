// Stand-in written for this project: builds the view of one emoticon page when the pager needs it.
package sj.keyboard.b;

import android.view.View;
import android.view.ViewGroup;

public interface PageViewInstantiateListener<T> {
    View instantiateItem(ViewGroup container, int position, T page);
}
