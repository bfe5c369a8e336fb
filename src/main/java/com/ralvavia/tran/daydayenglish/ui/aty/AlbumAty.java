/*
 * Shows one album. The header is filled from the launching intent's extras, and
 * CommonRequest.getTracks fetches the tracks into mList, which an inline adapter draws. A
 * subscribe label toggles a row in the local AlbumBean table keyed by the album id. The id is read
 * first in initView and is shared by the track fetch, the subscription query and the inserted row.
 * Tapping a track copies mList and the tapped index into GlobalVar and opens TrackPlayAty.
 */
package com.ralvavia.tran.daydayenglish.ui.aty;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.base.BaseActivity;
import com.ralvavia.tran.daydayenglish.bean.AlbumBean;
import com.ralvavia.tran.daydayenglish.bean.GlobalVar;
import com.ralvavia.tran.daydayenglish.common.RecycleViewDivider;
import com.ralvavia.tran.daydayenglish.dao.AlbumBeanDao;
import com.ralvavia.tran.daydayenglish.dao.DbManager;
import com.ralvavia.tran.daydayenglish.utils.ToolUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An album: its header from the extras (albumTitle, imgCover, playCount, id, traceCount, intro,
 * author), its tracks, subscribing to it in "my albums", and a tap on a track plays the album from it.
 */
public class AlbumAty extends BaseActivity {
    /**
     * The adapter reads this list directly, so every change to it needs a notify call.
     */
    private List<Track> mList = new ArrayList<>();
    private RecyclerView.Adapter<TrackHolder> myadapter;
    /**
     * Must be set before showSubscribed first runs, since isSubscribed queries through it.
     */
    private AlbumBeanDao albumBeanDao;
    private TextView tvSubscribe;
    /**
     * Read once from the "id" extra in initView.
     */
    private String id;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_album_aty;
    }

    @Override
    protected boolean enableBack() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        final Intent intent = getIntent();
        id = intent.getStringExtra("id");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(intent.getStringExtra("albumTitle"));
        toolbar.setTitleTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.tvTitle)).setText(intent.getStringExtra("albumTitle"));
        ((TextView) findViewById(R.id.tvIntro)).setText(intent.getStringExtra("intro"));
        // The author arrives as a Serializable extra, and a missing one leaves the author line
        // empty.
        Announcer author = (Announcer) intent.getSerializableExtra("author");
        ((TextView) findViewById(R.id.tvAuthor)).setText(author != null ? author.getNickname() : "");
        ((TextView) findViewById(R.id.tvPlayCount)).setText(intent.getStringExtra("playCount") + "次播放 · "
                + intent.getStringExtra("traceCount") + "集");
        // Glide shows img_loading while the cover loads and picture if loading fails.
        Glide.with(this).load(intent.getStringExtra("imgCover"))
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.picture)
                .into((ImageView) findViewById(R.id.imgCover));

        albumBeanDao = DbManager.getDaoSession(this).getAlbumBeanDao();
        tvSubscribe = findViewById(R.id.tvSubscribe);
        // Set once before any click, so the label reflects a subscription saved earlier.
        showSubscribed();
        tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the database on each click rather than cached, so the
                // toggle follows whatever the table holds.
                if (isSubscribed()) {
                    // Deletes every row with this album id in one query, without detaching cached
                    // entities from the session.
                    albumBeanDao.queryBuilder().where(AlbumBeanDao.Properties.AlbumId.eq(id))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    Toast.makeText(AlbumAty.this, "已移出我的听单", Toast.LENGTH_SHORT).show();
                } else {
                    // Copies the id and the header's extras into a new row.
                    albumBeanDao.insert(new AlbumBean(null, id, intent.getStringExtra("albumTitle"),
                            intent.getStringExtra("intro"), intent.getStringExtra("imgCover"),
                            intent.getStringExtra("playCount"), intent.getStringExtra("traceCount")));
                    Toast.makeText(AlbumAty.this, "已加入我的听单", Toast.LENGTH_SHORT).show();
                }
                // Refreshes the label from the database after either branch.
                showSubscribed();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, Color.parseColor("#eeeeee")));
        myadapter = new RecyclerView.Adapter<TrackHolder>() {
            @Override
            public TrackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrackHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false));
            }

            @Override
            public void onBindViewHolder(TrackHolder holder, int position) {
                holder.tvTrackTitle.setText(mList.get(position).getTrackTitle());
                // getDuration is scaled by 1000 because formatTime takes milliseconds: 125 becomes
                // 125000 and shows as 02:05.
                holder.tvDuration.setText(ToolUtil.formatTime(mList.get(position).getDuration() * 1000L));
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
        recyclerView.setAdapter(myadapter);
        // Runs only after the adapter is attached, so the callback's notify has an adapter to
        // update.
        getData();
    }

    /**
     * Asks for page 1 with count 50 and never requests a later page.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("album_id", id);
        map.put("page", "1");
        map.put("count", "50");
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList trackList) {
                // Appends to mList rather than replacing it, then redraws the whole list.
                mList.addAll(trackList.getTracks());
                myadapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // Errors are only logged, and the list stays as it was.
                Log.d("error", "code:" + code + " msg:" + message);
            }
        });
    }

    /**
     * True when at least one row has this album id.
     */
    private boolean isSubscribed() {
        return albumBeanDao.queryBuilder().where(AlbumBeanDao.Properties.AlbumId.eq(id)).count() > 0;
    }

    private void showSubscribed() {
        tvSubscribe.setText(isSubscribed() ? R.string.xm_subscribed : R.string.xm_subscribe);
    }

    /**
     * Holds a track row's title and duration views, and its click listener is set once per holder
     * and reads the position at tap time.
     */
    private class TrackHolder extends RecyclerView.ViewHolder {
        private TextView tvTrackTitle;
        private TextView tvDuration;

        TrackHolder(View view) {
            super(view);
            tvTrackTitle = view.findViewById(R.id.tvTrackTitle);
            tvDuration = view.findViewById(R.id.tvDuration);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (NO_POSITION) while the holder is detached or
                    // its position is pending, so such taps are ignored.
                    int position = getAdapterPosition();
                    if (position >= 0) {
                        // A copy, so later changes to mList do not reach the list handed on
                        // through GlobalVar.
                        GlobalVar.mList = new ArrayList<>(mList);
                        GlobalVar.position = position;
                        startActivity(new Intent(AlbumAty.this, TrackPlayAty.class));
                    }
                }
            });
        }
    }
}
