/*
 * Holds the mention text and user id for one mention inside editable text, where getSpans finds it
 * again. Both update methods are empty, so the span changes neither text measurement nor drawing.
 */
package com.alranex.powerpms.view.custom;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 功能:简单实现span，只保留变量
 */
public class SendMessageUser extends MetricAffectingSpan {
    private String stText;
    private String userId;


    public SendMessageUser(String stText, String userId) {
        super();
        this.stText = stText;
        this.userId = userId;

    }

    public String getStText() {
        return stText;
    }

    public void setStText(String stText) {
        this.stText = stText;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void updateMeasureState(TextPaint p) {

    }

    @Override
    public void updateDrawState(TextPaint tp) {
    }
}
