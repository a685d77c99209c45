package com.alranex.powerpms.DataAnalysis;

/**
 * Reply whose data.value is JSON text (an array of rows or one object), parsed by the caller.
 */
public class AnalysisProjectList extends Analysis {
    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as raw text and not parsed here, since it may hold an array or a single object.
         */
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
