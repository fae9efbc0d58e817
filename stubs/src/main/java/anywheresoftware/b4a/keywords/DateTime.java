// Replacement for the B4A runtime's DateTime keywords: ticks
// are milliseconds since 1970; the date and time formats are shared by the whole process.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * B4A's DateTime also has DateParse, TimeParse, Add, the GetYear family and the TicksPerSecond,
 * TicksPerHour and TicksPerDay constants. None of these exist here.
 */
public class DateTime {
    public static final long TicksPerMinute = 60000L;
    private static String dateFormat = "MM/dd/yyyy";
    private static String timeFormat = "HH:mm:ss";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String getDateFormat() {
        return dateFormat;
    }

    public static void setDateFormat(String pattern) {
        dateFormat = pattern;
    }

    public static String getTimeFormat() {
        return timeFormat;
    }

    public static void setTimeFormat(String pattern) {
        timeFormat = pattern;
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat).format(new java.util.Date(ticks));
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat(timeFormat).format(new java.util.Date(ticks));
    }

    /** Reads date with the current date format and time with the current time format. */
    public static long DateTimeParse(String date, String time) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat(dateFormat + " " + timeFormat);
        f.setLenient(false);
        return f.parse(date + " " + time).getTime();
    }
}
