/*
 * Holds the views of one list row, looked up once by id, and passes taps on the whole row to a
 * click listener that may be set later or never.
 */
package com.ralvavia.tran.daydayenglish.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.common.RecyclerOnItemClickListener;

public class DescHolder extends RecyclerView.ViewHolder {

	public TextView descView;
	public ImageView ivTitle;
	public TextView tvSection;
	public TextView tvPos;
	private RecyclerOnItemClickListener mOnitemClickListener;

	public DescHolder(View itemView) {
		super(itemView);
		initView();
	}

	private void initView() {
		descView = (TextView) itemView.findViewById(R.id.tv_desc);
		ivTitle = (ImageView) itemView.findViewById(R.id.ivTitle);
		tvSection = (TextView) itemView.findViewById(R.id.tvSection);
		tvPos = (TextView) itemView.findViewById(R.id.tvPos);
		// The handler is set once here but reads the listener field only at tap time, so a
		// listener given later through setOnItemClickListener still takes effect.
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps that happen before any listener is set are ignored.
				if (mOnitemClickListener != null) {
					mOnitemClickListener.onClick(v);
				}
			}
		});
	}

	// 公开给外部使用
	public void setOnItemClickListener(
			RecyclerOnItemClickListener onItemClickListener) {
		this.mOnitemClickListener = onItemClickListener;
	}
}
