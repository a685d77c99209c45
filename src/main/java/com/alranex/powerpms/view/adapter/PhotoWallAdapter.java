/*
 * Backs a RecyclerView whose rows are groups of pictures that share the same name string, each row
 * showing its group in a grid driven by its own PhotoWallImageAdapter. The constructor builds a
 * fixed sample list and derives three shared structures from it: the ordered group titles, one
 * selection set per group, and a title-to-pictures map, all read by every bind. In edit mode, a
 * tap on a grid cell or on a row's select-all button updates two selection records together: the
 * group's position set, which drives the grid, and the adapter-wide id set with its parallel list.
 * The registered listener is told after each of these changes. Outside edit mode a tap opens
 * GalleryImageActivity with every picture URL and the tapped picture's id.
 */
package com.alranex.powerpms.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.tool.SodukuGridView;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.currency.GalleryImageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder receives the base holder type and has to check and
 * cast it to the inner ViewHolder.
 */
public class PhotoWallAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PhotoWallAdapter";
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Flat list of every picture in insertion order; each bean's id equals its index here because
     * the constructor passes imgList.size() just before adding.
     */
    private List<TestPictureBean> imgList = new ArrayList<>();
    /**
     * Maps each group title to its pictures in imgList order; grid position p in row r is
     * allImageMap.get(titleList.get(r)).get(p).
     */
    private Map<String, List<TestPictureBean>> allImageMap = new HashMap<>();

    /**
     * Used to test whether a title has already been seen and to give the row count; its sorted
     * order is not used to order rows.
     */
    private TreeSet<String> titleSet = new TreeSet<>();
    /**
     * Distinct titles in order of first appearance; an index in this list is a RecyclerView row.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * One entry per title at the same index as titleList, each holding the grid positions selected
     * in that group.
     */
    private List<GroupSelect> groupSelectList = new ArrayList<>();
    private OnRecyclerViewListener onRecyclerViewListener;
    /**
     * Ids of the selected pictures, checked before selectImgList is searched or extended so that
     * no id is added twice.
     */
    private TreeSet<Integer> selectImgSet = new TreeSet<>();
    /**
     * Selected pictures in the order they were chosen, stored as copies carrying only id and url;
     * the OnChange methods keep it in step with selectImgSet.
     */
    private List<TestPictureBean> selectImgList = new ArrayList<>();
    /**
     * Every picture URL in imgList order, so index n is the URL of the picture with id n; the
     * whole list goes to the gallery screen.
     */
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Read at bind and click time to choose between toggling selection and opening the gallery,
     * and to show or hide the select-all button.
     */
    private boolean isEdit = false;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        // Selections are wiped only on a real mode change; setting the same mode again keeps them.
        if (isEdit == !edit) {
            selectImgSet.clear();
            selectImgList.clear();
            if (groupSelectList != null) {
                for (int i = 0; i < groupSelectList.size(); i++) {
                    // Each group's set is cleared in place, so it stays the same object that
                    // onBindViewHolder hands to the row's grid adapter.
                    groupSelectList.get(i).getSet().clear();
                }
            }
        }
        // The listener fires on every call and before isEdit is assigned, so a listener that reads
        // isEdit() sees the previous mode; rows pick up the new mode only when they are next
        // bound.
        if (onRecyclerViewListener != null) {
            onRecyclerViewListener.onImageViewItemSelectClick();
        }

        isEdit = edit;

    }

    /**
     * Returns the live list, not a copy, so changes made through it bypass selectImgSet.
     */
    public List<TestPictureBean> getSelectImgList() {
        return selectImgList;
    }

    /**
     * Replaces only the list while selectImgSet keeps its ids; the removal paths look an id up in
     * the set before searching the list, so the new list needs to hold the same ids.
     */
    public void setSelectImgList(List<TestPictureBean> selectImgList) {
        this.selectImgList = selectImgList;
    }

    // 声明自定义的接口
    public interface OnRecyclerViewListener {
        /**
         * Takes no arguments; the receiver reads getSelectImgList() or isEdit() to learn the
         * current state.
         */
        void onImageViewItemSelectClick();

    }

    // 自定义方法，设置监听
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public PhotoWallAdapter(Context context) {
        // The context is kept for inflating rows, for the grid adapters and for starting the
        // gallery activity.
        this.context = context;
        mInflater = LayoutInflater.from(context);
        //模拟数据
        for (int i = 0; i < 30; i++) {
            imgList.add(new TestPictureBean(imgList.size(), "赵杰  2017-02-12", "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2993321848,3135960404&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "赵杰  2017-02-12", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1990601815,3596917195&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "赵杰  2017-02-12", "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1035436093,3470577695&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "赵杰  2017-02-12", "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1516891756,2194615571&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "宋嗣  2015-12-03", "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1516891756,2194615571&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "宋嗣  2015-12-03", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "宋嗣  2015-12-04", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "宋嗣  2015-12-04", "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=4140230371,1584894266&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "宋嗣  2015-12-04", "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2710025438,2030209695&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李岩  2015-12-04", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "晏几道  2015-12-04", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李戈  2015-12-04", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李戈  2015-12-04", "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3138365389,851751545&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李戈  2015-12-04", "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=4140230371,1584894266&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李戈  2015-12-04", "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2710025438,2030209695&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "王苏  2015-12-04", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "11 2017-05-22", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "沙发  2015-12-04", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "沙发  2015-12-04", "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3138365389,851751545&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "沙发  2015-12-04", "https://ss3.baidu.com/-rVXeDTa2gU2pMbgoY3K/it/u=331642910,199523927&fm=202&mola=new&crop=v1"));
            imgList.add(new TestPictureBean(imgList.size(), "沙发  2015-12-04", "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3138365389,851751545&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "沙发  2015-12-04", "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=4140230371,1584894266&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "沙发  2015-12-04", "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2710025438,2030209695&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "沙发  2015-12-04", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "沙发  2015-12-04", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "沙发  2015-12-04", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李明 2017-05-22", "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3138365389,851751545&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "赵四 2017-05-21", "https://ss3.baidu.com/-rVXeDTa2gU2pMbgoY3K/it/u=331642910,199523927&fm=202&mola=new&crop=v1"));
            imgList.add(new TestPictureBean(imgList.size(), "李明 2017-05-22", "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3138365389,851751545&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "赵四 2017-05-21", "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=4140230371,1584894266&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李明 2017-05-21", "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2710025438,2030209695&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "湖区 2017-05-21", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "意识反你比较 2017-05-22", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "挺好 2017-05-22", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李明 2017-05-22", "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3138365389,851751545&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "赵四 2017-05-21", "https://ss3.baidu.com/-rVXeDTa2gU2pMbgoY3K/it/u=331642910,199523927&fm=202&mola=new&crop=v1"));
            imgList.add(new TestPictureBean(imgList.size(), "李明 2017-05-22", "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3138365389,851751545&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "赵四 2017-05-21", "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=4140230371,1584894266&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李明 2017-05-21", "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2710025438,2030209695&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "湖区 2017-05-21", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "意识反你比较 2017-05-22", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "挺好33 2017-05-22", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李1明 2017-05-22", "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3138365389,851751545&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "赵四 2017-05-21", "https://ss3.baidu.com/-rVXeDTa2gU2pMbgoY3K/it/u=331642910,199523927&fm=202&mola=new&crop=v1"));
            imgList.add(new TestPictureBean(imgList.size(), "李1明 2017-05-22", "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3138365389,851751545&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "赵1四 2017-05-21", "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=4140230371,1584894266&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李1明 2017-05-21", "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2710025438,2030209695&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "湖区 2017-05-21", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "意识反你比较 2017-05-22", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "挺好33 2017-05-22", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李1明 2017-05-22", "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3138365389,851751545&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "赵四 2017-05-21", "https://ss3.baidu.com/-rVXeDTa2gU2pMbgoY3K/it/u=331642910,199523927&fm=202&mola=new&crop=v1"));
            imgList.add(new TestPictureBean(imgList.size(), "李2e明 2017-05-22", "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3138365389,851751545&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "赵四 2017-05-21", "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=4140230371,1584894266&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李22明 2017-05-21", "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2710025438,2030209695&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "湖区 2017-05-21", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "意qw识反你比较 2017-05-22", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "挺好 2017-05-22", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李明1wq 2017-05-22", "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3138365389,851751545&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "赵四 2017-05-21", "https://ss3.baidu.com/-rVXeDTa2gU2pMbgoY3K/it/u=331642910,199523927&fm=202&mola=new&crop=v1"));
            imgList.add(new TestPictureBean(imgList.size(), "李明 2017-05-22", "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3138365389,851751545&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "赵四 2017-05-21", "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=4140230371,1584894266&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李明 2017-05-21", "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2710025438,2030209695&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "湖区 2017-05-21", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "意识反你比较 2017-05-22", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "挺好 2017-05-22", "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1602552054,373587514&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "李明 2017-05-22", "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3138365389,851751545&fm=27&gp=0.jpg"));
            imgList.add(new TestPictureBean(imgList.size(), "赵四 2017-05-21", "https://ss3.baidu.com/-rVXeDTa2gU2pMbgoY3K/it/u=331642910,199523927&fm=202&mola=new&crop=v1"));
        }
        // Single pass: every URL is collected, and the first appearance of a title adds it to
        // titleList and adds a new empty GroupSelect, which keeps those two lists index-aligned.
        // Example: if pictures 0 to 3 share one title and picture 4 has another, two rows are
        // created.
        for (int i = 0; i < imgList.size(); i++) {
            imgUrls.add(imgList.get(i).getUrl());
            if (!titleSet.contains(imgList.get(i).getName())) {
                titleList.add(imgList.get(i).getName());
                titleSet.add(imgList.get(i).getName());
                // The GroupSelect row is i, the imgList index of the group's first picture, not
                // the group index (4 for the second group in the example above); the selection
                // code here looks groups up by list index.
                groupSelectList.add(new GroupSelect(i, new HashSet<Integer>()));
                MyLog.d(TAG, "增加的顺序" + imgList.get(i).getName());

            }
        }
        // For each title, the loop scans all of imgList, so the map costs titles times pictures
        // comparisons; each list keeps imgList order, which fixes the grid positions used by later
        // lookups.
        Iterator iterator = titleList.iterator();
        while (iterator.hasNext()) {
            String title = (String) iterator.next();
            MyLog.d(TAG, "获取的顺序\n" + title);
            List<TestPictureBean> list = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                if (imgList.get(i).getName().equals(title)) {
                    list.add(imgList.get(i));
                }
            }
            allImageMap.put(title, list);
        }

    }

    /**
     * Every row uses the same layout; attachToRoot is false because the RecyclerView adds the view
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.photo_wall_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The RecyclerView position is the group index, and it indexes titleList,
            // groupSelectList and allImageMap alike.
            viewHolder.position = position;
            viewHolder.tvGroupName.setText(titleList.get(position));
            viewHolder.imageAdapter.setList(allImageMap.get(titleList.get(position)));
            // The row is stored in the grid adapter so that its click callbacks and selectAll can
            // find this group's records again.
            viewHolder.imageAdapter.setRow(position);
            // In edit mode the grid adapter is given this group's own set, so grid toggles and the
            // group record share one set; outside edit mode the adapter keeps whatever set it last
            // had.
            if (isEdit) {
                viewHolder.imageAdapter.setIsSelected(groupSelectList.get(position).getSet());
                viewHolder.btnAllSelect.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btnAllSelect.setVisibility(View.GONE);
            }
            // Label rule: all cells selected shows the cancel text, otherwise the select-all text.
            // Example: a group of 4 with 4 selected shows "取消全选", and with 3 selected it shows
            // "全选".
            if (viewHolder.imageAdapter.getIsSelected().size() != viewHolder.imageAdapter.getCount()) {
                viewHolder.btnAllSelect.setText("全选");
            } else {
                viewHolder.btnAllSelect.setText("取消全选");
            }

            // A new listener is attached on each bind and captures this holder; it checks isEdit
            // again at click time because the mode can change after the row was bound.
            viewHolder.btnAllSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (isEdit) {
                        selectAll(viewHolder.imageAdapter);
                        // The label is recomputed after selectAll, since that call has just filled
                        // or emptied the set.
                        if (viewHolder.imageAdapter.getIsSelected().size() != viewHolder.imageAdapter.getCount()) {
                            viewHolder.btnAllSelect.setText("全选");
                        } else {
                            viewHolder.btnAllSelect.setText("取消全选");
                        }
                    }
                }
            });

            //增加顶部分隔线
            viewHolder.topLine.setVisibility(View.VISIBLE);
            // The mode is passed on and the adapter is reattached so that the grid redraws with
            // the list, row and selection set just supplied.
            viewHolder.imageAdapter.setSelect(isEdit);
            viewHolder.gridView.setAdapter(viewHolder.imageAdapter);
            // Replaced on each bind; row is the value given to setRow and position is the index
            // within the group's list.
            viewHolder.imageAdapter.setOnItemClickListener(new PhotoWallImageAdapter.OnViewItemClickListener() {
                @Override
                public void onSelectItemViewClick(int row, int position) {
                    if (isEdit) {
                        // The group's set records positions within the group, not picture ids;
                        // tapping a selected cell removes its position and tapping an unselected
                        // one adds it.
                        final Set<Integer> set = groupSelectList.get(row).getSet();
                        if (set.contains(position)) {
                            MyLog.d(TAG, "移除" + position + "\nRow==" + row);
                            set.remove(position);
                        } else {
                            MyLog.d(TAG, "增加" + position + "\nRow==" + row);
                            set.add(position);
                        }
                        // setSet puts back the same set object, so the group record and the grid
                        // adapter keep sharing it.
                        groupSelectList.get(row).setSet(set);
                        viewHolder.imageAdapter.setIsSelected(set);
                        // Only the tapped cell is refreshed instead of calling
                        // notifyDataSetChanged on the whole grid.
                        viewHolder.imageAdapter.updateSingleRow(viewHolder.gridView, position);
                        // Mirrors the toggle into the id set and list; that method chooses add or
                        // remove from selectImgSet on its own, so both records agree only while
                        // every toggle passes through here.
                        OnChangeReverseSelection(row, position);
                        if (viewHolder.imageAdapter.getIsSelected().size() != viewHolder.imageAdapter.getCount()) {
                            viewHolder.btnAllSelect.setText("全选");
                        } else {
                            viewHolder.btnAllSelect.setText("取消全选");
                        }
                    } else {
                        // The "item" extra is the bean id, which equals the picture's index in
                        // imgUrls. Example: if a group holds ids 5, 9 and 14, tapping position 2
                        // sends 14, and imgUrls.get(14) is the tapped picture.
                        Intent intent = new Intent(context, GalleryImageActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("imgs", (Serializable) imgUrls);
                        mBundle.putInt("item", allImageMap.get(titleList.get(row)).get(position).getId());
                        intent.putExtras(mBundle);
                        context.startActivity(intent);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // titleSet and titleList grow together in the constructor, so this is the number of
        // groups.
        if (titleSet != null) {
            return titleSet.size();
        }
        return 0;
    }

    /**
     * Per-group selection record: the set holds grid positions within the group, and the row field
     * holds the imgList index of the group's first picture.
     */
    class GroupSelect {
        private int row;
        /**
         * Starts as an empty set, so an instance made with the no-argument constructor never
         * returns a null set.
         */
        private Set<Integer> set = new HashSet<>();

        public GroupSelect() {

        }

        public GroupSelect(int row, Set<Integer> set) {
            this.row = row;
            this.set = set;
        }

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public Set<Integer> getSet() {
            return set;
        }

        public void setSet(Set<Integer> set) {
            this.set = set;
        }
    }

    /**
     * One picture: id is its index in imgList, name is the group title it shares with others, and
     * url is the image address.
     */
    class TestPictureBean implements Serializable {
        private int id;
        private String name;
        private String url;

        public TestPictureBean(int id, String name, String url) {
            this.id = id;
            this.name = name;
            this.url = url;
        }

        public TestPictureBean() {

        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * Caches one row's views; each holder owns a single grid adapter for its whole life.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGroupName;
        private TextView btnAllSelect;
        private SodukuGridView gridView;
        private RelativeLayout topLine;
        private PhotoWallImageAdapter imageAdapter;
        /**
         * Written on every bind with the group index.
         */
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGroupName = (TextView) itemView.findViewById(R.id.tvGroupName);
            topLine = (RelativeLayout) itemView.findViewById(R.id.topLine);
            btnAllSelect = (TextView) itemView.findViewById(R.id.btnAllSelect);
            gridView = (SodukuGridView) itemView.findViewById(R.id.gridView);
            gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);//抑制滑动到item外面时的阴影效果
            gridView.setFocusable(false);//避免gridview默认获取焦点
            gridView.setFocusableInTouchMode(false);
            // Created once per holder, so rebinding swaps the list, row and selection set but
            // keeps the same adapter object.
            imageAdapter = new PhotoWallImageAdapter(context);


        }
    }


    /**
     * 改变选中与取消选中的状态
     */
    public void OnChangeReverseSelection(int row, int postion) {
        // Looks the picture up by group and position, then decides between add and remove by its
        // id in selectImgSet, not by the group's position set.
        TestPictureBean bean = allImageMap.get(titleList.get(row)).get(postion);
        //已选中，则取消选中
        if (selectImgSet.contains(bean.getId())) {
            MyLog.d(TAG, "删除");
            // Removes each list entry with this id and drops the id from the set, undoing the add
            // made below.
            for (int i = 0; i < selectImgList.size(); i++) {
                if (selectImgList.get(i).getId() == bean.getId()) {
                    selectImgSet.remove(bean.getId());
                    selectImgList.remove(i);
                }
            }

        }
        //没有选中，则选中
        else {
            MyLog.d(TAG, "增加");
            selectImgSet.add(bean.getId());
            // Stores a copy with an empty name and the same id and url, so selectImgList entries
            // carry no group title.
            selectImgList.add(new TestPictureBean(bean.getId(), "", bean.getUrl()));
        }
        if (onRecyclerViewListener != null) {
            onRecyclerViewListener.onImageViewItemSelectClick();
        }
    }

    /**
     * 全选时选中所有的item 改变选中的状态
     */
    public void OnChangeAddDatas(int row, int start, int end) {
        // Works on positions start to end minus one within the group and skips ids already in
        // selectImgSet, so repeated select-all presses add no duplicates.
        for (int i = start; i < end; i++) {
            TestPictureBean bean = allImageMap.get(titleList.get(row)).get(i);
            //没有这个图片，则添加
            if (!selectImgSet.contains(bean.getId())) {
                MyLog.d(TAG, "增加");
                selectImgSet.add(bean.getId());
                selectImgList.add(new TestPictureBean(bean.getId(), "", bean.getUrl()));
                MyLog.d(TAG, "选中的数量" + selectImgList.size());
                MyLog.d(TAG, "选中的数量set" + selectImgSet.size());
            }
        }
        if (onRecyclerViewListener != null) {
            onRecyclerViewListener.onImageViewItemSelectClick();
        }
    }


    /**
     * 全选时取消选中所有的item
     */
    public void OnChangeClearDatas(int row, int start, int end) {
        // For each position in start to end minus one whose id is selected, it removes the id from
        // the set and every matching entry from the list; unselected ids are left alone.
        for (int i = start; i < end; i++) {
            TestPictureBean bean = allImageMap.get(titleList.get(row)).get(i);
            //有这个图片，则删除
            if (selectImgSet.contains(bean.getId())) {
                MyLog.d(TAG, "删除");
                selectImgSet.remove(bean.getId());
                for (int j = 0; j < selectImgList.size(); j++) {
                    if (selectImgList.get(j).getId() == bean.getId()) {
                        selectImgList.remove(j);
                    }
                }
            }
        }
        if (onRecyclerViewListener != null) {
            onRecyclerViewListener.onImageViewItemSelectClick();
        }
    }


    /**
     * 添加一个数据（未选中时）
     */
    public void OnChangeAddOneData(int row, int postion) {
        // Add-only form of OnChangeReverseSelection: an id already selected is left as it is, and
        // the listener still fires.
        TestPictureBean bean = allImageMap.get(titleList.get(row)).get(postion);
        if (!selectImgSet.contains(bean.getId())) {
            MyLog.d(TAG, "增加");
            selectImgSet.add(bean.getId());
            selectImgList.add(new TestPictureBean(bean.getId(), "", bean.getUrl()));
        }
        MyLog.d(TAG, "选中的数量" + selectImgList.size());
        MyLog.d(TAG, "选中的数量set" + selectImgSet.size());
        if (onRecyclerViewListener != null) {
            onRecyclerViewListener.onImageViewItemSelectClick();
        }
    }


    /**
     * 全选
     */
    public void selectAll(PhotoWallImageAdapter adapter) {
        // The group comes from the grid adapter's row, which onBindViewHolder set to the group
        // index.
        final Set<Integer> set = groupSelectList.get(adapter.getRow()).getSet();
        //没有全选状态下
        if (adapter.getIsSelected().size() != adapter.getCount()) {
            for (int i = 0; i < adapter.getCount(); i++) {
                set.add(i);
            }
            OnChangeAddDatas(adapter.getRow(), 0, adapter.getCount());
            MyLog.d(TAG, "全选adapter.getIsSelected().size()==" + adapter.getIsSelected().size() + "\nadapter.getCount()=" + adapter.getCount());
        } else {
            set.clear();
            OnChangeClearDatas(adapter.getRow(), 0, adapter.getCount());
            MyLog.d(TAG, "全不选adapter.getIsSelected().size()==" + adapter.getIsSelected().size() + "\nadapter.getCount()=" + adapter.getCount());
        }
        // The updated set is passed back, and the whole grid is redrawn because every cell may
        // have changed.
        adapter.setIsSelected(set);
        adapter.notifyDataSetChanged();
    }
}
