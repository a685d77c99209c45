/*
 * Fills one grid of picture thumbnails for a single row of a larger photo-wall list; row records
 * which item of that outer list the grid belongs to. Each cell loads its picture URL at 120 by
 * 120. When selection mode is on, it overlays a marker: prohibited for positions in existence,
 * checked for positions in isSelected, and unchecked otherwise. A tap reports row and cell
 * position to the listener, which can call SetSelect to toggle the cell and updateSingleRow to
 * redraw it.
 */
package com.alranex.powerpms.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.utils.ImageLoadUtlis;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 照片墙中一行图片的适配器
 */
public class PhotoWallImageAdapter extends BaseAdapter {
    private static final String TAG = "PhotoWallImageAdapter";
    private Context mContext;
    private LayoutInflater inflater;
    private OnViewItemClickListener onItemClickListener;

    /**
     * Pictures in this one row; each cell's image comes from getUrl of the entry at its index.
     */
    private List<PhotoWallAdapter.TestPictureBean> list = new ArrayList<>();
    /**
     * 是否允许选中
     */
    private boolean isSelect = false;
    /**
     * Positions the user has chosen; setIsSelected may replace this set with null, and isExistence
     * and SetSelect both cope with that.
     */
    private Set<Integer> isSelected = new HashSet<>();
    /**
     * Positions that SetSelect will not toggle; they show the prohibited marker.
     */
    private Set<Integer> existence = new HashSet<>();
    /**
     * Stays -1 until setRow is called; passed unchanged as the first argument of every click
     * callback.
     */
    private int row = -1;//全量适配器中的哪个一项

    public PhotoWallImageAdapter(Context context) {
        this.mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public Set<Integer> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Set<Integer> isSelected) {
        this.isSelected = isSelected;
    }

    public Set<Integer> getExistence() {
        return existence;
    }

    public void setExistence(Set<Integer> existence) {
        this.existence = existence;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public OnViewItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * 自己定义的监听
     */
    public void setOnItemClickListener(OnViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<PhotoWallAdapter.TestPictureBean> getList() {
        return list;
    }

    public void setList(List<PhotoWallAdapter.TestPictureBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the picture entry; the data is read
        // through getList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        GirdTemp temp;
        // A cell is inflated only when the grid has no view to recycle; the holder with both image
        // views sits in the view's tag, so reuse skips findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.photo_wall_gridview_img_item, null);//引入布局
            temp = new GirdTemp();
            temp.phone_function_pic = (ImageView) view.findViewById(R.id.icon);
            temp.img_select = (ImageView) view.findViewById(R.id.img_select);
            view.setTag(temp);
        } else {
            temp = (GirdTemp) view.getTag();
        }
        if (isSelect) {
            temp.img_select.setVisibility(View.VISIBLE);
            ImageLoadUtlis.ImageLoad(mContext, list.get(position).getUrl(), temp.phone_function_pic, 120, 120, R.mipmap.img_load_in, R.mipmap.img_load_failed);
            // existence is checked first, so a position in both sets shows prohibited rather than
            // checked.
            if (existence.contains(position)) {
                temp.img_select.setImageResource(R.mipmap.select_prohibit);
            } else if (isExistence(position)) {
                temp.img_select.setImageResource(R.mipmap.select_on);
            } else {
                temp.img_select.setImageResource(R.mipmap.select_no);
            }
        } else {
            temp.img_select.setVisibility(View.GONE);
            ImageLoadUtlis.ImageLoad(mContext, list.get(position).getUrl(), temp.phone_function_pic, 120, 120, R.mipmap.img_load_in, R.mipmap.img_load_failed);
        }

        // A new listener is attached on each call so the captured position matches the cell's
        // current index.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onSelectItemViewClick(row, position);
                }
            }
        });
        return view;
    }

    /**
     * A null isSelected counts as nothing selected.
     */
    private boolean isExistence(int position) {
        if (isSelected != null) {
            return isSelected.contains(position);
        } else {
            return false;
        }
    }

    /**
     * Toggles selection for a position unless it is in existence. It creates isSelected when it
     * is null.
     */
    public void SetSelect(int position) {
        if (!existence.contains(position)) {
            if (isExistence(position)) {
                MyLog.d(TAG, "移除" + position + "\nRow==" + row);
                // isSelected is a Set, so remove takes the boxed position as a value, not as an
                // index.
                isSelected.remove(position);
            } else {
                MyLog.d(TAG, "增加" + position + "\nRow==" + row);
                if (isSelected == null) {
                    isSelected = new HashSet<>();
                }
                isSelected.add(position);
            }
        }
    }

    public interface OnViewItemClickListener {
        /**
         * @param row      第几项
         * @param Position 该项图片的位置
         */
        void onSelectItemViewClick(int row, int Position);
    }

    /**
     * Per-cell holder kept in the view tag by getView.
     */
    private class GirdTemp {
        ImageView img_select;
        ImageView phone_function_pic;
    }

    /**
     * Redraws one cell in place; its child index is pos minus the first visible position, so pos 7
     * with 5 first visible uses child 2. If the cell is off screen, getChildAt returns null,
     * getView inflates a detached view, and nothing visible changes.
     */
    public void updateSingleRow(GridView listView, int pos) {
        if (listView != null) {
            getView(pos, listView.getChildAt(pos - listView.getFirstVisiblePosition()),
                    listView);
        }
    }
}
