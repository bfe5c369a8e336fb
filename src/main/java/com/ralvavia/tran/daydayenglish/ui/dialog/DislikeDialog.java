/*
 * Lists the names of the given FilterWord reasons in a dialog. A tap dismisses the dialog and
 * passes the matching FilterWord to the listener, if one was set.
 */
package com.ralvavia.tran.daydayenglish.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的"不感兴趣"弹窗：列出广告的屏蔽理由，点击一条即屏蔽该广告
 */
public class DislikeDialog extends Dialog {

    /**
     * Optional, and it may be set after construction because the item click reads it at tap time.
     */
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, final List<FilterWord> words) {
        super(context);
        // names keeps the order of words, so a list position indexes straight back into words.
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog is dismissed before the callback, so it closes even when no listener is
            // set.
            dismiss();
            if (mOnDislikeItemClick != null) {
                mOnDislikeItemClick.onItemClick(words.get(position));
            }
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
