/*
 * Records a new completion percentage for one step of a task. setStepBean shows the step's name,
 * weight and existing completion and clears the input. The single watcher parses the input into
 * newProportion and caps it at maxProportion, which the shown code only ever sets to 100. OK hands
 * the listener the step's index, the bean and newProportion, then hides the keyboard and
 * dismisses.
 */
package com.alranex.powerpms.view.custom.simple;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackProcBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.utils.MyLog;

/**
 * 步骤操作对话框
 */
public class SimpleStepOperationDialog extends Dialog implements View.OnClickListener
{
	public static final String TAG = "SimpleStepOperationDialog";
	
	private Button btnClose;
	private Button btnOk;
	
	private TextView tvWeight;//权重
	private TextView tvCompletionPercentage;//完成百分比
	private TextView tvName;//名称
	private TextView tvNumber;//序号
	private EditText editProportion;//输入框
	
	private Activity activity;
	/**
	 * Zero-based index supplied by the caller; setNumber shows it one-based, so index 0 displays
	 * as "1".
	 */
	private int Number;//序号
	private com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackProcBean.ProcBean stepBean;
	private OnWideTextDialogButtonClickListener onWideTextDialogButtonClickListener;
	

	public SimpleStepOperationDialog(Context context)
	{
		super(context, R.style.transparentFrameWindowStyle);
		activity = (Activity) context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = activity.getLayoutInflater().inflate(R.layout.job_step_dialog, null);
		setContentView(view, new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, 
			ViewGroup.LayoutParams.WRAP_CONTENT));
		// 设置点击屏幕Dialog不消失
        setCanceledOnTouchOutside(false);
		
		btnClose = (Button) view.findViewById(R.id.btnClose);
		btnOk = (Button) view.findViewById(R.id.btnOk);
		tvWeight = (TextView) view.findViewById(R.id.tvWeight);
		tvCompletionPercentage = (TextView) view.findViewById(R.id.tvCompletionPercentage);
		tvName = (TextView) view.findViewById(R.id.tvName);
		tvNumber = (TextView) view.findViewById(R.id.tvNumber);
		editProportion = (EditText) view.findViewById(R.id.editProportion);
		
		btnClose.setOnClickListener(this);
		btnOk.setOnClickListener(this);

		// Empty text counts as 0; text that fails to parse throws before the assignment, which
		// leaves newProportion unchanged and only logs the message.
		editProportion.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					if (s.length() > 0) {
						newProportion = Double.parseDouble(s.toString());
					} else {
						newProportion = 0;
					}
					if(newProportion > maxProportion ){
						newProportion = maxProportion;
						// Rewriting the field re-enters this watcher with 100.0, which is not
						// above the cap, so the recursion stops after one nested call.
						editProportion.setText("" + newProportion);
						Toast.makeText(MainApplication.getContext(), "完成比例不能超过100",Toast.LENGTH_SHORT).show();
					}
				}
				catch (Exception e) {
					MyLog.e(TAG, e.getMessage());
				}
			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	public int getNumber() {
		return Number;
	}
	public void setNumber(int number) {
		Number = number;
		tvNumber.setText(""+(number+1));
	}
	public com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackProcBean.ProcBean getStepBean() {
		return stepBean;
	}
	public void setStepBean(com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackProcBean.ProcBean stepBean) {
		this.stepBean = stepBean;
		if(stepBean != null)
		{
			tvName.setText(""+stepBean.getProc_name());//名称
			tvWeight.setText("权重百分比："+stepBean.getEst_wt_pct()+"%");//权重
			// Used only for display here; the cap below does not subtract it, so the input may go
			// up to 100 whatever the existing completion is.
			usedProportion = stepBean.getComplete_pct();
			maxProportion = (double)100;
			tvCompletionPercentage.setText("完成："+usedProportion+"%");//完成
			// Clearing the field fires the watcher, which resets newProportion to 0, so a reused
			// dialog does not carry over the previous entry.
			editProportion.setText("");
		}
	}
	/**
	 * Declared after the methods that use them; field order does not matter in Java, and these
	 * initial values are set before the constructor body runs.
	 */
	private double newProportion = 0;//已添加比例
	private double usedProportion = 0;//原有比例
	private double maxProportion = 100;//总比例
	
	public OnWideTextDialogButtonClickListener getOnWideTextDialogButtonClickListener()
	{
		return onWideTextDialogButtonClickListener;
	}
	public void setOnWideTextDialogButtonClickListener(OnWideTextDialogButtonClickListener onWideTextDialogButtonClickListener)
	{
		this.onWideTextDialogButtonClickListener = onWideTextDialogButtonClickListener;
	}
	public interface OnWideTextDialogButtonClickListener
	{
		public void onClicClose();
		public void onClicOk(int Number, NewTaskFeedBackProcBean.ProcBean stepBean, double newProportion);
	}
	/**
	 * The callback runs before the keyboard is hidden, and both buttons dismiss the dialog whether
	 * or not a listener is set.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnClose:
				if(onWideTextDialogButtonClickListener != null)
					onWideTextDialogButtonClickListener.onClicClose();
				HideKeyboard();
				dismiss();
				break;
			case R.id.btnOk:
				if(onWideTextDialogButtonClickListener != null)
					onWideTextDialogButtonClickListener.onClicOk( Number,  stepBean, newProportion);
				HideKeyboard();
				dismiss();
				break;
		}
	}

	/**
	 * Uses the input field's window token to close the soft keyboard that was opened for it.
	 */
	public void HideKeyboard() {
		InputMethodManager imm = (InputMethodManager)	activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editProportion.getWindowToken(), 0);
	}
	/**
	 * Resets newProportion directly as well as through the watcher, which fires on the cleared
	 * text.
	 */
	public void Reduction()
	{
		newProportion = 0;
		editProportion.setText("");
	}
}
