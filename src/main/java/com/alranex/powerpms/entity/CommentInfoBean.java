/*
 * Models one comment row for a multi-type list: an item type, the Reg person id, name and header,
 * the comment text, date and form URL, and a list of mentioned people. getItemType implements
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library, whose multi-type adapter reads
 * it to pick a layout for each row. The nested AtHumanListBean pairs a HumanId with a HumanName
 * and prints itself as JSON through fastjson.
 */
package com.alranex.powerpms.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CommentInfoBean implements MultiItemEntity {

  /**
   * Has a no-arg constructor, so an empty instance can be built and then filled through setters,
   * and a two-argument constructor that sets both fields at once.
   */
  public static class AtHumanListBean {
    private String HumanId;
    private String HumanName;

    public AtHumanListBean() {
    }

    public AtHumanListBean(String humanId, String humanName) {
      HumanId = humanId;
      HumanName = humanName;
    }

    @Override
    public String toString() {
      return JSON.toJSONString(this);
    }

    /**
     * The JSONField names keep the keys capitalized; otherwise fastjson would derive humanId and
     * humanName from the getter names. With id 7 and name A, toString gives
     * {"HumanId":"7","HumanName":"A"}.
     */
    @JSONField(name = "HumanId")
    public String getHumanId() {
      return HumanId;
    }

    public void setHumanId(String value) {
      this.HumanId = value;
    }

    @JSONField(name = "HumanName")
    public String getHumanName() {
      return HumanName;
    }

    public void setHumanName(String value) {
      this.HumanName = value;
    }
  }

  /**
   * Stays 0 until setItemType is called, so a row that is never given a type reports 0 to the
   * adapter.
   */
  private int itemType;

  private String Id;

  private String RegHumName;

  private String FormUrl;

  private String RegHumId;

  private String RegHeader;

  private String CommentText;

  /**
   * Stays null unless setAtHumanList is called; the getter returns the stored list itself, so a
   * caller that changes that list changes this bean.
   */
  private List<AtHumanListBean> AtHumanList;

  private String RegDate;

  @Override
  public int getItemType() {
    return itemType;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public String getRegHumName() {
    return this.RegHumName;
  }

  public void setRegHumName(String value) {
    this.RegHumName = value;
  }

  public String getId() {
    return this.Id;
  }

  public void setId(String value) {
    this.Id = value;
  }

  public String getCommentText() {
    return this.CommentText;
  }

  public void setCommentText(String value) {
    this.CommentText = value;
  }

  public String getRegDate() {
    return this.RegDate;
  }

  public void setRegDate(String value) {
    this.RegDate = value;
  }

  public String getFormUrl() {
    return this.FormUrl;
  }

  public void setFormUrl(String value) {
    this.FormUrl = value;
  }

  public String getRegHumId() {
    return this.RegHumId;
  }

  public void setRegHumId(String value) {
    this.RegHumId = value;
  }

  public String getRegHeader() {
    return this.RegHeader;
  }

  public void setRegHeader(String value) {
    this.RegHeader = value;
  }

  public List<AtHumanListBean> getAtHumanList() {
    return this.AtHumanList;
  }

  public void setAtHumanList(List<AtHumanListBean> value) {
    this.AtHumanList = value;
  }

}
