/*
 * init must come first: it stores the context and anchor, copies the labels, sets a 15 sp default
 * text size and hooks the anchor's long press. The PopupWindow is built on the first long press
 * and reused afterwards, so text size, padding and indicator must be set before that press. Each
 * show measures the content and centres it over the anchor, with its bottom on the anchor's top
 * edge.
 */
package com.ralvavia.tran.daydayenglish.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A long press on the anchor view shows its items in a row above it (with an indicator pointing
 * at it); tapping an item closes the row and reports the item's position.
 */
public class PopupList {
    private Context mContext;
    private View mAnchorView;
    private List<String> mPopupItemList;
    private OnPopupListClickListener mOnPopupListClickListener;
    private PopupWindow mPopupWindow;
    private View mIndicatorView;
    /**
     * Label size in px; setTextSize overrides the 15 sp default.
     */
    private float mTextSize;
    /**
     * Item padding in px, all zero unless setTextPadding is called.
     */
    private int mTextPaddingLeft, mTextPaddingTop, mTextPaddingRight, mTextPaddingBottom;

    /**
     * position is the index of the tapped label in the list given to init; the popup is already
     * dismissed when this runs.
     */
    public interface OnPopupListClickListener {
        /** contextPosition: the pressed item of the anchor; a plain view is one item, 0. */
        void onPopupListClick(View contextView, int contextPosition, int position);
    }

    public void init(Context context, View anchorView, List<String> popupItemList, OnPopupListClickListener onPopupListClickListener) {
        mContext = context;
        mAnchorView = anchorView;
        // A copy, so later changes to the caller's list do not change the labels.
        mPopupItemList = new ArrayList<>(popupItemList);
        mOnPopupListClickListener = onPopupListClickListener;
        // sp2px reads mContext, so mContext must be set before this line.
        mTextSize = sp2px(15);
        anchorView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopupListWindow();
                // Returning true consumes the long press, so no click follows it; this also
                // replaces any long-click listener the anchor had.
                return true;
            }
        });
    }

    private void showPopupListWindow() {
        if (mPopupWindow == null) {
            LinearLayout items = new LinearLayout(mContext);
            items.setBackgroundColor(Color.DKGRAY);
            for (int i = 0; i < mPopupItemList.size(); i++) {
                // Final copy of i, so each listener reports its own index.
                final int position = i;
                TextView item = new TextView(mContext);
                item.setText(mPopupItemList.get(i));
                item.setTextColor(Color.WHITE);
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                item.setPadding(mTextPaddingLeft, mTextPaddingTop, mTextPaddingRight, mTextPaddingBottom);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                        mOnPopupListClickListener.onPopupListClick(mAnchorView, 0, position);
                    }
                });
                items.addView(item);
            }
            // A column holding the label row with the optional indicator below it, both centred
            // horizontally.
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            content.addView(items);
            if (mIndicatorView != null) {
                content.addView(mIndicatorView);
            }
            mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View content = mPopupWindow.getContentView();
        // Measured with no limits, so the placement below can use the content's natural size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        mAnchorView.getLocationOnScreen(location);
        // Example: an anchor at x 100, y 800 that is 300 px wide, with content 200 by 90 px, gives
        // x = 100 + (300 - 200) / 2 = 150 and y = 800 - 90 = 710, so the popup's bottom meets the
        // anchor's top.
        mPopupWindow.showAtLocation(mAnchorView, Gravity.NO_GRAVITY,
                location[0] + (mAnchorView.getWidth() - content.getMeasuredWidth()) / 2,
                location[1] - content.getMeasuredHeight());
    }

    public void setTextSize(float textSizePixel) {
        mTextSize = textSizePixel;
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        mTextPaddingLeft = left;
        mTextPaddingTop = top;
        mTextPaddingRight = right;
        mTextPaddingBottom = bottom;
    }

    public void setIndicatorView(View indicatorView) {
        mIndicatorView = indicatorView;
    }

    /** A triangle pointing down, widthPixel by heightPixel. */
    public View getDefaultIndicatorView(float widthPixel, float heightPixel, int color) {
        // The path runs from the top-left corner to the top-right corner, then to the bottom
        // middle, and closes. At 40 by 20 px this puts the tip at (20, 20).
        Path path = new Path();
        path.lineTo(widthPixel, 0);
        path.lineTo(widthPixel / 2, heightPixel);
        path.close();
        ShapeDrawable triangle = new ShapeDrawable(new PathShape(path, widthPixel, heightPixel));
        triangle.getPaint().setColor(color);
        triangle.setIntrinsicWidth((int) widthPixel);
        triangle.setIntrinsicHeight((int) heightPixel);
        ImageView indicator = new ImageView(mContext);
        indicator.setImageDrawable(triangle);
        return indicator;
    }

    public int sp2px(float value) {
        // Adds 0.5 before truncating, which rounds the result: 15 sp at a scaled density of 2.75
        // is 41.25, which gives 41.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, mContext.getResources().getDisplayMetrics()) + 0.5f);
    }

    public int dp2px(float value) {
        // Uses density instead of scaled density, so the user's font scale does not affect the
        // result.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics()) + 0.5f);
    }
}
