/*
 * A modal message dialog built from the message_dialog layout, with a title, a body text and an OK
 * button. Callers may set a listener, then call showTitle_Text, which hides any empty part and
 * shows the dialog. The OK button hands control to the listener or, when none is set, dismisses
 * the dialog itself. The show and dismiss overrides act only when the dialog is hidden or visible.
 */
package com.alranex.powerpms.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alranex.powerpms.R;

public class TextDialog extends Dialog {

	public interface TextDialogListener{
		public void isOkClick();
	}


    public TextDialogListener getTextDialogListener() {
        return textDialogListener;
    }

    public void setTextDialogListener(TextDialogListener textDialogListener) {
        this.textDialogListener = textDialogListener;
    }

    private TextDialogListener textDialogListener;
	private TextView btn_ok;
	private TextView Text_Dialog_title;
    private TextView Text_Dialog_text;

	/**
	 * The context must be an Activity, because its layout inflater is used; any other Context
	 * fails the cast.
	 */
	public TextDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);

        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.message_dialog, null);

        btn_ok = (TextView) view.findViewById(R.id.btn_ok);
        Text_Dialog_title=(TextView) view.findViewById(R.id.tv_title);
        Text_Dialog_text=(TextView) view.findViewById(R.id.tv_text);

        // This must come before setContentView, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setCanceledOnTouchOutside(false);

        btn_ok.setOnClickListener(v -> {
			// without a listener the button just closes the dialog
			if (textDialogListener != null) {
				// This branch leaves the dialog open, so a listener must dismiss it itself if it
				// should close.
				textDialogListener.isOkClick();
			}else{
				TextDialog.this.dismiss();
			}

		});

    }

	public void showTitle_Text(String title,String text) {
		if(title!=null&&title.length()>0) {
			Text_Dialog_title.setVisibility(View.VISIBLE);
			Text_Dialog_title.setText(title);
		}else {
			Text_Dialog_title.setVisibility(View.GONE);
		}
		if(text!=null&&text.length()>0) {
			Text_Dialog_text.setVisibility(View.VISIBLE);
			Text_Dialog_text.setText(text);
		}else {
			Text_Dialog_text.setVisibility(View.GONE);
		}


		show();
	}

	public void setGravityLEFT() {
		if(Text_Dialog_text!=null) {
			Text_Dialog_text.setGravity(Gravity.LEFT);
		}
	}

	public void show() {
		if (!isShowing()){
			super.show();
		}
    }

    public void dismiss() {
    	if (isShowing()){
			super.dismiss();
		}
    }




}
