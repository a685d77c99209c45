/*
 * Adds mentions to an edit text. addSpan appends a name and marks it with a SendMessageUser span,
 * which holds the selected text and user id, plus a red colour span. When a single deleted
 * character sits right at the end of such a span and the text no longer ends with that mention,
 * the whole mention is removed. The listener then gets the span's index in the getSpans result.
 */
package com.alranex.powerpms.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.alranex.powerpms.utils.L;

/**
 * 功能:EditText组件扩展，实现监听输入字符时，排除特殊字段@人，颜色标记做对应选中提示
 */
public class SendMessageEditText extends AppCompatEditText {

    private SpannableString spannableString;
    private OnSendMessageListener onSendMessageListener;

    public OnSendMessageListener getOnSendMessageListener() {
        return onSendMessageListener;
    }

    //向编辑框中添加监听事件
    public void setOnSendMessageListener(OnSendMessageListener onSendMessageListener) {
        this.onSendMessageListener = onSendMessageListener;
    }

    public SendMessageEditText(Context context) {
        super(context);
    }


    public SendMessageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendMessageEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 功能:在指定位置拆分文本后重新设置
     *
     * @param number (参数)拆分位置
     */
    public void delectEndText(int number) {
        // Splits the text at number, which must lie between 0 and the text length. It shows the
        // head, then appends the tail taken from the text read at the start.
        Editable text = getText();
        L.d("全部" + text);
        this.setText(text.subSequence(0, number));
        L.d("前部分" + getText());
        L.d("后部分" + text.subSequence(number, text.length()));
        this.setText(this.getText().append(text.subSequence(number, text.length())));
    }

    /**
     * 功能:追加文字并标记为人员span
     *
     * @param str (参数)显示文字
     * @param stText (参数)选中文字
     * @param userId (参数)选中人员id
     */
    public void addSpan(String str, String stText, String userId) {
        getText().append(str);
        // Copies the current text together with its existing spans, so earlier mentions survive
        // setText. For "Hi " plus str "@Ann ", the new span covers indices 3 to 8.
        SpannableString spannableString = new SpannableString(getText());
        makeSpan(spannableString,
                new UnSpanText(spannableString.length() - str.length(), spannableString.length(), stText),
                userId);
        setText(spannableString);
        setSelection(spannableString.length());
    }

    /**
     * 功能:构造设置span
     *
     * @param spannable  (参数)span对象
     * @param temp (参数)插入的特殊字符
     * @param userId (参数)对应人员id
     */
    private void makeSpan(Spannable spannable, UnSpanText temp, String userId) {
        SendMessageUser status = new SendMessageUser(temp.returnText, userId);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the mention; the red
        // span covers the same range.
        spannable.setSpan(status, temp.start, temp.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.RED), temp.start, temp.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onTextChanged(CharSequence str, int start, int before, int count) {
        super.onTextChanged(str, start, before, count);
        // One character removed and none inserted. Because the span is exclusive, deleting its
        // last character shrinks it until its end equals start.
        if (before == 1 && count == 0) {//删除单个字符
            SendMessageUser[] spans = this.getText().getSpans(0, this.getText().length(), SendMessageUser.class);
            for (int a = 0; a < spans.length; a++) {
                SendMessageUser status = spans[a];
                if (this.getText().getSpanEnd(status) == start) {
                    // With "Hi @Ann " and stText "@Ann ", deleting the trailing space leaves "Hi
                    // @Ann". That no longer ends with stText, so indices 3 to 7 are deleted,
                    // giving "Hi ".
                    if (!str.toString().endsWith(status.getStText())) {//选中文字 A@B,删除更改文字为A@C
                        this.getText().delete(this.getText().getSpanStart(status),
                                this.getText().getSpanEnd(status));
                        if (onSendMessageListener != null) {
                            // Passes the span's index in the getSpans array, not a character
                            // position; only the first match is handled.
                            onSendMessageListener.onDelectUser(a);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 删除人员监听接口
     */
    public interface OnSendMessageListener {

        void onDelectUser(int position);

    }

}
