/*
 * Small helpers for text widgets: expanding or collapsing an EditText to a line count, null-safe
 * text and hint setters, and emptiness tests for plain and date strings.
 */
package com.alranex.powerpms.utils;

import android.widget.EditText;
import android.widget.TextView;

public class TextViewUtil {
    public static final String TAG = "TextViewUtil";

    //折叠文字时显示的行数
    public static final int maxDescripLine = 3;
    public static void OpenText(final boolean isOpen, final EditText textView) {
        // Posting defers the resize until the view has been laid out, when getLineCount reflects
        // the wrapped text; before layout it is 0.
        textView.post(new Runnable() {
            @Override
            public void run() {
                MyLog.d(TAG, "文本行数为" + textView.getLineCount());
                if (isOpen) {
                    // Height is line count times line height. For example, 10 lines of 40 px give
                    // 400 when expanded, and 3 × 40 = 120 when collapsed.
                    textView.setHeight(textView.getLineCount() * textView.getLineHeight());
                } else {
                    textView.setHeight(maxDescripLine * textView.getLineHeight());
                }
            }
        });

    }

    /**
     * 字符串不为空则直接显示出来,否则显示空字符串
     * @param textView
     *          TextView 控件
     * @param str
     *          文本字符串
     */
    public static void setTextEmpty(TextView textView, String str) {
        str = (str == null ? "" : str);
        textView.setText(str);
    }

    /**
     * 字符串不为空则设为提示文字,否则提示为空字符串
     * @param textView
     *          TextView 控件
     * @param str
     *          提示字符串
     */
    public static void setTextHint(TextView textView, String str) {
        str = (str == null ? "" : str);
        textView.setHint(str);
    }

    /**
     * 判断字符串是否为空，如果为空则返回true
     * @param str
     *          文本字符串
     */
    public static boolean isEmpty(String str) {
        // Only null and zero length count as empty; a string of spaces does not.
        return str == null || str.isEmpty();
    }

    /**
     * 判断时间字符串是否为空,以0001开头视为空时间
     * @param str
     *          文本字符串
     */
    public static boolean isTextDateEmpty(String str) {
        // A date string beginning with "0001", such as "0001-01-01", counts as empty, just like
        // null or "".
        return str == null || str.length() == 0 || str.startsWith("0001");
    }


}
