/*
 * Builds the request body for creating comments. One or more CommentBean objects go into a list,
 * the list goes into a PSAPPCommentBean tagged BO, and that goes under the Comment field. toString
 * then renders the result with Gson, which keys by field name, giving
 * {"Comment":{"KeyWordType":"BO","data":[...]}}.
 */
package com.alranex.powerpms.DataAnalysis;

import com.google.gson.Gson;
import com.alranex.powerpms.entity.CommentBean;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建批注时的bean类
 */

public class NewCommentParameterBean {

    /**
     * Static, so Gson skips it when serializing this object.
     */
    private static final String TAG = "NewCommentParameterBean";

    /**
     * Comment : {"KeyWordType":"BO","data":[{"cmmt_refid":"D552720E-9EBB-4B0A-87DA-5EA6B564C168","cmmt_type":"NONE","cmmt_methods":8,"cmmt_content":"新建回复测试","cmmt_place":1}]}
     */

    private PSAPPCommentBean Comment;

    @Override
    public String toString() {
        // Gson writes private fields under their exact names and drops nulls, so an unset Comment
        // gives {}.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public PSAPPCommentBean getComment() {
        return Comment;
    }

    public void setComment(PSAPPCommentBean Comment) {
        this.Comment = Comment;
    }


    public static NewCommentParameterBean encapsulation(CommentBean commentBean) {
        // Changes the caller's bean by setting _sys_check_update to 1 before wrapping it; the list
        // overload below does not touch this flag.
        commentBean.set_sys_check_update("1");
        List<CommentBean> list = new ArrayList<>();
        list.add(commentBean);
        NewCommentParameterBean newCommentParameterBean = new NewCommentParameterBean();
        PSAPPCommentBean bean = new PSAPPCommentBean();
        bean.setKeyWordType("BO");
        bean.setData(list);
        newCommentParameterBean.setComment(bean);
        // Logs the full JSON, which calls toString and serializes the object once more just for
        // the log.
        MyLog.d(TAG, newCommentParameterBean.toString());
        return newCommentParameterBean;
    }

    /**
     * Stores the caller's list itself as data, so later changes to that list appear in the output.
     */
    public static NewCommentParameterBean encapsulation(List<CommentBean> list) {
        NewCommentParameterBean newCommentParameterBean = new NewCommentParameterBean();
        PSAPPCommentBean bean = new PSAPPCommentBean();
        bean.setKeyWordType("BO");
        bean.setData(list);
        newCommentParameterBean.setComment(bean);
        MyLog.d(TAG, newCommentParameterBean.toString());
        return newCommentParameterBean;
    }

    public static class PSAPPCommentBean {
        /**
         * KeyWordType : BO
         * data : [{"cmmt_refid":"D552720E-9EBB-4B0A-87DA-5EA6B564C168","cmmt_type":"NONE","cmmt_methods":8,"cmmt_content":"新建回复测试","cmmt_place":1}]
         */

        private String KeyWordType;
        private List<CommentBean> data;

        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String KeyWordType) {
            this.KeyWordType = KeyWordType;
        }

        public List<CommentBean> getData() {
            return data;
        }

        public void setData(List<CommentBean> data) {
            this.data = data;
        }


    }
}
