/*
 * Lists the albums saved in the local album table, 30 rows per page, with pull-to-refresh and
 * load-more. Refresh clears the list and reads from the start, while load-more appends the next
 * block after the rows already shown. Tapping a row opens AlbumAty with that album's details as
 * extras, and the row's inner action deletes the album from both the table and the list.
 */
package com.ralvavia.tran.daydayenglish.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.adapter.XmChildAdapter;
import com.ralvavia.tran.daydayenglish.bean.AlbumBean;
import com.ralvavia.tran.daydayenglish.common.OnItemClickListener;
import com.ralvavia.tran.daydayenglish.common.RecycleViewDivider;
import com.ralvavia.tran.daydayenglish.dao.AlbumBeanDao;
import com.ralvavia.tran.daydayenglish.dao.DbManager;
import com.ralvavia.tran.daydayenglish.utils.StatusBarHelper;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyAlbumAty extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private AlbumBeanDao albumBeanDao;
    /**
     * Shared with the adapter, so the adapter shows whatever this list holds after each notify
     * call.
     */
    private ArrayList<AlbumBean> mList = new ArrayList<>();
    private XmChildAdapter myadapter;
    /**
     * Upper bound on the rows each getData call adds.
     */
    private int pageSize = 30;
    private int page = 1;
    private String FLAG = "R";
    private RefreshLayout refreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.StatusBarLightMode(this);
        setContentView(R.layout.activity_my_album_aty);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("我的听单");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout= findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL));

        albumBeanDao = DbManager.getDaoSession(this).getAlbumBeanDao();

        // The adapter receives mList itself, so changes made here appear once notifyDataSetChanged
        // is called.
        myadapter = new XmChildAdapter(mList,this);
        myadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A negative position from the adapter opens nothing.
                if(postion >= 0){
                    Intent intent = new Intent(MyAlbumAty.this, AlbumAty.class);//新建一个意图
                    intent.putExtra("id",mList.get(postion).getAlbumId());
                    intent.putExtra("albumTitle",mList.get(postion).getAlbumTitle());
                    intent.putExtra("intro",mList.get(postion).getIntro());
                    intent.putExtra("imgCover",mList.get(postion).getAlbumCover());
                    intent.putExtra("playCount",mList.get(postion).getPlayCount());
                    intent.putExtra("traceCount",mList.get(postion).getTraceCount());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemInnerClick(int postion) {
                //取消关注
                albumBeanDao.deleteByKey(mList.get(postion).getId());
                // The row is removed from the table and from the list together, so the next
                // load-more offset, taken from mList.size(), still lines up with the table.
                mList.remove(postion);
                Toast.makeText(MyAlbumAty.this, "已移出我的听单", Toast.LENGTH_SHORT).show();
                myadapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(myadapter);
        //设置 Header 为 Material 样式
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        //设置 Footer 为 经典样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //自动刷新
        refreshLayout.autoRefresh();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                FLAG = "L";
                // The page counter advances before the query; getData reads the block after the listed rows.
                page ++;
                getData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is emptied before getData, so its offset starts at 0 and the first page
                // is reloaded from the top.
                mList.clear();
                myadapter.notifyDataSetChanged();
                FLAG = "R";
                page = 1;
                getData();
            }

        });

    }

    /**
     * Appends at most pageSize rows, then ends both the refresh and load-more animations whichever
     * one triggered the call.
     */
    private void getData(){
        // Offset is the number of rows already listed, so rows removed from the list do not make the
        // next block skip as many rows. An empty page adds nothing.
        List<AlbumBean> moreList = albumBeanDao.queryBuilder().offset(mList.size()).limit(pageSize).list();
        mList.addAll(moreList);
        myadapter.notifyDataSetChanged();
        // Both finish calls run every time, so neither indicator keeps spinning, even when the
        // page comes back empty.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
