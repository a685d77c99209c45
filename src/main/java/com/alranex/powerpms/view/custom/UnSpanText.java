/*
 * A plain holder for one inserted mention text and its start and end offsets, all three set by the
 * constructor.
 */
package com.alranex.powerpms.view.custom;

/**
 * 功能:插入的@人员文本及其在输入框中的起止位置
 */
public class UnSpanText {
    public int start;
    public int end;
    public String returnText;

    public UnSpanText(int start, int end, String returnText) {
        this.start = start;
        this.end = end;
        this.returnText = returnText;
    }
}
