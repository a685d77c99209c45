/*
 * Builds the resource part of the feedback payload. RsrcBean rows go into a PSPLNTaskFeedback_Rsrc
 * holder whose KeyWordType is "BO", and the holder goes into NewTaskFeedBackRsrcBean. The
 * single-bean encapsulation sets sys_check_update to "1" on the bean and wraps it in a fresh
 * one-element list, while the list overload stores the given list untouched. Both log the
 * wrapper's JSON before returning it. The wrapper serializes with Gson, and only RsrcBean has its
 * own toString, built on fastjson.
 */
package com.alranex.powerpms.DataAnalysis.simple_feedback;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class NewTaskFeedBackRsrcBean {
    private static final String TAG = "NewTaskFeedBackRsrcBean";
    /**
     * Gson takes the top-level key from this field name; while it is null, the default Gson
     * settings drop it from the output.
     */
    private PSPLNTaskFeedback_Rsrc PS_PLN_TaskFeedback_Rsrc;


    @Override
    public String toString() {
        // Gson walks the fields of the wrapper, the holder and each RsrcBean by reflection and
        // never calls RsrcBean.toString, so the fastjson rendering below does not shape this
        // output.
        return new Gson().toJson(this);
    }

    public PSPLNTaskFeedback_Rsrc getPS_PLN_TaskFeedback_Rsrc() {
        return PS_PLN_TaskFeedback_Rsrc;
    }

    public void setPS_PLN_TaskFeedback_Rsrc(PSPLNTaskFeedback_Rsrc PS_PLN_TaskFeedback_Rsrc) {
        this.PS_PLN_TaskFeedback_Rsrc = PS_PLN_TaskFeedback_Rsrc;
    }

    /**
     * 构造人工资源
     */
    public static NewTaskFeedBackRsrcBean encapsulation(RsrcBean rsrcBean) {
        // The caller's bean is modified in place, and a null argument throws NullPointerException
        // here.
        rsrcBean.setSys_check_update("1");

        List<RsrcBean> rsrcBeanList = new ArrayList<>();
        rsrcBeanList.add(rsrcBean);

        NewTaskFeedBackRsrcBean newTaskFeedBackRsrcBean = new NewTaskFeedBackRsrcBean();
        PSPLNTaskFeedback_Rsrc psplnTaskFeedback_rsrc = new PSPLNTaskFeedback_Rsrc();
        psplnTaskFeedback_rsrc.setKeyWordType("BO");
        psplnTaskFeedback_rsrc.setData(rsrcBeanList);
        newTaskFeedBackRsrcBean.setPS_PLN_TaskFeedback_Rsrc(psplnTaskFeedback_rsrc);
        MyLog.d("NewTaskFeedBackRsrcBean", newTaskFeedBackRsrcBean.toString());
        return newTaskFeedBackRsrcBean;
    }

    public static NewTaskFeedBackRsrcBean encapsulation(List<RsrcBean> rsrcBeanList) {
        // No element is flagged here, and the list object itself becomes the holder's data, so
        // rows the caller adds or removes later appear in later serialization; an empty list
        // yields an empty "data" array, and a null list leaves the key out.
        NewTaskFeedBackRsrcBean newTaskFeedBackRsrcBean = new NewTaskFeedBackRsrcBean();
        PSPLNTaskFeedback_Rsrc psplnTaskFeedback_rsrc = new PSPLNTaskFeedback_Rsrc();
        psplnTaskFeedback_rsrc.setKeyWordType("BO");
        psplnTaskFeedback_rsrc.setData(rsrcBeanList);
        newTaskFeedBackRsrcBean.setPS_PLN_TaskFeedback_Rsrc(psplnTaskFeedback_rsrc);
        MyLog.d("NewTaskFeedBackRsrcBean", newTaskFeedBackRsrcBean.toString());
        return newTaskFeedBackRsrcBean;
    }

    /**
     * Same shape as the main and step holders: a KeyWordType string plus the list of rows under
     * "data".
     */
    public static class PSPLNTaskFeedback_Rsrc {
        private String KeyWordType;
        private List<RsrcBean> data;

        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String KeyWordType) {
            this.KeyWordType = KeyWordType;
        }

        public List<RsrcBean> getData() {
            return data;
        }

        public void setData(List<RsrcBean> data) {
            this.data = data;
        }
    }


    /**
     * One resource row; Gson uses each field name as a JSON key, so renaming any field changes the
     * payload.
     */
    public static class RsrcBean {

        private String sys_check_update;
        private String _state;
        private String Id;
        private String MasterId;
        private String sequ_num;
        private String rsrc_guid;
        private String taskrsrc_guid;
        /**
         * Quantities are primitive doubles, so an unset one serializes as 0.0 rather than being
         * omitted, unlike the cost fields, which are Strings and stay null until set.
         */
        private double target_qty;
        private double act_reg_qty;
        private double remain_qty;
        private String target_cost;
        private String act_reg_cost;
        private String remain_cost;
        /**
         * A plain int, so it is always written, as 0 when never set.
         */
        private int ismain;
        /**
         * Held as Strings, so the class does no numeric parsing or formatting here; whatever text
         * the caller sets is sent as it is.
         */
        private String pend_act_ot_qty;
        private String act_ot_cost;
        /**
         * Unlike ProcBean, where the completion percentages are doubles, here they are Strings, so
         * they are written as JSON strings rather than numbers.
         */
        private String complete_pct;
        private String last_complete_pct;
        private String pre_act_reg_qty;

        @Override
        public String toString() {
            // fastjson builds this text from the getters rather than the fields, so it serves for
            // logging a single row and need not match the keys Gson produces for the same row
            // inside the wrapper.
            return JSON.toJSONString(this);
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getSequ_num() {
            return sequ_num;
        }

        public void setSequ_num(String sequ_num) {
            this.sequ_num = sequ_num;
        }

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

        public String getMasterId() {
            return MasterId;
        }

        public void setMasterId(String MasterId) {
            this.MasterId = MasterId;
        }

        public String getRsrc_guid() {
            return rsrc_guid;
        }

        public void setRsrc_guid(String rsrc_guid) {
            this.rsrc_guid = rsrc_guid;
        }

        public String getTaskrsrc_guid() {
            return taskrsrc_guid;
        }

        public void setTaskrsrc_guid(String taskrsrc_guid) {
            this.taskrsrc_guid = taskrsrc_guid;
        }

        public double getTarget_qty() {
            return target_qty;
        }

        public void setTarget_qty(double target_qty) {
            this.target_qty = target_qty;
        }

        public double getAct_reg_qty() {
            return act_reg_qty;
        }

        public void setAct_reg_qty(double act_reg_qty) {
            this.act_reg_qty = act_reg_qty;
        }

        public double getRemain_qty() {
            return remain_qty;
        }

        public void setRemain_qty(double remain_qty) {
            this.remain_qty = remain_qty;
        }

        public String getTarget_cost() {
            return target_cost;
        }

        public void setTarget_cost(String target_cost) {
            this.target_cost = target_cost;
        }

        public String getAct_reg_cost() {
            return act_reg_cost;
        }

        public void setAct_reg_cost(String act_reg_cost) {
            this.act_reg_cost = act_reg_cost;
        }

        public String getRemain_cost() {
            return remain_cost;
        }

        public void setRemain_cost(String remain_cost) {
            this.remain_cost = remain_cost;
        }

        public int getIsmain() {
            return ismain;
        }

        public void setIsmain(int ismain) {
            this.ismain = ismain;
        }

        public String getPend_act_ot_qty() {
            return pend_act_ot_qty;
        }

        public void setPend_act_ot_qty(String pend_act_ot_qty) {
            this.pend_act_ot_qty = pend_act_ot_qty;
        }

        public String getAct_ot_cost() {
            return act_ot_cost;
        }

        public void setAct_ot_cost(String act_ot_cost) {
            this.act_ot_cost = act_ot_cost;
        }

        public String getComplete_pct() {
            return complete_pct;
        }

        public void setComplete_pct(String complete_pct) {
            this.complete_pct = complete_pct;
        }

        public String getLast_complete_pct() {
            return last_complete_pct;
        }

        public void setLast_complete_pct(String last_complete_pct) {
            this.last_complete_pct = last_complete_pct;
        }

        public String getPre_act_reg_qty() {
            return pre_act_reg_qty;
        }

        public void setPre_act_reg_qty(String pre_act_reg_qty) {
            this.pre_act_reg_qty = pre_act_reg_qty;
        }

        public String getRsrc_price() {
            return rsrc_price;
        }

        public void setRsrc_price(String rsrc_price) {
            this.rsrc_price = rsrc_price;
        }

        public String getRsrc_name() {
            return rsrc_name;
        }

        public void setRsrc_name(String rsrc_name) {
            this.rsrc_name = rsrc_name;
        }

        public String getRsrc_type() {
            return rsrc_type;
        }

        public void setRsrc_type(String rsrc_type) {
            this.rsrc_type = rsrc_type;
        }

        /**
         * Declared after the accessors, yet Gson picks them up like every other field, so they
         * appear in the wrapper's JSON too.
         */
        private String rsrc_price;
        private String rsrc_name;
        private String rsrc_type;
    }
}
