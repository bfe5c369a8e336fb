/*
 * Hosts three fragments in flMain and switches among them from the bottom RadioGroup, caching each
 * in mTabs under its radio button id. showTab creates a fragment on first use, then hides the
 * current one and shows the chosen one in a single transaction, so tabs keep their state while
 * hidden. Every onCreate also shows the consent dialog through the shared AlertDialogUtils
 * instance.
 */
package com.ralvavia.tran.daydayenglish;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralvavia.tran.daydayenglish.ui.aty.SearchAty;
import com.ralvavia.tran.daydayenglish.ui.aty.ysxyAty;
import com.ralvavia.tran.daydayenglish.ui.dialog.AlertDialogUtils;
import com.ralvavia.tran.daydayenglish.ui.fragment.HomeFragment;
import com.ralvavia.tran.daydayenglish.ui.fragment.MeFragment;
import com.ralvavia.tran.daydayenglish.ui.fragment.XmFragment;

/**
 * 主界面: 首页, 听力, 我的 三个页面, 由底部栏切换; 顶部搜索入口
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Fragments already added, keyed by the radio button id passed to showTab.
     */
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
        // Shows the home tab at start, which also sets mCurrent before any switch.
        showTab(R.id.rbHome);
        showConsent();
    }

    // 使用前的用户协议和隐私政策: 同意则关闭对话框, 不同意则退出
    private void showConsent() {
        // The callbacks are registered on the shared instance before the dialog is shown;
        // declining closes this activity as well as the dialog.
        AlertDialogUtils.getInstance().setOnButtonClickListener(new AlertDialogUtils.OnButtonClickListener() {
            @Override
            public void onPositiveButtonClick(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick(AlertDialog alertDialog) {
                alertDialog.dismiss();
                finish();
            }

            @Override
            public void onSeeXyButtonClick(AlertDialog alertDialog) {
                // The two link buttons differ only in the tag extra given to ysxyAty, "xy" here
                // and "ys" below, and neither closes the dialog.
                startActivity(new Intent(MainActivity.this, ysxyAty.class).putExtra("tag", "xy"));
            }

            @Override
            public void onSeeYsButtonClick(AlertDialog alertDialog) {
                startActivity(new Intent(MainActivity.this, ysxyAty.class).putExtra("tag", "ys"));
            }
        });
        AlertDialogUtils.showConfirmDialog(this, getString(R.string.consent_message));
    }

    /**
     * Any id other than the two listed, rbHome included, yields a HomeFragment.
     */
    private Fragment newTab(int id) {
        switch (id) {
            case R.id.rbXm:
                return new XmFragment();
            case R.id.rbMe:
                return new MeFragment();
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
            // Added only on first use; later calls find it in mTabs and just show it. For example,
            // the first tap on rbMe creates and adds a MeFragment and hides the home fragment.
            transaction.add(R.id.flMain, fragment);
        }
        if (mCurrent != null) {
            // Hidden, not removed, so its views and state survive the switch.
            transaction.hide(mCurrent);
        }
        transaction.show(fragment).commit();
        mCurrent = fragment;
    }
}
