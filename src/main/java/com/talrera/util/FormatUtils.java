package com.talrera.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.talrera.module.app.App;
import com.talrera.view.span.CustomVerticalCenterSpan;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {
    //验证姓名
    public static String checkReceiveNameCorrect(String str) {

        Pattern compile = Pattern.compile("^[\u4e00-\u9fa5]+(·[\u4e00-\u9fa5]+)*$");
        Matcher matcher = compile.matcher(str);
        if (!matcher.matches()) {
            return App.mContext.getResources().getString(2131755446);
        }

        int size = str.length();
        if (size < 2 || size > 25) {
            return App.mContext.getResources().getString(2131755446);
        }

        return "";
    }

    /**
     * 复制文字至剪切板
     *
     * @param str
     * @param isMachine 为true时提示已复制
     */
    public static void copyText(Context mContext, String str, boolean isMachine) {
        // 复制到剪贴板
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", str);
        cm.setPrimaryClip(mClipData);
        if (isMachine) {
            ToastUtil.showToast(mContext, "文字已复制到剪切板");
        }

    }

    public static String countDownFormat(long times) {
        long totalTime = times / 1000;

        long day = totalTime / 3600;
        long hour = totalTime % 3600 / 60;
        long minute = totalTime % 60 % 60;

        @SuppressLint("DefaultLocale")
        String ftime = String.format("%02d:%02d:%02d", day, hour, minute);
        return ftime;
    }


    public static String countDownFormatDay(long times) {
        long totalTime = times / 1000;
        long allDay = totalTime / (3600 * 24);
        long day = totalTime % (3600 * 24) / 3600;
        long hour = totalTime % 3600 / 60;
        long minute = totalTime % 60 % 60;

        @SuppressLint("DefaultLocale")
        String ftime = String.format("%02d日%02d:%02d:%02d", allDay, day, hour, minute);
        return ftime;
    }

    /**
     * 计算离continueDay天过期
     *
     * @param expiredTime
     * @return 返回剩余天数，"今天过期"
     */
    public static String countdown15Day(long expiredTime) {
        long continueDay = 15L * 24 * 60 * 60 * 1000L;
        long totalTime = expiredTime * 1000 + continueDay - System.currentTimeMillis();
        long allDay = (int) (Math.max(0L, totalTime) / (24 * 60 * 60 * 1000));
        if (allDay == 0) {
            return "今天过期";
        } else {
            return (allDay + 1) + "天后过期";
        }
    }

    /** 计算从nowTime到expiredTime的天数
     * @param expiredTime 秒数
     * @param nowTime 毫秒数
     * @return  返回天数或字符串"今"
     */
    public static String countdownDay(long expiredTime, long nowTime) {
        long totalTime = expiredTime * 1000 - nowTime;
        long allDay = Math.round((float) Math.max(0L, totalTime) / (24 * 60 * 60 * 1000));

        return allDay == 0 ? "今" : String.valueOf(allDay);
    }

    /**
     * @param view
     * @param source 原文字
     * @param color  变色文字颜色
     * @param size   字体大小
     * @param keys   需要变色的文字，多段
     */
    public static void formatTextViewStyle(TextView view, String source, String color, float size, String... keys) {
        if (view == null) return;
        if (TextUtils.isEmpty(source)) return;
        if (keys.length <= 0) return;

        SpannableString spannableAnswer = new SpannableString(source);

        for (String answer : keys) {
            if (!TextUtils.isEmpty(answer) && source.contains(answer)) {
                int start = source.indexOf(answer);
                int end = start + answer.length();
                if (TextUtils.equals(answer, "A") || TextUtils.equals(answer, "B") || TextUtils.equals(answer, "C") || TextUtils.equals(answer, "D")) {
                    spannableAnswer.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableAnswer.setSpan(new AbsoluteSizeSpan(App.dip2px(size)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    continue;
                }
                spannableAnswer.setSpan(new CustomVerticalCenterSpan(App.dip2px(size), color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            }
        }
        view.setText(spannableAnswer);
    }

    /**
     * 金币数，超过10000显示保留一位小数的k
     */
    public static String getGoldenFormat(double num) {

        String value = APPUtils.subZeroAndDot(String.valueOf(num)); // 临界点是10000

        float keep = 1000;
        if (num > 10000) {
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.DOWN);

            value = df.format(num / keep) + "k";
        }

        return value;
    }

    /**
     * 昵称字符如果为空，返回空字符串；
     * 长度不小于limitCount时，取前两个字并拼接***
     *
     * @param nickname   nickname
     * @param limitCount limitCount
     * @return String
     */
    public static String getNicknameTailStar(String nickname, int limitCount) {
        if (TextUtils.isEmpty(nickname)) {
            return "";
        }
        if (nickname.length() >= limitCount) {
            return nickname.substring(0, 2) + "***";
        }
        return nickname;
    }

    //提取字符串中的数字
    public static String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0); //提取连续的数字
        }
        return "";
    }

     /**
     * 获取支付方式
     */
     public static String getPayType(String payWay) {
        String payWayStr;
        if (!TextUtils.isEmpty(payWay)) {
            if (TextUtils.equals("miniweixin", payWay)) {
                payWayStr = "微信小程序";
            } else if (TextUtils.equals("alipay", payWay)) {
                payWayStr = "支付宝支付";
            } else {
                payWayStr = "微信支付";
            }
        } else {
            payWayStr = "微信支付";
        }

        return payWayStr;
    }

    //对一段字符串设置，如显示：我**
    public static String getStarString(String name, int beginStar, int endStar) {
        if (TextUtils.isEmpty(name)) return null;
        if (beginStar >= name.length() || beginStar < 0) {
            return name;
        }
        if (endStar > name.length() || endStar < 0) {
            return name;
        }
        if (beginStar >= endStar) {
            return name;
        }
        String starStr = "";
        for (int i = beginStar; i < endStar; i++) {
            starStr = starStr + "*";
        }
        return name.substring(0, beginStar) + starStr + name.substring(endStar, name.length());
    }

    /**
     * 随机生成由大小写字母和数字组成的字符串
     *
     * @param length
     * @return
     */
    public static String getStringRandom(int length) {
        String val = "";
        Random random = new Random();
        //参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            //输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                //输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    /**
     * 返回购买项类型
     *
     * @param type
     * @return
     */
    public static String getPurchaseItemType(int type) {
        return type == 5 ? "monthCard" : (type == 4 ? "card" : (type == 6 ? "holdMachineCoin" : "coin"));
    }

    /**
     * 返回两位小数的字符串
     *
     * @param point
     * @return
     */
    public static String getTwoDecimal(int point) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String p = decimalFormat.format(pointToYuan(point));
        return APPUtils.keepTwoDecimal(p);
    }

    /**
     * 传入的毫秒时间戳是否晚于当前时间
     *
     * @param time 毫秒时间戳
     */
    public static boolean isAfterToday(long time) {
        Date curDate = new Date();
        String eventTime = transformToDateY_M_D_H_M_S(time);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date dt2 = null;
        try {
            dt2 = sdf.parse(eventTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt2.after(curDate);
    }

    public static boolean isToday(long time) {
        boolean flag = false;
        long curTime = time * 1000;
        String date = transformToDateY_M_D(curTime);
        String now = transformToDateY_M_D(System.currentTimeMillis());
        if (date.toString().equals(now.toString())) {
            flag = true;
        }
        return flag;
    }

    // 将分转换成元
    public static Double pointToYuan(int point) {
        return point / 100.0;
    }

    /**
     * 获取当前时间的年月日时分秒
     *
     * @return
     */
    public static String transformToDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }

    /**
     * 根据传入的毫秒数获取时分
     *
     * @param times
     * @return
     */
    public static String transformToDateH_M(long times) {
        return new SimpleDateFormat("HH:mm").format(times);
    }

    /**
     * 根据传入的毫秒数获取时分秒
     */
    public static String transformToDateH_M_S(long times) {
        return new SimpleDateFormat("HH:mm:ss").format(times);
    }

    /**
     * @param times 毫秒数
     * @return 月/日
     */
    public static String transformToDateMD(long times) {
        return new SimpleDateFormat("MM/dd").format(times);
    }

    /**
     * @param times 毫秒数
     * @return 0月0日
     */
    public static String transformToDateMD2(long times) {
        return new SimpleDateFormat("MM月dd日").format(times);
    }

    public static String transformToDateMDHM(long times) {
        return new SimpleDateFormat("MM/dd HH:mm").format(times);
    }

    /**
     * 根据传入的毫秒数获取出月日 时分
     */
    public static String transformToDateMDHMWord(long times) {
        return new SimpleDateFormat("MM月dd日 HH:mm").format(times);
    }

    /**
     * 根据传入的毫秒数获取出月-日
     */
    public static String transformToDateM_D(long times) {
        return new SimpleDateFormat("MM-dd").format(times);
    }

    /**
     * 毫秒转化 月-日 时:分
     *
     * @param times
     * @return
     */
    public static String transformToDateM_D_H_m(long times) {
        return new SimpleDateFormat("MM-dd HH:mm").format(times);
    }

    public static String transformToDateYMD(long times) {
        return new SimpleDateFormat("yyyy年" + "MM月" + "dd日").format(times);
    }

    /**
     * @param time 毫秒
     * @return
     */
    public static String transformToDateYMDHM(long time) {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm").format(time);
    }

    public static String transformToDateYMDHMS(long time) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(time);
    }

    /**
     * 根据传入的毫秒数获取年月日时分秒，以'.'连接
     */
    public static String transformToDateYMDHMSPoint(long times) {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(times);
    }

    /**
     * @param time 毫秒
     */
    public static String transformToDateYMDHMSSlash(long time) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(time);
    }


    /**
     * @param millis 毫秒
     */
    public static String transformToDateYMDHMorMDHM(long millis) {
        Calendar c = Calendar.getInstance();
        Date date = new Date(millis);
        c.setTime(date);
        int year = c.get(Calendar.YEAR);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(new Date());
        int year2 = c2.get(Calendar.YEAR);

        SimpleDateFormat sdf;
        if (year == year2) {
            sdf = new SimpleDateFormat("MM.dd HH:mm");
        } else {
            sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        }
        return sdf.format(millis);
    }

    //根据传入的毫秒数获取年月日‘.’绑定
    public static String transformToDateYMD_(long times) {
        return new SimpleDateFormat("yyyy.MM.dd").format(times);
    }

    //根据传入的毫秒数获取年月日‘/’绑定
    public static String transformToDateYMD__(long times) {
        return new SimpleDateFormat("yyyy/MM/dd").format(times);
    }

    /**
     * 将毫秒转化成年月日时分
     *
     * @param times
     */
    public static String transformToDateYMD_hm(long times) {

        return new SimpleDateFormat("yyyy年" + "MM月" + "dd日" + " HH:mm").format(times);

    }

    /**
     * 根据传入的毫秒数获取年-月-日
     */
    public static String transformToDateY_M_D(long times) {
        return new SimpleDateFormat("yyyy-MM-dd").format(times);
    }

    public static String transformToDateY_M_DHm(long times) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(times);
    }

    public static String transformToDateY_M_D_2(long times) {
        return new SimpleDateFormat("yyyy/MM/dd").format(times);
    }

    public static String transformToDateY_M_D_H_M_S(long times) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(times);
    }

    /**
     * 期数
     *
     * @param startTime 秒
     * @param endTime   秒
     */
    public static String transformToDate_ymd_ymd(long startTime, long endTime) {

        SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf0.format(startTime * 1000) + " 至 " + sdf.format(endTime * 1000);
    }

    /**
     * 去除末尾的空白字符
     *
     * @return
     */
    public static CharSequence trimFrom(CharSequence source) {
        int i = 0;
        int len = source.length() - 1;

        while (len >= 0 && isWhitespace(source.charAt(len))) {
            len--;
        }
        len++;
        return source.subSequence(i, len);
    }

    /**
     * 验证输入的密码
     */
    public static boolean verifyPassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastLong(context, "请输入6～16位的密码");
            return false;
        }
        if (password.length() < 6) {
            ToastUtil.showToastLong(context, "密码至少为6位");
            return false;
        }
        if (password.length() > 16) {

            ToastUtil.showToastLong(context, "密码不能超过16位");
            return false;
        }
        if (!(password.matches("^([0-9]|[a-zA-Z]){6,16}$"))) {
            ToastUtil.showToastLong(context, "密码格式不正确");
            return false;
        }
        return true;
    }

    /*验证手机号码是否合法*/
    public static boolean verifyPhoneNumber(String phoneest) {
        if (TextUtils.isEmpty(phoneest)) {
            return false;
        }

        //验证手机号码
        String regex = "[1][3-9]\\d{9}";
        return phoneest.matches(regex);
    }

    private static boolean isWhitespace(final char c) {
        switch (c) {
            case ' ':
            case '\u0085':
            case '\u1680':
            case '\u205f':
            case '\u3000':
            case '\u2028':
            case '\u2029':
            case '\t':
            case '\n':
            case '\u000b':
            case '\f':
            case '\r':
                return true;
            case '\u2007':
                return false;
            default:
                // \u2000 ~ \u200a 之间的空格字符
                return c >= '\u2000' && c <= '\u200a';
        }
    }
}
