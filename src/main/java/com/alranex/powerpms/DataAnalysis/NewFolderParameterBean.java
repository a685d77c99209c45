/*
 * Wraps FolderBean records as {"DocFolder":{"KeyWordType":"BO","data":[...]}}; either
 * encapsulation overload builds the wrapper, and toString renders it with plain Gson, so null
 * fields are omitted.
 */
package com.alranex.powerpms.DataAnalysis;

import com.google.gson.Gson;
import com.alranex.powerpms.entity.FolderBean;

import java.util.ArrayList;
import java.util.List;

public class NewFolderParameterBean {

    private PowerFolderBean DocFolder;

    @Override
    public String toString() {
        // Creates a new Gson instance on each call; the key is DocFolder because Gson uses the
        // field name.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Takes a single FolderBean and wraps it in a fresh one-item list, so data always has exactly
     * one element here.
     */
    public static NewFolderParameterBean encapsulation(FolderBean list) {
        List<FolderBean> beanList = new ArrayList<>();
        beanList.add(list);
        NewFolderParameterBean newFolderParameterBean = new NewFolderParameterBean();
        PowerFolderBean powerFolderBean = new PowerFolderBean();
        powerFolderBean.setKeyWordType("BO");
        powerFolderBean.setData(beanList);
        newFolderParameterBean.setDocFolder(powerFolderBean);
        return newFolderParameterBean;
    }

    /**
     * Uses the given list as is; if it is null, Gson drops data and the output is
     * {"DocFolder":{"KeyWordType":"BO"}}.
     */
    public static NewFolderParameterBean encapsulation(List<FolderBean> list) {
        NewFolderParameterBean newFolderParameterBean = new NewFolderParameterBean();
        PowerFolderBean powerFolderBean = new PowerFolderBean();
        powerFolderBean.setKeyWordType("BO");
        powerFolderBean.setData(list);
        newFolderParameterBean.setDocFolder(powerFolderBean);
        return newFolderParameterBean;
    }

    public PowerFolderBean getDocFolder() {
        return DocFolder;
    }

    public void setDocFolder(PowerFolderBean DocFolder) {
        this.DocFolder = DocFolder;
    }


    /**
     * Inner holder whose field names become the KeyWordType and data keys.
     */
    public static class PowerFolderBean {
        private String KeyWordType;
        private List<FolderBean> data;

        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String KeyWordType) {
            this.KeyWordType = KeyWordType;
        }

        public List<FolderBean> getData() {
            return data;
        }

        public void setData(List<FolderBean> data) {
            this.data = data;
        }

    }



}
