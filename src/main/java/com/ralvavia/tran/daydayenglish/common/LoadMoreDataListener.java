/*
 * Callback registered on the news adapter to fetch and append the next page.
 */
package com.ralvavia.tran.daydayenglish.common;

/**
 * 接口回调加载更多数据
 */
public interface LoadMoreDataListener {
    public void loadMoreData();
}
