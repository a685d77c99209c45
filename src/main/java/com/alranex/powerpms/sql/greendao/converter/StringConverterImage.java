package com.alranex.powerpms.sql.greendao.converter;

import com.alibaba.fastjson.JSON;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 将字符串列表以JSON片段加分隔符的形式存储的转换器
 */

public class StringConverterImage implements PropertyConverter<List<String>, String> {

    private static final String splitString = "2131755060StringConverterImage11~!@#!~"; // 分隔符

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // Null maps to null in both directions, separate from an empty list.
        if (databaseValue == null) {
            return null;
        } else {
            List<String> entityList = new ArrayList<>();
            // split treats the separator as a regular expression and drops trailing empty strings,
            // so the separator written after every element adds no extra empty entry. An empty
            // list is stored as "", which holds no element.
            String[] arry = databaseValue.isEmpty() ? new String[0] : databaseValue.split(splitString);
            for (int i = 0; i < arry.length; i++) {
                String item = arry[i];
                // An element that fails to parse is logged and skipped, so the returned list can
                // be shorter than the stored one.
                try {
                    entityList.add(JSON.parseObject(item, String.class));
                } catch (Exception e) {
                    MyLog.d(TAG, "将字符串解析为PictureBean发生错误" + item);
                    MyLog.d(TAG, "将字符串解析为PictureBean发生错误" + e);
                }
            }

            return entityList;
        }
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (String data : entityProperty) {
                // Each element is stored as a quoted JSON string literal, which parseObject
                // reverses on read.
                sb.append(JSON.toJSONString(data));
                sb.append(splitString);
            }
            return sb.toString();
        }
    }

    private static final String TAG = "StringConverterImage";
}
