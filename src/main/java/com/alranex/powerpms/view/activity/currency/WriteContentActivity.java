/*
 * One text-entry screen. The caller may pass "stTitle" and "stHint" to replace the title and the
 * input hint. Pressing the title bar's right button returns the typed text under "data" with
 * RESULT_OK and closes the screen.
 */
package com.alranex.powerpms.view.activity.currency;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;

/**
 * 输入内容
 */
public class WriteContentActivity extends SwipeBackActivity  implements View.OnClickListener{

    private static final String TAG = "WriteContentActivity";
    private XRefreshView outView;
    private EditText editText;
    private String stTitle;
    private String stHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_content_activity);
        initTitleBar("  ", "内容输入", "确定", this);
        iniView();
        setListener();
        iniDialog();
    }

    private void iniView() {
        outView= (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        editText = (EditText) findViewById(R.id.editText);

        // Either extra may be missing; null keeps the title "内容输入" from onCreate and the layout's
        // own hint.
        stTitle = getIntent().getStringExtra("stTitle");
        stHint = getIntent().getStringExtra("stHint");
        if(stTitle!=null){
            tv_title.setText(stTitle);
        }
        if(stHint!=null){
            editText.setHint(stHint);
        }


    }





    private void setListener() {



    }



    private void iniDialog() {

    }



    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.tv_right://确定
                // The text is returned as typed, including an empty string when nothing was
                // entered.
                String edString = editText.getText().toString();

                Intent intent = getIntent();
                intent.putExtra("data", edString);
                setResult(RESULT_OK, intent);
                finish();

                break;

        }
        // The base class sees the click only after the confirm case has set the result and called
        // finish.
        super.onClick(view);
    }

}
