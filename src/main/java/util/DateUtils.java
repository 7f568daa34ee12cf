package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting with SimpleDateFormat patterns, in English and the device's time
 * zone.
 */
public class DateUtils {

    /** A parsed date; toDate() hands back the same instant as a plain Date. */
    public static class ParsedDate extends Date {

        ParsedDate(long millis) {
            super(millis);
        }

        public Date toDate() {
            return new Date(getTime());
        }

        /** The time in milliseconds since 1970 (the callers' name for getTime). */
        public long d() {
            return getTime();
        }
    }

    /**
     * The text in inputPattern rewritten in outputPattern, e.g. ("MM/dd/yyyy", "03/04/2021",
     * "MMM dd, yyyy") gives "Mar 04, 2021"; "" when the text is null or doesn't parse.
     */
    public static String convertDate(String inputPattern, String value, String outputPattern) {
        if (value == null) {
            return "";
        }
        try {
            return format(outputPattern, new SimpleDateFormat(inputPattern, Locale.ENGLISH).parse(value));
        } catch (ParseException e) {
            return "";
        }
    }

    /** Same as convertDate. */
    public static String convert(String inputPattern, String value, String outputPattern) {
        return convertDate(inputPattern, value, outputPattern);
    }

    /** Same as convertDate. */
    public static String convertDateTime(String inputPattern, String value, String outputPattern) {
        return convertDate(inputPattern, value, outputPattern);
    }

    /** Same as convertDate. */
    public static String convertDateFormat(String inputPattern, String value, String outputPattern) {
        return convertDate(inputPattern, value, outputPattern);
    }

    /** Same as convertDate. */
    public static String reformatDate(String inputPattern, String value, String outputPattern) {
        return convertDate(inputPattern, value, outputPattern);
    }

    /** Same as convertDate. */
    public static String formatDate(String inputPattern, String value, String outputPattern) {
        return convertDate(inputPattern, value, outputPattern);
    }

    /** The instant millis (milliseconds since 1970) in pattern. */
    public static String formatDate(String pattern, long millis) {
        return format(pattern, new Date(millis));
    }

    /** The date in pattern. */
    public static String formatDate(String pattern, Date date) {
        return format(pattern, date);
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /** Same as formatDate(pattern, millis). */
    public static String format(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    /** The text read with pattern; throws IllegalArgumentException when it doesn't parse. */
    public static ParsedDate parseDate(String pattern, String value) {
        try {
            return new ParsedDate(new SimpleDateFormat(pattern, Locale.ENGLISH).parse(value).getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException("\"" + value + "\" doesn't match \"" + pattern + "\"", e);
        }
    }

    /** Same as parseDate. */
    public static ParsedDate parse(String pattern, String value) {
        return parseDate(pattern, value);
    }

    /** The text read with pattern, in milliseconds since 1970; e.g. a time of day on 1 Jan 1970. */
    public static long parseTime(String pattern, String value) {
        return parseDate(pattern, value).getTime();
    }

    /** Same as formatDate(pattern, millis). */
    public static String formatTime(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    /** Now, in pattern. */
    public static String getCurrentDate(String pattern) {
        return format(pattern, new Date());
    }

    /** Same as formatDate(pattern, millis): a date as the screens show it. */
    public static String formatDisplay(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    /** Same as formatDate(pattern, millis). */
    public static String formatDisplayDate(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    /** Same as formatDate(pattern, millis): a date as requests carry it. */
    public static String formatDefault(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    /** Same as formatDate(pattern, millis). */
    public static String formatDateTime(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    /** Same as parseTime: the text read with pattern, in milliseconds since 1970. */
    public static long parseMillis(String pattern, String value) {
        return parseTime(pattern, value);
    }

    /** Same as parseTime. */
    public static long toMillis(String pattern, String value) {
        return parseTime(pattern, value);
    }

    /** Same as formatDate(pattern, millis). */
    public static String formatMillis(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    /** Same as formatDate(pattern, millis): a date as the screens show it. */
    public static String displayDate(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    /** Same as convertDate. */
    public static String convertFormat(String inputPattern, String value, String outputPattern) {
        return convertDate(inputPattern, value, outputPattern);
    }
    /** Same as formatDate(pattern, millis): a date as the server takes it. */
    public static String formatServerDate(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    /** Now, in milliseconds since 1970. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** Same as getCurrentTime. */
    public static long now() {
        return getCurrentTime();
    }

    /** Same as getCurrentDate: now, in pattern. */
    public static String getCurrentDateTime(String pattern) {
        return getCurrentDate(pattern);
    }
}
