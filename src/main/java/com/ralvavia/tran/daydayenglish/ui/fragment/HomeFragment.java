/*
 * Builds the home screen's tab bar: eight fixed titles go to a ChildAdapter on a ViewPager, and
 * the TabLayout is linked to that pager.
 */
package com.ralvavia.tran.daydayenglish.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.adapter.ChildAdapter;
import com.ralvavia.tran.daydayenglish.base.BaseFrag;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFrag {

    @Override
    protected void initView() {
        super.initView();
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        List<String> list = new ArrayList<>();
        // HomeChildFragment's queries give these first two titles their own filters and match
        // every other title against the category field.
        list.add("最新");
        list.add("视频");
        list.add("词汇");
        list.add("听力");
        list.add("阅读");
        list.add("作文");
        list.add("口语");
        list.add("考试");
        viewPager.setAdapter(new ChildAdapter(getChildFragmentManager(), list));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Linking after the adapter is set lets the tabs be built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragme_home;
    }

}
