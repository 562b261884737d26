/*
 * Lists the areas passed in the "area" extra as a serializable list and returns the one the user
 * taps. Each row shows the area's name. A tap puts that AreaBean back under the same "area" key
 * with RESULT_OK and closes the screen. The screen uses no presenter, so createPresenter returns
 * null.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.bean.VipcarCityBean;

import java.util.ArrayList;

public class SelectAreaActivity extends BaseActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_select_area;
    }
    @Override
    public BasePresenter createPresenter() {
        return null;
    }
    @Override
    public void initView(Bundle savedInstanceState) {

        setTitle("选择区域");

        // The caller must supply this list. Its positions index both the rows and the returned
        // result.
        final ArrayList<VipcarCityBean.AreaBean> areas = (ArrayList<VipcarCityBean.AreaBean>) getIntent().getSerializableExtra("area");

        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<VipcarCityBean.AreaBean>(this, R.layout.item_vipcar_airportlist, areas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String area = areas.get(position).getAreaName();
                // A new row is inflated for each position and filled with only the area name.
                View view = View.inflate(SelectAreaActivity.this, R.layout.item_vipcar_airportlist, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(area);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("area", areas.get(position));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

    }
}
