/*
 * Fixed countdown categories, each carrying the display text that getName returns; declaration
 * order sets ordinal() and the order of values().
 */
package com.example.a14409.countdownday.entity.original;

/**
 * Countdown categories.
 */
public enum CompileType {
    ANNIVERSARY("纪念日"),
    LIFE("生活"),
    WORK("工作"),
    BIRTHDAY("生日"),
    FESTIVAL("节日"),
    EXAM("考试");

    private final String name;

    CompileType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
