/*
 * Feeds a ViewPager one XmChildFragment per title, and the same list gives both the page count and
 * the tab labels. Fragments are cached by position, so getItem returns the same instance for a
 * position once it has been created.
 */
package com.ralvavia.tran.daydayenglish.adapter;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvavia.tran.daydayenglish.ui.fragment.XmChildFragment;

import java.util.List;

public class XmAdapter extends FragmentStatePagerAdapter {
    private List<String> mTitles;
    /**
     * Only getItem fills this cache and nothing clears it, so it holds at most one entry per
     * title.
     */
    private SparseArrayCompat<Fragment> mFragments = new SparseArrayCompat<>();

    public XmAdapter(FragmentManager fm, List<String> titles) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            // The page's title goes into the child fragment's constructor.
            fragment = new XmChildFragment(mTitles.get(position));
            mFragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
