/*
 * Parses and formats dates with a fresh SimpleDateFormat in the China locale on every call, so no
 * formatter is shared between threads.
 */
package time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text parsing and formatting; parsing returns null for text that does not match.
 */
public class DataFormatUtils {

    /**
     * Parsing is lenient and ignores trailing text, so "2024-02-30" becomes 2024-03-01.
     */
    public static Date parseToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDateStrToDate(String date) {
        return parseToDate(date, "yyyy-MM-dd");
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
