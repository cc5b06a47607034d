/*
 * Hands the pager fragments straight from the list it was given. It keeps a reference rather than
 * a copy, so changes to that list show in the pager.
 */
package com.evronia.app.pageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, in list order.
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public MyFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never calls getItem on it.
        return fragments == null ? 0 : fragments.size();
    }
}
