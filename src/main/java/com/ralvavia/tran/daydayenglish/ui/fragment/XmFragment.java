/*
 * Hosts the tabbed album browser and a global play button. initView builds a fixed list of 19 tag
 * labels and hands them to XmAdapter on the child fragment manager, then links the TabLayout to
 * the ViewPager. The button opens TrackPlayAty only when GlobalVar.mList already holds items.
 * onResume switches the button icon between pause and play based on the XmPlayerManager and image
 * view that initView stored.
 */
package com.ralvavia.tran.daydayenglish.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.adapter.XmAdapter;
import com.ralvavia.tran.daydayenglish.base.BaseFrag;
import com.ralvavia.tran.daydayenglish.bean.GlobalVar;
import com.ralvavia.tran.daydayenglish.ui.aty.TrackPlayAty;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class XmFragment extends BaseFrag {
    private XmPlayerManager xmPlayerManager;
    private ImageView ivGlobalPlay;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragme_xm;
    }

    @Override
    protected void initView() {
        super.initView();

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The order of this list is the tab order, and adding or removing a label changes the
        // number of tabs.
        List<String> list  = new ArrayList<>();
        list.add("入门");
        list.add("词汇");
        list.add("发音");
        list.add("口语");
        list.add("教材");
        list.add("考试");
        list.add("少儿");
        list.add("美文");
        list.add("名著");

        list.add("演讲");
        list.add("职场");
        list.add("脱口秀");
        list.add("音乐");
        list.add("影视");
        list.add("影音");
        list.add("旅游");
        list.add("视频");
        list.add("影音娱乐");
        list.add("英语付费");

        // The child fragment manager ties the pages to this fragment rather than to the activity;
        // setupWithViewPager takes each tab title from the adapter.
        XmAdapter adapter = new XmAdapter(getChildFragmentManager(),list);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        //全局播放
        xmPlayerManager = XmPlayerManager.getInstance(getActivity());
        ivGlobalPlay = (ImageView) findViewById(R.id.ivGlobalPlay);
        ivGlobalPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play screen opens only if a track list is already stored in GlobalVar.mList;
                // otherwise a toast asks the user to pick an album first.
                if (GlobalVar.mList.size()>0){
                    Intent intent = new Intent(getActivity(), TrackPlayAty.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(),"请选择专辑播放！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks playback again on every resume, so the icon follows play or pause changes made in
     * other screens: the pause icon while playing, the play icon otherwise.
     */
    @Override
    public void onResume() {
        //全局播放
        if (xmPlayerManager.isPlaying()){
            ivGlobalPlay.setImageResource(R.drawable.pause_globle);

        }else {
            ivGlobalPlay.setImageResource(R.drawable.play_globle);
        }
        super.onResume();
    }
}
