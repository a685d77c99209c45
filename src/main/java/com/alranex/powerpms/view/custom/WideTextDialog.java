/*
 * Shows a titled message with up to three buttons in a borderless dialog, built from the
 * wide_text_dialog layout in the constructor. Callers set the title, text and button labels after
 * construction, and each label setter also makes its button visible. A tap on any button passes
 * the current message text to the registered listener and then dismisses the dialog.
 */
package com.alranex.powerpms.view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alranex.powerpms.R;

/**
 * 带标题、文本和三个按钮的对话框
 */
public class WideTextDialog extends Dialog implements View.OnClickListener
{
	private Button btnOne;
	private Button btnTwo;
	private Button btnThree;
	
	private TextView tv_title;
	private TextView tvText;
	
	private CharSequence stTitle;
	/**
	 * Starts as an empty string rather than null, so onClick can call toString on it even when
	 * setStText was never called.
	 */
	private CharSequence stText = "";
	private CharSequence stOneButtonText;
	private CharSequence stTowButtonText;
	private CharSequence stThreeButtonText;
	
	private OnWideTextDialogButtonClickListener onWideTextDialogButtonClickListener;
	

	/**
	 * The context must be an Activity because its layout inflater is used; any other Context fails
	 * the cast with a ClassCastException.
	 */
	public WideTextDialog(Context context)
	{
		super(context, R.style.transparentFrameWindowStyle);
		Activity activity = (Activity) context;
		// Window features have to be requested before setContentView below, or the framework
		// rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = activity.getLayoutInflater().inflate(R.layout.wide_text_dialog, null);
		setContentView(view, new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, 
			ViewGroup.LayoutParams.WRAP_CONTENT));
		 //设置点击屏幕Dialog不消失  
        setCanceledOnTouchOutside(false);
		
		btnOne = (Button) view.findViewById(R.id.btnOne);
		btnTwo = (Button) view.findViewById(R.id.btnTwo);
		btnThree = (Button) view.findViewById(R.id.btnThree);

		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tvText = (TextView) view.findViewById(R.id.tvText);
			
		btnOne.setOnClickListener(this);
		btnTwo.setOnClickListener(this); 
		btnThree.setOnClickListener(this); 
	}
	public CharSequence getStTitle()
	{
		return stTitle;
	}
	/**
	 * Sets the title text and forces the title view visible, so a dialog that never gets this call
	 * keeps whatever visibility the layout gives the title.
	 */
	public void setStTitle(CharSequence stTitle)
	{
		this.stTitle = stTitle;
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText(stTitle);
	}
	public CharSequence getStText()
	{
		return stText;
	}
	public void setStText(String stText)
	{
		this.stText = stText;
		tvText.setText(stText);
	}
	public CharSequence getStOneButtonText()
	{
		return stOneButtonText;
	}
	/**
	 * The label and the VISIBLE switch go together, so a button only has to be given a label to
	 * appear; the second and third buttons follow the same pattern.
	 */
	public void setStOneButtonText(String stOneButtonText)
	{
		this.stOneButtonText = stOneButtonText;
		btnOne.setText(stOneButtonText);
		btnOne.setVisibility(View.VISIBLE);
	}
	public CharSequence getStTowButtonText()
	{
		return stTowButtonText;
	}
	public void setStTwoButtonText(String stTowButtonText)
	{
		this.stTowButtonText = stTowButtonText;
		btnTwo.setText(stTowButtonText);
		btnTwo.setVisibility(View.VISIBLE);
	}
	public CharSequence getStThreeButtonText() {
		return stThreeButtonText;
	}
	public void setStThreeButtonText(String stThreeButtonText) {
		this.stThreeButtonText = stThreeButtonText;
		btnThree.setText(stThreeButtonText);
		btnThree.setVisibility(View.VISIBLE);
	}
	public OnWideTextDialogButtonClickListener getOnWideTextDialogButtonClickListener()
	{
		return onWideTextDialogButtonClickListener;
	}
	public void setOnWideTextDialogButtonClickListener(OnWideTextDialogButtonClickListener onWideTextDialogButtonClickListener)
	{
		this.onWideTextDialogButtonClickListener = onWideTextDialogButtonClickListener;
	}
	/**
	 * Each callback receives the message text held in stText at the moment of the tap.
	 */
	public interface OnWideTextDialogButtonClickListener
	{
		public void onClicOne(String memo);
		public void onClicThree(String memo);
		public void onClicTwo(String memo);
	}
	/**
	 * Every branch dismisses the dialog after the callback, whether or not a listener is set, so
	 * no button leaves the dialog open.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnOne:
				if(onWideTextDialogButtonClickListener != null)
					onWideTextDialogButtonClickListener.onClicOne(stText.toString());
				dismiss();
				break;
			case R.id.btnThree:
				if(onWideTextDialogButtonClickListener != null)
					onWideTextDialogButtonClickListener.onClicThree(stText.toString());
				dismiss();
				break;
			case R.id.btnTwo:
				if(onWideTextDialogButtonClickListener != null)
					onWideTextDialogButtonClickListener.onClicTwo(stText.toString());
				dismiss();
				break;
		}
	}
	public TextView getTvText()
	{
		return tvText;
	}
	/**
	 * Only replaces the reference that setStText and getTvText use; the given view is not placed
	 * into the dialog's layout.
	 */
	public void setTvText(TextView tvText)
	{
		this.tvText = tvText;
	}
}
