package com.ximalaya.ting.android.opensdk.model.album;

import java.io.Serializable;

/** Stand-in for the Ximalaya open SDK (not served): the author of an album. */
public class Announcer implements Serializable {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
