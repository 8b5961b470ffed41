/*
 * Limits text in an Android input filter to a weighted length, where each character in the CJK
 * range of chinesePattern counts 3 and any other character counts 1. filter measures what stays of
 * the current text around the replaced span. If the new input fits the remaining budget it is
 * accepted whole, if no budget is left it is rejected, and otherwise a leading run of it that fits
 * is kept. weightedLength and isChinese supply the weights.
 */
package com.zalvivex.hebei.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseLengthFilter implements InputFilter {
    String chinesePattern = "[\\u4e00-\\u9fa5]";

    /**
     * Budget in weighted units, e.g. 10 allows ten Latin letters, or three Chinese characters plus
     * one letter.
     */
    int maxLength = 0;//限制的长度

    public ChineseLengthFilter(int max) {
        maxLength = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int destLength = dest.toString().length() + weightedLength(dest.toString());//原字符串长度
        // Weighted size of the whole source, e.g. "中文ab" gives 4 + 2*2 = 8.
        int sourceLength = source.toString().length() + weightedLength(source.toString());//输入的字符串长度
        int realLength = dest.length() - (dend - dstart);//字符串未改变的长度
        CharSequence realDestDenvik = dest.subSequence(0, dstart);//字符串未改变前半部分
        CharSequence realDestBehindDenvik = dest.subSequence(dend, dest.length());//字符串未改变后半部分
        // Budget left after the text before dstart and after dend, so replacing a selection frees
        // that selection's weight.
        int canInputLength = maxLength;//可输入的长度
        canInputLength = canInputLength - (realDestDenvik.toString().length() + weightedLength(realDestDenvik.toString()));
        canInputLength = canInputLength - (realDestBehindDenvik.toString().length() + weightedLength(realDestBehindDenvik.toString()));
        String sourceText = "";
        // Nothing fits, and the empty string tells the framework to drop the input.
        if (canInputLength <= 0) {
            return sourceText;
        }
        if (canInputLength >= sourceLength) {
            // null keeps the source unchanged.
            return null;
        } else {
            int newCanInputLength = canInputLength - sourceLength;
            if (newCanInputLength > 0) {
                int i = 0;
                while (canInputLength > 0) {
                    char unit_char = source.charAt(i);
                    String pattern_del = "" + unit_char;
                    if (isChinese(pattern_del)) {
                        // 若新的字符是中文，则判断是否能加上3
                        if (canInputLength >= 3)
                            sourceText = sourceText + unit_char;
                        canInputLength = canInputLength - 3;
                    } else {// 不是中文，则正常加上一个长度
                        sourceText = sourceText + unit_char;
                        canInputLength = canInputLength - 1;
                    }
                    i++;
                }
            } else if (canInputLength < 0) {
                return sourceText;
            } else {// 添加一样长度的字符
                // Appends characters while budget remains. A Chinese character is added only if 3
                // units are left, but its cost is subtracted either way, which ends the loop. The
                // whole source weighs more than the budget, so the loop stops before charAt passes
                // the end. E.g. budget 4 and "a中文": a leaves 3, 中 leaves 0, result "a中"; budget 2
                // and "中a" gives "".
                int i = 0;
                while (canInputLength > 0) {
                    char unit_char = source.charAt(i);
                    String pattern_del = new String() + unit_char;
                    if (isChinese(pattern_del)) {
                        // 若新的字符是中文，则判断是否能加上3
                        // 记录有可能为负数
                        if (canInputLength >= 3)
                            sourceText = sourceText + unit_char;
                        canInputLength = canInputLength - 3;
                    } else {// 不是中文，则正常加上一个长度
                        sourceText = sourceText + unit_char;
                        canInputLength = canInputLength - 1;
                    }
                    i++;
                }
            }
            return sourceText;
        }
    }

    // 计算中文字符的附加长度，每个中文字符计2
    private int weightedLength(String value) {
        // Each find() match is one character and groupCount() is 0, so the inner loop adds 2 per
        // matched character, the extra weight on top of its length of 1.
        Pattern pattern_del = Pattern.compile(chinesePattern);
        Matcher matcher_del = pattern_del.matcher(value);
        int weightedLength = 0;
        while (matcher_del.find()) {
            for (int i = 0; i <= matcher_del.groupCount(); i++) {
                weightedLength = weightedLength + 2;
            }
        }
        return weightedLength;
    }

    // 判断是否是中文
    private boolean isChinese(String pattern_del) {
        return Pattern.matches(chinesePattern, pattern_del);
    }
}
