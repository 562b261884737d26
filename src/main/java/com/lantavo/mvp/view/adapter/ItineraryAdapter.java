/*
 * Feeds an expandable list of itinerary orders grouped under headings: each group is one ListBean
 * whose key is the heading text and whose value list holds the order rows. For a child row, the
 * order type string picks one of six layouts through getChildType. getChildView inflates that
 * layout only when no recycled view is passed in, and bindChildHolder then looks up the widgets
 * once and stores them as the view's tag. bindChildData fills those widgets for both new and
 * recycled views, again branching on the order type. Group rows follow the same tag-and-reuse
 * pattern with a single heading text view.
 */
package com.lantavo.mvp.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.mvp.model.result.ScheduleMyListResult;

import app.util.StringUtils;

import java.util.List;

public class ItineraryAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The outer list gives the groups, and each entry's value list gives that group's children; it
     * is stored as passed in, not copied, so every position lookup below reads the live list.
     */
    private List<ScheduleMyListResult.ListBean> itineraries;

    public ItineraryAdapter(Context context, List<ScheduleMyListResult.ListBean> itineraries) {
        this.context = context;
        this.itineraries = itineraries;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return itineraries.get(groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the index inside one group, so every group has ids 0, 1, 2 and so on;
        // hasStableIds returns false to match.
        return childPosition;
    }


    /**
     * Runs only for a freshly inflated child view: it finds every widget once, stores the holder
     * as the view's tag so later reuse can skip the lookups, and then fills it for the given row.
     */
    private void bindChildHolder(View view, int groupPosition, int childPosition) {
        //为新建的View创建Holder，绑定数据
        ItineraryChildHolder holder = new ItineraryChildHolder();
        holder.cityText = view.findViewById(R.id.tv_ct);
        holder.timeText = view.findViewById(R.id.tv_user_myitinerary_time);
        holder.statusLayout = view.findViewById(R.id.layout_myitinerary_service_status);
        holder.statusText = view.findViewById(R.id.tv_user_myitinerary_service_status);
        holder.iconView = view.findViewById(R.id.iv_myitinerary_item);
        holder.titleText = view.findViewById(R.id.tv_myitinerary_title);
        holder.text1 = view.findViewById(R.id.tv_myitinerary_text1);
        holder.text2 = view.findViewById(R.id.tv_myitinerary_text2);
        holder.effectiveDateText = view.findViewById(R.id.tv_myitinerary_effective_date);
        holder.selfLayout = view.findViewById(R.id.layout_self);
        view.setTag(holder);
        // The tag is set before binding, so this holder is the one getChildView casts back from
        // getTag when the view is recycled.
        bindChildData(holder, itineraries.get(groupPosition).getValue().get(childPosition));
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        ScheduleMyListResult.ListBean.ValueBean item = itineraries.get(groupPosition).getValue().get(childPosition);
        // Maps the order type string to a layout slot: "8" gives 1, "7" gives 2, "11" gives 3 and
        // "3" gives 4, both "4" and "22" share slot 0, and any other value, e.g. "5", falls to 5.
        switch (item.getOrderType()) {
            case "8":
                return 1;
            case "7":
                return 2;
            case "11":
                return 3;
            case "3":
                return 4;
            case "4":
                return 0;
            case "22":
                return 0;
            default:
                return 5;
        }
    }

    @Override
    public int getChildTypeCount() {
        // Must stay equal to the number of distinct values getChildType can return, 0 through 5,
        // so the list keeps one recycle pool per layout.
        return 6;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The type is worked out first; the list recycles child views per type, which is why a
        // passed-in view's tag can be cast to the child holder without checking its layout.
        int type = getChildType(groupPosition, childPosition);
        // Reuse path: the holder was built when this view was first inflated, so only the data is
        // rebound.
        if (null != convertView) {
            bindChildData((ItineraryChildHolder) convertView.getTag(), itineraries.get(groupPosition).getValue().get(childPosition));
        } else {
            // Slot numbers here must match getChildType; slot 5 and any unexpected value use the
            // unknown layout.
            switch (type) {
                case 0:
                    convertView = View.inflate(context, R.layout.item_user_myitinerary_vvip, null);
                    break;
                case 1:
                    convertView = View.inflate(context, R.layout.item_user_myitinerary_lounge, null);
                    break;
                case 2:
                    convertView = View.inflate(context, R.layout.item_user_myitinerary_cip, null);
                    break;
                case 3:
                    convertView = View.inflate(context, R.layout.item_user_myitinerary_parking, null);
                    break;
                case 4:
                    convertView = View.inflate(context, R.layout.item_user_myitinerary_vipcar, null);
                    break;
                default:
                    convertView = View.inflate(context, R.layout.item_user_myitinerary_unknown, null);
            }
            bindChildHolder(convertView, groupPosition, childPosition);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's value list, so an empty list gives a group
        // with no rows.
        return itineraries.get(groupPosition).getValue().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return itineraries.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return itineraries.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Group rows use the same pattern: inflate and find the heading view once, then read it
        // back from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_itinerary, null);
            holder = new GroupHolder();
            holder.dateText = convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The heading is the group's key and is set on every call, so a recycled view shows the
        // current group.
        holder.dateText.setText(itineraries.get(groupPosition).getKey());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @SuppressLint("SetTextI18n")
    private void bindChildData(ItineraryChildHolder holder, ScheduleMyListResult.ListBean.ValueBean item) {
        holder.titleText.setText(item.getTitle());
        holder.cityText.setText(item.getCityName());
        if (item.getSelf().equals("1")) {
            holder.selfLayout.setVisibility(View.GONE);
        } else {
            holder.selfLayout.setVisibility(View.VISIBLE);
        }
        // The branches use the same order type strings as getChildType, so each branch writes into
        // the widgets of the layout chosen for that type; "4" and "22" share the slot 0 layout and
        // almost the same bindings.
        switch (item.getOrderType()) {
            case "4":
                // Ternaries of this form write an empty string when StringUtils.isEmpty reports
                // the value empty, so the field is cleared rather than left holding an earlier
                // row's text.
                holder.timeText.setText(!StringUtils.isEmpty(item.getServiceTime()) ? item.getServiceTime() : "");
                if (!StringUtils.isEmpty(item.getAdditionService())) {
                    holder.text1.setVisibility(View.VISIBLE);
                    holder.text1.setText(item.getAdditionService());
                } else {
                    holder.text1.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(item.getSubStatusDesc())) {
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.statusText.setText(item.getSubStatusDesc());
                } else {
                    holder.statusLayout.setVisibility(View.GONE);
                }
                holder.text2.setText(!StringUtils.isEmpty(item.getAirportName()) ? item.getAirportName() : "");
                break;
            case "3":
                holder.timeText.setText(!StringUtils.isEmpty(item.getServiceTime()) ? item.getServiceTime() : "");
                holder.text1.setText(!StringUtils.isEmpty(item.getUpAddress()) ? item.getUpAddress() : "");
                holder.text2.setText(!StringUtils.isEmpty(item.getDownAddress()) ? item.getDownAddress() : "");
                break;
            case "7":
                holder.effectiveDateText.setText(!StringUtils.isEmpty(item.getExpiryDateDesc()) ? item.getExpiryDateDesc() : "");
                holder.iconView.setVisibility(View.VISIBLE);
                // The icon is always made visible here, even with no image URL, and a placeholder
                // is configured on the builder before build().show().
                ImageLoaderOptions.Builder builderB = ImageLoader2.load(holder.iconView, !StringUtils.isEmpty(item.getImgUrl()) ? item.getImgUrl() : "");
                builderB.placeholder(R.drawable.ico_order_safetycheck);
                builderB.build().show();
                holder.text1.setText(!StringUtils.isEmpty(item.getLocation()) ? item.getLocation() : "");
                break;
            case "8":
                holder.effectiveDateText.setText(!StringUtils.isEmpty(item.getExpiryDateDesc()) ? item.getExpiryDateDesc() : "");
                // Unlike type "7", a missing image URL hides the icon instead of loading anything.
                if (!StringUtils.isEmpty(item.getImgUrl())) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    ImageLoader2.load(holder.iconView, !StringUtils.isEmpty(item.getImgUrl()) ? item.getImgUrl() : "")
                        .build().show();
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
                holder.text1.setText(!StringUtils.isEmpty(item.getLocation()) ? item.getLocation() : "");
                break;
            case "11":
                if (!StringUtils.isEmpty(item.getSubStatusDesc())) {
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.statusText.setText(item.getSubStatusDesc());
                } else {
                    holder.statusLayout.setVisibility(View.GONE);
                }
                holder.text1.setText(!StringUtils.isEmpty(item.getLocation()) ? item.getLocation() : "");
                holder.timeText.setText(!StringUtils.isEmpty(item.getServiceTime()) ? item.getServiceTime() : "");
                ImageLoaderOptions.Builder builderC = ImageLoader2.load(holder.iconView, item.getImgUrl());
                builderC.placeholder(R.drawable.ico_order_daikeboche);
                builderC.build().show();

                break;
            case "22":
                // Only this branch forces the time view visible; the rest matches type "4".
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(!StringUtils.isEmpty(item.getServiceTime()) ? item.getServiceTime() : "");
                if (!StringUtils.isEmpty(item.getAdditionService())) {
                    holder.text1.setVisibility(View.VISIBLE);
                    holder.text1.setText(item.getAdditionService());
                } else {
                    holder.text1.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(item.getSubStatusDesc())) {
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.statusText.setText(item.getSubStatusDesc());
                } else {
                    holder.statusLayout.setVisibility(View.GONE);
                }
                holder.text2.setText(!StringUtils.isEmpty(item.getAirportName()) ? item.getAirportName() : "");
                break;
            // Any other order type, including those drawn with the unknown layout, shows the icon
            // only when a URL is present, and fills status, time and location.
            default:
                if (!StringUtils.isEmpty(item.getImgUrl())) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    ImageLoader2.load(holder.iconView, !StringUtils.isEmpty(item.getImgUrl()) ? item.getImgUrl() : "")
                        .build().show();
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(item.getSubStatusDesc())) {
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.statusText.setText(item.getSubStatusDesc());
                } else {
                    holder.statusLayout.setVisibility(View.GONE);
                }
                holder.timeText.setText(!StringUtils.isEmpty(item.getServiceTime()) ? item.getServiceTime() : "");
                holder.text1.setText(!StringUtils.isEmpty(item.getLocation()) ? item.getLocation() : "");
                break;
        }
    }

    /**
     * Cached heading widget for a group row, stored in the row view's tag.
     */
    static class GroupHolder {
        TextView dateText;
    }

    /**
     * Cached widgets of a child row, looked up once in bindChildHolder; bindChildData touches only
     * the fields its order type branch needs.
     */
    static class ItineraryChildHolder {
        RelativeLayout statusLayout;
        TextView statusText;
        ImageView iconView;
        TextView titleText;
        TextView text1;
        TextView text2;
        TextView cityText;
        TextView timeText;
        TextView effectiveDateText;
        RelativeLayout selfLayout;
    }
}
