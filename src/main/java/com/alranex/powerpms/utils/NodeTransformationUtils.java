/*
 * Builds feedback records from schedule data. A tree Node becomes a task-feedback bean, a StepBean
 * becomes a process row, and a ResourcesBean becomes a resource row. The three static methods
 * share no state and can be called in any order. The process and resource rows are tied to a
 * feedback session only through the session_id that each copies into its master id. Each method
 * copies fields across, puts defaults in place of null or "NaN" input, and derives values such as
 * remaining quantity, remaining cost and completion percentage.
 */
package com.alranex.powerpms.utils;

import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackProcBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackRsrcBean;
import com.alranex.powerpms.entity.schedule.PlnRsrcBean;
import com.alranex.powerpms.entity.schedule.ResourcesBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.entity.schedule.StepBean;
import com.alranex.powerpms.view.adapter.tree.bean.Node;

import java.util.List;

public class NodeTransformationUtils {

    /**
     * 任务转换为任务反馈
     * @param node
     * @return
     */
    public static ScheduleTaskFeedBackBean transTaskFeedBack(Node node) {
        ScheduleTaskFeedBackBean bean = new ScheduleTaskFeedBackBean();
        //通用数据
        bean.setData_date(DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));
        bean.setProj_guid(node.getProj_guid());
        // The project guid fills three fields, so the owning and EPS project ids always equal
        // proj_guid.
        bean.setOwnProjId(node.getProj_guid());
        bean.setEpsProjId(node.getProj_guid());
        bean.setPlan_guid(node.getPlan_guid());
        bean.setWbs_guid(node.getWbs_guid());
        bean.setTask_guid(node.getUID());
        bean.setTask_code(node.getTask_code());
        bean.setTask_name(node.getName());
        bean.setTarget_start_date(node.getStart());
        bean.setTarget_end_date(node.getFinish());
        // last_complete_pct keeps the raw text, so a "NaN" here is carried over even though
        // complete_pct below is replaced with "0".
        bean.setLast_complete_pct(node.getComplete_pct());
        //最后对NaN进行处理
        if(node.getComplete_pct() != null &&  node.getComplete_pct().equals("NaN")){
            bean.setComplete_pct("0");
        }else{
            bean.setComplete_pct(node.getComplete_pct());
        }
        bean.setManager_guid(node.getRsrc_guid());
        bean.setManager_name(node.getRsrcName());
        bean.setAct_start_date(node.getActualStart());
        bean.setAct_end_date(node.getActualFinish());
        bean.setFeedback_pct_type(node.getFeedback_pct_type());
        bean.clndr_guid = node.clndr_guid;
        //计划工期, 剩余工期（小时数）
        String target_drtn_hr_cnt = "0";
        String remain_drtn_hr_cnt = "0";
        if(node.getTarget_drtn_hr_cnt() != null){
            target_drtn_hr_cnt = node.getTarget_drtn_hr_cnt();
        }

        if(node.getRemain_drtn_hr_cnt() != null){
            remain_drtn_hr_cnt = node.getRemain_drtn_hr_cnt();
        }
        bean.setTarget_drtn_hr_cnt(target_drtn_hr_cnt);
        bean.setRemain_drtn_hr_cnt(remain_drtn_hr_cnt);
        bean.setExpect_end_date(node.getExpect_end_date());
        bean.setTask_type(node.getTask_type());
        bean.setMemo(node.getMemo());

        // Output quantities and costs are copied only for the OUTPUT progress type. For any other
        // type, including null, those fields keep the bean's defaults.
        if(node.getFeedback_pct_type() != null && node.getFeedback_pct_type().equals("OUTPUT") ){
            //产出
            bean.setProgress_rsrc_unit_name(node.getUnitName());
            bean.setProgress_rsrc_unit_price(node.getUnitPrice());
            bean.setTarget_progress_rsrc_qty(node.getTarget_progress_rsrc_qty());
            bean.setTarget_progress_rsrc_cost(node.getTarget_progress_rsrc_cost());
            bean.setAct_progress_rsrc_qty(node.getAct_progress_rsrc_qty());
            // The previous quantity is seeded from the current actual quantity, so at creation
            // both hold the same value.
            bean.setLast_progress_rsrc_qty(node.getAct_progress_rsrc_qty());
            bean.setAct_progress_rsrc_cost(node.getAct_progress_rsrc_cost());
            bean.setRemain_progress_rsrc_qty(node.getRemain_progress_rsrc_qty());
            bean.setRemain_progress_rsrc_cost(node.getRemain_progress_rsrc_cost());
            bean.setLast_data_date(node.getFeedback_data_date());
        }

        return bean;
    }

    //转换为工序反馈
    public static NewTaskFeedBackProcBean.ProcBean transTaskFeedBackProc(StepBean bean, String session_id){
        NewTaskFeedBackProcBean.ProcBean procBean = new NewTaskFeedBackProcBean.ProcBean();
        procBean.setMasterId(session_id);
        procBean.setSequ_num(bean.getSeq_num());
        procBean.setProc_name(bean.getProc_name());
        procBean.setProc_guid(bean.getProc_guid());
        procBean.setEst_wt("" + bean.getEst_wt());
        procBean.setComplete_pct(bean.getComplete_pct());
        // Current and previous completion both start from the step's value.
        procBean.setLast_complete_pct(bean.getComplete_pct());
        procBean.setEst_wt_pct(bean.getEst_wt_pct());
        // The cast truncates, so the step counts as complete only when its completion is at least
        // 100 and below 101. For example, 100.0 gives "1", while 99.9 becomes 99 and gives "0".
        int pct = (int)bean.getComplete_pct();
        if(pct == 100){
            procBean.setCompleteornot("1");
        }else{
            procBean.setCompleteornot("0");
        }
        procBean.setProc_guid(bean.getProc_guid());
        return  procBean;
    }

    //转换为反馈资源
    public static NewTaskFeedBackRsrcBean.RsrcBean transTaskFeedBackRsrc(ResourcesBean res,List<PlnRsrcBean> bean_resources, String session_id){
        NewTaskFeedBackRsrcBean.RsrcBean bean_Rsrc = new NewTaskFeedBackRsrcBean.RsrcBean();
        bean_Rsrc.setMasterId(session_id);
        bean_Rsrc.setTaskrsrc_guid(res.getGuid());
        bean_Rsrc.setRsrc_guid(res.getRsrc_guid());
        // target_qty：原计划资源消耗/原计划资源量
        bean_Rsrc.setTarget_qty(res.getTarget_qty());
        // act_reg_qty: 拟实际资源消耗
        bean_Rsrc.setAct_reg_qty(0.0);
        // Remaining quantity is target minus the registered actual, e.g. target 10 and actual 4
        // give 6.
        bean_Rsrc.setRemain_qty(res.getTarget_qty() - res.getAct_reg_qty());
        bean_Rsrc.setTarget_cost("" + res.getTarget_cost());
        bean_Rsrc.setAct_reg_cost("0");
        //剩余成本目标-实际支出
        bean_Rsrc.setRemain_cost("" + (res.getTarget_cost() - res.getAct_ot_cost()));
        bean_Rsrc.setIsmain(res.getIsmain());
        bean_Rsrc.setPend_act_ot_qty("" + res.getAct_ot_qty());
        bean_Rsrc.setAct_ot_cost("" + res.getAct_ot_cost());
        bean_Rsrc.setSequ_num(res.getTaskrsrc_id());
        // act_reg_qty / pend_act_ot_qty
        String pctX = "0";
        // The guard tests the truncated int, so a pending quantity whose magnitude is below 1,
        // such as 0.5, also leaves the percentage at "0". Otherwise 3 registered of 4 pending
        // gives "75.0".
        if ((int) res.getPend_act_ot_qty() != 0) {
            pctX = "" + (res.getAct_reg_qty() / res.getPend_act_ot_qty() * 100);
        }
        bean_Rsrc.setComplete_pct("" + pctX);
        bean_Rsrc.setLast_complete_pct(""+pctX);

        bean_Rsrc.setPre_act_reg_qty("" + res.getAct_reg_qty());
        //资源单价与名称
        bean_Rsrc.setRsrc_price("" + res.getCost_per_qty());
        // A null resource name becomes the text "null" here unless a matching plan resource
        // supplies a non-empty name below.
        bean_Rsrc.setRsrc_name("" + res.getRsrc_name());
        //若计划资源列表中有同一资源且名称不为空，就用它的名称替换
        if (bean_resources != null) {
            // Every entry is checked, so when several share the guid the last one with a non-empty
            // name wins. res.getRsrc_guid() must not be null once the list has entries.
            for (int i = 0; i < bean_resources.size(); i++) {
                if (res.getRsrc_guid().equals(bean_resources.get(i).getGuid())) {
                    if(bean_resources.get(i).getRsrc_name()!=null && bean_resources.get(i).getRsrc_name().length()>0){
                        bean_Rsrc.setRsrc_name(bean_resources.get(i).getRsrc_name());
                    }
                }
            }
        }
        return  bean_Rsrc;
    }


}
