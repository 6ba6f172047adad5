// Stand-in for com.sky.wrapper.base.adapter.TabAdapter (not served on Maven Central): pager adapter over a fixed fragment list.
package com.sky.wrapper.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Only the current page is resumed, so a page's fragment sees onResume when it is shown. */
public class TabAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public TabAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
