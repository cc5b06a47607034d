package com.evronia.app.pageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The same fragment pager as MyFragmentAdapter, under the name the header pager screens use.
 */
public class ViewPager_Fragment_Adapter extends MyFragmentAdapter {

    public ViewPager_Fragment_Adapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
