/*
 * Builds a new Message addressed to the given receiver, with the current app user from
 * AppCurrentUser as sender and the current time as both its come and from dates.
 */
package com.alranex.powerpms.view.activity.message;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.Message;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.utils.DateUtil;

public class MessageFormConstructor {

    public static Message getMessageBean(String title,String contentText,String toHumanId,String toHumanName,String KeyWord,String groupId){
        UserDataBean userDataBean = AppCurrentUser.getInstance().getUserDataBean();
        Message message=new Message();
        message.set_state("added");
        message.setTitle(title);
        message.setToHumanId(toHumanId);
        message.setToHumanName(toHumanName);
        // The "" + turns the sender's id and name into Strings; userDataBean must be non-null, or
        // this line throws.
        message.setFromHumanId(""+userDataBean.getHumanid());
        message.setFromHumanName(""+userDataBean.getApp_humanname());
        message.setMessageType("notify");//这个参数写死了。
        message.setIsPowerMessage("1");
        message.setKeyWord(KeyWord);
        message.setGroupId(groupId);
        // groupId is stored both as the group id and as the key value.
        message.setKeyValue(groupId);
        message.setContentText(contentText);
        message.setComeDate(DateUtil.getNowDate(DateUtil.DatePattern.ALL_TIME));
        message.setFromDate(DateUtil.getNowDate(DateUtil.DatePattern.ALL_TIME));
        return message;
    }


}
