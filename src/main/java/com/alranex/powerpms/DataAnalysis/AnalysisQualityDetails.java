/*
 * Holds the quality detail reply: the inherited success flag and message, with data carrying a
 * list of quality records.
 */
package com.alranex.powerpms.DataAnalysis;

import com.alranex.powerpms.entity.QualityBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * Reply of GetQualityDetail: data.value is an array of quality records.
 */
public class AnalysisQualityDetails extends Analysis {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<QualityBean> value;

        public List<QualityBean> getValue() {
            return value;
        }

        public void setValue(List<QualityBean> value) {
            this.value = value;
        }
    }

    /**
     * Serializes the whole reply, inherited success and message included, with a fresh Gson, so
     * printing it shows every record as JSON.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
