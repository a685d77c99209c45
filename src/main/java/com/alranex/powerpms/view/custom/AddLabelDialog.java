/*
 * Shows a dialog with a title, one label input and up to three buttons, and reports the typed text
 * to a caller-supplied listener. The constructor inflates the layout, looks up every view and
 * makes this class the click handler of all three buttons, so each setter can touch its view right
 * after construction. Callers construct it, set the title, text and captions they need, register
 * an OnButtonClickListener and show it. A tap on a button passes the current input string to the
 * matching callback. The dialog never closes itself on a button press, so the listener has to
 * dismiss it.
 */
package com.alranex.powerpms.view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.utils.MyLog;

public class AddLabelDialog extends Dialog implements View.OnClickListener{

    private Button btnOne;
    private Button btnTwo;
    private Button btnThree;
    private TextView tv_title;
    private EditText editLabel;
    private View twoLeft;
    private View twoRight;

    /**
     * These fields only remember the last value passed to each setter; stText in particular is not
     * updated as the user types, so the typed text has to be read from the listener callback.
     */
    private CharSequence stTitle;
    private CharSequence stText = "";
    private CharSequence stOneButtonText;
    private CharSequence stTowButtonText;
    private CharSequence stThreeButtonText;


    private OnButtonClickListener onButtonClickListener;

    public CharSequence getStTitle() {
        return stTitle;
    }

    public void setStTitle(CharSequence stTitle) {
        this.stTitle = stTitle;
        tv_title.setText(stTitle);
    }

    public CharSequence getStText() {
        return stText;
    }

    public void setStText(String stText) {
        this.stText = stText;
        editLabel.setText(stText);
    }

    public CharSequence getStOneButtonText() {
        return stOneButtonText;
    }

    /**
     * Setting a caption also makes the button visible, so a button whose setter is never called
     * keeps whatever visibility the layout gives it.
     */
    public void setStOneButtonText(String stOneButtonText) {
        this.stOneButtonText = stOneButtonText;
        btnOne.setText(stOneButtonText);
        btnOne.setVisibility(View.VISIBLE);
    }

    public CharSequence getStTowButtonText() {
        return stTowButtonText;
    }

    /**
     * Besides the second button this also reveals twoLeft; the third-button setter does the same
     * for twoRight.
     */
    public void setStTwoButtonText(String stTowButtonText) {
        this.stTowButtonText = stTowButtonText;
        btnTwo.setText(stTowButtonText);
        btnTwo.setVisibility(View.VISIBLE);
        twoLeft.setVisibility(View.VISIBLE);
    }

    public CharSequence getStThreeButtonText() {
        return stThreeButtonText;
    }

    public void setStThreeButtonText(String stThreeButtonText) {
        this.stThreeButtonText = stThreeButtonText;
        btnThree.setText(stThreeButtonText);
        btnThree.setVisibility(View.VISIBLE);
        twoRight.setVisibility(View.VISIBLE);
    }

    public OnButtonClickListener getOnButtonClickListener() {
        return onButtonClickListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * The context is cast to Activity to reach its inflater, so passing an application or service
     * context throws ClassCastException.
     */
    public AddLabelDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.add_label_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Outside touches do not cancel the dialog, but the back key still can, since cancelable
        // is left at its default.
        setCanceledOnTouchOutside(false);
        twoLeft = view.findViewById(R.id.twoLeft);
        twoRight =  view.findViewById(R.id.twoRight);
        btnOne =  view.findViewById(R.id.btnOne);
        btnTwo =  view.findViewById(R.id.btnTwo);
        btnThree =  view.findViewById(R.id.btnThree);
        tv_title =  view.findViewById(R.id.tv_title);
        editLabel =  view.findViewById(R.id.editLabel);

        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);
        btnThree.setOnClickListener(this);

        // The before and after callbacks only log. onTextChanged moves the text to the top once
        // there is any input and back to vertical centre when the field is emptied: typing "a"
        // sets TOP, and deleting it restores CENTER_VERTICAL.
        editLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                   MyLog.e("输入前确认执行该方法","开始输入");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                MyLog.e("输入过程中执行该方法","文字变化");
                if (editLabel.getText().length()>0){
                    editLabel.setGravity(Gravity.TOP);
                }else{
                    editLabel.setGravity(Gravity.CENTER_VERTICAL);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                MyLog.e("输入结束执行该方法","输入结束");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to one callback per button, each receiving the whole current input
        // as a String, which is empty if nothing was typed; with no listener set a click does
        // nothing.
        switch (view.getId()){
            case R.id.btnOne:
                if (onButtonClickListener!=null){
                    onButtonClickListener.onClicOne(editLabel.getText().toString());
                }
                break;
            case R.id.btnTwo:
                if (onButtonClickListener!=null){
                    onButtonClickListener.onClicTwo(editLabel.getText().toString());
                }
                break;
            case R.id.btnThree:
                if (onButtonClickListener!=null){
                    onButtonClickListener.onClicThree(editLabel.getText().toString());
                }
                break;
        }
    }

    /**
     * Implementers must supply all three methods even when only one or two buttons are shown.
     */
    public interface OnButtonClickListener {
        void onClicOne(String str);
        void onClicTwo(String str);
        void onClicThree(String str);
    }
}
