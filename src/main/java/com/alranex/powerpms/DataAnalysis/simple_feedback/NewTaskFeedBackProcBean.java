/*
 * Builds the step-table part of the feedback payload. ProcBean rows go into a
 * PSPLNTaskFeedback_Proc holder tagged "BO", and the holder goes into this wrapper, whose toString
 * renders the tree as JSON with Gson. The single-bean encapsulation sets sys_check_update to "1"
 * on the bean and wraps it in a fresh one-element list. The list overload stores the caller's list
 * as it is. Both log the JSON before returning it.
 */
package com.alranex.powerpms.DataAnalysis.simple_feedback;

import com.google.gson.Gson;
import com.alranex.powerpms.utils.L;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 构造简单反馈（步骤表）
 */

public class NewTaskFeedBackProcBean {

    private static final String TAG = "NewTaskFeedBackProcBean";
    /**
     * Null until encapsulation or the setter fills it; Gson's default settings then leave the key
     * out of the output.
     */
    private PSPLNTaskFeedback_Proc PS_PLN_TaskFeedback_Proc;

    @Override
    public String toString() {
        // Gson reads fields directly rather than calling getters, so keys follow field names such
        // as "PS_PLN_TaskFeedback_Proc", "KeyWordType" and "data".
        return new Gson().toJson(this);
    }

    public PSPLNTaskFeedback_Proc getPS_PLN_TaskFeedback_Proc() {
        return PS_PLN_TaskFeedback_Proc;
    }

    public void setPS_PLN_TaskFeedback_Proc(PSPLNTaskFeedback_Proc PS_PLN_TaskFeedback_Proc) {
        this.PS_PLN_TaskFeedback_Proc = PS_PLN_TaskFeedback_Proc;
    }


    public static NewTaskFeedBackProcBean encapsulation(ProcBean procBean) {
        // Changes the caller's bean in place; a null argument throws NullPointerException here
        // before anything is built.
        procBean.setSys_check_update("1");
        List<ProcBean> procBeanList = new ArrayList<>();
        procBeanList.add(procBean);
        NewTaskFeedBackProcBean newTaskFeedBackProcBean = new NewTaskFeedBackProcBean();
        PSPLNTaskFeedback_Proc psplnTaskFeedback_proc = new PSPLNTaskFeedback_Proc();
        psplnTaskFeedback_proc.setKeyWordType("BO");
        psplnTaskFeedback_proc.setData(procBeanList);
        newTaskFeedBackProcBean.setPS_PLN_TaskFeedback_Proc(psplnTaskFeedback_proc);
        MyLog.d("NewTaskFeedBackProcBean", newTaskFeedBackProcBean.toString());
        return newTaskFeedBackProcBean;
    }

    public static NewTaskFeedBackProcBean encapsulation(List<ProcBean> procBeanList) {

        // No update flag is set on the elements here, and the list is kept by reference, so adding
        // to it afterwards also changes what toString prints later.
        NewTaskFeedBackProcBean newTaskFeedBackProcBean = new NewTaskFeedBackProcBean();
        PSPLNTaskFeedback_Proc psplnTaskFeedback_proc = new PSPLNTaskFeedback_Proc();
        psplnTaskFeedback_proc.setKeyWordType("BO");
        psplnTaskFeedback_proc.setData(procBeanList);
        newTaskFeedBackProcBean.setPS_PLN_TaskFeedback_Proc(psplnTaskFeedback_proc);
        L.d("简单反馈保存步骤数据：" + newTaskFeedBackProcBean.toString());
        return newTaskFeedBackProcBean;
    }


    /**
     * Serialized as an object with "KeyWordType" and a "data" array; both factories set
     * KeyWordType to "BO".
     */
    public static class PSPLNTaskFeedback_Proc {
        private String KeyWordType;
        private List<ProcBean> data;

        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String KeyWordType) {
            this.KeyWordType = KeyWordType;
        }

        public List<ProcBean> getData() {
            return data;
        }

        public void setData(List<ProcBean> data) {
            this.data = data;
        }
    }

    /**
     * One row of step data; each field name is used verbatim as its JSON key, including the
     * leading underscore in _state and the capitals in Id and MasterId.
     */
    public static class ProcBean {

        /**
         * Set to "1" by the single-bean encapsulation and left as the caller set it by the list
         * overload.
         */
        private String sys_check_update;
        private String _state;
        private String Id;
        private String MasterId;
        private String sequ_num;
        private String proc_name;
        private String proc_guid;
        private String est_wt;
        /**
         * The three percentages are primitive doubles, so an unset one is 0.0 and is still written
         * to JSON, whereas unset String fields stay null and are dropped by Gson's defaults.
         */
        private double complete_pct;
        private double last_complete_pct;
        private double est_wt_pct;
        private String completeornot;

        public String getSys_check_update() {
            return sys_check_update;
        }

        public void setSys_check_update(String sys_check_update) {
            this.sys_check_update = sys_check_update;
        }

        public String get_state() {
            return _state;
        }

        public void set_state(String _state) {
            this._state = _state;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getMasterId() {
            return MasterId;
        }

        public void setMasterId(String MasterId) {
            this.MasterId = MasterId;
        }

        public String getSequ_num() {
            return sequ_num;
        }

        public void setSequ_num(String sequ_num) {
            this.sequ_num = sequ_num;
        }

        public String getProc_name() {
            return proc_name;
        }

        public void setProc_name(String proc_name) {
            this.proc_name = proc_name;
        }

        public String getProc_guid() {
            return proc_guid;
        }

        public void setProc_guid(String proc_guid) {
            this.proc_guid = proc_guid;
        }

        public String getEst_wt() {
            return est_wt;
        }

        public void setEst_wt(String est_wt) {
            this.est_wt = est_wt;
        }

        public double getComplete_pct() {
            return complete_pct;
        }

        public void setComplete_pct(double complete_pct) {
            this.complete_pct = complete_pct;
        }

        public double getLast_complete_pct() {
            return last_complete_pct;
        }

        public void setLast_complete_pct(double last_complete_pct) {
            this.last_complete_pct = last_complete_pct;
        }

        public double getEst_wt_pct() {
            return est_wt_pct;
        }

        public void setEst_wt_pct(double est_wt_pct) {
            this.est_wt_pct = est_wt_pct;
        }

        public String getCompleteornot() {
            return completeornot;
        }

        public void setCompleteornot(String completeornot) {
            this.completeornot = completeornot;
        }
    }
}
