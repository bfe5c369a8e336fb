/*
 * Reuses LaugthAdapter's list and paging but replaces its content rows. View types equal to
 * TYPE_PROG keep the parent's holder, and every other type gets an item_video row. Binding fills
 * VideoViewHolder rows from the inherited mData and hands any other holder back to the parent.
 */
package com.ralvavia.tran.daydayenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.bean.LaugthBean;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 搞笑视频列表: LaugthAdapter's paging, each row a JCVideoPlayerStandard with the clip's title and
 * its picture as thumbnail; a tap on the row's start button plays the clip.
 */
public class VideoAdapter extends LaugthAdapter {

    public VideoAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PROG) {
            return super.onCreateViewHolder(parent, viewType);
        }
        // The row is not attached to parent here (false), because RecyclerView attaches rows
        // itself.
        return new VideoViewHolder(inflater.inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            LaugthBean bean = mData.get(position);
            JCVideoPlayerStandard player = ((VideoViewHolder) holder).videoPlayer;
            // setUp runs on each bind, so a recycled row switches to this position's clip URL and
            // title.
            player.setUp(bean.getMediaurl(), JCVideoPlayer.SCREEN_LAYOUT_LIST, bean.getTitle());
            // The thumbnail loads only when the image URL is not empty; nolink_middle shows while
            // it loads and when it fails.
            if (!bean.getImgurl().isEmpty()) {
                Picasso.with(mContext).load(bean.getImgurl()).placeholder(R.drawable.nolink_middle)
                        .error(R.drawable.nolink_middle).into(player.thumbImageView);
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        final JCVideoPlayerStandard videoPlayer;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // The videoplayer view in item_video must be a JCVideoPlayerStandard for this cast to
            // succeed.
            videoPlayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);
        }
    }
}
