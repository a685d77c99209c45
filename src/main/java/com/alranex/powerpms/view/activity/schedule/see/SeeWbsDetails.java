package com.alranex.powerpms.view.activity.schedule.see;

import android.os.Bundle;

import com.alranex.powerpms.R;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.fragment.schedule.see.job.SeeJobInfo;

/**
 * WBS详情: the read-only information of the WBS row chosen in the plan tree (NodeHelper's node).
 */
public class SeeWbsDetails extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_wbs_details);
        initTitleBar(" ", "WBS详情", "", this);
        // Adds the page only when the fragment manager has not restored one (e.g. after rotation).
        if (getSupportFragmentManager().findFragmentById(R.id.RootLayout) == null) {
            SeeJobInfo jobInfo = new SeeJobInfo();
            Bundle bundle = new Bundle();
            bundle.putString("type", "wbs");
            jobInfo.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.RootLayout, jobInfo).commit();
        }
    }
}
