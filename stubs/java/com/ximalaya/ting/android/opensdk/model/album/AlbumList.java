package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

/** Stand-in for the Ximalaya open SDK (not served): one page of albums. */
public class AlbumList {
    private final List<Album> albums;

    public AlbumList(List<Album> albums) {
        this.albums = albums;
    }

    public List<Album> getAlbums() {
        return albums;
    }
}
