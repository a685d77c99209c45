/*
 * Turns stored code strings into display values: priority and check-result codes become Chinese
 * labels, and state codes become an index for the label arrays. The two text converters never
 * throw and return an empty string for unknown or unparsable input. CurrencyState maps unknown
 * codes to index 0.
 */
package com.alranex.powerpms.utils;

import com.alranex.powerpms.R;

public class StateUtils {
    //调试专用参数
    private static final String TAG = "StateTransformation";
    //标签类型
    public static final int[] typeLabels = new int[]{
            R.mipmap.icon_label_1, R.mipmap.icon_label_2,
            R.mipmap.icon_label_3, R.mipmap.icon_label_orange,
            R.mipmap.icon_label_5};

    /**
     * Both arrays have five entries, matching the indices 0 to 4 that CurrencyState returns.
     */
    public static final String[] stTypeLabels = new String[]{ "新增", "审批中", "生效", "终止", "批准"};

    /**
     * 任务优先级转文本 (as stored: 0 一般, 1 低, 2 中, 3 高)
     * @param state
     * @return
     */
    public static String TaskPriorityCodeToText(String state){
        String text ="";
        try {
            // parseInt only validates the input: a null or non-numeric state throws, is caught and
            // logged, and the empty text is returned. The switch still compares the original
            // string, so "02" parses but matches no case.
            int index = Integer.parseInt(state);
            switch (state) {
                case "0":
                    text = "一般";
                    break;
                case "1":
                    text = "低";
                   break;
                case "2":
                     text = "中";
                    break;
                case "3":
                     text = "高";
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            MyLog.d(TAG, "任务状态转换出错：" + e);

        }finally {
            // Returning from finally makes the method yield text on every path.
            return text;
        }
    }

    /**
     * 检查结果代码转文本
     * @param state
     * @return
     */
    public static String ChechCodeToText(String state) {
        String text = "";
        try {
            // As in TaskPriorityCodeToText, invalid input gives "", and numeric strings other than
            // "0" to "2" fall through to the default.
            int index = Integer.parseInt(state);
            switch (state) {
                case "0":
                    MyLog.d(TAG, "0");
                    text = "不合格";
                    break;
                case "1":
                    MyLog.d(TAG, "1");
                    text = "合格";
                    break;
                case "2":
                    MyLog.d(TAG, "2");
                    text = "让步接受";
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MyLog.d(TAG, "任务状态转换出错：" + e);

        } finally {
            return text;
        }
    }

    /**
     * 生效类型标签转换
     * @param typeState
     * @return
     */
    public static int CurrencyState(String typeState) {
        int labelType;
        // typeState must not be null, since a switch on a null String throws NullPointerException.
        // Any unlisted code, e.g. "30", gives 0, the same as "0".
        switch (typeState) {
            case "0" :
                labelType = 0;
                break;
            case "20" :
                labelType = 1;
                break;
            case "35":
                labelType = 2;
                break;
            case "40":
                labelType = 3;
                break;
            case "50":
                labelType = 4;
                break;
            default:
                labelType = 0;
                break;
        }
        return labelType;
    }
}
