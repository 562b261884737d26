/*
 * Backs an alphabetical airport ListView in which each row shows the airport name with its IATA
 * code, an optional label and an optional high-rail icon. A letter header appears only on the
 * first row of each initial. The SectionIndexer methods do the grouping by linear scan:
 * getSectionForPosition turns a row's initial into the char code of its first character, and
 * getPositionForSection finds the first row whose upper-cased initial starts with that char.
 * getView compares the two to decide whether a header shows, so rows must be ordered by initial
 * for each letter to form one block.
 */
package com.lantavo.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.mvp.model.bean.Airport;

import java.util.List;

public class AirportSectionAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;// 运行上下文
    private List<Airport> airports = null;// 机场数据集
    /**
     * When true, row 0 is forced to show the hot-airport heading and the divider line, whatever
     * its own initial.
     */
    private boolean showHotHeader;

    public AirportSectionAdapter(Context mContext, List<Airport> list, boolean showHotHeader) {
        this.context = mContext;
        this.airports = list;
        this.showHotHeader = showHotHeader;

    }

    // 定界符的Indexer
    public Object[] getSections() {
        // Returning null gives the indexer no section labels; the two lookup methods below work on
        // raw char codes instead.
        return null;
    }
    // 根据ListView的当前位置获取分类的首字母的Char ascii值
    public int getSectionForPosition(int position) {
        // The section is the char code of the initial's first character, e.g. "B" gives 66; an
        // empty or null initial gives 0.
        String sortStr = airports.get(position).getInitial();
        if (!"".equals(sortStr) && sortStr != null) {
            return sortStr.charAt(0);
        }
        return 0;
    }
    // 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
    public int getPositionForSection(int section) {
        // Scans from the top on every call and returns the first row whose upper-cased initial
        // matches, or -1 when no row does.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = airports.get(i).getInitial();
            if (!"".equals(sortStr) && sortStr != null) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

        }
        return -1;
    }
    // 获取ListView中item的总数
    public int getCount() {
        return airports.size();
    }

    // 根据ListView的当前位置获取对应位置的数据
    public Object getItem(int position) {
        return airports.get(position);
    }
    // 获取ListView中对应位置的id
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Airport contacts = airports.get(position);
        AirportViewHolder holder = null;

        // A new row is inflated and its child views are cached in a holder kept as the view's tag;
        // a recycled row reuses that holder, so anything set below replaces what an earlier bind
        // left.
        if (null == convertView) {
            holder = new AirportViewHolder();
            // Inflating with a null parent means the item layout's root layout_ attributes are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_network_airport,
                    null);
            holder.initial = convertView.findViewById(R.id.tv_initial);
            holder.city = convertView.findViewById(R.id.tv_cityname);
            holder.airportName = convertView.findViewById(R.id.tv_airportname); // 机场名称
            LinearLayout linearLayout = convertView.findViewById(R.id.network_item_all_layout);
            holder.icon = convertView.findViewById(R.id.iv_rightIcon); // 高铁图标
            convertView.setTag(holder);
        }else {
            holder = (AirportViewHolder)convertView.getTag();
        }

        // 获得该机场的首字母
        String catalog = contacts.getInitial();
        // 该首字母第一次出现的位置才显示首字母
        int section = getSectionForPosition(position);
        // The header shows only on the first row with this initial: e.g. if rows 3 and 4 are both
        // "C", each gives section 67 and getPositionForSection(67) returns 3, so row 3 shows "C"
        // and row 4 hides it.
        if (position == getPositionForSection(section)) {
            holder.initial.setVisibility(View.VISIBLE);
                // An initial of "0" marks the hot-airport group, which is shown with the
                // hot-airport string instead of the raw initial.
                if (catalog.equals("0")) {
                    holder.initial.setText(R.string.network_hotairport);
                } else {
                    holder.initial.setText(catalog);
                }
        } else {
            holder.initial.setVisibility(View.GONE);
        }
        View line = convertView.findViewById(R.id.line);
        // Runs after the initial logic, so it overrides that logic for row 0; every other row
        // keeps its header state but has the divider hidden.
        if (showHotHeader) { // 显示头部热门字样
            if (position == 0) {
                holder.initial.setText(R.string.network_hotairport);
                holder.initial.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
        }

        // Appends the IATA code in parentheses when one is present, e.g. name "Central" with code
        // "CEN" shows "Central (CEN)"; otherwise the name is shown alone.
        String airportNameStr = TextUtils.isEmpty(contacts.getIatacode()) ? contacts.getAirportName() : contacts.getAirportName() + " (" + contacts.getIatacode() + ")";
        holder.airportName.setText(airportNameStr);

        // An empty label hides the city line so the row collapses.
        if (TextUtils.isEmpty(contacts.getShowLabel())) {
            holder.city.setVisibility(View.GONE);
        } else {
            holder.city.setText(contacts.getShowLabel());
            holder.city.setVisibility(View.VISIBLE);
        }
        // The icon is loaded from its URL only when one is given; otherwise it is hidden, which
        // also clears a recycled row's icon.
        if (TextUtils.isEmpty(contacts.getHighRailIcon())) {
            holder.icon.setVisibility(View.GONE);
        } else {
            ImageLoader2.load(holder.icon, contacts.getHighRailIcon())
                    .build()
                    .show();
            holder.icon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the child views found once at inflation, so rebinding skips looking them up again.
     */
    final static class  AirportViewHolder {
        TextView initial;
        TextView city;
        TextView airportName;
        ImageView icon;
    }
}
