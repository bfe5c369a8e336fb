/*
 * Binds a Dictionary screen to its views with ButterKnife and routes five button clicks to the
 * target's handler methods. The constructor looks up seven views by id in the source view. It
 * stores them into the target's fields. For the five clickable ones it keeps the view and attaches
 * a listener that calls the matching target method. unbind undoes this in reverse: it clears the
 * target's fields, detaches every listener and drops the target, so a second call fails.
 */
package com.ralvavia.tran.daydayenglish;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Dictionary_ViewBinding<T extends Dictionary> implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; unbind treats null as "already unbound" and
   * throws.
   */
  protected T target;

  /**
   * This and the four view fields below keep the clickable views themselves, so unbind can still
   * detach their listeners after it has cleared the target's own fields.
   */
  private View view2131099685;

  private View view2131099686;

  private View view2131099682;

  private View view2131099689;

  private View view2131099688;

  @UiThread
  public Dictionary_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted description is only used to name the field in the error raised when the id is
    // missing or the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatList, "field 'mRecyclerView'", RecyclerView.class);
    target.myEditText = Utils.findRequiredViewAsType(source, R.id.myetInput, "field 'myEditText'", MyEditText.class);
    // One lookup serves both the btnTran field and the tranClick handler; castView then checks
    // that the view really is a Button.
    View view = Utils.findRequiredView(source, R.id.btnTran, "field 'btnTran' and method 'tranClick'");
    target.btnTran = Utils.castView(view, R.id.btnTran, "field 'btnTran'", Button.class);
    view2131099685 = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been dispatched, so a double tap runs tranClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tranClick();
      }
    });
    // The local view variable is reused for each clickable view; only the field assigned right
    // after each lookup keeps it.
    view = Utils.findRequiredView(source, R.id.btnTalkZh, "field 'btnTalkZh' and method 'talkZhClick'");
    target.btnTalkZh = Utils.castView(view, R.id.btnTalkZh, "field 'btnTalkZh'", Button.class);
    view2131099686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.talkZhClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTalkEn, "field 'btnTalkEn' and method 'talkEnClick'");
    target.btnTalkEn = Utils.castView(view, R.id.btnTalkEn, "field 'btnTalkEn'", Button.class);
    view2131099682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.talkEnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgChatMode, "field 'imageButtonMode' and method 'chatModeClick'");
    target.imageButtonMode = Utils.castView(view, R.id.imgChatMode, "field 'imageButtonMode'", ImageButton.class);
    view2131099689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgInputMode, "field 'imageButtonInput' and method 'inputModeClick'");
    target.imageButtonInput = Utils.castView(view, R.id.imgInputMode, "field 'imageButtonInput'", ImageButton.class);
    view2131099688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputModeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check runs before anything is cleared, so a second unbind throws and the view fields
    // are never reached twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.myEditText = null;
    target.btnTran = null;
    target.btnTalkZh = null;
    target.btnTalkEn = null;
    target.imageButtonMode = null;
    target.imageButtonInput = null;

    // Removing each listener drops the anonymous classes that hold target, so the views no longer
    // reach the target after unbinding.
    view2131099685.setOnClickListener(null);
    view2131099685 = null;
    view2131099686.setOnClickListener(null);
    view2131099686 = null;
    view2131099682.setOnClickListener(null);
    view2131099682 = null;
    view2131099689.setOnClickListener(null);
    view2131099689 = null;
    view2131099688.setOnClickListener(null);
    view2131099688 = null;

    // Cleared last, so this null marks the whole teardown as done.
    this.target = null;
  }
}
