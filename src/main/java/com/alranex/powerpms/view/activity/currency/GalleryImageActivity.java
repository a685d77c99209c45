/*
 * Shows a swipeable full-screen gallery. The list from the "imgs" extra feeds a ViewPager whose
 * adapter builds one BigImage fragment per entry and passes the entry as that fragment's "url"
 * argument. The pager opens at the "item" extra.
 */
package com.alranex.powerpms.view.activity.currency;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.alranex.powerpms.R;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.fragment.BigImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图: the pictures of the extra "imgs" (URLs or local paths), one page each, starting at
 * "item".
 */
public class GalleryImageActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_image);
        // A missing "imgs" extra becomes an empty list, so the pager has zero pages instead of
        // failing on null.
        List<String> imgs = (List<String>) getIntent().getSerializableExtra("imgs");
        final List<String> urls = imgs == null ? new ArrayList<>() : imgs;
        ViewPager viewPager = findViewById(R.id.viewPage);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BigImage bigImage = new BigImage();
                Bundle bundle = new Bundle();
                bundle.putString("url", urls.get(position));
                bigImage.setArguments(bundle);
                return bigImage;
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        // This runs after the adapter is set, so the index has pages to refer to. ViewPager clamps
        // an out-of-range "item" into the page range, and without the extra the pager opens at
        // page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("item", 0));
    }
}
