/*
 * Keeps one global, static set of filter choices and turns it into key/value request pairs. init
 * clears everything and registers three multi-select keys, each bound to one of the public lists.
 * addSelector toggles a value in those lists or stores a single value for any other key, and
 * isSelected reads the same state. getData flattens it all, joining multi-select values with a
 * dash. Without init first, allSelector is empty and every key is treated as single-value.
 */
package com.dorronor.waimai.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterBean {

    /**
     * These list objects are the map values in allSelector, so clearing or editing one is also
     * seen through the map.
     */
    public static ArrayList<String> delivers  = new ArrayList<>();
    public static ArrayList<String> coupons  = new ArrayList<>();
    public static ArrayList<String> features  = new ArrayList<>();

    public static Map<String,ArrayList<String>> allSelector = new HashMap<>();
    public static Map<String,String> otherSelector = new HashMap<>();

    public static Gson gson = new Gson();

    public static void init(){
        delivers.clear();
        coupons.clear();
        features.clear();
        allSelector.clear();
        otherSelector.clear();
        allSelector.put("pei_filter",delivers);
        allSelector.put("youhui_filter",coupons);
        allSelector.put("feature_filter",features);
    }

    /**
     * 此处不需要区分是选中还是未选中状态可以简单的判断实现逻辑
     */
    public static void addSelector(String key,String value){
        // Multi-select keys toggle: calling addSelector("pei_filter", "a") twice adds "a" and then
        // removes it.
        if (allSelector.containsKey(key)){
            ArrayList<String> selectList = allSelector.get(key);
            if (selectList.contains(value)){
                selectList.remove(value);
            } else{
                selectList.add(value);
            }
        } else {
            // Other keys hold one value each; a later call replaces it rather than toggling, and
            // only init removes the key.
            otherSelector.put(key,value);
        }
        Log.d(TAG, "addSelector: 所有的数据 == " + gson.toJson(allSelector));
        Log.d(TAG, "addSelector: 所有的其他数据 == " + gson.toJson(otherSelector));
    }


    /**
     * For other keys the stored value is compared with the given value, so only the chosen value
     * returns true.
     */
    public static boolean isSelected(String key,String value){
        if (allSelector.containsKey(key)){
            ArrayList<String> selectList = allSelector.get(key);
            if (selectList.contains(value)){
                return true;
            }
        } else {
            if (otherSelector.containsKey(key)){
               if (TextUtils.equals(otherSelector.get(key), value)){
                   return true;
               }
            }
        }
        return false;
    }

    public static List<FilterBean.RequestFilterBean> getData(){
        List<FilterBean.RequestFilterBean> requestFilterBeanList = new ArrayList<>();
        // Pairs come out in HashMap order, not in the order of selection; lists that are null or
        // empty are skipped.
        for (Map.Entry<String,ArrayList<String>> entry : allSelector.entrySet()){

            ArrayList<String> selectList = entry.getValue();
            if (selectList != null && selectList.size() > 0){
                String value = getMulValue(selectList);
                FilterBean.RequestFilterBean bean = new FilterBean.RequestFilterBean(entry.getKey(),value);
                requestFilterBeanList.add(bean);
            }
        }

        for (Map.Entry<String,String> entry : otherSelector.entrySet()){
            String value = entry.getValue();
            // Null and empty single values are left out of the request.
            if (!TextUtils.isEmpty(value)){
                FilterBean.RequestFilterBean bean = new FilterBean.RequestFilterBean(entry.getKey(),value);
                requestFilterBeanList.add(bean);
            }
        }
        Log.d(TAG, "getData: 得到所有的筛选数据 == " + requestFilterBeanList);
        return requestFilterBeanList;
    }

    /**
     * Joins in list order, which is selection order: ["1", "3", "2"] gives "1-3-2", and an empty
     * list gives an empty string.
     */
    private static String getMulValue(ArrayList<String> selectList) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectList.size(); i++) {
            if (i == 0){
                builder.append(selectList.get(i));
            } else {
                builder.append("-" + selectList.get(i));
            }
        }
        return builder.toString();
    }

    public static class RequestFilterBean {
        public RequestFilterBean(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String key;

        public String value;

        @Override
        public String toString() {
            return "RequestFilterBean{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    private final static String TAG = "jyw";
}
