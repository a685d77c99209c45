/*
 * Wraps EnclosureFileBean records for upload as {"DocFile":{"KeyWordType":"BO","data":[...]}}.
 * Both encapsulation overloads build a PowerFileBean tagged BO, set its data list and place it
 * under DocFile; the single-file overload first puts the bean into a new one-item list. toString
 * produces the JSON text.
 */
package com.alranex.powerpms.DataAnalysis;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alranex.powerpms.entity.EnclosureFileBean;

import java.util.ArrayList;
import java.util.List;

public class NewEnclosureFileBeanParameterBean {

    /**
     * DocFile : {"KeyWordType":"BO","data":[{"doc_fname":"KWA09610.jpg","doc_refid":"BDC2F4DB-8DAF-47DD-A47A-06D19A9F3CE6","doc_filesize":"62657","doc_ownerid":"1","doc_download_times":"0","doc_folderid":"B5CE6F09-85D4-4BFF-A1BC-FCD9BAE1F82A","doc_status":"PUBL","doc_type":"JPG","doc_filename":"KWA09610.jpg","doc_extend":"{}","doc_ext":"jpg","doc_content":"","doc_length":62657}]}
     */

    private PowerFileBean DocFile;

    @Override
    public String toString() {
        // serializeNulls makes Gson write null fields as null instead of dropping them, so missing
        // file attributes still appear as keys; the other parameter beans here use plain Gson and
        // drop them.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(this);
    }

    /**
     * Unlike the comment and feedback wrappers, this leaves the file bean unchanged and sets no
     * update flag.
     */
    public static NewEnclosureFileBeanParameterBean encapsulation(EnclosureFileBean fileBean) {
        List<EnclosureFileBean> list = new ArrayList<>();
        list.add(fileBean);
        NewEnclosureFileBeanParameterBean parameterBean = new NewEnclosureFileBeanParameterBean();
        PowerFileBean powerFileBean = new PowerFileBean();
        powerFileBean.setKeyWordType("BO");
        powerFileBean.setData(list);
        parameterBean.setDocFile(powerFileBean);
        return parameterBean;
    }

    /**
     * Keeps the given list by reference; an empty list gives data [], and a null list gives data
     * null because nulls are serialized.
     */
    public static NewEnclosureFileBeanParameterBean encapsulation(List<EnclosureFileBean> list) {
        NewEnclosureFileBeanParameterBean parameterBean = new NewEnclosureFileBeanParameterBean();
        PowerFileBean powerFileBean = new PowerFileBean();
        powerFileBean.setKeyWordType("BO");
        powerFileBean.setData(list);
        parameterBean.setDocFile(powerFileBean);
        return parameterBean;
    }

    public PowerFileBean getDocFile() {
        return DocFile;
    }

    public void setDocFile(PowerFileBean DocFile) {
        this.DocFile = DocFile;
    }

    /**
     * Gson uses the field names KeyWordType and data verbatim as JSON keys.
     */
    public static class PowerFileBean {
        /**
         * KeyWordType : BO
         * data : [{"doc_fname":"KWA09610.jpg","doc_refid":"BDC2F4DB-8DAF-47DD-A47A-06D19A9F3CE6","doc_filesize":"62657","doc_ownerid":"1","doc_download_times":"0","doc_folderid":"B5CE6F09-85D4-4BFF-A1BC-FCD9BAE1F82A","doc_status":"PUBL","doc_type":"JPG","doc_filename":"KWA09610.jpg","doc_extend":"{}","doc_ext":"jpg","doc_content":"","doc_length":62657}]
         */

        private String KeyWordType;
        private List<EnclosureFileBean> data;

        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String KeyWordType) {
            this.KeyWordType = KeyWordType;
        }

        public List<EnclosureFileBean> getData() {
            return data;
        }

        public void setData(List<EnclosureFileBean> data) {
            this.data = data;
        }
    }
}
