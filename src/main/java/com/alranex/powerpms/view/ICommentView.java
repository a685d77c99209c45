/*
 * Callbacks through which a view receives a comment list, one comment's details and a save result,
 * each with a code string.
 */
package com.alranex.powerpms.view;

import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.CommentBean;

import java.util.List;

public interface ICommentView {
    void setListData(List<CommentBean> cardListData, String code);

    void setCommentDetails(CommentBean commentBean, String code);

    void SaveComment(BaseEntity commentBeanBaseEntity, String code);
}
