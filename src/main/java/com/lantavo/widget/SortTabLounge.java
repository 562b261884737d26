/*
 * A tab bar with two mutually exclusive sort tabs and a filter tab that opens a drop-down popup of
 * single-choice options grouped by category. Sort-tab taps and every popup dismissal rebuild
 * filterParams from the tabs' selected states and the applied choices, then pass the map to
 * OnSureClickListener.onFilterChanged. The popup is built lazily from the FilterResult given to
 * setFiltrateData, with one FlowLayout of CheckBoxes per category kept in flowLayouts by category
 * key. checkedValues holds the applied choice per category, and the boxes are restored from it
 * each time the popup reopens.
 */
package com.lantavo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.FilterResult.ListBean;
import com.zhy.view.flowlayout.FlowLayout;

import com.lantavo.arms.utils.DensityUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SortTabLounge extends FrameLayout implements View.OnClickListener {

    private OnSureClickListener sureClickListener;
    private TextView              filterTextView, hotTextView, commentTextView;
    private DropDownPopupWindow   filterPopup; // 筛选菜单PopupWindow
    private View                  parentView;
    private FilterResult          filterResult;
    /**
     * Category key to applied value, filled only when the popup is dismissed. This same map
     * instance is stored under "filter" in filterParams, so later clears and puts show through in
     * the map already handed to the listener.
     */
    private Map<String, ListBean.ValueBean> checkedValues =
            new HashMap<String, ListBean.ValueBean>(); // 当前选中的子项
    /**
     * Category key to that category's row of option boxes, rebuilt by addFilterItems.
     */
    private Map<String, FlowLayout> flowLayouts = new HashMap<String, FlowLayout>();
    /**
     * Request map sent to the listener; "sortType" and "filter" are present only while set.
     */
    private HashMap<String, Object> filterParams = new HashMap<String, Object>();
    /**
     * Recomputed by updateRequestParams: "1" for the hot tab, "2" for the comment tab, null when
     * neither; the initial value is overwritten before it ever reaches filterParams.
     */
    private String                  sortType     = "3";

    public SortTabLounge(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SortTabLounge(Context context) {
        super(context);
        initViews();
    }

    /**
     * Unchecks boxes only; checkedValues is untouched, so a reset takes effect when the popup is
     * dismissed and applyFilter reads the boxes back.
     */
    private void uncheckAllFilters() {
        Iterator<FlowLayout> iterator = flowLayouts.values().iterator();
        while (iterator.hasNext()) {
            FlowLayout flowLayout = iterator.next();
            if (null == flowLayout) {
                continue;
            }
            for (int i = 0; i < flowLayout.getChildCount(); i++) {
                CheckBox item = (CheckBox) flowLayout.getChildAt(i);
                item.setChecked(false);
            }
        }
        filterTextView.setSelected(false);
    }

    /**
     * The inflated layout must contain all three tab ids; each tab routes its taps to onClick.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_sorttab_lounge, this);
        filterTextView = findViewById(R.id.tv_filter);
        filterTextView.setOnClickListener(this);
        hotTextView = findViewById(R.id.tv_hot);
        hotTextView.setOnClickListener(this);
        commentTextView = findViewById(R.id.tv_comment);
        commentTextView.setOnClickListener(this);
    }

    /**
     * The 200 ms delay lets a tab tap that reopens the popup win, so onDismiss fires only if the
     * popup stays closed.
     */
    private void onPopupDismissed() {
        updateRequestParams();
        filterTextView.setActivated(false);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((null == filterPopup || !filterPopup.isShowing()) && null != sureClickListener) {
                    sureClickListener.onDismiss();
                }
            }
        }, 200);
    }

    /**
     * Reads the boxes back into checkedValues, one entry per category; categories with nothing
     * checked get no entry. Callers clear the map first so earlier choices do not survive.
     */
    private void getCheckLable() {
        Iterator<?> iterator = flowLayouts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry           = (Map.Entry) iterator.next();
            String    filterCategory  = (String) entry.getKey();
            FlowLayout children        = (FlowLayout) entry.getValue();
            for (int y = 0; y < children.getChildCount(); y++) {
                CheckBox childrens = (CheckBox) children.getChildAt(y);
                if (childrens.isChecked()) {
                    ListBean.ValueBean tag = (ListBean.ValueBean) childrens.getTag();
                    checkedValues.put(filterCategory, tag);
                }
            }
        }
    }

    /**
     * The Reset button only unchecks boxes while the popup is open; nothing is applied until
     * dismissal.
     */
    private void resetFilterIfShowing() {
        if (null != filterPopup && filterPopup.isShowing()) {
            uncheckAllFilters();
        }
    }

    /**
     * Drops applied filter choices and the "filter" key without touching the boxes.
     */
    private void resetFilterState() {
        filterTextView.setSelected(false);
        checkedValues.clear();
        filterParams.remove("filter");
    }

    /**
     * Deselects both sort tabs and drops the "sortType" key.
     */
    private void resetSortState() {
        commentTextView.setSelected(false);
        hotTextView.setSelected(false);
        filterParams.remove("sortType");
    }

    /**
     * Restores the boxes from the last applied selection, dropping taps that were never applied.
     * Matching is by label within each category, against that category's applied value.
     */
    private void syncCheckedStates() {
        if (null == checkedValues) {
            return;
        }
        Iterator<Map.Entry<String, FlowLayout>> iterator = flowLayouts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, FlowLayout> entry = iterator.next();
            FlowLayout flowLayout = entry.getValue();
            // A category with no applied value gets every box unchecked.
            ListBean.ValueBean checkedBean = checkedValues.get(entry.getKey());
            if (null == flowLayout) {
                continue;
            }
            for (int i = 0; i < flowLayout.getChildCount(); i++) {
                CheckBox item = (CheckBox) flowLayout.getChildAt(i);
                ListBean.ValueBean valueBean = (ListBean.ValueBean) item.getTag();
                try {
                    if (null != checkedBean && TextUtils.equals(checkedBean.getLabel(), valueBean.getLabel())) {
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Shows a toast instead when there are no categories. The popup is built once per
     * FilterResult, since setFiltrateData nulls it so the next tap rebuilds it.
     */
    private void showFilterPopup() {
        if (null == filterResult || filterResult.getList().size() == 0) {
            ToastUtils.showToastResId(R.string.not_support);
            return;
        }
         if (filterPopup == null) {
             View content = View.inflate(getContext(), R.layout.layout_flitrate, null);
             // Giving the panel its own click listener consumes taps on its empty areas, so they
             // do not reach the backdrop's dismiss listener.
             content.setOnClickListener(this);
             LinearLayout localBlack = new LinearLayout(getContext());
             localBlack.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
             localBlack.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
             // Full-screen translucent backdrop behind the panel; tapping it dismisses the popup.
             localBlack.setBackgroundColor(Color.parseColor("#90000000"));
             localBlack.setOnClickListener(new OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     if (filterPopup != null) filterPopup.dismiss();
                 }
             });
             // Focusable and outside-touchable with a background drawable, so back presses and
             // outside touches also dismiss it.
             filterPopup = new DropDownPopupWindow(localBlack, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
             filterPopup.setOutsideTouchable(true);
             filterPopup.setFocusable(true);
             filterPopup.setBackgroundDrawable(
                     new ColorDrawable(
                             getResources().getColor(com.lantavo.activity.R.color.transparent)));
             if (null != filterResult) {
                 try {
                     final List<ListBean> list = filterResult.getList();
                     if (null != list && list.size() > 0) {
                         ViewGroup layoutFilter = content.findViewById(R.id.layout_filter);
                         addFilterItems(layoutFilter);
                         setDefaultEvent(content);
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }

             // Every dismissal, whether from Sure, the backdrop, back, an outside touch or
             // dismissPopup, applies the current boxes; no path discards taps.
             filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                 @Override
                 public void onDismiss() {
                     applyFilter();
                     onPopupDismissed();
                 }
             });
         }
         // Runs before each show so the boxes reflect the applied state, not taps left from a
         // popup that was closed earlier.
         syncCheckedStates();
         showPopup(filterPopup);
    }

    /**
     * The order matters: checkedValues is rebuilt from the boxes before updateRequestParams
     * decides whether "filter" is present, and only then is the listener notified.
     */
    private void applyFilter() {
        if (null == filterPopup) {
            return;
        }
        checkedValues.clear();
        getCheckLable();
        updateRequestParams();
        notifyFilterChanged();
        dismissPopup();
    }

    private void setDefaultEvent(View contentView) {
        contentView.findViewById(R.id.tv_reset).setOnClickListener(this);
        contentView.findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Sort tabs notify immediately; the filter tab only opens the popup. checkbox_lable is the
        // shared id of every option box, and Sure only dismisses, leaving the apply step to the
        // dismiss listener.
        switch (v.getId()) {
            case R.id.tv_filter:
                toggleSortTab(v);
                showFilterPopup();
                break;
            case R.id.tv_hot:
                toggleSortTab(v);
                updateRequestParams();
                notifyFilterChanged();
                break;
            case R.id.tv_comment:
                toggleSortTab(v);
                updateRequestParams();
                notifyFilterChanged();
                break;
            case R.id.checkbox_lable:
                uncheckSiblings(v);
                break;
            case R.id.tv_reset:
                resetFilterIfShowing();
                break;
            case R.id.tv_sure:
                filterPopup.dismiss();
                break;
        }
    }

    /**
     * Compares by reference: the same instance is ignored. A different one drops the popup so it
     * is rebuilt, and clears both sort and filter selections without notifying the listener.
     */
    public void setFiltrateData(FilterResult filterResult) {
        if (this.filterResult != filterResult) {
            filterPopup = null;
        }
        if (this.filterResult == filterResult) {
            return;
        } else {
            this.filterResult = filterResult;
            this.filterPopup = null;
            resetSelections();
        }
    }

    public void setOnSureClickListener(OnSureClickListener listener) {
        this.sureClickListener = listener;
    }

    public void setParentView(View parentView) {
            this.parentView = parentView;
    }

    /**
     * Adds one item_filtrate row per category, with its label and a FlowLayout of CheckBoxes. Each
     * box is tagged with its ValueBean, whose param is set to the category key so uncheckSiblings
     * can find its group. Both maps are cleared first, so a rebuilt popup starts with no applied
     * choices.
     */
    private void addFilterItems(ViewGroup container) {
        int dp1 = DensityUtils.dp2px(getContext(), 1.0F);
        int[][] states =
                new int[][]{
                        new int[]{android.R.attr.state_checked}, // checked
                        new int[]{-android.R.attr.state_checked} // unchecked
                };
        int[] colors =
                new int[]{
                        0xFFF1162D,
                        0xFF202020
                };
        // Option text uses the first colour when checked and the second when not.
        ColorStateList colorStateList = new ColorStateList(states, colors);
        try {
            flowLayouts.clear();
            checkedValues.clear();
            final List<ListBean> list = filterResult.getList();
            if (list.size() > 0)
                for (int i = 0; i < list.size(); i++) {
                    ListBean listBean = list.get(i);
                    View contentView = inflate(getContext(), R.layout.item_filtrate, null);
                    TextView tvTag = contentView.findViewById(R.id.tv_tag);
                    FlowLayout layoutLable = contentView.findViewById(R.id.flowLayout);
                    tvTag.setText(listBean.getLabel());
                    final List<ListBean.ValueBean> value = listBean.getValue();
                    flowLayouts.put(listBean.getKey(), layoutLable);
                    for (int y = 0; y < value.size(); y++) {
                        CheckBox item = new CheckBox(getContext());
                        item.setButtonDrawable(com.lantavo.activity.R.color.transparent);
                        item.setGravity(Gravity.CENTER);
                        item.setSingleLine(true);
                        item.setEllipsize(TextUtils.TruncateAt.END);
                        item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        ListBean.ValueBean valueBean = value.get(y);
                        valueBean.setParam(listBean.getKey());
                        item.setText(valueBean.getLabel());
                        item.setTag(valueBean);
                        item.setTextColor(colorStateList);
                        item.setId(R.id.checkbox_lable);
                        item.setBackgroundResource(R.drawable.selector_tag_item);
                        item.setOnClickListener(this);
                        float ratio = 2f;
                        // With ratio 2, each box is 92 × dp1 pixels wide, with 14 × dp1 right and
                        // bottom margins.
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int) (ratio * dp1 * 46), ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = 0;
                        params.rightMargin = (int) (7 * ratio * dp1);
                        params.topMargin = 0;
                        params.bottomMargin = (int) (7 * ratio * dp1);
                        layoutLable.addView(item, params);
                    }
                    container.addView(contentView);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the listener the filter is collapsing when a tab is tapped while the popup is open.
     * Tapping a selected sort tab deselects it; selecting one deselects the other.
     */
    private void toggleSortTab(View v) {
        if (null != sureClickListener && null != filterPopup && filterPopup.isShowing()) {
            sureClickListener.onFilterCollapse();
        }
        switch (v.getId()) {
            case R.id.tv_hot:
                hotTextView.setSelected(!hotTextView.isSelected());
                commentTextView.setSelected(false);
                break;
            case R.id.tv_comment:
                commentTextView.setSelected(!commentTextView.isSelected());
                hotTextView.setSelected(false);
                break;
            case R.id.tv_filter:
                break;
        }
    }

    /**
     * Example: the hot tab is selected and one category is applied, giving {sortType:"1",
     * filter:checkedValues}, with the filter tab highlighted. With no tab and nothing applied,
     * both keys are removed.
     */
    private void updateRequestParams() {
        if (hotTextView.isSelected()) {
            this.sortType = "1";
        } else if (commentTextView.isSelected()) {
            this.sortType = "2";
        } else {
            this.sortType = null;
        }
        if (sortType != null) {
            filterParams.put("sortType", sortType);
        } else {
            filterParams.remove("sortType");
        }
        if (null != checkedValues && checkedValues.size() > 0) {
            filterTextView.setSelected(true);
            filterParams.put("filter", checkedValues);
        } else {
            filterTextView.setSelected(false);
            filterParams.remove("filter");
        }
    }

    /**
     * Clears tab highlights, applied choices and both request keys; the listener is not notified.
     */
    public void resetSelections() {
        resetSortState();
        resetFilterState();
    }


    public void notifyFilterChanged() {
        if (null != sureClickListener) {
            sureClickListener.onFilterChanged(filterParams);
        }
    }

    /**
     * Keeps at most one checked box per category by unchecking the others in the tapped box's
     * group. The tapped box keeps the state its own click gave it, so tapping a checked box leaves
     * none checked.
     */
    private void uncheckSiblings(View v) {
        ListBean.ValueBean tag = (ListBean.ValueBean) v.getTag();
        try {
            String paramKey = tag.getParam();
            FlowLayout flowLayout = flowLayouts.get(paramKey);
            if (null == flowLayout) {
                return;
            }
            for (int i = 0; i < flowLayout.getChildCount(); i++) {
                CheckBox item = (CheckBox) flowLayout.getChildAt(i);
                if (item != v) {
                    item.setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissPopup() {
        if (null != filterPopup) {
            filterPopup.dismiss();
        }
    }

    /**
     * The filter tab's activated state marks the popup as open until onPopupDismissed clears it.
     */
    private void showPopup(DropDownPopupWindow popupWindow) {
        popupWindow.showDropDownSized(this, parentView);
        filterTextView.setActivated(true);
    }

    /**
     * onFilterCollapse fires when a tab is tapped with the popup open, onFilterChanged receives
     * the live filterParams map, and onDismiss fires 200 ms after the popup closes if it was not
     * reopened.
     */
    public interface OnSureClickListener {
        void onFilterCollapse();

        void onFilterChanged(HashMap<String, Object> filterParams);

        void onDismiss();
    }
}
