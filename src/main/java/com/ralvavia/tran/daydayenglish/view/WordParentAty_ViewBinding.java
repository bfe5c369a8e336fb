/*
 * Performs the view lookups behind the @BindView fields of WordParentAty. The constructor assigns
 * each field from the source view by id, and unbind clears them again. The generic target type
 * lets a subclass of WordParentAty be bound the same way.
 */
package com.ralvavia.tran.daydayenglish.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavia.tran.daydayenglish.ImgTxtButton;
import com.ralvavia.tran.daydayenglish.R;

public class WordParentAty_ViewBinding<T extends WordParentAty> implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; null afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public WordParentAty_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given type,
    // naming the field in the message. btnTEM4 and btnTEM8 are looked up under ids spelled btnTem4
    // and btnTem8.
    target.btnCET4 = Utils.findRequiredViewAsType(source, R.id.btnCET4, "field 'btnCET4'", ImgTxtButton.class);
    target.btnCET6 = Utils.findRequiredViewAsType(source, R.id.btnCET6, "field 'btnCET6'", ImgTxtButton.class);
    target.btnTEM4 = Utils.findRequiredViewAsType(source, R.id.btnTem4, "field 'btnTEM4'", ImgTxtButton.class);
    target.btnTEM8 = Utils.findRequiredViewAsType(source, R.id.btnTem8, "field 'btnTEM8'", ImgTxtButton.class);
    target.btnEntrance = Utils.findRequiredViewAsType(source, R.id.btnEntrance, "field 'btnEntrance'", ImgTxtButton.class);
    target.btnGraduation = Utils.findRequiredViewAsType(source, R.id.btnGraduation, "field 'btnGraduation'", ImgTxtButton.class);
    target.btnToefl = Utils.findRequiredViewAsType(source, R.id.btnToefl, "field 'btnToefl'", ImgTxtButton.class);
    target.btnLelts = Utils.findRequiredViewAsType(source, R.id.btnLelts, "field 'btnLelts'", ImgTxtButton.class);
    target.btnGre = Utils.findRequiredViewAsType(source, R.id.btnGre, "field 'btnGre'", ImgTxtButton.class);
    target.btnPrimary = Utils.findRequiredViewAsType(source, R.id.btnPrimary, "field 'btnPrimary'", ImgTxtButton.class);
    target.btnMiddle = Utils.findRequiredViewAsType(source, R.id.btnMiddle, "field 'btnMiddle'", ImgTxtButton.class);
    target.btnHigh = Utils.findRequiredViewAsType(source, R.id.btnHigh, "field 'btnHigh'", ImgTxtButton.class);
    target.btnCollege = Utils.findRequiredViewAsType(source, R.id.btnCollege, "field 'btnCollege'", ImgTxtButton.class);
    target.btnNew = Utils.findRequiredViewAsType(source, R.id.btnNew, "field 'btnNew'", ImgTxtButton.class);
    target.btnCollins = Utils.findRequiredViewAsType(source, R.id.btnCollins, "field 'btnCollins'", ImgTxtButton.class);
    target.btnForeign = Utils.findRequiredViewAsType(source, R.id.btnForeign, "field 'btnForeign'", ImgTxtButton.class);
    // The ad container is the only field bound as a plain LinearLayout rather than an
    // ImgTxtButton.
    target.layout_ads = Utils.findRequiredViewAsType(source, R.id.layout_adview, "field 'layout_ads'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to its views.
    target.btnCET4 = null;
    target.btnCET6 = null;
    target.btnTEM4 = null;
    target.btnTEM8 = null;
    target.btnEntrance = null;
    target.btnGraduation = null;
    target.btnToefl = null;
    target.btnLelts = null;
    target.btnGre = null;
    target.btnPrimary = null;
    target.btnMiddle = null;
    target.btnHigh = null;
    target.btnCollege = null;
    target.btnNew = null;
    target.btnCollins = null;
    target.btnForeign = null;
    target.layout_ads = null;

    // Cleared last, so the guard above catches any later call.
    this.target = null;
  }
}
