/*
 * Binds TalkDetailAty's mRecyclerView from a source view and nulls it again on unbind. The target
 * stays set from the constructor until that unbind.
 */
package com.ralvavia.tran.daydayenglish.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavia.tran.daydayenglish.R;

public class TalkDetailAty_ViewBinding<T extends TalkDetailAty> implements Unbinder {
  protected T target;

  @UiThread
  public TalkDetailAty_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if mRecyclerView is missing from the source view or has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
