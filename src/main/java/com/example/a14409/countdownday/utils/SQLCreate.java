/*
 * Wraps a SQLite database that holds one Compile table of countdown entries, and keeps each
 * entry's calendar reminder in step with its row. The constructor builds an SQLiteOpenHelper at
 * schema version 2. Its onCreate makes the full table, and its onUpgrade applies upDb_Add_One one
 * version at a time. Insert and updateCompileData write a row from a CompileData and then call
 * insertCalendar. When the remind_state preference is on, insertCalendar deletes any calendar
 * event with the entry's headline and adds a new one. delete removes the row, clears a matching
 * stored screen_id, and removes the calendar event.
 */
package com.example.a14409.countdownday.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.a14409.countdownday.entity.original.RemindTimeE;
import com.example.a14409.countdownday.entity.original.SearchOrderE;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.ui.MyApplication;
import com.kyle.calendarprovider.calendar.CalendarEvent;
import com.kyle.calendarprovider.calendar.CalendarProviderManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import time.DataFormatUtils;

public class SQLCreate {

    private SQLiteOpenHelper helper;
    private SQLiteDatabase db;
    /**
     * name is both the database file name given to the helper and the table name that delete uses.
     */
    private String name;

    public SQLCreate(Context context, String name) {
        this.name = name;
        // Version 2 matches the schema built in onCreate. onUpgrade steps through every version
        // from old to new, so raising this number needs a matching case in upDb_Add_One.
        helper = new SQLiteOpenHelper(context, name, null, 2) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                String command = "create table Compile(compileid integer primary key autoincrement,headline varchar," +
                        "type varchar,bgcolor varchar,date varchar,stick varchar,remind varchar,remark varchar,"+
                        "bg_path TEXT,createDate INTEGER"+
                        ")";
                db.execSQL(command);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                //数据库版本升级时逐个版本迁移
                for (int i = oldVersion; i < newVersion; i++) {
                    upDb_Add_One(db, i);
                }
            }

        };
        // Opening the database here runs onCreate or onUpgrade straight away, so schema work
        // happens inside the constructor.
        db = helper.getReadableDatabase();
    }

    //1->2
    private void upDb_Add_One(SQLiteDatabase db, int i) {
        // i is the version being left. Upgrading from 1 to 2 runs case 1, which adds the two
        // columns that onCreate already creates for new installs. Any other value does nothing.
        switch (i){
            case 1:
                db.execSQL("ALTER TABLE Compile ADD bg_path TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE Compile ADD createDate INTEGER DEFAULT 0");
            break;
        }
    }

    // 查询
    public Cursor select(String tableName, String where, String whereArgs) {
        String order = "";
        // Time order sorts by the date text, which is chronological for yyyy-MM-dd strings. The
        // other order puts the highest autoincrement ids, the newest rows, first.
        if (SearchOrderE.instanceSp() == SearchOrderE.ORDER_TIME) {
            order = "ORDER BY date";
        } else {
            order = "ORDER BY compileid DESC";
        }
        Cursor cursor = null;
        db = helper.getReadableDatabase();
        // An empty where returns all rows. Otherwise where is a column name and whereArgs is its
        // bound value, so select("Compile","compileid","5") matches compileid = '5'. The caller
        // must close the returned cursor.
        if (TextUtils.isEmpty(where)) {
            String sql = String.format("SELECT * FROM %s ", tableName)+order;
            cursor = db.rawQuery(sql,null);
        } else {
            String sql = String.format("SELECT * FROM %s  WHERE %s =? ", tableName,where)+order;
            cursor = db.rawQuery(sql, new String[]{whereArgs});
        }
        return cursor;
    }

    // 删除数据
    public void delete(String where, CompileData data) {
        db = helper.getReadableDatabase();
        // Deletes rows where the given column equals data.compileid, in the table named by name.
        db.execSQL("delete from " + name + " where " +  where + "=?", new Object[]{data.compileid});
        // 设置桌面的配置删除
        long screen_id = SPStaticUtils.getLong("screen_id", -1);
        if(screen_id == data.compileid){
            SPStaticUtils.remove("screen_id");
        }
        //删除日历的事件
        removeCalendar(data.headline);
    }

    /**
     * 删除日历
     * @param title 事件标题
     */
    public void removeCalendar(String title) {
        // Only the headline is passed, so the event is found by its title rather than by row id.
        CalendarProviderManager.deleteCalendar(MyApplication.getAppContext(), title);
    }

    // 插入数据
    public Long Insert(CompileData data) {
        // 得到一个可写的数据库
        SQLiteDatabase db = helper.getReadableDatabase();
        // // 第二个参数：String nullColumnHack,//SQl 不允许一个空行。若在ContentValues中没有数据，则此字段需要指定
        // 若指定为headline，当headline字段为null时，会把headline主动设置为null插入。若不指定，当ContentValues没有字段时则会报错。
        // 第一个参数:表明
        // 第三个参数:数据对象

        ContentValues initialValues = new ContentValues();
        initialValues.put("headline", data.headline);
        initialValues.put("type", data.type);
        initialValues.put("bgcolor", data.bgcolor);
        initialValues.put("date", data.date);
        initialValues.put("stick", data.stick);
        initialValues.put("remind", data.remind);
        initialValues.put("remark", data.remark);
        initialValues.put("bg_path", data.bg_path);
        // createDate is stored as epoch milliseconds, and a null createDate throws here.
        initialValues.put("createDate",data.createDate.getTime());

        // insert returns the new row id, or -1 on failure. The id is written back into data so
        // that insertCalendar and the caller can see it.
        long insert = db.insert("Compile", "headline", initialValues);
        data.compileid = (int) insert;
        db.close();

        // 注册日历
        insertCalendar(data);
        return insert;
    }

    /**
     * 注册闹钟和插入日历
     * @param data 倒数日数据
     */
    private void insertCalendar(CompileData data){
        // 注册闹钟和插入日历
        boolean remind_state = (boolean) SPUtil.get(MyApplication.getAppContext(), "remind_state", false);
        // Reminders stay off unless remind_state was saved as true through SPUtil. In that case
        // nothing is removed from the calendar either.
        if(!remind_state){
            return;
        }
        // Deleting by headline first keeps one event per entry when the same entry is saved more
        // than once.
        removeCalendar(data.headline);

        Date end = DataFormatUtils.parseToDate(data.date,"yyyy-MM-dd");
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTime(end);

        // 提醒时间设为10点,分秒清零
        cal.set(Calendar.HOUR, 10);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        // Counts whole days from now to the reminder time, truncated. A reminder 3.5 days ahead
        // gives 3, and a date 2.5 days past gives -2.
        long dayCount = (cal.getTimeInMillis() - System.currentTimeMillis())/ 1000 / 60 / 60 /24;
        //每次点击保存按钮需要把时间的毫秒为已过去 剩余天数
        end.setTime(cal.getTimeInMillis());

        // 重新注册
        RemindTimeE remindTimeE = RemindTimeE.instanceSp();

        // The event description is the date plus a remark. The remark falls back to type and then
        // to headline when the earlier ones are empty.
        String remark = data.remark;
        if(TextUtils.isEmpty(remark)){
            remark = data.type;
        }
        if(TextUtils.isEmpty(remark)){
            remark = data.headline;
        }
        // Daily mode starts today at 10:00 and repeats dayCount+1 times, so a dayCount of 3 gives
        // COUNT=4, one event per day starting today.
        if (remindTimeE == RemindTimeE.DAY_EVERY) {
            // 每天都注册呢
            Calendar calEvery = Calendar.getInstance(Locale.CHINA);
            // 提醒时间设为上午10点,分秒清零
            calEvery.set(Calendar.HOUR_OF_DAY, 10);
            calEvery.set(Calendar.MINUTE, 0);
            calEvery.set(Calendar.SECOND, 0);

            CalendarProviderManager.addCalendarEvent(MyApplication.getAppContext(), new CalendarEvent(data.headline, data.date + " " + remark,
                    "", calEvery.getTimeInMillis(), 0,
                    0,
                    String.format("FREQ=DAILY;COUNT=%d;WKST=SU", dayCount+1)));
        }else{
            // Otherwise a single event is placed remindTimeE.getTime() minutes before the reminder
            // time, so a value of 60 moves it one hour earlier.
            CalendarProviderManager.addCalendarEvent(MyApplication.getAppContext(), new CalendarEvent(data.headline, data.date + " " + remark,
                    "", cal.getTimeInMillis() - remindTimeE.getTime() * 60L * 1000L, 0,
                    0,
                    String.format("FREQ=DAILY;COUNT=%d;WKST=SU", 1)));
        }
    }

    // 更改数据
    public synchronized int updateCompileData(CompileData data) {
        // update方法参数一是表名，参数二为需要修改的ContentValues，三是条件，3、4合起来代表①where条件②占位符参数
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("headline", data.headline);
        values.put("type", data.type);
        values.put("bgcolor", data.bgcolor);
        values.put("date", data.date);
        values.put("stick", data.stick);
        values.put("remind", data.remind);
        values.put("remark", data.remark);
        values.put("bg_path", data.bg_path);
        values.put("createDate",data.createDate.getTime());
        // Matches the row by compileid and returns the number of rows changed, which is 0 if the
        // id is absent.
        int update = db.update("Compile", values, "compileid=?", new String[]{String.valueOf(data.compileid)});
        db.close();
        Log.d("database", "修改成功");

        // 修改日历
        insertCalendar(data);

        return update;
    }

    // 通过id获取对象
    public CompileData queryData(long id){
        CompileData compileData = new CompileData();

        SQLiteDatabase db = helper.getReadableDatabase();
        // The id goes through select as a bound string parameter.
        Cursor cursor = select("Compile","compileid",""+id);
        // Only the first matching row is read. With no match, the returned CompileData keeps its
        // defaults and its compileid is not set from the table.
        if (cursor.moveToNext()) {
            compileData.compileid = cursor.getInt(cursor.getColumnIndex("compileid"));
            compileData.headline = cursor.getString(cursor.getColumnIndex("headline"));
            compileData.type = cursor.getString(cursor.getColumnIndex("type"));
            compileData.bgcolor = cursor.getString(cursor.getColumnIndex("bgcolor"));
            compileData.date = cursor.getString(cursor.getColumnIndex("date"));
            compileData.stick = cursor.getString(cursor.getColumnIndex("stick"));
            compileData.remind = cursor.getString(cursor.getColumnIndex("remind"));
            compileData.remark = cursor.getString(cursor.getColumnIndex("remark"));
            // Reads bg_path and createDate only when the column exists. Otherwise bg_path is empty
            // and createDate is the current time.
            if (cursor.getColumnIndex("bg_path")!=-1) {
                compileData.bg_path = cursor.getString(cursor.getColumnIndex("bg_path"));
                compileData.createDate = new Date(cursor.getLong(cursor.getColumnIndex("createDate")));
            }else{
                compileData.bg_path = "";
                compileData.createDate = new Date();
            }
        }
        cursor.close();
        db.close();

        return compileData;
    }
}
