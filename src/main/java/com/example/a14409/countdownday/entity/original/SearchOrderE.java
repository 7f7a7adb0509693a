/*
 * List order choices with their picker text; the chosen one is saved to and restored from shared
 * preferences under one key.
 */
package com.example.a14409.countdownday.entity.original;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * Orders of the countdown list.
 */
public enum SearchOrderE {
    ORDER_TIME("按日期"),
    ORDER_ADD("按添加顺序");

    private static final String SP_KEY = "SearchOrderE";

    private final String show;

    SearchOrderE(String show) {
        this.show = show;
    }

    public String getShow() {
        return show;
    }

    /**
     * The picker lists items by their text.
     */
    @Override
    public String toString() {
        return show;
    }

    /**
     * Looks the saved name up among the constants; with nothing saved, or a name no constant has,
     * the order is ORDER_ADD.
     */
    public static SearchOrderE instanceSp() {
        String name = SPStaticUtils.getString(SP_KEY);
        for (SearchOrderE value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return ORDER_ADD;
    }

    /**
     * Stores name(), not the display text, so changing show keeps saved choices valid, but
     * renaming a constant drops them.
     */
    public static void saveSp(SearchOrderE searchOrderE) {
        SPStaticUtils.put(SP_KEY, searchOrderE.name());
    }
}
