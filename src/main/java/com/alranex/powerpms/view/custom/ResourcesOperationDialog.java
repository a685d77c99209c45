/*
 * Lets the user split a resource's target quantity into an actual amount and a remaining amount,
 * then returns the result through a listener. The caller builds the dialog from an Activity and
 * then calls setResourcesBean, which loads the values into the views. Two text watchers link the
 * fields: editing one sets the other to the target minus the entered value and refreshes the
 * percentage label. The isEdit flag stops that programmatic update from bouncing back. OK copies
 * both numbers into the same bean and passes it on; both buttons hide the keyboard and dismiss.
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
import com.alranex.powerpms.entity.schedule.ResourcesBean;
import com.alranex.powerpms.utils.MyLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 功能:任务资源调整
 * <p/>
 */
public class ResourcesOperationDialog extends Dialog implements View.OnClickListener {
    public static final String TAG = "ResourcesOperationDialog";
    private Activity activity;

    private TextView tvNameText, tvNumbText, tvPercentageText;

    private EditText editActualNumbText, editDifferenceNumbText;

    private Button btnClose, btnOk;

    private OnWideTextDialogButtonClickListener onWideTextDialogButtonClickListener;

    private ResourcesBean resourcesBean;
    /**
     * Numb is the target quantity and caps both inputs; each recompute sets one of the other two
     * to Numb minus the value just entered.
     */
    private double Numb, ActualNumb, DifferenceNumb;

    /**
     * True while a change comes from the user. It is set false around programmatic setText calls,
     * so the watcher that fires for them re-reads its own value but does not recompute the other
     * field.
     */
    private boolean isEdit = true;

    DecimalFormat df = new DecimalFormat("######0.00");

    NumberFormat numberFormat = NumberFormat.getInstance();


    public ResourcesBean getResourcesBean() {
        return resourcesBean;
    }

    /**
     * Call only after construction, since it writes to the views found there. The setText calls
     * below fire the watchers synchronously with isEdit true, so the bean's remaining value is
     * replaced by target minus actual. With target 10 and actual 4, the fields show 4.0 and 6.0
     * whatever remaining value the bean held.
     */
    public void setResourcesBean(ResourcesBean resourcesBean) {
        this.resourcesBean = resourcesBean;
        if (resourcesBean != null) {
            tvNameText.setText("" + resourcesBean.getRsrc_name());
            tvNumbText.setText("" + resourcesBean.getTarget_qty());
            Numb = resourcesBean.getTarget_qty();
            ActualNumb = resourcesBean.getAct_reg_qty();
            DifferenceNumb = resourcesBean.getRemain_qty();
            editActualNumbText.setHint("最大输入数量：" + Numb);
            editDifferenceNumbText.setHint("最大输入数量：" + Numb);
            editActualNumbText.setText("" + ActualNumb);
            editDifferenceNumbText.setText("" + DifferenceNumb);
            // Float division, so a target of 0 gives a non-numeric or infinite result, not an
            // exception; 4 of 10 shows as 40%.
            String Percentage = numberFormat.format(((float) ActualNumb / (float) Numb) * 100);
            tvPercentageText.setText(Percentage + "%");
        }
    }

    /**
     * Get event listener
     */
    public OnWideTextDialogButtonClickListener getOnWideTextDialogButtonClickListener() {
        return onWideTextDialogButtonClickListener;
    }

    /**
     * Set event listener
     *
     * @param onWideTextDialogButtonClickListener
     */
    public void setOnWideTextDialogButtonClickListener(OnWideTextDialogButtonClickListener
                                                                   onWideTextDialogButtonClickListener) {
        this.onWideTextDialogButtonClickListener = onWideTextDialogButtonClickListener;
    }


    /**
     * 解决界面因输入事件导致的数据联动
     * 会触发输入控件的输入事件，从而再次触发当前联动事件导致死循环
     * 所以专门创建一个变量来判定是否主动触发了这个事件，如果不添加该变量数据会出现错误
     *
     * @param TransferInType 1 修改实际数量，2 修改差异数量
     */
    private void reData(int TransferInType) {
        if (TransferInType == 2) {
            editActualNumbText.setText("" + ActualNumb);
        }
        if (TransferInType == 1) {
            editDifferenceNumbText.setText("" + DifferenceNumb);
        }
        String Percentage = numberFormat.format(((float) ActualNumb / (float) Numb) * 100);
        tvPercentageText.setText(Percentage + "%");
        // Re-enabled only after the other field's watcher has already run for the setText above,
        // which happens synchronously inside that call.
        isEdit = true;
    }

    /**
     * Dialog constructor
     *
     * @param context
     */
    public ResourcesOperationDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);

        // The context must be an Activity, because it supplies the layout inflater and the input
        // method service.
        activity = (Activity) context;

        // Must come before setContentView; Android rejects window feature requests once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = activity.getLayoutInflater().inflate(R.layout.job_resources_dialog,
                null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT));
        this.setCanceledOnTouchOutside(false);
        btnClose = (Button) view.findViewById(R.id.btnClose);
        btnOk = (Button) view.findViewById(R.id.btnOk);
        editActualNumbText = (EditText) view.findViewById(R.id.editActualNumbText);
        editDifferenceNumbText = (EditText) view.findViewById(R.id.editDifferenceNumbText);
        tvNameText = (TextView) view.findViewById(R.id.tvNameText);
        tvNumbText = (TextView) view.findViewById(R.id.tvNumbText);
        tvPercentageText = (TextView) view.findViewById(R.id.tvPercentageText);

        // Limits the percentage to two decimals, so 1 of 3 shows as 33.33%.
        numberFormat.setMaximumFractionDigits(2);

        // 为按钮绑定点击事件监听器
        btnClose.setOnClickListener(this);
        btnOk.setOnClickListener(this);


        editActualNumbText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Empty text counts as 0. Text that does not parse, such as a lone minus sign,
                    // throws and is logged below, leaving ActualNumb at its previous value.
                    if (s.length() > 0) {
                        ActualNumb = Double.parseDouble(s.toString());
                    } else {
                        ActualNumb = 0;
                    }

                    // Entering 12 with a target of 10 clamps the value to 10. The rewrite
                    // re-enters this watcher with isEdit false, which only re-parses 10.0. The
                    // recompute below then sets the remaining quantity to 0.
                    if (ActualNumb > Numb) {
                        ActualNumb = Numb;
                        isEdit = false;
                        editActualNumbText.setText("" + ActualNumb);
                        isEdit = true;
                        Toast.makeText(MainApplication.getContext(), "实际数量不能超过总数量", Toast.LENGTH_SHORT).show();
                    }

                    // isEdit is false here when the change came from reData(2), Reduction or the
                    // clamp above, so none of those recompute the remaining quantity.
                    if (isEdit) {
                        DifferenceNumb = Numb - ActualNumb;
                        isEdit = false;
                        reData(1);
                    }
                } catch (Exception e) {
                    MyLog.e(TAG, e.getMessage());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editDifferenceNumbText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.length() > 0) {
                        DifferenceNumb = Double.parseDouble(s.toString());
                    } else {
                        DifferenceNumb = 0;
                    }

                    if (DifferenceNumb > Numb) {
                        DifferenceNumb = Numb;
                        isEdit = false;
                        editDifferenceNumbText.setText("" + DifferenceNumb);
                        isEdit = true;
                        Toast.makeText(MainApplication.getContext(), "尚需数量不能超过总数量", Toast.LENGTH_SHORT).show();

                    }

                    if (isEdit) {
                        // Mirror of the actual-field watcher: a user edit sets the actual quantity
                        // to target minus remaining, and reData(2) rewrites the actual field.
                        ActualNumb = Numb - DifferenceNumb;
                        isEdit = false;
                        reData(2);
                    }
                } catch (Exception e) {
                    MyLog.e(TAG, e.getMessage());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                if (onWideTextDialogButtonClickListener != null) {
                    onWideTextDialogButtonClickListener.onClicClose();
                }
                HideKeyboard();
                dismiss();
                break;
            case R.id.btnOk:
                if (onWideTextDialogButtonClickListener != null) {
                    // Changes the bean given to setResourcesBean in place before handing it over.
                    // Without a listener, the bean keeps its old quantities.
                    resourcesBean.setAct_reg_qty(ActualNumb);
                    resourcesBean.setRemain_qty(DifferenceNumb);
                    onWideTextDialogButtonClickListener.onClicOk(resourcesBean);
                }
                HideKeyboard();
                dismiss();
                break;

            default:
                break;
        }
    }


    public void HideKeyboard() {
        InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //不同的控件来源，需要对应不同的
        mInputMethodManager.hideSoftInputFromWindow(editDifferenceNumbText.getWindowToken(), 0);
        mInputMethodManager.hideSoftInputFromWindow(editActualNumbText.getWindowToken(), 0);
    }

    /**
     * 初始化一些默认变量
     */
    public void Reduction() {
        // Clears both fields with isEdit false, so each watcher parses the empty text as 0 without
        // recomputing the other. The name, target and percentage labels keep their old text.
        isEdit = false;
        editActualNumbText.setText("");
        editDifferenceNumbText.setText("");
        ActualNumb = 0;
        DifferenceNumb = 0;
        isEdit = true;
    }

    /**
     * onClicClose runs before the dialog is dismissed; onClicOk receives the bean already holding
     * the edited quantities.
     */
    public interface OnWideTextDialogButtonClickListener {
        void onClicClose();

        void onClicOk(ResourcesBean resourcesBeans);
    }
}
