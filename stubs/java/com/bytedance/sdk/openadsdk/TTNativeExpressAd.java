// Stand-in for Pangle's express (template) ad (com.bytedance.sdk.openadsdk), an ad service: the
// stand-in SDK never delivers one, so only the type and its listeners exist.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.List;

public interface TTNativeExpressAd {

    View getExpressAdView();

    int getImageMode();

    int getInteractionType();

    List<FilterWord> getFilterWords();

    void render();

    void destroy();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setDislikeDialog(Dialog dislikeDialog);

    void setDownloadListener(TTAppDownloadListener listener);

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
