/*
 * Binds ten views from a source view into the fields of a NewsDetail target, and clears them
 * again. The constructor looks up each view by id and expected type and stores it straight into
 * the matching target field. unbind sets those same fields to null and then drops its own target
 * reference. Because of that, unbind must come after construction and can succeed only once per
 * binding object.
 */
package com.ralvavia.tran.daydayenglish.module;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavia.tran.daydayenglish.R;

import me.solidev.library.GetWordTextView;

public class NewsDetail_ViewBinding<T extends NewsDetail> implements Unbinder {
  /**
   * Holds the object whose fields were filled; it is null after unbind, and unbind uses that null
   * to detect a repeated call.
   */
  protected T target;

  @UiThread
  public NewsDetail_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvNewsTitle, "field 'tvNewsTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.imgContent, "field 'imgContent'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", GetWordTextView.class);
    target.btnPause = Utils.findRequiredViewAsType(source, R.id.btnPause, "field 'btnPause'", ImageButton.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tvAllTime, "field 'tvAllTime'", TextView.class);
    target.llListen = Utils.findRequiredViewAsType(source, R.id.llListen, "field 'llListen'", LinearLayout.class);
    target.musicProgress = Utils.findRequiredViewAsType(source, R.id.music_progress, "field 'musicProgress'", SeekBar.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNewsTitle = null;
    target.tvDate = null;
    target.tvFrom = null;
    target.imgContent = null;
    target.tvContent = null;
    target.btnPause = null;
    target.tvStartTime = null;
    target.tvAllTime = null;
    target.llListen = null;
    target.musicProgress = null;

    // Clearing this last releases the target and arms the guard above for any later call.
    this.target = null;
  }
}
