/*
 * Connects a Tran_Online screen to its layout: the constructor looks up seven views by id in the
 * given root and stores them in the target's fields. Five of them are wired so that a click calls
 * the matching target method. Those five views are also kept here, because unbind must still reach
 * them after it has cleared the target's fields. Construct first, then call unbind once.
 */
package com.ralvavia.tran.daydayenglish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Tran_Online_ViewBinding<T extends Tran_Online> implements Unbinder {
  /**
   * Set to null by unbind. A null target is how unbind detects a second call.
   */
  protected T target;

  private View btnTranView;

  private View btnTalkZhView;

  private View btnTalkEnView;

  private View imgChatModeView;

  private View imgInputModeView;

  @UiThread
  public Tran_Online_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type, so a layout mismatch fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatList, "field 'mRecyclerView'", RecyclerView.class);
    target.myEditText = Utils.findRequiredViewAsType(source, R.id.myetInput, "field 'myEditText'", MyEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnTran, "field 'btnTran' and method 'tranClick'");
    target.btnTran = Utils.castView(view, R.id.btnTran, "field 'btnTran'", Button.class);
    // Kept so unbind can detach the listener, which captures target.
    btnTranView = view;
    // DebouncingOnClickListener ignores a further click until the main thread has handled the
    // previous one, so a quick double tap calls tranClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tranClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTalkZh, "field 'btnTalkZh' and method 'talkZhClick'");
    target.btnTalkZh = Utils.castView(view, R.id.btnTalkZh, "field 'btnTalkZh'", Button.class);
    btnTalkZhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.talkZhClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTalkEn, "field 'btnTalkEn' and method 'talkEnClick'");
    target.btnTalkEn = Utils.castView(view, R.id.btnTalkEn, "field 'btnTalkEn'", Button.class);
    btnTalkEnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.talkEnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgChatMode, "field 'imageButtonMode' and method 'chatModeClick'");
    target.imageButtonMode = Utils.castView(view, R.id.imgChatMode, "field 'imageButtonMode'", ImageButton.class);
    imgChatModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgInputMode, "field 'imageButtonInput' and method 'inputModeClick'");
    target.imageButtonInput = Utils.castView(view, R.id.imgInputMode, "field 'imageButtonInput'", ImageButton.class);
    imgInputModeView = view;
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
    // Calling unbind twice throws, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields lets the views be collected even while the target lives on.
    target.mRecyclerView = null;
    target.myEditText = null;
    target.btnTran = null;
    target.btnTalkZh = null;
    target.btnTalkEn = null;
    target.imageButtonMode = null;
    target.imageButtonInput = null;

    // Detaching each listener removes the view's path back to target through the anonymous
    // listener.
    btnTranView.setOnClickListener(null);
    btnTranView = null;
    btnTalkZhView.setOnClickListener(null);
    btnTalkZhView = null;
    btnTalkEnView.setOnClickListener(null);
    btnTalkEnView = null;
    imgChatModeView.setOnClickListener(null);
    imgChatModeView = null;
    imgInputModeView.setOnClickListener(null);
    imgInputModeView = null;

    // Cleared last, so a later unbind hits the check above.
    this.target = null;
  }
}
