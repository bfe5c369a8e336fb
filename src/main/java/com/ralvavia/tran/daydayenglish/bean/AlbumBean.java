/*
 * A greenDAO entity for one stored album: a local row key plus album id, title, intro, cover and
 * two counts, each with a getter and setter.
 */
package com.ralvavia.tran.daydayenglish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class AlbumBean {
    /**
     * A null id lets greenDAO assign the next autoincrement key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The album's own id, kept as text and separate from the local row key.
     */
    private String albumId;
    private String albumTitle;
    private String intro;
    private String albumCover;
    /**
     * Both counts are stored as text, so they compare as strings: "9" sorts after "10".
     */
    private String playCount;
    private String traceCount;

    /**
     * Full constructor in field order; pass a null id for a row that has not been inserted yet.
     */
    public AlbumBean(Long id, String albumId, String albumTitle, String intro, String albumCover, String playCount, String traceCount) {
        this.id = id;
        this.albumId = albumId;
        this.albumTitle = albumTitle;
        this.intro = intro;
        this.albumCover = albumCover;
        this.playCount = playCount;
        this.traceCount = traceCount;
    }

    /**
     * Leaves every field null.
     */
    public AlbumBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlbumId() {
        return this.albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return this.albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getIntro() {
        return this.intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAlbumCover() {
        return this.albumCover;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public String getPlayCount() {
        return this.playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getTraceCount() {
        return this.traceCount;
    }

    public void setTraceCount(String traceCount) {
        this.traceCount = traceCount;
    }
}
