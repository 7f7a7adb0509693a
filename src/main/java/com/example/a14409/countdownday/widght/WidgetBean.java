/*
 * Holds one widget's link to a countdown plus copies of its title, colour and date text. The two
 * ids have no setters, so they stay as constructed, while the texts can be replaced.
 */
package com.example.a14409.countdownday.widght;

/**
 * Settings stored for one desktop widget: which countdown it shows and that countdown's texts.
 */
public class WidgetBean {
    /**
     * The fields are package-private, so classes in this package may read and write them without
     * the accessors.
     */
    int widgetId;
    int compileId;
    String title;
    String bgColor;
    String date;

    public WidgetBean(int widgetId, int compileId, String title, String bgColor, String date) {
        this.widgetId = widgetId;
        this.compileId = compileId;
        this.title = title;
        this.bgColor = bgColor;
        this.date = date;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public int getCompileId() {
        return compileId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Strings are printed inside single quotes, so a null one shows as 'null'.
     */
    @Override
    public String toString() {
        return "WidgetBean{" +
                "widgetId=" + widgetId +
                ", compileId=" + compileId +
                ", title='" + title + '\'' +
                ", bgColor='" + bgColor + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
