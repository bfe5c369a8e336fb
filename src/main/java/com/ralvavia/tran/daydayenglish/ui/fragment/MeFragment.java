/*
 * Shows the user's profile page: counts of saved albums and saved words read from the local
 * database, plus rows that open the album list, the word list, two ysxyAty pages, an app-store
 * page, a share chooser and the about page. initView registers this fragment as the click listener
 * of every row and finds the two count labels. initData then obtains both DAOs and fills the
 * counts, and onResume repeats the same count query so numbers changed in other screens show on
 * return. onResume uses the DAO fields that initData assigns.
 */
package com.ralvavia.tran.daydayenglish.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.base.BaseFrag;
import com.ralvavia.tran.daydayenglish.bean.AlbumBean;
import com.ralvavia.tran.daydayenglish.bean.WordBean;
import com.ralvavia.tran.daydayenglish.dao.AlbumBeanDao;
import com.ralvavia.tran.daydayenglish.dao.DbManager;
import com.ralvavia.tran.daydayenglish.dao.WordBeanDao;
import com.ralvavia.tran.daydayenglish.ui.aty.AboutAty;
import com.ralvavia.tran.daydayenglish.ui.aty.MyAlbumAty;
import com.ralvavia.tran.daydayenglish.ui.aty.MyWordAty;
import com.ralvavia.tran.daydayenglish.ui.aty.ysxyAty;

import java.util.List;

public class MeFragment extends BaseFrag implements View.OnClickListener {

    private String mTitle;
    private TextView tvMyWordCount, tvMyAlbumCount;
    private RelativeLayout rlMyAblum;
    private AlbumBeanDao albumBeanDao;
    private WordBeanDao wordBeanDao;

    @Override
    protected void initData() {
        // Both DAOs come from the same DbManager session and are kept in fields so onResume can
        // reuse them for its recount.
        albumBeanDao = DbManager.getDaoSession(getActivity()).getAlbumBeanDao();
        wordBeanDao = DbManager.getDaoSession(getActivity()).getWordBeanDao();
        // Each count loads every row and uses the list size, so an empty table shows 0.
        List<AlbumBean> albumBeans = albumBeanDao.queryBuilder().build().list();
        List<WordBean> wordBeans = wordBeanDao.queryBuilder().build().list();
        tvMyAlbumCount.setText(String.valueOf(albumBeans.size()));
        tvMyWordCount.setText(String.valueOf(wordBeans.size()));

    }

    @Override
    protected void initView() {
        findViewById(R.id.rlMyAlbum).setOnClickListener(this);
        findViewById(R.id.rlMyWord).setOnClickListener(this);
        findViewById(R.id.rlMyHide).setOnClickListener(this);
        findViewById(R.id.rlMyService).setOnClickListener(this);
        findViewById(R.id.rlMyAssess).setOnClickListener(this);
        findViewById(R.id.rlMyFriend).setOnClickListener(this);
        findViewById(R.id.rlMyAbout).setOnClickListener(this);
        // The count labels are found here because initData and onResume both write into them.
        tvMyWordCount = (TextView) findViewById(R.id.tvMyWordCount);
        tvMyAlbumCount = (TextView) findViewById(R.id.tvMyAlbumCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same query as in initData, rerun on every resume so albums or words added or removed in
        // other screens are counted when the user comes back.
        List<AlbumBean> albumBeans = albumBeanDao.queryBuilder().build().list();
        List<WordBean> wordBeans = wordBeanDao.queryBuilder().build().list();
        tvMyAlbumCount.setText(String.valueOf(albumBeans.size()));
        tvMyWordCount.setText(String.valueOf(wordBeans.size()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlMyAlbum:
                startActivity(new Intent(getActivity(), MyAlbumAty.class));
                break;
            case R.id.rlMyWord:
                startActivity(new Intent(getActivity(), MyWordAty.class));
                break;
            case R.id.rlMyHide:
                // ysxyAty is opened from two rows and is told which content to show by the "tag"
                // extra, "ys" here and "xy" for the service row below.
                Intent intent = new Intent(getActivity(), ysxyAty.class);
                intent.putExtra("tag", "ys");
                startActivity(intent);
                break;
            case R.id.rlMyService:
                Intent intent1 = new Intent(getActivity(), ysxyAty.class);
                intent1.putExtra("tag", "xy");
                startActivity(intent1);
                break;
            case R.id.rlMyAssess:
                // A null package leaves the choice of store app to the system; the boolean result
                // is ignored, so when no store app is present only a stack trace is printed.
                toMarket(getActivity(), getActivity().getPackageName(), null);
                break;
            case R.id.rlMyFriend:
                // Shares a fixed download page link as plain text through the system chooser.
                shareText(getActivity(), "https://a.app.qq.com/o/simple.jsp?pkgname=com.ralvavia.lookmovieenglish");
                break;
            case R.id.rlMyAbout:
                startActivity(new Intent(getActivity(), AboutAty.class));
                break;
        }
    }

    public static boolean toMarket(Context context, String pakageName, String packageStr) {
        Uri uri = Uri.parse("market://details?id=" + pakageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (packageStr != null)
            intent.setPackage(packageStr);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends text through the system share chooser as text/plain, using the same string as subject
     * and chooser title. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. Unlike
     * toMarket, no exception is caught here.
     */
    public static void shareText(Context context, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain"); // 分享发送的数据类型
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享给小伙伴");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text); // 分享的内容
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, "分享给小伙伴"));
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain every view id that initView looks up.
        return R.layout.fragment_me;
    }

}
