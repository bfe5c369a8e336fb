/*
 * Wraps a ListView fed by a string ArrayAdapter in a PopupWindow sized to its content; callers
 * fill it with addItems and register one listener.
 */
package com.ralvavia.tran.daydayenglish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A drop-down menu of text items; a tap on an item closes it and reports the item's index.
 */
public class PopMenu extends PopupWindow {

    private ArrayAdapter<String> adapter;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public PopMenu(Context context) {
        super(context);
        // Starts empty; items come only from addItems.
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // With no listener set, a tap only dismisses the menu.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    public void addItems(String[] items) {
        // Appends to any items already present, so calling it twice lists both arrays, duplicates
        // included.
        adapter.addAll(items);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
