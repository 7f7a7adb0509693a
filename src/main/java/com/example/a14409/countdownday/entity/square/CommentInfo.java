/*
 * Comment record with author details, text and creation time; ShareInfo keeps a list of these, and
 * its converter writes each field into JSON and back.
 */
package com.example.a14409.countdownday.entity.square;

/**
 * A comment on a square post; sorts oldest first.
 */
public class CommentInfo implements Comparable<CommentInfo> {
    private String username;
    private int age;
    private int sex;
    private String content;
    private int userHeader;
    private long creatTime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(int userHeader) {
        this.userHeader = userHeader;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    /**
     * Long.compare gives the sign without subtracting, so times far apart cannot overflow an int;
     * for creatTime 100 against 250 it returns -1, placing this comment first.
     */
    @Override
    public int compareTo(CommentInfo o) {
        return Long.compare(creatTime, o.creatTime);
    }
}
