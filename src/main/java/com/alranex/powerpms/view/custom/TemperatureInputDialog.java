/*
 * Dialog with a title, minimum and maximum text fields and two buttons, whose texts can be
 * replaced by setters. Each setter stores its string and pushes it into its view only when it is
 * non-null, and setText pre-fills the two fields. The Jump button dismisses the dialog and hands
 * both field strings to the listener unchanged; the other button only dismisses.
 */
package com.alranex.powerpms.view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alranex.powerpms.R;

public class TemperatureInputDialog extends Dialog implements View.OnClickListener {
    private TextView IsokDialog_Title, IsokDialog_btn_Jump, IsokDialog_btn_no; // Title, 跳过，关闭
    private EditText editMin, editMax;  // 最小值，最大值

    private IsOkDialogOnClickListener isOkDialogOnClickListener;// 事件接口
    private String StTitle, StJump, StCancel;// 自定义内容

    public IsOkDialogOnClickListener getIsOkDialogOnClickListener() {
        return isOkDialogOnClickListener;
    }

    public void setIsOkDialogOnClickListener(IsOkDialogOnClickListener isOkDialogOnClickListener) {
        this.isOkDialogOnClickListener = isOkDialogOnClickListener;
    }


    /**
     * 设置最小值和最大值的输入内容
     */
    public void setText(String min, String max) {
        // A null argument leaves that field's current text in place; only non-null values
        // overwrite it.
        if (min != null) {
            editMin.setText(min);
        }
        if (max != null) {
            editMax.setText(max);
        }
    }

    public String getStTitle() {
        return StTitle;
    }

    public void setStTitle(String stTitle) {
        // A null value is stored, so the getter returns null, but the view keeps its previous
        // text.
        StTitle = stTitle;
        if (StTitle != null)
            IsokDialog_Title.setText(StTitle);
    }

    public String getStJump() {
        return StJump;
    }

    public void setStJump(String stJump) {
        StJump = stJump;
        if (StJump != null)
            IsokDialog_btn_Jump.setText(StJump);
    }

    public String getStCancel() {
        return StCancel;
    }

    public void setStCancel(String stCancel) {
        StCancel = stCancel;
        if (StCancel != null)
            IsokDialog_btn_no.setText(StCancel);
    }

    /**
     * The context must be an Activity, because it is cast to get the layout inflater.
     */
    public TemperatureInputDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        //  需要显示的界面，自定义的界面
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.temperature_edit_dialog, null);
        // -2 for both dimensions is WRAP_CONTENT, so the dialog sizes to its layout.
        setContentView(view, new ViewGroup.LayoutParams(-2, -2));
        // 禁止用外界点击阻止消失
        setCanceledOnTouchOutside(false);
        IsokDialog_btn_no = (TextView) view.findViewById(R.id.btn_no);
        IsokDialog_btn_Jump = (TextView) view.findViewById(R.id.btn_Jump);
        editMin = (EditText) view.findViewById(R.id.editMin);
        editMax = (EditText) view.findViewById(R.id.editMax);
        IsokDialog_Title = (TextView) view.findViewById(R.id.tv_title);
        IsokDialog_btn_no.setOnClickListener(this);
        IsokDialog_btn_no.setOnClickListener(this);
        IsokDialog_btn_Jump.setOnClickListener(this);
    }

    /**
     * 点击监听器
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Jump:
                // Dismissing first does not lose input, because the EditText views keep their
                // text; empty fields are passed as "".
                dismiss();
                if (isOkDialogOnClickListener != null) {
                    isOkDialogOnClickListener.onClicJump(editMin.getText().toString(),
                            editMax.getText().toString());
                }
                break;
            case R.id.btn_no:
                // Closing gives the listener no callback, so the caller cannot tell a close from
                // never opening the dialog.
                dismiss();
                break;

            default:
                break;
        }

    }

    /**
     * 定义一个接口，使设置界面的点击事件有外部类统一处理
     */
    public interface IsOkDialogOnClickListener {
        /**
         * Receives the raw text of both fields, unparsed and unchecked, so any range validation is
         * up to the implementer.
         */
        void onClicJump(String Min, String Max);
    }
}
