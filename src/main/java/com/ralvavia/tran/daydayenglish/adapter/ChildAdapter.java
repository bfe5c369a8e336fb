/*
 * Supplies one ViewPager page per title: each position's fragment is a HomeChildFragment built
 * from the title at that position, cached in a sparse array so later requests for the same
 * position return the same instance. The page count and tab titles both come from the one title
 * list, so that list alone decides how many pages exist and what they are called.
 */
package com.ralvavia.tran.daydayenglish.adapter;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvavia.tran.daydayenglish.ui.fragment.HomeChildFragment;

import java.util.List;

public class ChildAdapter extends FragmentStatePagerAdapter {
    private List<String> mTitles;
    /**
     * Cache keyed by page position; nothing here removes entries, so a fragment built once is
     * handed back for the life of this adapter.
     */
    private SparseArrayCompat<Fragment> mFragments = new SparseArrayCompat<>();


    public ChildAdapter(FragmentManager fm,  List<String> titles) {
        // With this behaviour only the page on screen is moved to the resumed state; the other
        // live pages stay started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 1:
                    // Each branch builds the page from the title at the same position, so the
                    // title list must have an entry for every position asked for.
                    fragment = new HomeChildFragment(mTitles.get(position));
                    break;
                case 2:
                    fragment = new HomeChildFragment(mTitles.get(position));
                    break;
                case 3:
                    fragment = new HomeChildFragment(mTitles.get(position));
                    break;
                case 4:
                    fragment = new HomeChildFragment(mTitles.get(position));
                    break;
                case 5:
                    fragment = new HomeChildFragment(mTitles.get(position));
                    break;
                default:
                    fragment = new HomeChildFragment(mTitles.get(position));
                    break;

            }
            mFragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Drives getItem and getPageTitle, so every position below this size must have a title.
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

}
