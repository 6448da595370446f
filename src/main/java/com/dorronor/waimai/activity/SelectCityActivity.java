/*
 * Lists city names from a string-array resource. Tapping one stores the matching entry of a
 * parallel code array in AppConfig.cityId and returns the name under RESULT_CITY with RESULT_OK.
 * The caller may pass the current city's name under CURRENT_CITY to show it at the top.
 */
package com.dorronor.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.shahuniao.waimai.R;

import app.cart.data.AppConfig;

/**
 * Picks a city: returns its name under RESULT_CITY and makes its code the app's city.
 */
public class SelectCityActivity extends BaseActivity {
    /**
     * Request code for startActivityForResult. The chosen name comes back under RESULT_CITY.
     */
    public static final int REQUEST_SELECT_CITY = 256;
    public static final String RESULT_CITY = "result_city";
    public static final String CURRENT_CITY = "current_city";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        String current = getIntent().getStringExtra(CURRENT_CITY);
        ((TextView) findViewById(R.id.tv_current_city)).setText(current == null ? "" : current);
        // names and codes are read as parallel arrays: the row at position p uses codes[p]. Both
        // resources must keep the same order and length.
        String[] names = getResources().getStringArray(R.array.city_names);
        String[] codes = getResources().getStringArray(R.array.city_codes);
        ListView list = findViewById(R.id.lv_city);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The app-wide city is set before the result is sent, so the caller's onActivityResult
            // already sees the new code.
            AppConfig.cityId = codes[position];
            Intent data = new Intent();
            data.putExtra(RESULT_CITY, names[position]);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
