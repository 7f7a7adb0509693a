/*
 * Holds one greenDAO session for the countdown_db database, opened through the generated
 * DevOpenHelper on the application context. initDatabase must run before getDaoSession, which
 * returns null until then. Each further call opens a new helper and replaces the session.
 */
package com.example.a14409.countdownday.db;

import android.content.Context;

import com.example.a14409.countdownday.greendao.gen.DaoMaster;
import com.example.a14409.countdownday.greendao.gen.DaoSession;

import org.greenrobot.greendao.database.Database;

/*===================================================================
（描述）初始化数据库
====================================================================*/
public class DBRepository {

    private static final String DB_NAME = "countdown_db";

    private static DaoSession mDaoSession;

    //进入此方法，初始化数据库
    public static void initDatabase(Context context) {
        // The application context is used so the helper does not keep a reference to a caller's
        // activity.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        Database db = devOpenHelper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
    }

    public static final DaoSession getDaoSession() {
        return mDaoSession;
    }

    private DBRepository() {
    }

    public final String getDB_NAME() {
        return DB_NAME;
    }

}
