/*
 * Builds a form row from the item_common layout: a required-field star, a title and a
 * ClickEditText, with small setters and getters for each. Only the two-argument constructor, which
 * is the one used when inflating from XML, reads the CommonItemView styleable attributes. It
 * applies them through the same public setters that callers use later (redStarVisible,
 * rightInVisible, setEditEnable). Every setter dereferences child views that are looked up during
 * construction, so inflation has to finish first.
 */
package com.alranex.powerpms.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.utils.TextViewUtil;

/**
 * 自定义EditText-项目公共的
 */

public class CommonItemView extends RelativeLayout {
    /**
     * Used to load the right-arrow drawable in rightInVisible.
     */
    private Context mContext;
    private ImageView ivRedStar;
    private ClickEditText editText;
    private TextView tvTitle;
    /**
     * This constructor and the three-argument one inflate the layout but apply no XML
     * attributes.
     */
    public CommonItemView(Context context) {
        super(context);
        inflateViews(context);
    }

    private void inflateViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_common, this,true);
        ivRedStar = (ImageView)findViewById(R.id.iv_red_star);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        editText = (ClickEditText) findViewById(R.id.editText);
        mContext = context;
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_common, this,true);
        ivRedStar = (ImageView)findViewById(R.id.iv_red_star);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        editText = (ClickEditText) findViewById(R.id.editText);
        // This must be assigned before the attribute block below, because rightInVisible reads
        // mContext when index 4 is true.
        mContext = context;

        // Indices follow the styleable's declaration order. Index 0 defaults to editable, and
        // indices 2 and 4 default to a hidden star and no arrow.
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.CommonItemView);
        if (typedArray!=null){
            redStarVisible(typedArray.getBoolean(2,false));
            rightInVisible(typedArray.getBoolean(4,false));
            TextViewUtil.setTextEmpty(tvTitle,typedArray.getString(6));//标题文本信息
            TextViewUtil.setTextEmpty(editText,typedArray.getString(5));//输入框内容
            String itemHint = typedArray.getString(3);
            if (itemHint!=null){
                editText.setHint(itemHint);
            }
            setEditEnable(typedArray.getBoolean(0,true));
            // Only the listed values change the input type; any other value keeps whatever the
            // layout set. The decimal flag on its own (8192) is widened to number plus decimal,
            // the same as the combined value 8194, so either XML form gives a numeric keyboard
            // that accepts a point.
            int inputType = typedArray.getInt(1,InputType.TYPE_CLASS_TEXT);
            switch (inputType){
                case InputType.TYPE_CLASS_TEXT:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case InputType.TYPE_CLASS_NUMBER:
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case InputType.TYPE_CLASS_PHONE:
                    editText.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case InputType.TYPE_NUMBER_FLAG_DECIMAL:
                case InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL:
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
            }

            // Recycled only here, after the last read.
            typedArray.recycle();
        }
    }

    public CommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews(context);
    }

    public void setInputType(int inputType){
        editText.setInputType(inputType);
    }

    /**
     * Disabling hides the cursor, removes focusability and makes ClickEditText ignore touches, so
     * the field still shows text but cannot be edited by touch.
     */
    public void setEditEnable(boolean editEnable){
        editText.setCursorVisible(editEnable);
        editText.setFocusable(editEnable);
        editText.setFocusableInTouchMode(editEnable);
        editText.setEditEnable(editEnable);
    }
    /**
     * setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds are first
     * set to the drawable's minimum size. Passing false removes every compound drawable, not only
     * the right one.
     */
    public void rightInVisible(boolean visible){
        if(visible) {
            Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.icon_right_in);
            if(drawable!=null){
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                editText.setCompoundDrawables(null,null,drawable,null);
            }

        }
        else{
            editText.setCompoundDrawables(null,null,null,null);
        }
    }

    public void redStarVisible(boolean visible){
        if(visible) {
            ivRedStar.setVisibility(VISIBLE);
        }else{
            ivRedStar.setVisibility(GONE);
        }
    }

    public void setEditHint(String hint){
        editText.setHint(hint);
    }
    public String getEditString(){
       return editText.getText().toString();
    }

    /**
     * A null argument clears the field.
     */
    public void setEditText(String text){
        editText.setText(text == null ? "" : text);
    }
    /**
     * Shows the number itself, so 42 becomes "42"; the argument is not treated as a string
     * resource id.
     */
    public void setEditText(int res){
        editText.setText(String.valueOf(res));
    }
    public String getTitleString(){
       return tvTitle.getText().toString();
    }
    public void setTitleText(String text){
        tvTitle.setText(text);
    }
}
