package com.ximalaya.ting.android.opensdk.datatrasfer;

/** Stand-in for the Ximalaya open SDK (not served): a request's answer, given on the main thread. */
public interface IDataCallBack<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}
