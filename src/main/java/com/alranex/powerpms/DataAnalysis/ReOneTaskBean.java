package com.alranex.powerpms.DataAnalysis;

import com.alranex.powerpms.view.adapter.tree.bean.Node;

/**
 * Reply of GetOneTask: data.TASK is the task again, as a tree node.
 */
public class ReOneTaskBean extends Analysis {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The upper-case name matches the reply's key TASK. Renaming it would leave the node null.
         */
        private Node TASK;

        public Node getTASK() {
            return TASK;
        }

        public void setTASK(Node TASK) {
            this.TASK = TASK;
        }
    }
}
