/*
 * Static helpers for input checks, EditText input filters, encryption of stored values, network
 * and screen queries, file reading, version lookup and click debouncing. The methods are
 * independent except isFastClick, which reads and writes the static lastClickTime. Each encrypt
 * and decrypt pair derives its AES key from a login value read through PreferenceHelper, so the
 * pair round-trips only while that stored value stays the same.
 */
package com.zalvivex.hebei.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;

import com.zalvivex.hebei.config.PreferenceHelper;
import com.zalvivex.hebei.crypto.AesUtil;
import com.zalvivex.hebei.crypto.Md5Util;
import com.zalvivex.hebei.crypto.Sha256Util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 工具类
 */
public class AppUtils {
    /**
     * Time in milliseconds of the last accepted click. It starts at 0, so the first call is always
     * accepted.
     */
    private static long lastClickTime;

    /**
     * 验证手机号
     *
     * @param phoneNumber 手机号
     * @return 布尔值
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        // Requires exactly 11 digits, starting with 1 and then one of 3, 4, 5, 6, 7, 8, 9, e.g.
        // "13812345678". Null and "" give false.
        if (TextUtils.isEmpty(phoneNumber))
            return false;
        else
            return phoneNumber.matches("[1][3456789]\\d{9}");
    }

    /**
     * 验证email
     *
     * @param email 邮箱地址
     * @return 布尔值
     */
    public static boolean isEmail(String email) {
        if (email == null || "".equals(email)) {
            return false;
        }
        String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 去掉所有空格
     *
     * @param text 文本
     * @return 字符串
     */
    public static String removeSpaces(String text) {
        // Removes only the ASCII space character; tabs and other whitespace inside the text stay.
        // trim then strips leading and trailing chars up to U+0020. A null text throws.
        return text.replaceAll(" ", "").trim();
    }

    /**
     * 验证特殊字符
     *
     * @param context 上下文
     * @param string  字符串
     * @return 是否包含特殊字符
     */
    public static boolean containsSpecialChars(Context context, String string) {
        // find() succeeds if any one character from the class appears anywhere, so "ab#c" gives
        // true. A null string throws.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(string);
        return m.find();
    }

    /**
     * 判断String是否为空
     *
     * @param string 字符串
     * @return 布尔值
     */
    public static boolean isEmptyString(String string) {
        // TextUtils.isEmpty already covers null and zero length, so the result is true only for
        // null or "", and false for " ".
        return string == "" || TextUtils.isEmpty(string);
    }

    /**
     * @param context 上下文
     * @param data    密文
     * @return 明文，失败时为null
     */
    public static String decryptLocalPwd(Context context, String data) {
        try {
            // The key is built in three steps from the stored "LocalPwdParse" value: MD5, then
            // SHA-256 of that string, then MD5 again. encryptLocalPwd uses the same chain.
            String tempString1 = Md5Util.md5(new PreferenceHelper().getLoginValue(context, "LocalPwdParse"));

            String parseHexString = Sha256Util.sha256(tempString1);

            String tempString2 = Md5Util.md5(parseHexString);

            // data is read as hex ciphertext. Any exception while reading the value, hashing or
            // decrypting is printed, and the method returns null.
            String decryptString = AesUtil.decryptHex(data, tempString2);

            return decryptString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encrypts the default-charset bytes of data with the same three-step key as decryptLocalPwd
     * and returns hex. A null data or any other failure gives "", whereas the decrypt methods give
     * null.
     */
    public static String encryptLocalPwd(Context context, String data) {

        try {
            String tempString1 = Md5Util.md5(new PreferenceHelper().getLoginValue(context, "LocalPwdParse"));

            String parseHexString = Sha256Util.sha256(tempString1);

            String tempString2 = Md5Util.md5(parseHexString);

            byte[] encryptBuffer = AesUtil.encrypt(data.getBytes(), tempString2);

            String encryptString = AesUtil.toHex(encryptBuffer);
            return encryptString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The key here is a single MD5 of the stored "RouteCode" value, with no SHA-256 step. Failures
     * return null.
     */
    public static String decryptRouteCode(Context context, String data) {
        try {
            String tempString1 = Md5Util.md5(new PreferenceHelper().getLoginValue(context, "RouteCode"));

            String decryptString = AesUtil.decryptHex(data, tempString1);

            return decryptString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encrypting counterpart of decryptRouteCode with the same single-MD5 key. A null data or any
     * other failure returns "".
     */
    public static String encryptRouteCode(Context context, String data) {

        try {
            String tempString1 = Md5Util.md5(new PreferenceHelper().getLoginValue(context, "RouteCode"));

            byte[] encryptBuffer = AesUtil.encrypt(data.getBytes(), tempString1);

            String encryptString = AesUtil.toHex(encryptBuffer);
            return encryptString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断网络连接
     *
     * @param context 上下文
     * @return 布尔值
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context, no active network, or an active network that is not available all give
        // false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 判断过分点击
     *
     * @return 布尔值
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // True when the last accepted click was under 500 ms ago. lastClickTime is not updated
        // then, so the window counts from the accepted click. If 1000 was accepted, taps at 1300
        // and 1450 are rejected and 1500 is accepted. A gap of 0 in the same millisecond counts as
        // accepted.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 过滤输入框内空格
     *
     * @param editText 输入框
     */
    public static void filterSpaces(final EditText editText) {
        // setFilters replaces every filter already on the field, including one from maxLength, so
        // only the last of these helpers applied to an EditText takes effect.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a chunk that is exactly one space is dropped. A paste such as "a b" is kept
                // whole, because returning null keeps the original text.
                if (" ".equals(source.toString())) return "";
                return null;
            }
        }});
    }

    /**
     * 过滤输入框内冒号和斜杠
     *
     * @param editText 输入框
     */
    public static void filterColons(final EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole inserted chunk is rejected if it has a colon or slash anywhere, so
                // pasting "a:b" inserts nothing.
                Pattern p = Pattern.compile("[:/]");
                Matcher m = p.matcher(source.toString());
                if (m.find()) return "";
                return null;
            }
        }});
    }

    /**
     * 过滤非ASCII字符
     */
    public static void filterNonAsciiChars(final EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Rejects the whole inserted chunk when containsNonAscii finds any character
                // outside ASCII in it.
                return AppUtils.containsNonAscii(source.toString()) ? "" : null;
            }
        }});
    }

    /**
     * 过滤字母、数字和汉字以外的字符
     */
    public static void filterNonAlphanumeric(final EditText editText) throws PatternSyntaxException {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 只允许字母、数字和汉字
                String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
                // Any character other than an ASCII letter, a digit or one in the CJK range
                // rejects the whole chunk, so typing a space or pasting "ab-c" inserts nothing.
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(source.toString());

                if (m.find()) {
                    return "";// 返回空字符串，表示不接受此次输入
                }
                return null;
            }
        }});
    }

    /**
     * 检测是否包含多字节（非ASCII）字符
     *
     * @param s 字符串
     * @return 布尔值
     */
    public static boolean containsNonAscii(String s) {
        // Compares the UTF-8 byte count with the char count. ASCII chars take one byte each and
        // all others take more, so any mismatch means non-ASCII. "abc" gives 3 and 3, so false;
        // "é" gives 2 bytes for 1 char, so true. Null gives false, and an encoding failure gives
        // true.
        if (s == null) return false;

        byte[] temp = null;
        try {
            temp = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (temp == null || temp.length != s.length()) return true;

        return false;
    }

    /**
     * 按3-4-4位分组插入空格
     *
     * @param str 原字符串
     * @return 格式化后的字符串
     */
    public static String formatCardNumber(String str) {
        // Null or empty gives "". Positions 3 and 8 are kept even when they hold spaces, so an
        // already formatted string comes back unchanged; other spaces are dropped. When the
        // builder reaches length 4 or 9 with a non-space last, a space goes in before that char.
        // For "13812345678", "1381" becomes "138 1" and "138 12345" becomes "138 1234 5", ending
        // as "138 1234 5678".
        if (str == null || str.length() == 0) return "";

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i == 3 || i == 8 || str.charAt(i) != ' ') {
                sb.append(str.charAt(i));
                if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ')
                    sb.insert(sb.length() - 1, ' ');
            }

        }
        return sb.toString();
    }

    /**
     * 获取屏幕的宽度和高度，用户各分辨率手机适配
     *
     * @param context 上下文
     * @return 宽和高
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the display area available to the app, which can leave out system
        // decorations such as the navigation bar.
        wm.getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 读取一个文件到byte[]中
     *
     * @param filename 文件路径
     * @return 文件内容
     * @throws Exception 读取失败
     */
    public static byte[] readFileBytes(String filename) throws Exception {
        FileInputStream fis = new FileInputStream(filename);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Copies 1024-byte chunks until read returns -1, so the whole file is held in memory
        // before toByteArray.
        while (-1 != (len = fis.read(buffer))) {
            baos.write(buffer, 0, len);
        }
        baos.close();
        fis.close();
        return baos.toByteArray();
    }

    /**
     * @param context 上下文
     * @return code
     * @description 返回当前客户端版本号
     */
    public static int getVersionCode(Context context) {
        // Falls back to 1 when the package lookup throws NameNotFoundException.
        int versionCode = 1;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
