/*
 * Builds nested LinearLayouts of MyTextViews from JSON arrays, clearing old content first.
 * setActiveData adds a header line, then one horizontal row per entry: its label beside a column
 * of the strings in its value array. setData makes one vertical block per entry: its label as a
 * heading, then a row per record with a badge for the record's label and text for its value. Each
 * entry is parsed in its own try block, so a malformed entry is logged and the rest still show.
 */
package com.lantavo.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.lantavo.activity.R;

import com.lantavo.arms.utils.DensityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderActiveItem extends LinearLayout {
	
	/**
	 * Kept for building child views at runtime in the data methods.
	 */
	private Context context;

	public OrderActiveItem(Context context,AttributeSet attr,int id) {
		super(context,attr,id);
		this.context = context;
	}
	
	public OrderActiveItem(Context context) {
		super(context);
		this.context = context;
	}
	
	public OrderActiveItem(Context context,AttributeSet attr) {
		super(context,attr);
		this.context = context;
	}
	
	//激活数据展示
	public void setActiveData(JSONArray jsonAtive,String value){
		// A null array returns before removeAllViews, so the previous content stays on screen.
		if (jsonAtive == null) {
			return;
		}
		setOrientation(LinearLayout.VERTICAL);
		removeAllViews();
		// All spacing is a multiple of 2dp. If dp2px gives 6px, row bottom padding is 18px and
		// record left padding is 30px.
		int unitPadding = DensityUtils.dp2px(context, 2f);
        MyTextView tvAlert = new MyTextView(context);
        tvAlert.setTextColor(Color.parseColor("#202020"));
        tvAlert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvAlert.setText(value);
        tvAlert.setPadding(0, 0, 0, DensityUtils.dp2px(context, 10f));
        tvAlert.setSingleLine(true);
        addView(tvAlert);
        for (int i = 0; i < jsonAtive.length(); i++) {
			try {
				LinearLayout linAll = new LinearLayout(context);
				linAll.setOrientation(LinearLayout.HORIZONTAL);
				linAll.setPadding(0, 0, 0, unitPadding * 3);
				// The row is attached before its JSON is read, so an entry that fails parsing
				// leaves an empty row behind.
				addView(linAll);
				JSONObject object = jsonAtive.getJSONObject(i);
				// Each entry needs a "label" string and a "value" array of strings; a missing key
				// throws JSONException for that entry only.
				String label = object.getString("label");
				
				MyTextView name = new MyTextView(context);
				name.setText(label);
				name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				name.setTextColor(Color.parseColor("#3F79C8"));
				name.setPadding(unitPadding * 2, unitPadding/2, unitPadding * 2, unitPadding/2);
				
				LinearLayout linRecord = new LinearLayout(context);
				linRecord.setOrientation(LinearLayout.VERTICAL);
				JSONArray recordList = object.getJSONArray("value");
				linAll.addView(name);
				linAll.addView(linRecord);
				for (int j = 0; j < recordList.length(); j++) {
					MyTextView record = new MyTextView(context);
					record.setText(recordList.getString(j));
					record.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					record.setTextColor(Color.parseColor("#3F79C8"));
					record.setPadding(unitPadding * 5, 0, 0, unitPadding * 2);
					record.setSingleLine(true);
					record.setEllipsize(TruncateAt.END);
					
					// Index j always equals the current child count, so records are appended in
					// array order.
					linRecord.addView(record, j);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
        
	}
	
	//历史记录一级数据展示
	public void setData(JSONArray jsonHis) {
		// As with setActiveData, null keeps the old views.
		if (jsonHis == null) {
			return;
		}
		setOrientation(LinearLayout.VERTICAL);
		removeAllViews();
		int unitPadding = DensityUtils.dp2px(context, 2f);
		for (int i = 0; i < jsonHis.length(); i++) {
			try {
				LinearLayout linAll = new LinearLayout(context);
				linAll.setOrientation(LinearLayout.VERTICAL);
				linAll.setPadding(0, 0, 0, unitPadding * 3);
				addView(linAll);
				JSONObject object = jsonHis.getJSONObject(i);
				String label = object.getString("label");
				MyTextView name = new MyTextView(context);
				name.setText(label);
				name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				name.setTextColor(Color.parseColor("#2d354d"));
				// Only groups after the first get 5dp top padding, separating them from the
				// previous group.
				if (i > 0) {
					name.setPadding(0, DensityUtils.dp2px(context, 5f), 0, DensityUtils.dp2px(context, 10f));
				}else {
					name.setPadding(0, 0, 0, DensityUtils.dp2px(context, 10f));
				}
				linAll.addView(name);
				JSONArray recordList = object.getJSONArray("value");
				for (int j = 0; j < recordList.length(); j++) {
					// Here value holds objects, each with its own label and value strings, unlike
					// the plain strings in setActiveData.
					JSONObject jsonRecord = recordList.getJSONObject(j);
					LinearLayout linRecord = new LinearLayout(context);
					linRecord.setOrientation(LinearLayout.HORIZONTAL);
					MyTextView category = new MyTextView(context);
					category.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					category.setTextColor(Color.WHITE);
					category.setText(jsonRecord.getString("label"));
					category.setBackgroundResource(R.drawable.bg_full_72c4c9_r3);
					category.setPadding(unitPadding * 2, unitPadding/2, unitPadding * 2, unitPadding/2);
					category.setSingleLine(true);
					MyTextView type = new MyTextView(context);
					type.setText(jsonRecord.getString("value"));
					type.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					type.setTextColor(Color.parseColor("#949CBA"));
					type.setPadding(unitPadding * 5, 0, 0, unitPadding * 2);
					type.setSingleLine(true);
					type.setEllipsize(TruncateAt.END);
					
					linRecord.addView(category);
					linRecord.addView(type);
					
					linAll.addView(linRecord);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
