/*
 * Reminder choices, each pairing picker text with a minute offset, with the user's choice saved in
 * shared preferences by constant name and read back with a default.
 */
package com.example.a14409.countdownday.entity.original;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * Reminder times: minutes before 10:00 of the day, or a reminder every day.
 */
public enum RemindTimeE {
    /**
     * DAY_TODAY and DAY_EVERY both carry 0, so getTime alone cannot tell them apart; compare the
     * constants themselves.
     */
    DAY_TODAY("当天10点", 0),
    HOUR_1("提前1小时", 60),
    /**
     * Offsets are in minutes: 1440 is 24 × 60, and 4320 is 3 × 1440.
     */
    DAY_1("提前1天", 1440),
    DAY_3("提前3天", 4320),
    DAY_EVERY("每天提醒", 0);

    private static final String SP_KEY = "RemindTimeE";

    private final String show;
    private final int time;

    RemindTimeE(String show, int time) {
        this.show = show;
        this.time = time;
    }

    public String getShow() {
        return show;
    }

    public int getTime() {
        return time;
    }

    /**
     * The picker lists items by their text.
     */
    @Override
    public String toString() {
        return show;
    }

    /**
     * Matches the stored text against name(), so a missing key or a renamed constant falls back to
     * DAY_TODAY.
     */
    public static RemindTimeE instanceSp() {
        String name = SPStaticUtils.getString(SP_KEY);
        for (RemindTimeE value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return DAY_TODAY;
    }

    public static void saveSp(RemindTimeE remindTimeE) {
        SPStaticUtils.put(SP_KEY, remindTimeE.name());
    }
}
