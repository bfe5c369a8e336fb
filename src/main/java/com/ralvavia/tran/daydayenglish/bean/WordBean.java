/*
 * A greenDAO entity for one stored word: a local autoincrement key plus seven text fields, en and
 * zh among them. It has a full constructor, an empty one, and a getter and setter for each field.
 */
package com.ralvavia.tran.daydayenglish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class WordBean {
    /**
     * Leave this null for a new word so that greenDAO assigns the key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String en;
    private String ybEn;
    private String ybAm;
    private String zh;
    private String phEn;
    private String phAm;
    private String phTts;

    /**
     * Arguments follow the field order, and all seven after id are strings, so swapping ybEn with
     * ybAm or phEn with phAm still compiles.
     */
    public WordBean(Long id, String en, String ybEn, String ybAm, String zh, String phEn, String phAm, String phTts) {
        this.id = id;
        this.en = en;
        this.ybEn = ybEn;
        this.ybAm = ybAm;
        this.zh = zh;
        this.phEn = phEn;
        this.phAm = phAm;
        this.phTts = phTts;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public WordBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEn() {
        return this.en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getYbEn() {
        return this.ybEn;
    }

    public void setYbEn(String ybEn) {
        this.ybEn = ybEn;
    }

    public String getYbAm() {
        return this.ybAm;
    }

    public void setYbAm(String ybAm) {
        this.ybAm = ybAm;
    }

    public String getZh() {
        return this.zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getPhEn() {
        return this.phEn;
    }

    public void setPhEn(String phEn) {
        this.phEn = phEn;
    }

    public String getPhAm() {
        return this.phAm;
    }

    public void setPhAm(String phAm) {
        this.phAm = phAm;
    }

    public String getPhTts() {
        return this.phTts;
    }

    public void setPhTts(String phTts) {
        this.phTts = phTts;
    }
}
