// Stand-in for Pangle's constants (com.bytedance.sdk.openadsdk), an ad service.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
