/*
 * Dialog that collects a completion percentage for one process step and hands the updated step
 * back to a listener. The constructor inflates the layout, wires both buttons and attaches a text
 * watcher that keeps newProportion parsed from the input and capped at 100. setStepBean fills the
 * labels and records the step's existing completion in usedProportion, and setNumber shows the
 * step's one-based position. On OK the bean gets the new and previous percentages written into it
 * and is passed with Number to the listener. Both buttons hide the keyboard and dismiss, and
 * Reduction clears the input so the dialog can be reused.
 */
package com.alranex.powerpms.view.custom;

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

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.schedule.StepBean;
import com.alranex.powerpms.utils.MyLog;

/**
 * 流程工序的比例设置
 * <p>
 * 按下按钮需要关闭窗口，并且需要能够拿到EditText的值返回到外部,可以使用外部类的方式，外部类实现此接口便能够实现数值的监听和处理了
 */

public class StepOperationDialog extends Dialog implements View.OnClickListener {

    // 界面控件
    private Button btnClose;
    private Button btnOk;
    private EditText editProportion;
    private TextView tvCompletionPercentage, tvName, tvNumber, tvWeight;

    // 中间数值
    private double newProportion = 0d;//本次添加的百分比完成
    /**
     * Copied from the bean's complete_pct in setStepBean, then written back as last_complete_pct
     * on OK, so the listener can see both the old and new values.
     */
    private double usedProportion = 0d;// 已经使用过的完成百分比

    // 事件接口
    private OnWideTextDialogButtonClickListener onWideTextDialogButtonClickListener;

    // 外部类使用参数
    private int Number;
    /**
     * Edited in place on OK, so setStepBean must be called before OK is pressed while a listener
     * is attached, because onClick dereferences it in that case.
     */
    private StepBean stepBean;
    public static final String TAG = "StepOperationDialog";

    // 活动界面的实例
    private Activity activity;

    /**
     * The context must be an Activity, because it is cast to use its layout inflater here and its
     * system service later in HideKeyboard.
     */
    public StepOperationDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        //  需要显示的界面，自定义的界面
        activity = (Activity) context;
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = activity.getLayoutInflater().inflate(R.layout.job_step_dialog, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the window
        // width.
        setContentView(view, new ViewGroup.LayoutParams(-1, -2));
        // 禁止用外界点击阻止消失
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
        editProportion.addTextChangedListener(new TextWatcher() {
            /**
             * 改变文本之前
             * @param s 原内容
             * @param start  光标所在的位置
             * @param count  改动文本的个数，没有时为 0
             * @param after  改动后增加的文本个数，没有时为 0
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * 改变过程中
             * @param s  原内容
             * @param start  光标所在位置
             * @param before 改动前文本的个数，没有时为 0
             * @param count 改动的文本个数
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // 转换为数值
                    if (s.length() > 0) {
                        // Input such as "." makes parseDouble throw; the catch below logs it and
                        // newProportion keeps its previous value.
                        newProportion = Double.parseDouble(s.toString());
                    } else {
                        newProportion = 0d;
                    }
                    // 判断是不是已经超出100
                    if (newProportion > 100) {
                        // Writing "100.0" back fires onTextChanged again, but 100.0 is not above
                        // 100, so it stops after one pass; typing "150" leaves the field as
                        // "100.0" and newProportion at 100.
                        newProportion = 100d;
                        editProportion.setText(newProportion + "");
                        Toast.makeText(MainApplication.getContext(), "完成比例不能超过100", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    MyLog.e(TAG, e.getMessage());
                }

            }

            /**
             * 改变完毕后
             */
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
        // Number is zero-based and the label one-based, so index 0 displays as "1".
        tvNumber.setText((number + 1) + "");
    }

    public StepBean getStepBean() {
        return stepBean;
    }

    public void setStepBean(StepBean stepBean) {
        this.stepBean = stepBean;
        if (stepBean != null) {
            tvName.setText(stepBean.getProc_name() + "");
            tvWeight.setText("权重百分比：" + stepBean.getEst_wt_pct() + "%");
            // The value is kept for OK, where it becomes last_complete_pct once the typed value
            // replaces complete_pct.
            usedProportion = stepBean.getComplete_pct();
            tvCompletionPercentage.setText("完成：" + usedProportion + "%");
        }
    }

    public OnWideTextDialogButtonClickListener getOnWideTextDialogButtonClickListener() {
        return onWideTextDialogButtonClickListener;
    }

    public void setOnWideTextDialogButtonClickListener(OnWideTextDialogButtonClickListener onWideTextDialogButtonClickListener) {
        this.onWideTextDialogButtonClickListener = onWideTextDialogButtonClickListener;
    }

    /**
     * 点击监听器
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                if (onWideTextDialogButtonClickListener != null) {
                    onWideTextDialogButtonClickListener.onClicClose();
                }
                // The keyboard is hidden before dismiss, while editProportion's window token is
                // still attached.
                HideKeyboard();
                dismiss();
                break;
            case R.id.btnOk:
                if (onWideTextDialogButtonClickListener != null) {
                    // The typed value replaces the stored completion rather than adding to it;
                    // without a listener the bean is left unchanged.
                    stepBean.setComplete_pct(newProportion);
                    stepBean.setLast_complete_pct(usedProportion);
                    onWideTextDialogButtonClickListener.onClicOk(Number, stepBean);
                }
                HideKeyboard();
                dismiss();
                break;
        }

    }

    /**
     * 关闭软件盘
     */
    public void HideKeyboard() {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editProportion.getWindowToken(), 0);
    }


    /**
     * 还原恢复到默认值
     */
    public void Reduction() {
        // Clearing the text also fires the watcher, which sets newProportion to 0 again through
        // its empty-input branch.
        newProportion = 0d;
        editProportion.setText("");
    }

    public interface OnWideTextDialogButtonClickListener {
        void onClicClose();

        void onClicOk(int Number, StepBean stepBean);
    }
}
