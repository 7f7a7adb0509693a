/*
 * Mutable countdown row with public fields, mostly text plus a creation Date; it is Serializable,
 * so whole rows can be written with Java serialization.
 */
package com.example.a14409.countdownday.entity.ui;

import java.io.Serializable;
import java.util.Date;

/**
 * One countdown row of the Compile table.
 */
public class CompileData implements Serializable {
    public int compileid;
    public String headline;
    public String type;
    public String bgcolor;
    public String date;
    public String stick;
    public String remind;
    public String remark;
    public String bg_path;
    /**
     * The only field not held as text; toString prints it through Date.toString.
     */
    public Date createDate;

    /**
     * Lists every field by name for logging a row; null fields print as "null".
     */
    @Override
    public String toString() {
        return "CompileData{" +
                "compileid=" + compileid +
                ", headline='" + headline + '\'' +
                ", type='" + type + '\'' +
                ", bgcolor='" + bgcolor + '\'' +
                ", date='" + date + '\'' +
                ", stick='" + stick + '\'' +
                ", remind='" + remind + '\'' +
                ", remark='" + remark + '\'' +
                ", bg_path='" + bg_path + '\'' +
                ", createDate=" + createDate +
                '}';
    }
}
