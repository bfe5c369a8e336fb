/*
 * initView always runs before initData; a subclass chooses only when initData runs, through
 * isLazyLoad.
 */
package com.ralvavia.tran.daydayenglish.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 各页面fragment的基类: 加载布局, initView; initData 在创建视图后调用, isLazyLoad 为 true 时在第一次显示时调用
 */
public abstract class BaseFrag extends Fragment {

    private View mRootView;
    /**
     * This flag belongs to the fragment, not its view, so it survives view recreation. A lazy
     * fragment therefore loads its data once per instance, even if onCreateView runs again.
     */
    private boolean isDataLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        initView();
        if (!isLazyLoad()) {
            initData();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLazyLoad() && !isDataLoaded) {
            isDataLoaded = true;
            initData();
        }
    }

    protected abstract int getLayoutResId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * Valid only after onCreateView has stored mRootView.
     */
    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
