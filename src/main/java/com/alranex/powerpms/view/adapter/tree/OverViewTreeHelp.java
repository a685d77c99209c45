/*
 * Builds the display order for a tree of overview plan beans. getSortedNodes links the beans into
 * parent/child pairs by matching one bean's parent plan guid against another's plan guid and
 * assigns fold icons. It then walks depth-first from every bean that isRoot reports, so each bean
 * is followed by its descendants, and marks nodes within the requested depth as expanded.
 * filterVisibleNode is meant for that ordered list: it keeps roots and nodes whose parent is
 * expanded, and refreshes their icons.
 */
package com.alranex.powerpms.view.adapter.tree;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.schedule.overview.OverViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平总览的树结构处理辅助类
 */

public class OverViewTreeHelp {
    /**
     * 对需要显示的树节点进行添加
     *
     * @param list 待排序的集合
     * @param defaultExpandLevel 展开层级
     * @return 已排序的集合
     */
    public List<OverViewBean> getSortedNodes(List<OverViewBean> list, int defaultExpandLevel) throws IllegalArgumentException, IllegalAccessException {
        List<OverViewBean> result = new ArrayList<OverViewBean>();
        List<OverViewBean> nodes = convetData2Node(list);
        //拿到根节点
        List<OverViewBean> rootNodes = getRootNodes(nodes);
        //递归
        for (OverViewBean node : rootNodes) {
            if (node instanceof OverViewBean) {
                // Roots start at level 1, so a defaultExpandLevel of 1 expands only roots and 2
                // also expands their children; 0 or less expands nothing here.
                addNode(result, node, defaultExpandLevel, 1);
            }
        }
        return result;
    }
    /**
     * 把根节点筛选出来
     */
    private List<OverViewBean> getRootNodes(List<OverViewBean> nodes) {
        List<OverViewBean> root = new ArrayList<OverViewBean>();
        for (OverViewBean node : nodes) {
            if (node instanceof OverViewBean) {
                if (node.isRoot())
                    root.add(node);
            }
        }
        return root;
    }

    /**
     * 建立树节点的结构（父子关系存在里面）
     *
     * @param list     待转换的集合
     */
    private List<OverViewBean> convetData2Node(List<OverViewBean> list)
            throws IllegalArgumentException, IllegalAccessException {
        List<OverViewBean> nodes = new ArrayList<OverViewBean>();
        int int_n = 0;
        // instanceof is false for null, so null entries are dropped here; every other element is
        // kept in input order.
        for (OverViewBean o : list) {
            if (o instanceof OverViewBean) {
                System.out.println(int_n + "");
                nodes.add(o);
                int_n++;
            }
        }
        // 建立子父关系
        for (int i = 0; i < nodes.size(); i++) {
            OverViewBean n = nodes.get(i);
            for (int j = i + 1; j < nodes.size(); j++) {
                OverViewBean m = nodes.get(j);
                if (m != null && n != null && m.getParent_plan_guid() != null && n.getProj_plan_guid() != null && m.getParent_plan_guid().equals(n.getProj_plan_guid())) {
                    if (n.getChildren() != null) {
                        n.getChildren().add(m);
                        m.setParent(n);
                    } else {
                        n.setChildren(new ArrayList<OverViewBean>());
                        n.getChildren().add(m);
                        m.setParent(n);
                    }
                } else if (m.getProj_plan_guid() != null && n.getParent_plan_guid() != null && m.getProj_plan_guid().equals(n.getParent_plan_guid())) {
                    if (m.getChildren() != null) {
                        m.getChildren().add(n);
                        n.setParent(m);
                    } else {
                        m.setChildren(new ArrayList<OverViewBean>());
                        m.getChildren().add(n);
                        n.setParent(m);
                    }
                }
            }
        }
        // Icons here use whatever expand flag the beans already carry, since addNode sets
        // expansion only afterwards; filterVisibleNode recomputes them.
        for (OverViewBean n : nodes) {
            setNodeIcon(n);
        }
        return nodes;
    }

    /**
     * 过滤出可见的节点
     */
    public List<OverViewBean> filterVisibleNode(List<OverViewBean> nodes) {
        List<OverViewBean> result = new ArrayList<OverViewBean>();
        for (OverViewBean node : nodes) {
            if (node instanceof OverViewBean) {
                // 如果是根节点，或者上层目录是展开状态
                if (node.isRoot() || node.isParentExpand()) {
                    setNodeIcon(node);
                    result.add(node);
                }
            }
        }
        return result;
    }

    /**
     * 把一个节点上的所有的内容都挂上去
     */
    private void addNode(List<OverViewBean> nodes, OverViewBean node,
                         int defaultExpandLeval, int currentLevel) {
        if (node instanceof OverViewBean) {
            nodes.add(node);
            // Nodes deeper than defaultExpandLeval keep their previous expand flag, because
            // nothing here clears it.
            if (defaultExpandLeval >= currentLevel) {
                node.setExpand(true);
            }
            // A null children list ends the branch before isLeaf is consulted.
            if (node.getChildren() == null) {
                return;
            }
            if (node.isLeaf())
                return;
            for (int i = 0; i < node.getChildren().size(); i++) {
                addNode(nodes, node.getChildren().get(i), defaultExpandLeval,
                        currentLevel + 1);
            }
        }
    }
    /**
     * 设置节点的图标
     */
    private void setNodeIcon(OverViewBean node) {
        if (node instanceof OverViewBean) {
            // Only nodes with at least one child get a fold icon, chosen by their expand flag; a
            // null or empty child list gives -1 as a no-icon marker.
            if (node.getChildren() != null && node.getChildren().size() > 0
                    && node.isExpand()) {
                node.setIcon(R.mipmap.icon_tree_no);
            } else if (node.getChildren() != null && node.getChildren().size() > 0
                    && !node.isExpand()) {
                node.setIcon(R.mipmap.icon_tree_on);
            } else
                node.setIcon(-1);
        }
    }
}
