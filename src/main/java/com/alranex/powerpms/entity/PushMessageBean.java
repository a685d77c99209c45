/*
 * Holds seven String properties behind plain getters and setters that store and return values
 * unchanged, with no validation or defaults.
 */
package com.alranex.powerpms.entity;

/**
 * Not Serializable and with no toString override, so printing it gives only the class name and
 * hash code, and Java serialization fails with NotSerializableException when it reaches one of
 * these objects.
 */
public class PushMessageBean {
     private String keyword;
     private String url;
     private String pulldown;
     private String keyvalue;
     private String barid;
     private String pullup;
     private String type;

     public String getKeyword() {
          return keyword;
     }

     public void setKeyword(String keyword) {
          this.keyword = keyword;
     }

     public String getUrl() {
          return url;
     }

     public void setUrl(String url) {
          this.url = url;
     }

     public String getPulldown() {
          return pulldown;
     }

     public void setPulldown(String pulldown) {
          this.pulldown = pulldown;
     }

     public String getKeyvalue() {
          return keyvalue;
     }

     public void setKeyvalue(String keyvalue) {
          this.keyvalue = keyvalue;
     }

     public String getBarid() {
          return barid;
     }

     public void setBarid(String barid) {
          this.barid = barid;
     }

     public String getPullup() {
          return pullup;
     }

     public void setPullup(String pullup) {
          this.pullup = pullup;
     }

     public String getType() {
          return type;
     }

     public void setType(String type) {
          this.type = type;
     }
}
