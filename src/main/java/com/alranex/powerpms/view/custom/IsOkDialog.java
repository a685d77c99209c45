/*
 * Shows a confirmation with an optional title, a message and two captions, and notifies a listener
 * only when the confirm button is pressed. The constructor inflates success_dialog and looks up
 * the four text views, so the setters work right after construction. Both buttons close the dialog
 * first.
 */
package com.alranex.powerpms.view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranex.powerpms.R;

public class IsOkDialog extends Dialog implements View.OnClickListener{
    private IsOkDialogOnClickListener isOkDialogOnClickListener;
    private TextView IsokDialog_btn_no;
    private TextView IsokDialog_btn_Jump;
    private TextView IsokDialog_Text;
    private TextView tv_title;
    private CharSequence StText;
    private CharSequence StTitle;
    private CharSequence StCancel;//取消按钮文本
    private CharSequence StJump;//确认按钮文本


    public IsOkDialogOnClickListener getIsOkDialogOnClickListener() {
        return isOkDialogOnClickListener;
    }

    public void setIsOkDialogOnClickListener(IsOkDialogOnClickListener isOkDialogOnClickListener) {
        this.isOkDialogOnClickListener = isOkDialogOnClickListener;
    }

    public CharSequence getStTitle() {
        return StTitle;
    }

    public void setStTitle(CharSequence stTitle) {
        StTitle = stTitle;
        // A null title is stored but leaves the view untouched. A non-null title also makes the
        // view visible, so it keeps its layout visibility until a title is given.
        if (StTitle!=null){
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(StTitle);
        }
    }

    public CharSequence getStText() {
        return StText;
    }

    /**
     * As with the caption setters, null only updates the field and keeps the layout's text on
     * screen.
     */
    public void setStText(CharSequence stText) {
        StText = stText;
        if (StText!=null){
            IsokDialog_Text.setText(StText);
        }
    }

    public CharSequence getStJump() {
        return StJump;
    }

    public void setStJump(CharSequence stJump) {
        StJump = stJump;
        if (StJump!=null){
            IsokDialog_btn_Jump.setText(StJump);
        }
    }

    public CharSequence getStCancel() {
        return StCancel;
    }

    public void setStCancel(CharSequence stCancel) {
        StCancel = stCancel;
        if (StCancel!=null){
            IsokDialog_btn_no.setText(StCancel);
        }
    }

    public IsOkDialog(Context context){
        super(context,R.style.transparentFrameWindowStyle);
        // This cast means the dialog requires an Activity context.
        LayoutInflater layoutInflater = ((Activity)context).getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.success_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
        IsokDialog_btn_no =  view.findViewById(R.id.btn_no);
        IsokDialog_btn_Jump =  view.findViewById(R.id.btn_Jump);
        IsokDialog_Text =  view.findViewById(R.id.tv_text);
        tv_title =  view.findViewById(R.id.tv_title);

        IsokDialog_btn_no.setOnClickListener(this);
        IsokDialog_btn_no.setOnClickListener(this);
        IsokDialog_btn_Jump.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
       switch (view.getId()){
           // The dialog is dismissed before the callback runs, so the listener executes after this
           // dialog has started closing.
           case R.id.btn_Jump:
               dismiss();
               if (isOkDialogOnClickListener !=null){
                   isOkDialogOnClickListener.onClicJump();
               }
               break;
           // Cancel only closes the dialog and makes no callback.
           case R.id.btn_no:
               dismiss();
               break;
       }
    }

    public interface IsOkDialogOnClickListener{
        void onClicJump();
    }
}
