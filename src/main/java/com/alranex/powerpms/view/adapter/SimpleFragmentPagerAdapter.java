package com.alranex.powerpms.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.alranex.powerpms.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页的分页适配器: one page per fragment of the list. A fragment keeps its item id wherever it
 * moves in the list, so after setNewFragments each position shows the fragment now at that
 * position (the portal page is inserted at 0 after the others were created).
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * A copy, so the caller's list may change until setNewFragments without the pager seeing it.
     */
    private List<BaseFragment> fragments;
    /**
     * Every fragment this adapter has been given; a fragment's index here is its item id.
     */
    private final List<Fragment> known = new ArrayList<>();

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = new ArrayList<>(fragments);
    }

    public void setNewFragments(List<BaseFragment> fragments) {
        this.fragments = new ArrayList<>(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        Fragment fragment = fragments.get(position);
        if (!known.contains(fragment)) {
            known.add(fragment);
        }
        return known.indexOf(fragment);
    }

    /**
     * The pages are laid out again after a change, each from the fragment now at its position.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
