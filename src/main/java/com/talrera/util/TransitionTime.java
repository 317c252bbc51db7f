package com.talrera.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Chat-style time labels. */
public class TransitionTime {

    /**
     * Today "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm", older "yyyy-MM-dd"; with
     * onlyDate the time of day is left out (today "今天", yesterday "昨天", this year "MM-dd").
     */
    public static String formartChatNoticeTime(long timeMillis, boolean onlyDate) {
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(timeMillis);
        Date d = t.getTime();
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(d);
        Calendar y = (Calendar) now.clone();
        y.add(Calendar.DAY_OF_YEAR, -1);
        if (t.get(Calendar.YEAR) == y.get(Calendar.YEAR)
                && t.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR)) {
            return onlyDate ? "昨天" : "昨天 " + hm;
        }
        if (t.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(d);
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return onlyDate ? "今天" : hm;
        if (days == 1) return onlyDate ? "昨天" : "昨天 " + hm;
        String md = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(d);
        return onlyDate ? md : md + " " + hm;
    }
}
