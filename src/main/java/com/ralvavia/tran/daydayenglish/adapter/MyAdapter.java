/*
 * Feeds a ListView from three parallel string lists, where index i of each list describes row i.
 * Each row shows an image that Picasso loads from the url, plus the title and comment at that
 * index. The row count comes from the url list alone, so the title and comment lists must be at
 * least as long.
 */
package com.ralvavia.tran.daydayenglish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvavia.tran.daydayenglish.NetUtil.AsyncImageLoader;
import com.ralvavia.tran.daydayenglish.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyAdapter extends BaseAdapter{
	Context context;
	List<String> commentList;
	List<String> titleList;
	List<String> urlList;
	ImageView iv;
	TextView titleTv;
	TextView commentTv;
	
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	
	
	private ListView listView;
	public MyAdapter(Context context,List<String> urlList,List<String> titleList,List<String> commentList,ListView listView){
		this.listView=listView;
		this.context=context;
		this.urlList=urlList;
		this.titleList=titleList;
		this.commentList=commentList;
	}
	@Override
	public int getCount() {
		// Only urlList sets the count, so a shorter titleList or commentList makes getView throw
		// IndexOutOfBoundsException for the extra rows.
		return urlList.size();
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned as the item, not the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and a new one is inflated only when the list has none
		// to give.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.common_item, null);
		}
		// These fields are shared by every getView call, so after each call they point at the
		// views of the row bound last.
		iv=(ImageView)convertView.findViewById(R.id.imgItem);
		
		titleTv=(TextView)convertView.findViewById(R.id.tvTitle);
		commentTv=(TextView)convertView.findViewById(R.id.tvComment);

		String url = urlList.get(position).toString();
		iv.setTag(url);
		// The notlink drawable shows both while the image loads and when loading fails.
		Picasso.with(context).load(url).placeholder(R.drawable.notlink).error(R.drawable.notlink).into(iv);
		
		titleTv.setText(titleList.get(position).toString());
		commentTv.setText(commentList.get(position).toString());
		return convertView;
	}
}
