/*
 * Picks a shorter date shape the closer a time is to now and wraps it with String.format.
 */
package com.alririo.app.baselibrary;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 刷新头的更新时间：越近写得越短（今天 HH:mm，今年 MM-dd HH:mm，更早 yyyy-MM-dd），
 * 再放进 pattern（如 "更新于 %s"）。解析沿用 yyyy-MM-dd HH:mm。
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private final String pattern;

    public DynamicTimeFormat(String pattern) {
        super("yyyy-MM-dd HH:mm", Locale.CHINA);
        this.pattern = pattern;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        String shape;
        // Compared by calendar year, then day of year, in the default time zone, e.g. yesterday in
        // the same year gives MM-dd HH:mm.
        if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            shape = "yyyy-MM-dd";
        } else if (time.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            shape = "MM-dd HH:mm";
        } else {
            shape = "HH:mm";
        }
        String text = new SimpleDateFormat(shape, Locale.CHINA).format(date);
        // pattern needs exactly one %s for the date text; the result is appended to toAppendTo and
        // pos is not updated.
        return toAppendTo.append(String.format(pattern, text));
    }
}
