/*
 * Orders generic data lists whose elements are Nodes into a displayable tree. getSortedNodes keeps
 * the Node elements and links each one to its parent by matching parent task UID against UID. It
 * then assigns icons and lists the tree depth-first from its roots, setting each node expanded or
 * collapsed by depth. filterVisibleNode then keeps roots and nodes under an expanded parent. Nodes
 * without children receive a status icon taken from their icon class.
 */
package com.alranex.powerpms.view.adapter.tree;

import com.alranex.powerpms.R;
import com.alranex.powerpms.utils.L;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.adapter.tree.bean.Node;

import java.util.ArrayList;
import java.util.List;

public class TreeHelper
{
    /**
     * 对需要显示的树节点进行添加
     */
    public static <T> List<Node> getSortedNodes(List<T> datas,
                                                int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException
    {
        List<Node> result = new ArrayList<Node>();

        // Elements that are not Nodes, and nulls, are skipped, so a list of any other type yields
        // an empty result.
        List<Node> nodes = convetData2Node(datas);
        //拿到根节点
        List<Node> rootNodes = getRootNodes(nodes);

        L.d(defaultExpandLevel+"展开层级");
        //递归
        for (Node node : rootNodes)
        {
            // Roots start at level 1, so with defaultExpandLevel 2 roots and their children are
            // expanded and deeper nodes are collapsed.
            addNode(result, node, defaultExpandLevel, 1);
        }
        return result;
    }

    /**
     * 过滤出可见的节点
     */
    public static List<Node> filterVisibleNode(List<Node> nodes)
    {
        List<Node> result = new ArrayList<Node>();

        for (Node node : nodes)
        {
            // 如果是根节点，或者上层目录是展开状态
            if (node.isRoot() || node.isParentExpand())
            {
                // Icons are recomputed here because expand flags may have changed since the nodes
                // were sorted.
                setNodeIcon(node);
                result.add(node);
            }
        }
        return result;
    }

    /**
     * 建立树节点的结构（父子关系存在里面）
     */
    private static <T> List<Node> convetData2Node(List<T> datas)
            throws IllegalArgumentException, IllegalAccessException
    {
        List<Node> nodes = new ArrayList<Node>();
        for (T t : datas)
        {
            if (t instanceof Node)
            {
                nodes.add((Node) t);
            }
        }
        // 建立子父关系
        for (int i = 0; i < nodes.size(); i++)
        {
            MyLog.d("测试树状结构",i+"次比较");

            Node n = nodes.get(i);

            for (int j = i + 1; j < nodes.size(); j++)
            {
                Node m = nodes.get(j);
                if (m.getParentTaskUID() != null&&n.getUID() != null&&m.getParentTaskUID().equals(n.getUID()))
                {
                    MyLog.d("测试树状结构","第"+i+"项中包含子节点："+j);
                    MyLog.d("测试树状结构","\tm.getpId()===" + m.getpId()+"\tn.getId()===" + n.getId());
                    // A child list is created on the first match, and each parent keeps its
                    // children in input order.
                    if(n.getNodeChildren()!=null){
                        n.getNodeChildren().add(m);
                        m.setParent(n);
                    }else{
                        n.setNodeChildren(new ArrayList<Node>());
                        n.getNodeChildren().add(m);
                        m.setParent(n);
                    }
                } else if (m.getUID() != null&&n.getParentTaskUID() != null&&m.getUID().equals(n.getParentTaskUID()))
                {
                    if(m.getNodeChildren()!=null){
                        m.getNodeChildren().add(n);
                        n.setParent(m);
                    }else {
                        m.setNodeChildren(new ArrayList<Node>());
                        m.getNodeChildren().add(n);
                        n.setParent(m);
                    }
                }
            }
        }
        // Icons here reflect the expand flags the nodes already carry, since addNode sets them
        // only afterwards.
        for (Node n : nodes)
        {
            setNodeIcon(n);
        }
        return nodes;
    }

    /**
     * 把根节点筛选出来
     */
    private static List<Node> getRootNodes(List<Node> nodes)
    {
        List<Node> root = new ArrayList<Node>();
        for (Node node : nodes)
        {
            if (node.isRoot())
                root.add(node);
        }
        return root;
    }

    /**
     * 把一个节点上的所有的内容都挂上去
     */
    private static void addNode(List<Node> nodes, Node node,
                                int defaultExpandLeval, int currentLevel)
    {

        nodes.add(node);
        // Every node visited is reset, expanded at or above the level and collapsed below it, so
        // earlier toggles do not survive a re-sort.
        if (defaultExpandLeval >= currentLevel)
        {
            node.setExpand(true);

        }else{
            node.setExpand(false);
        }

        // isLeaf is checked before the child list, and a null child list also ends the branch.
        if (node.isLeaf())
            return;
        if(node.getNodeChildren() == null){
            return;
        }
        for (int i = 0; i < node.getNodeChildren().size(); i++)
        {
            addNode(nodes, node.getNodeChildren().get(i), defaultExpandLeval,
                    currentLevel + 1);
        }
    }

    /**
     * 设置节点的图标
     */
    private static void setNodeIcon(Node node)
    {
        // Parents get a fold icon chosen by expand state. Childless nodes get a status icon from
        // their class, with normal start and early start sharing one. A null or unknown class
        // gives -1, which SimpleTreeAdapter hides.
        String iconClass = node.getIconClass();

        if (node.getNodeChildren() != null && node.getNodeChildren().size() > 0
                && node.isExpand())
        {
            node.setIcon(R.mipmap.icon_tree_no);
        } else if (node.getNodeChildren() != null && node.getNodeChildren().size() > 0
                && !node.isExpand())
        {
            node.setIcon(R.mipmap.icon_tree_on);
        } else  if (iconClass != null){
            switch (iconClass) {
                case "icon-task-normal":
                    node.setIcon(R.mipmap.icon_task_normal);
                    break;
                case "icon-task-delay":
                    node.setIcon(R.mipmap.icon_task_delay);
                    break;
                case "icon-task-delay-not-completed milestone":
                    node.setIcon(R.mipmap.icon_task_delay_not_completed_milestone);
                    break;
                case "icon-task-delay milestone":
                    node.setIcon(R.mipmap.icon_task_delay_milestone);
                    break;
                case "icon-task-delay-not-completed":
                    node.setIcon(R.mipmap.icon_task_delay_not_completed);
                    break;
                case "icon-task-not-start milestone":
                    node.setIcon(R.mipmap.icon_task_not_start_milestone);
                    break;
                case "icon-task-normal milestone":
                    node.setIcon(R.mipmap.icon_task_normal_milestone);
                    break;
                case "icon-task-delay-start":
                    node.setIcon(R.mipmap.icon_task_delay_start);
                    break;
                case "icon-task-normal-start":
                case "icon-task-early-start":
                    node.setIcon(R.mipmap.icon_task_normal_start);
                    break;
                case "icon-task-not-start":
                    node.setIcon(R.mipmap.icon_task_not_start);
                    break;
                default:
                    node.setIcon(-1);
                    break;

            }
        }else{
            node.setIcon(-1);
        }

    }
}
