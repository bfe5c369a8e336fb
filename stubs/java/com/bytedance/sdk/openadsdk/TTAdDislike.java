// Stand-in for Pangle's dislike dialog type (com.bytedance.sdk.openadsdk), an ad service.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
