/*
 * Lists airports for coupon selection, each row showing the airport name, its count with a fixed
 * suffix, and a letter header. Headers are decided by comparing each row's initial with the row
 * just above it, so rows must arrive grouped by initial. The SectionIndexer methods separately map
 * initials to char codes and back for section lookups.
 */
package com.lantavo.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.AirportListBean;

import java.util.List;

/**
 * 优惠券选择机场列表
 */
public class CouponAirportAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;

    List<AirportListBean.ListBean> items;

    public CouponAirportAdapter(List<AirportListBean.ListBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public Object[] getSections() {
        // An empty section array leaves the indexer with no labels to display.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan for the first row whose upper-cased initial starts with the given char code,
        // e.g. 72 finds the first "H" row; returns -1 if there is none.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = items.get(i).getInitial();
            if (!"".equals(sortStr) && sortStr != null) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the initial's first character unchanged, or 0 for an empty or
        // null initial.
        String sortStr = items.get(position).getInitial();
        if (!"".equals(sortStr) && sortStr != null) {
            return sortStr.charAt(0);
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AirportListBean.ListBean contacts = items.get(position);
        CouponAirportViewHolder holder = null;
        // Rows are inflated once and their views cached in a tag holder; recycled rows reuse that
        // holder.
        if (convertView == null) {
            holder = new CouponAirportViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_choose_airport, null);
            holder.initial = convertView.findViewById(R.id.tv_initial);
            holder.airportName = convertView.findViewById(R.id.tv_airport_name); // 机场名称
            holder.number = convertView.findViewById(R.id.tv_number); //数字
            convertView.setTag(holder);
        } else {
            holder = (CouponAirportViewHolder) convertView.getTag();
        }
        // 第一次是显示首字母
        if (position == 0) {
            holder.initial.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(items.get(position - 1).getInitial(), items.get(position).getInitial())) {
            holder.initial.setVisibility(View.GONE);
        } else {
            holder.initial.setVisibility(View.VISIBLE);
        }
        holder.initial.setText(contacts.getInitial());
        holder.airportName.setText(contacts.getName());
        // The count is shown with a fixed suffix appended by string concatenation.
        holder.number.setText(contacts.getRscount() + "\u5BB6");


        return convertView;
    }

    final static class CouponAirportViewHolder {
        TextView initial;
        TextView number;
        TextView airportName;
    }
}
