/*
 * Binds LaugthAty's views: the constructor looks up sfl and mRecyclerView in source and stores
 * them in the target's fields, and unbind nulls those fields and drops the target.
 */
package com.ralvavia.tran.daydayenglish.coffee;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavia.tran.daydayenglish.R;

public class LaugthAty_ViewBinding<T extends LaugthAty> implements Unbinder {
  protected T target;

  @UiThread
  public LaugthAty_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the string names the field in that
    // error.
    target.sfl = Utils.findRequiredViewAsType(source, R.id.sfl, "field 'sfl'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sfl = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
