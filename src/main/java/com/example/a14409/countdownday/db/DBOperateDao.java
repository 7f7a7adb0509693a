/*
 * Reads and writes widgetinfo rows through one shared DBHelper, mapping each row to and from a
 * WidgetBean keyed by its widgetId. Each method opens the database, does one insert, update,
 * delete or query, and closes it before returning. The write methods are synchronized on the
 * instance; the reads are not. getInstance builds the shared instance lazily, and each run of the
 * public constructor replaces the static helper.
 */
package com.example.a14409.countdownday.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.a14409.countdownday.widght.WidgetBean;

import java.util.ArrayList;
import java.util.List;

public class DBOperateDao {
    private static DBHelper mDBHelper;
    private static volatile DBOperateDao singleton;

    private DBOperateDao() {
    }

    public static DBOperateDao getInstance(Context context) {
        // Double-checked locking. The volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (singleton == null) {
            synchronized (DBOperateDao.class) {
                if (singleton == null) {
                    singleton = new DBOperateDao(context);
                }
            }
        }
        return singleton;
    }

    public DBOperateDao(Context context) {
        mDBHelper = new DBHelper(context);
    }

    /**
     * 插入数据
     * @return
     */
    public synchronized long addWidgetData(WidgetBean bean) {
        long count = 0;
        SQLiteDatabase database = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBHelper.WIDGETID, bean.getWidgetId());
        values.put(DBHelper.COMPILEID, bean.getCompileId());
        // Concatenating with an empty string turns a null title, date or colour into the text
        // "null" rather than a SQL NULL.
        values.put(DBHelper.TITLE, bean.getTitle()+"");
        values.put(DBHelper.DATE, bean.getDate()+"");
        values.put(DBHelper.BGCOLOR, bean.getBgColor()+"");
        // Returns the new row id, or -1 if SQLite reports an error. SQLite fills in the
        // autoincrement id column itself.
        count = database.insert("widgetinfo", null, values);
        database.close();
        Log.d("database","插入成功");
        return count;
    }

    /**
     * 删除数据
     */
    public synchronized int deleteWidgetData(int widgetId) {
        int deleterows = 0;
        SQLiteDatabase database = mDBHelper.getWritableDatabase();
        // Removes every row with this widgetId and returns how many were removed, or 0 if none
        // matched.
        deleterows = database.delete("widgetinfo", "widgetId=?",
                new String[]{String.valueOf(widgetId)});
        database.close();
        Log.d("database","删除成功");
        return deleterows;
    }

    /**
     * 删除数据
     */
    public synchronized int deleteAll() {
        int deleterows = 0;
        SQLiteDatabase database = mDBHelper.getWritableDatabase();
        // A null where clause deletes all rows, and the return value is their count.
        deleterows = database.delete("widgetinfo", null,
                null);
        database.close();
        Log.d("database","删除成功");
        return deleterows;
    }

    /**
     * 更新数据
     */
    public synchronized int updateWidgetData(WidgetBean bean) {
        int updaterows = 0;
        SQLiteDatabase database = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBHelper.WIDGETID, bean.getWidgetId());
        values.put(DBHelper.COMPILEID, bean.getCompileId());
        values.put(DBHelper.TITLE, bean.getTitle()+"");
        values.put(DBHelper.DATE, bean.getDate()+"");
        values.put(DBHelper.BGCOLOR, bean.getBgColor()+"");
        // Every row with the bean's widgetId gets the new values. When no row matches, the method
        // returns 0 and inserts nothing.
        updaterows = database.update("widgetinfo", values, "widgetId=?",
                new String[]{String.valueOf(bean.getWidgetId())});
        database.close();
        Log.d("database","修改成功");
        return updaterows;
    }

    /**
     * 查询数据
     *
     * @return
     */
    public WidgetBean queryWidgetData(int widgetId) {
        WidgetBean widgetBean = null;
        SQLiteDatabase database = mDBHelper.getReadableDatabase();
        Cursor cursor = database.query("widgetinfo", null, "widgetId=?",
                new String[]{String.valueOf(widgetId)}, null, null, null);
        // Only the first matching row is read. With no match the method returns null.
        if (cursor.moveToNext()) {
            int compileId = cursor.getInt(cursor.getColumnIndex(DBHelper.COMPILEID));
            String title = cursor.getString(cursor.getColumnIndex(DBHelper.TITLE));
            String date = cursor.getString(cursor.getColumnIndex(DBHelper.DATE));
            String color = cursor.getString(cursor.getColumnIndex(DBHelper.BGCOLOR));
            // The constructor takes colour before date, the reverse of the order of the column
            // reads above.
            widgetBean = new WidgetBean(widgetId, compileId,  title, color, date);
        }
        cursor.close();
        database.close();
        return widgetBean;
    }

    /**
     * 查询数据
     *
     * @return
     */
    public List<WidgetBean> queryAllWidgetData() {
        List<WidgetBean> mWidgetBeans = new ArrayList<>();
        SQLiteDatabase database = mDBHelper.getReadableDatabase();
        Cursor cursor = database.query("widgetinfo", null, null,
                null, null, null, null);
        while (cursor.moveToNext()) {
            int widgetId = cursor.getInt(cursor.getColumnIndex(DBHelper.WIDGETID));
            int compileId = cursor.getInt(cursor.getColumnIndex(DBHelper.COMPILEID));
            String title = cursor.getString(cursor.getColumnIndex(DBHelper.TITLE));
            String date = cursor.getString(cursor.getColumnIndex(DBHelper.DATE));
            String color = cursor.getString(cursor.getColumnIndex(DBHelper.BGCOLOR));
            mWidgetBeans.add(new WidgetBean(widgetId, compileId, title, color, date));
        }
        cursor.close();
        database.close();
        Log.d("查询","查询成功");
        return mWidgetBeans;
    }
}
