/*
 * Wraps Message objects as {"PowerMessage":{"KeyWordType":"BO","data":[...]}}. Each encapsulation
 * overload builds a PowerMessageBean tagged BO, sets data and stores it under PowerMessage, and
 * toString renders the JSON with plain Gson.
 */
package com.alranex.powerpms.DataAnalysis;

import com.google.gson.Gson;
import com.alranex.powerpms.entity.Message;

import java.util.ArrayList;
import java.util.List;

public class NewMessageParameterBean {

    private PowerMessageBean PowerMessage;

    @Override
    public String toString() {
        // Gson omits null fields here, so an unset PowerMessage gives {}.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Puts the single Message into a new one-item list; the bean itself is not modified and no log
     * is written.
     */
    public static NewMessageParameterBean encapsulation(Message bean) {
        List<Message> list = new ArrayList<>();
        list.add(bean);
        NewMessageParameterBean newMessageParameterBean = new NewMessageParameterBean();
        PowerMessageBean powerMessageBean = new PowerMessageBean();
        powerMessageBean.setKeyWordType("BO");
        powerMessageBean.setData(list);
        newMessageParameterBean.setPowerMessage(powerMessageBean);
        return newMessageParameterBean;
    }

    /**
     * Keeps the caller's list by reference, so adding to it before calling toString changes the
     * output.
     */
    public static NewMessageParameterBean encapsulation(List<Message> list) {
        NewMessageParameterBean newMessageParameterBean = new NewMessageParameterBean();
        PowerMessageBean powerMessageBean = new PowerMessageBean();
        powerMessageBean.setKeyWordType("BO");
        powerMessageBean.setData(list);
        newMessageParameterBean.setPowerMessage(powerMessageBean);
        return newMessageParameterBean;
    }

    public PowerMessageBean getPowerMessage() {
        return PowerMessage;
    }

    public void setPowerMessage(PowerMessageBean PowerMessage) {
        this.PowerMessage = PowerMessage;
    }


    /**
     * Gson writes its two field names verbatim as the inner JSON keys.
     */
    public static class PowerMessageBean {
        private String KeyWordType;
        private List<Message> data;

        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String KeyWordType) {
            this.KeyWordType = KeyWordType;
        }

        public List<Message> getData() {
            return data;
        }

        public void setData(List<Message> data) {
            this.data = data;
        }
    }
}
