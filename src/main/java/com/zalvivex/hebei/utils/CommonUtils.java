package com.zalvivex.hebei.utils;

import com.zalvivex.hebei.util.AppUtils;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * @return true for null and "", as AppUtils.isEmptyString
     */
    public static boolean isEmpty(String text) {
        return AppUtils.isEmptyString(text);
    }

    /**
     * 判断过分点击, with the same clock as AppUtils.isFastClick (a click within 500 ms of the last
     * accepted one).
     */
    public static boolean isFastClick() {
        return AppUtils.isFastClick();
    }

    /**
     * 只保留字母、数字和汉字, the characters AppUtils.filterNonAlphanumeric lets into a field.
     *
     * @return text without any other character, "" for null
     */
    public static String filterText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[^a-zA-Z0-9\u4E00-\u9FA5]", "");
    }
}
