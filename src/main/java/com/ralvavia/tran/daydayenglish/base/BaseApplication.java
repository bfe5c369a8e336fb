/*
 * On process start, opens the app database into the static dbManager field, then configures
 * LeanCloud before initialising it.
 */
package com.ralvavia.tran.daydayenglish.base;

import android.app.Application;

import cn.leancloud.core.AVOSCloud;
import cn.leancloud.core.AppConfiguration;

import com.ralvavia.tran.daydayenglish.dao.DbManager;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BaseApplication extends Application {

    /**
     * Static, so code can reach it without a context; it is assigned in onCreate.
     */
    public static DbManager dbManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The DbManager constructor also fills its own static session, so later
        // DbManager.getDaoSession calls reuse that session.
        dbManager = new DbManager(this);
        initLeanCloud();
    }

    // LeanCloud: 请求在后台进行, 结果回到主线程; 缓存放在应用自己的 files 目录下
    private void initLeanCloud() {
        AppConfiguration.config(true, new AppConfiguration.SchedulerCreator() {
            @Override
            public Scheduler create() {
                return AndroidSchedulers.mainThread();
            }
        });
        AppConfiguration.setApplicationPackageName(getPackageName());
        // For example, the data cache ends up at the app's files directory followed by
        // /leancloud/data.
        String dir = getFilesDir().getAbsolutePath() + "/leancloud/";
        AppConfiguration.configCacheSettings(dir + "persistFiles", dir + "data", dir + "file",
                dir + "PaasKeyValueCache", dir + "command", dir + "stats", AppConfiguration.getDefaultSetting());
        // The server URL comes from the daydayenglish.leancloud.url system property when it is
        // set, and from the default given here otherwise.
        AVOSCloud.initialize("YOUR_APP_ID", "YOUR_APP_KEY",
                System.getProperty("daydayenglish.leancloud.url", "https://your-leancloud-server.example.com"));
    }
}
