/*
 * Callback that receives a city name; AddressFragment calls it with the city from each successful
 * location fix.
 */
package com.dorronor.waimai.contract;

/**
 * 选择城市地点的监听器
 */
public interface CitySelectListener {
    void onCitySelected(String cityName);
}
