package com.dramevik.xiaoshuang.gexingqiannming.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** Milliseconds since the epoch to a local date, "yyyy-MM-dd". */
    public static String longToDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
