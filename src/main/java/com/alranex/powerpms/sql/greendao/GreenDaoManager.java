package com.alranex.powerpms.sql.greendao;

import android.content.Context;

/**
 * Opens the app's database once, when the application starts, and hands out its session.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "powerpms.db";
    private static DaoSession daoSession;

    /**
     * Must run before getDaoInstant, which returns null until then; DevOpenHelper wipes all tables
     * when the schema version rises.
     */
    public static void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoInstant() {
        return daoSession;
    }
}
