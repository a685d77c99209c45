/*
 * Edits how much of one resource was done in this report as two linked numbers: the quantity done
 * now and the quantity still remaining. setResourcesBean loads the target and the earlier
 * accumulated quantity, then derives finDifferenceNumb, the most that can still be entered. Each
 * field's watcher caps its own value at that limit, writes the complement into the other field and
 * refreshes the completion percentage. The shared isEdit flag stops the programmatic setText in
 * one watcher from starting a recalculation in the other. OK hands the bean and both numbers to
 * the listener, hides the keyboard and dismisses.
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

import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackRsrcBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.utils.L;
import com.alranex.powerpms.utils.MyLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class SimpleResourcesOperationDialog extends Dialog implements View.OnClickListener
{
	public static final String TAG = "ResourcesOperationDialog";
	
	private Button btnClose;
	private Button btnOk;

	private TextView tvNameText;
	private TextView tvNumbText;
	private EditText editActualNumbText;//本次完成
	private double ActualNumb;
	private double AccNumber;//累计完成
	private TextView tvAccNumbText;
	private EditText editDifferenceNumbText;
	private double DifferenceNumb;
	private TextView tvPercentageText;
	
	private Activity activity;
	private OnWideTextDialogButtonClickListener onWideTextDialogButtonClickListener;
	private com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackRsrcBean.RsrcBean resourcesBean;
	
	/**
	 * True while a change comes from the user; set false around programmatic setText calls so the
	 * receiving watcher parses the value but skips the complementary update.
	 */
	private boolean isEdit = true;//是否可编辑
	
	private double Numb;
	/**
	 * Target minus the earlier accumulated quantity; for example, a target of 100 with 30 already
	 * reported gives 70, the cap for both edit fields.
	 */
	private double finDifferenceNumb;

	DecimalFormat df = new DecimalFormat("######0.00");   
	NumberFormat numberFormat = NumberFormat.getInstance();
	

	public SimpleResourcesOperationDialog(Context context)
	{
		super(context, R.style.transparentFrameWindowStyle);
		activity = (Activity) context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = activity.getLayoutInflater().inflate(R.layout.simple_job_resources_dialog, null);
		setContentView(view, new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, 
			ViewGroup.LayoutParams.WRAP_CONTENT));
		//设置点击屏幕Dialog不消失
        setCanceledOnTouchOutside(false);
		
		btnClose = (Button) view.findViewById(R.id.btnClose);
		btnOk = (Button) view.findViewById(R.id.btnOk);
		editActualNumbText = (EditText) view.findViewById(R.id.editActualNumbText);
		editDifferenceNumbText = (EditText) view.findViewById(R.id.editDifferenceNumbText);
		tvNameText = (TextView) view.findViewById(R.id.tvNameText);
		tvNumbText = (TextView) view.findViewById(R.id.tvNumbText);
		tvAccNumbText = (TextView) view.findViewById(R.id.tvAccNumbText);
		tvPercentageText = (TextView) view.findViewById(R.id.tvPercentageText);
	
		numberFormat.setMaximumFractionDigits(2);
		btnClose.setOnClickListener(this);
		btnOk.setOnClickListener(this);

		// With finDifferenceNumb 70, typing 20 sets DifferenceNumb to 50 and shows "50.0" in the
		// other field, while typing 80 is capped at 70 and leaves 0 remaining. Text that does not
		// parse, such as a lone ".", throws before the assignment, so ActualNumb keeps its
		// previous value and only the message is logged.
		editActualNumbText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					if (s.length() > 0) {
						ActualNumb = Double.parseDouble(s.toString());
					} else {
						ActualNumb = 0;
					}
					if(ActualNumb > finDifferenceNumb ){
						ActualNumb=finDifferenceNumb;	
						isEdit = false;
						// This re-enters the same watcher with isEdit false; the nested call finds
						// the value at the cap and skips recalculation, so there is no loop.
						editActualNumbText.setText(""+ActualNumb);
						isEdit = true;
						Toast.makeText(MainApplication.getContext(), "实际数量不能超过所需数量",Toast.LENGTH_SHORT).show();
					}
					// False when this change came from reData in the other watcher, so the chain
					// stops after one hop.
					if(isEdit)
					{
						DifferenceNumb = finDifferenceNumb-ActualNumb;
						isEdit = false;
						reData(1);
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

		// Mirrors the watcher above: the remaining quantity is capped, the quantity done now
		// becomes finDifferenceNumb minus it, and reData(2) rewrites the first field.
		editDifferenceNumbText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					if (s.length() > 0) {
						DifferenceNumb = Double.parseDouble(s.toString());
					} else {
						DifferenceNumb = 0;
					}
					if(DifferenceNumb > finDifferenceNumb ){
						DifferenceNumb=finDifferenceNumb;
						isEdit = false;
						editDifferenceNumbText.setText(""+DifferenceNumb);
						isEdit = true;
						Toast.makeText(MainApplication.getContext(), "尚需数量不能超过总尚需数量",Toast.LENGTH_SHORT).show();
					}
					if(isEdit)
					{
						ActualNumb = finDifferenceNumb-DifferenceNumb;
						isEdit = false;
						reData(2);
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
	public com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackRsrcBean.RsrcBean getResourcesBean() {
		return resourcesBean;
	}
	public void setResourcesBean(com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackRsrcBean.RsrcBean resourcesBean) {
		this.resourcesBean = resourcesBean;
		if(resourcesBean != null)
		{
			tvNameText.setText(""+resourcesBean.getRsrc_name());
			tvNumbText.setText(""+resourcesBean.getTarget_qty());
			Numb=resourcesBean.getTarget_qty();
			ActualNumb = resourcesBean.getAct_reg_qty();
			DifferenceNumb=resourcesBean.getRemain_qty();

			AccNumber=0;
			try {
				// A missing previous quantity counts as 0; text that fails to parse is logged, and
				// AccNumber stays at the 0 set just above.
				AccNumber = resourcesBean.getPre_act_reg_qty()!=null ?
						Double.parseDouble(resourcesBean.getPre_act_reg_qty())
						:
						0;
			}catch (Exception ex){
				L.e(ex.toString());
			}

			finDifferenceNumb = Numb - AccNumber;


			editActualNumbText.setHint("最大输入数量："+finDifferenceNumb);
			editDifferenceNumbText.setHint("最大输入数量："+finDifferenceNumb);
			// The first field's watcher fires here with isEdit true, so DifferenceNumb is
			// recomputed as finDifferenceNumb minus ActualNumb and written to the second field
			// before the next lines run, replacing the remaining quantity read from the bean.
			editActualNumbText.setText("" + ActualNumb);
			tvAccNumbText.setText("" + AccNumber);
			editDifferenceNumbText.setText("" + DifferenceNumb);
			tvPercentageText.setText(""+getCompleteProportion()+"%");
		}
	}
	/**
	 * The share of the target covered by the earlier plus the current quantity, formatted with at
	 * most two decimals: 30 earlier and 20 now against a target of 100 give "50". A target of 0
	 * makes the float division yield infinity or NaN instead of throwing.
	 */
	private String getCompleteProportion()
	{
		float all = (float) (AccNumber + ActualNumb);
		float numb = (float) Numb;
		return numberFormat.format((all/numb)*100);
	}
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
		public void onClicOk(NewTaskFeedBackRsrcBean.RsrcBean resourcesBean, double ActualNumb, double RemainingNumb);
	}
	/**
	 * Position 1 means the first field changed, so the second one is rewritten, and position 2 the
	 * reverse. isEdit returns to true only after that setText, so the watcher it triggers skips
	 * its own recalculation.
	 */
	private void reData(int position)
	{
		if (position==2) {
			editActualNumbText.setText(""+ActualNumb);
		}
		if(position==1) {
			editDifferenceNumbText.setText(""+DifferenceNumb);
		}
		tvPercentageText.setText(""+getCompleteProportion()+"%");
		isEdit = true;
	}
	/**
	 * The listener runs before the keyboard is hidden and the dialog dismissed; OK passes the
	 * values held in the fields of this object, not a fresh parse of the edit texts.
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
					onWideTextDialogButtonClickListener.onClicOk(resourcesBean,ActualNumb,DifferenceNumb);
				HideKeyboard();
				dismiss();
				break;
		}
	}

	public void HideKeyboard() {
		InputMethodManager imm = (InputMethodManager)	activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editDifferenceNumbText.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(editActualNumbText.getWindowToken(), 0);
	}
	/**
	 * Clearing with isEdit false keeps the watchers from writing complements into each other. Both
	 * watchers parse the empty text as 0, and the values are then zeroed explicitly as well; the
	 * percentage text is left as it was.
	 */
	public void Reduction()
	{
		isEdit = false;
		editActualNumbText.setText("");
		editDifferenceNumbText.setText("");
		ActualNumb = 0;
		DifferenceNumb = 0;
		isEdit = true;
	}
}
