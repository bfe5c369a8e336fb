/*
 * Each construction opens daydayenglish.db through DevOpenHelper and stores a new session in a
 * static field; getDaoSession builds one only while none exists.
 */
package com.ralvavia.tran.daydayenglish.dao;

import android.content.Context;

/**
 * 数据库管理：应用启动时打开数据库（BaseApplication），各页面通过 getDaoSession 取得 DAO
 */
public class DbManager {

    private static final String DB_NAME = "daydayenglish.db";
    private static DaoSession mDaoSession;

    public DbManager(Context context) {
        // Passing the application context keeps the helper from holding on to an activity.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession(Context context) {
        if (mDaoSession == null) {
            new DbManager(context);
        }
        return mDaoSession;
    }
}
