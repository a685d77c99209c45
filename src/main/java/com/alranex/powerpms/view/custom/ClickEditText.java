/*
 * An AppCompatEditText whose touch handling can be switched off, so the field can show text
 * without the user placing a cursor or raising the keyboard by touch.
 */
package com.alranex.powerpms.view.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ClickEditText extends AppCompatEditText {
    private boolean editEnable = true;
    public ClickEditText(Context context) {
        super(context);
    }

    public ClickEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEditEnable(boolean editEnable) {
        this.editEnable = editEnable;
    }
    public boolean isEditEnable(){
        return  editEnable;
    }
    /**
     * When disabled, returning false leaves the touch unconsumed so it goes back to the parent
     * views; setText from code still works.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(isEditEnable()) {
            return super.onTouchEvent(event);
        }
        else{
            return false;
        }
    }
}
