package com.ralvavia.tran.daydayenglish;

import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/**
 * The host's side of a run, as a device would give it: the stand-in servers of stubs/ are up and
 * the app's settings point at them, and the media player can play any URL (a minute long).
 */
public final class AppHost {

    private AppHost() {
    }

    public static void setUp() {
        try {
            StubServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }
}
