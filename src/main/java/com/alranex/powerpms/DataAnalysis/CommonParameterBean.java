package com.alranex.powerpms.DataAnalysis;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds request bodies of the form {key:{"KeyWordType":"BO","data":[...]}} for any bean type.
 */
public class CommonParameterBean {

    private static final String TAG = "--->";

    /**
     * 打包成Json字符串, KeyWordType 为 BO
     *
     * @param t   数据
     * @param key 外层的键
     * @param <T> 泛型
     * @return 打包成Json字符串
     */
    public static <T> String getJson(T t, String key) {
        // Serialises the payload twice, once for the log and once for the return; both outputs
        // match because nothing changes in between.
        Log.e(TAG, "getJson: {\"" + key + "\":" + encapsulation(t).toString() + "}");
        // Key goes in without escaping, so it must not contain quotes or backslashes. Example: key
        // "Task" with one bean gives {"Task":{"KeyWordType":"BO","data":[{...}]}}.
        return "{\"" + key + "\":" + encapsulation(t).toString() + "}";

    }

    /**
     * 打包成Json字符串, KeyWordType 为 BO
     *
     * @param list 数据列表
     * @param key  外层的键
     * @param <T>  泛型
     * @return 打包成Json字符串
     */
    public static <T> String getJson(List<T> list, String key) {
        // A List argument picks this overload, so the list itself becomes "data" instead of being
        // nested in a list of one.
        Log.e(TAG, "getJson: {\"" + key + "\":" + encapsulation(list).toString() + "}");
        return "{\"" + key + "\":" + encapsulation(list).toString() + "}";
    }

    /**
     * 封装
     *
     * @param t   数据
     * @param <T> 泛型
     * @return Json对象
     */
    private static <T> ItemBean encapsulation(T t) {
        // A single bean is still sent as a list of one, since the server expects "data" to be an
        // array.
        List<T> list = new ArrayList<>();
        list.add(t);

        ItemBean<T> itemBean = new ItemBean<>();
        itemBean.setKeyWordType("BO");
        itemBean.setData(list);
        return itemBean;
    }

    /**
     * 封装
     *
     * @param list 数据列表
     * @param <T>  泛型
     * @return Json对象
     */
    private static <T> ItemBean encapsulation(List<T> list) {
        // The list is wrapped by reference; an empty list gives "data":[], and null drops "data"
        // because plain Gson skips nulls.
        ItemBean<T> tItemBean = new ItemBean<>();
        tItemBean.setKeyWordType("BO");
        tItemBean.setData(list);
        return tItemBean;
    }

    private static class ItemBean<T> {
        private String KeyWordType;
        private List<T> data;

        public String getKeyWordType() {
            return KeyWordType;
        }

        public void setKeyWordType(String keyWordType) {
            KeyWordType = keyWordType;
        }

        public List<T> getData() {
            return data;
        }

        public void setData(List<T> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            // Plain Gson drops null fields, so unset bean properties are left out of the body.
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
