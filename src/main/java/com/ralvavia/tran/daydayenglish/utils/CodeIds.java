package com.ralvavia.tran.daydayenglish.utils;

/**
 * 穿山甲广告位 id
 */
public class CodeIds {
    //信息流模板广告
    public static final String FLow_Code_Id = "feed_express";
}
