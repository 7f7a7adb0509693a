/*
 * Opens the SQLite file widget.db at schema version 1 and creates its widgetinfo table. The static
 * fields hold the column names that DBOperateDao uses for reads and writes.
 */
package com.example.a14409.countdownday.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static String WIDGETID = "widgetId";
    public static String COMPILEID = "compileId";
    public static String TITLE = "title";
    public static String BGCOLOR = "bgColor";
    public static String DATE = "date";

    public DBHelper(Context context) {
        super(context, "widget.db", null, 1);
    }

    /**
     * Runs only when the database file does not exist yet. widgetId is a plain integer column, not
     * unique, so several rows can share one value.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //第一次创建数据库时执行,可以在这里创建表结构
        sqLiteDatabase.execSQL("create table widgetinfo (id integer primary key autoincrement, " +
                "widgetId integer, compileId integer, title varchar(20), bgColor varchar(20), " +
                "date varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
