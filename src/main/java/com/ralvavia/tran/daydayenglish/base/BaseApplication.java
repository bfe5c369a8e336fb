package com.ralvavia.tran.daydayenglish.base;

import android.app.Application;

import com.ralvavia.tran.daydayenglish.dao.DbManager;

public class BaseApplication extends Application {

    public static DbManager dbManager;

    @Override
    public void onCreate() {
        super.onCreate();
        dbManager = new DbManager(this);
    }
}
