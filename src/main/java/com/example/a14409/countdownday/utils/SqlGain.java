/*
 * Reads countdown entries from the Compile table into CompileData objects through a single, lazily
 * created instance. OvertimeSqlGain gets its cursor from SQLCreate.select, so rows arrive in the
 * order that the SearchOrderE preference sets. It then copies each row and moves entries whose
 * stick is "1" to the front of the list.
 */
package com.example.a14409.countdownday.utils;

import android.database.Cursor;

import com.example.a14409.countdownday.entity.ui.CompileData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：SQL Later相关的数据集获取, 单例模式
 */
public class SqlGain {
    private static SqlGain sqlGain;

    public static SqlGain getSqlGain() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (sqlGain == null) {
            synchronized (SqlGain.class) {
                if (sqlGain == null) {
                    sqlGain = new SqlGain();
                }
            }
        }
        return sqlGain;
    }

    /**
     * A null sqlCreate gives an empty list. An empty columnName returns every row.
     */
    public List<CompileData> OvertimeSqlGain(SQLCreate sqlCreate, String columnName, String columnValue) {
        List<CompileData> compileDataList = new ArrayList<>();


        if (sqlCreate != null) {
            Cursor cursor = sqlCreate.select("Compile",columnName, columnValue);
            // moveToNext only tests that at least one row exists. The loop then moves to each
            // index itself, so row 0 is read as well.
            if (cursor.moveToNext()) {
                //cursor.getCount() 一共有多少行
                for (int i = 0; i < cursor.getCount(); i++) {
                    //移动到某一个游标位置
                    cursor.moveToPosition(i);
                    CompileData compileData = new CompileData();
                    compileData.compileid = cursor.getInt(cursor.getColumnIndex("compileid"));
                    compileData.headline = cursor.getString(cursor.getColumnIndex("headline"));
                    compileData.type = cursor.getString(cursor.getColumnIndex("type"));
                    compileData.bgcolor = cursor.getString(cursor.getColumnIndex("bgcolor"));
                    compileData.date = cursor.getString(cursor.getColumnIndex("date"));
                    compileData.stick = cursor.getString(cursor.getColumnIndex("stick"));
                    compileData.remind = cursor.getString(cursor.getColumnIndex("remind"));
                    compileData.remark = cursor.getString(cursor.getColumnIndex("remark"));
                    // Databases without the bg_path column give an empty path and the current time
                    // as createDate.
                    if (cursor.getColumnIndex("bg_path")!=-1) {
                        compileData.bg_path = cursor.getString(cursor.getColumnIndex("bg_path"));
                        compileData.createDate = new Date(cursor.getLong(cursor.getColumnIndex("createDate")));
                    }else{
                        compileData.bg_path = "";
                        compileData.createDate = new Date();
                    }
                    // Pinned entries are inserted at index 0, so the last one read comes first.
                    // Pinned rows A then B give B, A, followed by the rest in cursor order. A null
                    // stick throws here.
                    if (compileData.stick.equals("1")) {
                        compileDataList.add(0, compileData);
                    } else {
                        compileDataList.add(compileData);
                    }
                }
            }
            cursor.close();
        }
        return compileDataList;
    }
}
