/*
 * Shows a list of news title strings in a RecyclerView, with each title in a TextView inflated
 * from news_item. The constructor keeps the caller's list itself, so changes on either side affect
 * both. onBindViewHolder reads the title at each position through getItem.
 */
package com.ralvavia.tran.daydayenglish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvavia.tran.daydayenglish.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
    private Context mContext;
    public List<String> mNews = new ArrayList<>();


    public NewsAdapter(Context context, List<String> newsTitle) {
        mContext = context;
        mNews = newsTitle;
    }

    /**
     * Shuffles the shared list in place but does not notify the adapter, so rows already on screen
     * keep their old text until a notify call is made.
     */
    public void randomizeNews(){
        // randomize the news after this method is called
        Collections.shuffle(mNews);
    }

    private String[] getNewsResource(){
        return mContext.getResources().getStringArray(R.array.cat_names);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the row gets its layout params, and false leaves attaching the
        // row to the RecyclerView.
        View inflatedView = LayoutInflater.from(mContext)
                .inflate(R.layout.news_item, viewGroup, false);
        return new NewsViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder viewHolder, int i) {
    	String newsTitle = getItem(i);
    	viewHolder.mNewsTextView.setText(newsTitle);
    }
    
    public String getItem(int position) {
        return mNews.get(position);
    }

    @Override
    public int getItemCount() {
        return mNews.size();
    }

    /**
     * Looks up the title view once per holder, so binding a row only sets its text.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView mNewsTextView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            mNewsTextView = (TextView) itemView.findViewById(R.id.cat_name_textview);

        }
    }
}
