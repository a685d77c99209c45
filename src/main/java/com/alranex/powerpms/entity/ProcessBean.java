/*
 * Models a workflow record as nested beans: ProcessBean holds the top-level keys, identifiers and
 * current node, and CanFlowOperateBean holds the operation state. Under that, CanFlowListBean
 * wraps a ShowMonitorBean, while CanPassWordListBean holds one string per operation name. Each
 * level only stores values through getters and setters. toString on the outer bean turns the whole
 * tree into JSON with Gson, descending into any non-null nested object. All nested types are
 * static, so they can be created and filled without an outer instance.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

/**
 * Field names double as JSON keys under Gson's default naming, so KeyWord, UserID and the rest
 * must keep their exact capitalization to match incoming data.
 */
public class ProcessBean {
    private String KeyWord;
    private String UserID;
    /**
     * WorkInfoID exists separately on ProcessBean, CanFlowOperateBean and ShowMonitorBean; setting
     * one never updates the others.
     */
    private String WorkInfoID;
    private String HistoryMind;
    private String WorkFlowFlag;
    private String BookMarkCode;
    private String BookMarkName;
    private String KeyValue;
    private String CodeField;
    private String TitleField;
    /**
     * CanFlowOperate here is a whole CanFlowOperateBean object, while that bean has its own int
     * field also named CanFlowOperate. The two names refer to different values at different
     * depths.
     */
    private CanFlowOperateBean CanFlowOperate;
    /**
     * CurNodeType is a primitive int, so it reads 0 when it is absent from the source or never
     * set, and that cannot be told apart from an explicit 0.
     */
    private int CurNodeType;
    private String CurNodeCode;
    /**
     * HtmlPath is typed Object, so Gson serializes whatever runtime object is stored. When reading
     * JSON, Gson produces a String, Double, List or Map depending on the value's shape; for
     * example, "a.html" becomes a String and 3 becomes the Double 3.0.
     */
    private Object HtmlPath;
    private String UserName;
    /**
     * BeforeFlowOperate is a String while CanFlowOperateBean's FlowOperate is an int, so values
     * moving between them need explicit conversion.
     */
    private String BeforeFlowOperate;
    private String BizAreaId;
    private String RecordRegHumId;

    @Override
    public String toString() {
        // Builds a new Gson on each call. Null fields are left out by default, so a bean with only
        // setKeyWord("k") called prints {"KeyWord":"k","CurNodeType":0}, because the int field is
        // always written.
        return new Gson().toJson(this);
    }

    public String getTitleField() {
        return TitleField;
    }

    public void setTitleField(String titleField) {
        TitleField = titleField;
    }

    public CanFlowOperateBean getCanFlowOperate() {
        return CanFlowOperate;
    }

    public void setCanFlowOperate(CanFlowOperateBean canFlowOperate) {
        CanFlowOperate = canFlowOperate;
    }
    public int getCurNodeType() {
        return CurNodeType;
    }
    public void setCurNodeType(int curNodeType) {
        CurNodeType = curNodeType;
    }
    public String getCurNodeCode() {
        return CurNodeCode;
    }
    public void setCurNodeCode(String curNodeCode) {
        CurNodeCode = curNodeCode;
    }
    public Object getHtmlPath() {
        return HtmlPath;
    }
    public void setHtmlPath(Object htmlPath) {
        HtmlPath = htmlPath;
    }
    public String getUserName() {
        return UserName;
    }
    public void setUserName(String userName) {
        UserName = userName;
    }
    public String getBeforeFlowOperate() {
        return BeforeFlowOperate;
    }
    public void setBeforeFlowOperate(String beforeFlowOperate) {
        BeforeFlowOperate = beforeFlowOperate;
    }
    public String getBizAreaId() {
        return BizAreaId;
    }
    public void setBizAreaId(String bizAreaId) {
        BizAreaId = bizAreaId;
    }
    public String getHistoryMind() {
        return HistoryMind;
    }
    public void setHistoryMind(String historyMind) {
        HistoryMind = historyMind;
    }
    public String getRecordRegHumId() {
        return RecordRegHumId;
    }
    public void setRecordRegHumId(String recordRegHumId) {
        RecordRegHumId = recordRegHumId;
    }
    public String getWorkFlowFlag() {
        return WorkFlowFlag;
    }
    public void setWorkFlowFlag(String workFlowFlag) {
        WorkFlowFlag = workFlowFlag;
    }
    public String getBookMarkCode() {
        return BookMarkCode;
    }
    public void setBookMarkCode(String bookMarkCode) {
        BookMarkCode = bookMarkCode;
    }
    public String getCodeField() {
        return CodeField;
    }
    public void setCodeField(String codeField) {
        CodeField = codeField;
    }
    public String getUserID() {
        return UserID;
    }
    public void setUserID(String userID) {
        UserID = userID;
    }
    public String getKeyWord() {
        return KeyWord;
    }
    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }
    public String getKeyValue() {
        return KeyValue;
    }
    public void setKeyValue(String keyValue) {
        KeyValue = keyValue;
    }
    public String getWorkInfoID() {
        return WorkInfoID;
    }
    public void setWorkInfoID(String workInfoID) {
        WorkInfoID = workInfoID;
    }
    public String getBookMarkName() {
        return BookMarkName;
    }
    public void setBookMarkName(String bookMarkName) {
        BookMarkName = bookMarkName;
    }

    /**
     * Mixes int values and a flag with two nested beans. SequeID, FlowOperate, CanFlowOperate and
     * UserType default to 0, and IsActived to false, when they are not set.
     */
    public static class CanFlowOperateBean {
        private String WorkInfoID;
        private int SequeID;
        private int FlowOperate;
        private boolean IsActived;
        private int CanFlowOperate;
        private int UserType;
        private CanFlowListBean CanFlowList;
        private CanPassWordListBean CanPassWordList;

        public String getWorkInfoID() {
            return WorkInfoID;
        }

        public void setWorkInfoID(String workInfoID) {
            WorkInfoID = workInfoID;
        }

        public int getSequeID() {
            return SequeID;
        }

        public void setSequeID(int sequeID) {
            SequeID = sequeID;
        }

        public int getFlowOperate() {
            return FlowOperate;
        }

        public void setFlowOperate(int flowOperate) {
            FlowOperate = flowOperate;
        }

        /**
         * The getter is isIsActived because the field itself starts with Is; the JSON key is still
         * IsActived, taken from the field.
         */
        public boolean isIsActived() {
            return IsActived;
        }

        public void setIsActived(boolean isActived) {
            IsActived = isActived;
        }

        public int getCanFlowOperate() {
            return CanFlowOperate;
        }

        public void setCanFlowOperate(int canFlowOperate) {
            CanFlowOperate = canFlowOperate;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int userType) {
            UserType = userType;
        }

        /**
         * Returns null until a list is set, so callers reaching the monitor through
         * getCanFlowList().getShowMonitor() must check each level for null.
         */
        public CanFlowListBean getCanFlowList() {
            return CanFlowList;
        }

        public void setCanFlowList(CanFlowListBean canFlowList) {
            CanFlowList = canFlowList;
        }

        public CanPassWordListBean getCanPassWordList() {
            return CanPassWordList;
        }

        public void setCanPassWordList(CanPassWordListBean canPassWordList) {
            CanPassWordList = canPassWordList;
        }

        /**
         * Wraps exactly one ShowMonitorBean under the key ShowMonitor, which adds an extra object
         * level in the JSON between the operation state and the monitor details.
         */
        public static class CanFlowListBean {
            private ShowMonitorBean ShowMonitor;

            public ShowMonitorBean getShowMonitor() {
                return ShowMonitor;
            }

            public void setShowMonitor(ShowMonitorBean showMonitor) {
                ShowMonitor = showMonitor;
            }

            /**
             * Holds summary text for one workflow entry. CreateDate is kept as a string, so any
             * date handling depends on the format received.
             */
            public static class ShowMonitorBean {
                private String WorkInfoID;
                private String RecordStatus;
                private String Title;
                private String CreateDate;
                /**
                 * IsSubFlow is primitive, so a missing value reads false.
                 */
                private boolean IsSubFlow;

                public String getWorkInfoID() {
                    return WorkInfoID;
                }

                public void setWorkInfoID(String workInfoID) {
                    WorkInfoID = workInfoID;
                }

                public String getRecordStatus() {
                    return RecordStatus;
                }

                public void setRecordStatus(String recordStatus) {
                    RecordStatus = recordStatus;
                }

                public String getTitle() {
                    return Title;
                }

                public void setTitle(String title) {
                    Title = title;
                }

                public String getCreateDate() {
                    return CreateDate;
                }

                public void setCreateDate(String createDate) {
                    CreateDate = createDate;
                }

                public boolean isIsSubFlow() {
                    return IsSubFlow;
                }

                public void setIsSubFlow(boolean isSubFlow) {
                    IsSubFlow = isSubFlow;
                }
            }
        }

        /**
         * Holds one string per operation name, each set and read independently. ShowMonitor here
         * is a String, unlike the ShowMonitorBean object stored under the same key inside
         * CanFlowListBean, so the same JSON key has different types at the two places.
         */
        public static class CanPassWordListBean {
            private String None;
            private String Send;
            private String Return;
            private String EndFlow;
            private String GetBack;
            private String UnEndFlow;
            private String Delegate;
            private String Delegateing;
            private String Stop;
            private String Active;
            private String ShowMonitor;
            private String ShowHistoryMonitor;
            private String HangUp;
            private String UnHangUp;
            private String DelayDate;
            private String Scrap;
            private String BatchSends;

            public String getNone() {
                return None;
            }

            public void setNone(String none) {
                None = none;
            }

            public String getSend() {
                return Send;
            }

            public void setSend(String send) {
                Send = send;
            }

            public String getReturn() {
                return Return;
            }

            /**
             * The parameter is named returnX because return is a reserved word. The capitalized
             * field Return is a legal identifier and keeps the JSON key Return.
             */
            public void setReturn(String returnX) {
                Return = returnX;
            }

            public String getEndFlow() {
                return EndFlow;
            }

            public void setEndFlow(String endFlow) {
                EndFlow = endFlow;
            }

            public String getGetBack() {
                return GetBack;
            }

            public void setGetBack(String getBack) {
                GetBack = getBack;
            }

            public String getUnEndFlow() {
                return UnEndFlow;
            }

            public void setUnEndFlow(String unEndFlow) {
                UnEndFlow = unEndFlow;
            }

            public String getDelegate() {
                return Delegate;
            }

            public void setDelegate(String delegate) {
                Delegate = delegate;
            }

            public String getDelegateing() {
                return Delegateing;
            }

            public void setDelegateing(String delegateing) {
                Delegateing = delegateing;
            }

            public String getStop() {
                return Stop;
            }

            public void setStop(String stop) {
                Stop = stop;
            }

            public String getActive() {
                return Active;
            }

            public void setActive(String active) {
                Active = active;
            }

            public String getShowMonitor() {
                return ShowMonitor;
            }

            public void setShowMonitor(String showMonitor) {
                ShowMonitor = showMonitor;
            }

            public String getShowHistoryMonitor() {
                return ShowHistoryMonitor;
            }

            public void setShowHistoryMonitor(String showHistoryMonitor) {
                ShowHistoryMonitor = showHistoryMonitor;
            }

            public String getHangUp() {
                return HangUp;
            }

            public void setHangUp(String hangUp) {
                HangUp = hangUp;
            }

            public String getUnHangUp() {
                return UnHangUp;
            }

            public void setUnHangUp(String unHangUp) {
                UnHangUp = unHangUp;
            }

            public String getDelayDate() {
                return DelayDate;
            }

            public void setDelayDate(String delayDate) {
                DelayDate = delayDate;
            }

            public String getScrap() {
                return Scrap;
            }

            public void setScrap(String scrap) {
                Scrap = scrap;
            }

            public String getBatchSends() {
                return BatchSends;
            }

            public void setBatchSends(String batchSends) {
                BatchSends = batchSends;
            }
        }
    }
}
