package com.zalvivex.hebei.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * @return text without leading and trailing whitespace, "" for null
     */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.trim();
    }
}
