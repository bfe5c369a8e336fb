package com.ralvavia.tran.daydayenglish;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralvavia.tran.daydayenglish.ui.aty.SearchAty;
import com.ralvavia.tran.daydayenglish.ui.fragment.HomeFragment;
import com.ralvavia.tran.daydayenglish.ui.fragment.XmFragment;

/**
 * 主界面: 首页, 听力, 我的 三个页面, 由底部栏切换; 顶部搜索入口
 */
public class MainActivity extends AppCompatActivity {

    private SparseArray<Fragment> mTabs = new SparseArray<>();
    private Fragment mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tvMainSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchAty.class));
            }
        });
        RadioGroup rgMain = findViewById(R.id.rgMain);
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        showTab(R.id.rbHome);
    }

    private Fragment newTab(int id) {
        switch (id) {
            case R.id.rbXm:
                return new XmFragment();
            case R.id.rbMe:
                return null;
            default:
                return new HomeFragment();
        }
    }

    // 每个页面第一次显示时创建, 之后隐藏/显示
    private void showTab(int id) {
        Fragment fragment = mTabs.get(id);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = newTab(id);
            mTabs.put(id, fragment);
            transaction.add(R.id.flMain, fragment);
        }
        if (mCurrent != null) {
            transaction.hide(mCurrent);
        }
        transaction.show(fragment).commit();
        mCurrent = fragment;
    }
}
