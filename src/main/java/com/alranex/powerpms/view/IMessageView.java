/*
 * Callbacks a message view implements to receive a message count bean, the result of sending a
 * message and a message list, each paired with a code string.
 */
package com.alranex.powerpms.view;

import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.Message;
import com.alranex.powerpms.entity.MessageCountBean;

import java.util.List;

public interface IMessageView {
    void setMessageCount(MessageCountBean messageCountBean, String code);
    void setSendMessageReturn(BaseEntity baseEntity, String code);
    void setMessageListData(List<Message> messageListData, String code);
}
