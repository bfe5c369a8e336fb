/*
 * Binds a list of TalkLinesBean to one row layout and forwards row taps, with the tapped row view,
 * to a RecyclerOnItemClickListener. setData keeps the given list reference and does not notify the
 * RecyclerView.
 */
package com.ralvavia.tran.daydayenglish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.bean.TalkLinesBean;
import com.ralvavia.tran.daydayenglish.common.RecyclerOnItemClickListener;

import java.util.List;

/**
 * 对话的台词: speaker (A/B), English and Chinese line, and imgSound, whose animated background
 * runs while the line plays. A tap on a row goes to the click listener.
 */
public class TalkLinesAdapter extends RecyclerView.Adapter<TalkLinesAdapter.LineViewHolder> {
    private final LayoutInflater inflater;
    private List<TalkLinesBean> mData;
    private RecyclerOnItemClickListener mOnitemClickListener;

    /**
     * Only an inflater from the context is kept.
     */
    public TalkLinesAdapter(Context context, RecyclerView recyclerView) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<TalkLinesBean> data) {
        mData = data;
    }

    public void setOnItemClickListener(RecyclerOnItemClickListener onItemClickListener) {
        this.mOnitemClickListener = onItemClickListener;
    }

    @Override
    public LineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineViewHolder(inflater.inflate(R.layout.item_talk_lines, parent, false));
    }

    @Override
    public void onBindViewHolder(LineViewHolder holder, int position) {
        TalkLinesBean bean = mData.get(position);
        // The speaker letter is shown upper-cased, so a stored "a" appears as "A".
        holder.tvAb.setText(bean.getAb().toUpperCase());
        holder.tvLineEn.setText(bean.getLineen());
        holder.tvLineZh.setText(bean.getLinezh());
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows until setData is called.
        return mData == null ? 0 : mData.size();
    }

    public class LineViewHolder extends RecyclerView.ViewHolder {
        final TextView tvAb;
        final TextView tvLineEn;
        final TextView tvLineZh;
        /**
         * imgSound is looked up here but not touched in onBindViewHolder, so code holding the
         * holder drives it.
         */
        final ImageView imgSound;

        public LineViewHolder(View itemView) {
            super(itemView);
            tvAb = (TextView) itemView.findViewById(R.id.tvAb);
            tvLineEn = (TextView) itemView.findViewById(R.id.tvLineEn);
            tvLineZh = (TextView) itemView.findViewById(R.id.tvLineZh);
            imgSound = (ImageView) itemView.findViewById(R.id.imgSound);
            // mOnitemClickListener is read at tap time, so a listener set after the rows are built
            // still receives taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnitemClickListener != null) {
                        mOnitemClickListener.onClick(v);
                    }
                }
            });
        }
    }
}
