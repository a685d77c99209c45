package com.alranex.powerpms.view.adapter.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alranex.powerpms.view.adapter.tree.bean.Node;

import java.util.List;

/**
 * 树形列表的适配器: the data become Nodes sorted in tree order (TreeHelper); the list shows the
 * visible ones, each indented by its level, and a node's children show or hide when it is
 * expanded or collapsed.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * The visible nodes, in the order shown.
     */
    protected List<Node> mNodes;
    /**
     * All nodes in tree order.
     */
    protected List<Node> mAllNodes;
    protected LayoutInflater mInflater;
    protected OnTreeNodeClickListener onTreeNodeClickListener;

    /**
     * This class only stores the listener and never calls it. The rows built in getConvertView
     * decide when each method runs.
     */
    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);

        void onFeedBackClick(Node node, int position);
    }

    /**
     * @param defaultExpandLevel nodes down to this level (roots are level 1) start expanded
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        // The whole tree is built once here. Later changes happen only to the nodes' expand flags.
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        // The visible list is always derived from mAllNodes, so the expand flags are the only
        // state that needs keeping.
        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
        mInflater = LayoutInflater.from(context);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    public List<Node> getmNodes() {
        return mNodes;
    }

    /**
     * Expands the node at this visible position, or collapses it; a leaf stays as it is.
     */
    public void expandOrCollapse(int position) {
        // position counts visible rows, not entries of mAllNodes.
        Node node = mNodes.get(position);
        if (node != null && !node.isLeaf()) {
            // Only the flag changes. The visible list is then rebuilt from all nodes, so the nodes
            // below this one appear or disappear.
            node.setExpand(!node.isExpand());
            mNodes = TreeHelper.filterVisibleNode(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        // The padding set next replaces any left padding the subclass gave. For example, a level 2
        // node gets 60 px on the left and 3 px on the other sides.
        convertView = getConvertView(node, position, convertView, parent);
        // 30 px of indent per level.
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    /**
     * convertView may be a reused row of another node, so the subclass must set every field of the
     * row.
     */
    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
