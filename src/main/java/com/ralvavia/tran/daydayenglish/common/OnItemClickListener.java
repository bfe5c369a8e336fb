package com.ralvavia.tran.daydayenglish.common;

import android.view.View;

/**
 * Row clicks of the RecyclerView adapters: the dictionary's rows also report long clicks, the
 * main screens' rows also report a click on a button inside the row.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    default void onItemLongClick(View view, int position) {
    }

    default void onItemInnerClick(int position) {
    }
}
