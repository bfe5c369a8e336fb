/*
 * Binds TalkListAty's mRecyclerView and its sfl swipe-refresh layout from the source view. On
 * unbind it nulls both views and its own target.
 */
package com.ralvavia.tran.daydayenglish.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavia.tran.daydayenglish.R;

public class TalkListAty_ViewBinding<T extends TalkListAty> implements Unbinder {
  protected T target;

  @UiThread
  public TalkListAty_ViewBinding(T target, View source) {
    this.target = target;

    // If either view is missing from the layout, or has another type, the constructor throws at
    // that lookup.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.sfl = Utils.findRequiredViewAsType(source, R.id.sfl, "field 'sfl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws rather than nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.sfl = null;

    this.target = null;
  }
}
