/*
 * Runs a restaurant list's sort and filter bar with four tabs. Two tabs toggle a sort order at
 * once. The other two open dropdown popups: one has grouped single-choice filter values, the other
 * is a list of food categories. Every choice is folded into one shared params map by updateParams
 * and handed to SortListener through notifyParamsChanged. Each popup is built on its first opening
 * and reused until setFiltrateData or setFoodData supplies a different result object. Applied
 * choices live in selectedFilters and selectedClazz, and the filter boxes are re-synced from them
 * each time that popup opens.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.FoodTypeResult;
import com.zhy.view.flowlayout.FlowLayout;
import com.lantavo.activity.R;

import com.lantavo.arms.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortTabRestaurant extends FrameLayout implements View.OnClickListener {

    /**
     * Passed with this bar to showDropDownSized; stays null until setParentView is called.
     */
    private View parentView;
    /**
     * Both popups are built lazily on first open and reused afterwards; setting one to null makes
     * the next open rebuild it.
     */
    private DropDownPopupWindow filterPopup;
    private DropDownPopupWindow foodPopup;


    private TextView tvFilter, tvHot, tvComment, tvFood;
    private SortListener sortListener;
    /**
     * Maps each group key to its applied value, so a group holds one value at most. Filled only
     * when the filter popup closes, and read by restoreFilterChecks.
     */
    private Map<String, FilterResult.ListBean.ValueBean> selectedFilters = new HashMap<>();
    /**
     * Maps each group key to the FlowLayout holding that group's boxes; replaced wholesale by
     * buildFilterGroups.
     */
    private Map<String, FlowLayout> filterGroups = new HashMap<>();
    private FilterResult filterResult;
    private FoodTypeResult foodTypeResult;
    /**
     * Null or the empty tag of the first food entry both mean no category is applied.
     */
    private String selectedClazz;
    /**
     * The same map instance goes out on every notify, under the keys sortType, filter and clazz.
     */
    private HashMap<String, Object> params = new HashMap<>();
    private String sortType = "3";

    public SortTabRestaurant(Context context) {
        super(context);
        initViews();
    }

    public SortTabRestaurant(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Sends the map as it stands without recomputing it, so callers run updateParams first.
     */
    public void notifyParamsChanged() {
        if (sortListener != null) {
            sortListener.onParamsChanged(params);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The sort tabs take effect immediately: toggle the selection, rebuild params, notify.
            case com.lantavo.activity.R.id.tv_hot:
            case com.lantavo.activity.R.id.tv_comment:
                selectTab(view);
                updateParams();
                notifyParamsChanged();
                break;
            // The popup tabs change nothing themselves; params change when the filter popup closes
            // or a food entry is picked.
            case com.lantavo.activity.R.id.tv_filter:
                selectTab(view);
                showFilterPopup();
                break;
            case com.lantavo.activity.R.id.tv_food:
                selectTab(view);
                showFoodPopup();
                break;
            case com.lantavo.activity.R.id.tv_reset:
                // Only unchecks the boxes; the cleared state is applied when the popup closes.
                resetFilterIfShowing();
                break;
            case com.lantavo.activity.R.id.tv_sure:
                // Applying happens in the dismiss listener set in showFilterPopup, so a backdrop
                // tap or outside touch applies the checks exactly as this button does.
                filterPopup.dismiss();
                break;
            case com.lantavo.activity.R.id.checkbox_lable://设置选择按钮只能选则一个
                // The CheckBox has already toggled itself before this runs. Tapping the checked
                // box therefore leaves its group empty, while tapping another box leaves only that
                // one checked.
                uncheckSiblings(view);
                break;
            default:
                break;
        }
    }

    /**
     * 重置筛选
     */
    private void resetFilterIfShowing() {
        if (filterPopup != null && filterPopup.isShowing()) {
            clearFilterChecks();
        }
    }

    /**
     * 选中之后获取勾选的条件
     */
    private void getCheckLable() {
        // A group with nothing checked adds no entry. If several boxes were checked, put keeps the
        // last one in child order.
        for (Map.Entry<String, FlowLayout> entry : filterGroups.entrySet()) {
            String paramKey = entry.getKey();
            FlowLayout flowLayout = entry.getValue();
            for (int i = 0; i < flowLayout.getChildCount(); i++) {
                CheckBox checkBox = (CheckBox) flowLayout.getChildAt(i);
                if (checkBox.isChecked()) {
                    FilterResult.ListBean.ValueBean valueBean = (FilterResult.ListBean.ValueBean) checkBox.getTag();
                    selectedFilters.put(paramKey, valueBean);
                }
            }
        }
    }


    /**
     * 保存之前选中的条件回显
     */
    private void restoreFilterChecks() {
        if (selectedFilters != null) {
            // Boxes are matched by label within each group, against that group's applied value.
            for (Map.Entry<String, FlowLayout> entry : filterGroups.entrySet()) {
                FlowLayout flowLayout = entry.getValue();
                // Null when the group has nothing applied, which unchecks every box in it.
                FilterResult.ListBean.ValueBean selected = selectedFilters.get(entry.getKey());
                if (flowLayout != null) {
                    for (int i = 0; i < flowLayout.getChildCount(); i++) {
                        CheckBox valueView = (CheckBox) flowLayout.getChildAt(i);
                        FilterResult.ListBean.ValueBean params = (FilterResult.ListBean.ValueBean) valueView.getTag();
                        // A box whose tag is null makes getLabel throw; the catch leaves that box
                        // unchanged.
                        try {
                            if (selected != null && TextUtils.equals(selected.getLabel(), params.getLabel())) {
                                valueView.setChecked(true);
                            } else {
                                valueView.setChecked(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * 显示美食分类下拉选择
     */
    private void showFoodPopup() {
        // After any setFoodData call the list holds at least the inserted all-categories entry, so
        // the toast appears only before food data has been set.
        if (foodTypeResult == null || foodTypeResult.getList().size() == 0) {
            ToastUtils.showToastResId(com.lantavo.activity.R.string.not_support);
            return;
        }
        if (foodPopup == null) {
            // One dp in pixels, used as a unit. At density 3 it is 3px, so rows are 120px tall
            // with 54px side padding.
            int padding = DensityUtils.dp2px(getContext(), 1.0F);
            final LinearLayout listLayout = new LinearLayout(getContext());
            listLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listLayout.setOrientation(LinearLayout.VERTICAL);
            listLayout.setBackgroundColor(getResources().getColor(R.color.white));
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 40);
            // Checked text is red and unchecked text is dark. The checked state is listed first
            // because the first matching state set wins.
            int[][] states = new int[2][];
            states[0] = new int[]{android.R.attr.state_checked};
            states[1] = new int[]{-android.R.attr.state_checked};
            int[] colors = new int[]{0xFFF1162D, 0xFF202020};
            ColorStateList colorStateList = new ColorStateList(states, colors);

            if (foodTypeResult != null) {
                for (int j = 0; j < foodTypeResult.getList().size(); j++) {
                    CheckBox checkBox = new CheckBox(getContext());
                    try {
                        String clazz = foodTypeResult.getList().get(j);
                        checkBox.setText(clazz);
                        // Index 0 is the all-categories entry added by setFoodData. Its empty tag
                        // makes updateParams remove clazz and restore the tab's default label.
                        if (j > 0) {
                            checkBox.setTag(clazz);
                        } else {//去掉全部分类的筛选参数
                            checkBox.setTag("");
                        }
                        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                        checkBox.setButtonDrawable(R.color.transparent);
                        checkBox.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        // Sides get 18dp of padding; top and bottom get 5 raw pixels, which do not
                        // scale with density.
                        checkBox.setPadding(padding * 18, 5, padding * 18, 5);
                        checkBox.setTextColor(colorStateList);
                        listLayout.addView(checkBox, ll);
                        checkBox.setFocusable(true);
                        checkBox.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Makes the list single-choice by unchecking every other entry.
                                for (int i = 0; i < listLayout.getChildCount(); i++) {
                                    View childAt = listLayout.getChildAt(i);
                                    if (childAt instanceof CheckBox) {
                                        if (v != childAt) {
                                            ((CheckBox) childAt).setChecked(false);
                                        }
                                    }
                                }
                                CheckBox box = (CheckBox) v;
                                // Undoes the self-toggle when the already checked entry is tapped,
                                // so a pick cannot be cleared from here.
                                if (!box.isChecked()) {
                                    box.setChecked(true);
                                }
                                // Without a listener, the pick is neither stored nor applied, and
                                // the popup stays open.
                                if (sortListener != null) {
                                    // Concatenation turns the tag into a String: either the
                                    // category text or "".
                                    selectedClazz = v.getTag() + "";
                                    updateParams();
                                    notifyParamsChanged();
                                    dismissPopups();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.setFillViewport(true);
            LinearLayout content = new LinearLayout(getContext());
            scrollView.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            content.addView(listLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The translucent backdrop fills the rest of the popup below the list.
            content.setBackgroundColor(Color.parseColor("#90000000"));
            foodPopup = new DropDownPopupWindow(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            foodPopup.setOutsideTouchable(true);
            foodPopup.setFocusable(true);
            foodPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            // A tap on the backdrop closes the popup and leaves selectedClazz unchanged.
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    foodPopup.dismiss();
                }
            });
            foodPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    onPopupClosed();
                }
            });
        }
        // Runs on every open, whether the popup was just built or reused.
        showPopup(foodPopup);
    }

    /**
     * 显示筛选下拉选择
     */
    private void showFilterPopup() {
        if (filterResult == null || filterResult.getList().size() == 0) {
            ToastUtils.showToastResId(com.lantavo.activity.R.string.not_support);
            return;
        }
        if (filterPopup == null) {
            View view = View.inflate(getContext(), com.lantavo.activity.R.layout.layout_flitrate, null);
            // Gives the panel a click listener so taps inside it are consumed and never reach the
            // backdrop's dismiss listener below.
            view.setOnClickListener(this);
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setBackgroundColor(Color.parseColor("#90000000"));
            // A tap on the backdrop closes the popup, and the dismiss listener then applies the
            // checks.
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (filterPopup != null) {
                        filterPopup.dismiss();
                    }
                }
            });
            filterPopup = new DropDownPopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setFocusable(true);
            filterPopup.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.transparent)));
            //构造筛选内容
            if (filterResult != null) {
                try {
                    List<FilterResult.ListBean> list = filterResult.getList();
                    if (list != null && list.size() > 0) {
                        // buildFilterGroups also clears selectedFilters, so a rebuilt popup starts
                        // with nothing applied.
                        buildFilterGroups(view.findViewById(com.lantavo.activity.R.id.layout_filter));
                        setDefaultEvent(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Order matters: the selection is applied and the listener notified before
                    // onPopupClosed refreshes the tabs.
                    refreshFilterSelection();
                    onPopupClosed();
                }
            });
        }
        // Re-syncs every box with the applied selection before each showing.
        restoreFilterChecks();
        showPopup(filterPopup);
    }

    /**
     * 筛选刷新数据
     */
    private void refreshFilterSelection() {
        if (filterPopup != null) {
            // Cleared first so that groups unchecked since the last apply drop out instead of
            // keeping stale values.
            selectedFilters.clear();
            getCheckLable();
            updateParams();
            notifyParamsChanged();
            dismissPopups();
        }
    }

    /**
     * 为筛选按钮添加点击事件
     */
    private void setDefaultEvent(View view) {
        view.findViewById(com.lantavo.activity.R.id.tv_reset).setOnClickListener(this);
        view.findViewById(com.lantavo.activity.R.id.tv_sure).setOnClickListener(this);
    }

    public void setFiltrateData(FilterResult filterResult) {
        // Compares by identity. The same object keeps the popup and its boxes; a different one
        // discards the popup, which is rebuilt on the next open.
        if (filterResult != this.filterResult) {
            filterPopup = null;
        }
        this.filterResult = filterResult;
    }

    public void setFoodData(FoodTypeResult resultData) {
        if (resultData != null && resultData == this.foodTypeResult) {
            return;
        }
        // Null becomes an empty result, so the food popup then offers only the all-categories
        // entry.
        if (resultData == null) {
            resultData = new FoodTypeResult();
        }
        this.foodTypeResult = resultData;
        foodPopup = null;
        if (foodTypeResult.getList() == null) {
            foodTypeResult.setList(new ArrayList<String>());
        }
        // Inserts the "all categories" entry at index 0 for each new result object, and it
        // modifies the list passed in. Passing the same object again returns early, and a new
        // object drops the cached foodPopup so it is rebuilt from the new entries.
        foodTypeResult.getList().add(0, getContext().getString(R.string.all_food_kinds));
    }


    /**
     * This one listener receives all three callbacks and also gates whether food picks are
     * applied.
     */
    public void setOnSureClickListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }


    // 用于定位弹出层的视图
    public void setParentView(View parentView) {
        // Only stored here; it is read each time a popup is shown.
        this.parentView = parentView;
    }

    /**
     * 选中当前tab
     *
     * @param tv TextView
     */
    private void selectTab(View tv) {
        // 如果筛选下拉层还打开着，则通知监听器
        if (sortListener != null
                && filterPopup != null && filterPopup.isShowing()) {
            sortListener.onPopupHide();
        }

        // Hot and comment exclude each other. Tapping the selected one again deselects both, for
        // example hot selected, then tap hot, so both are off and sortType is removed.
        switch (tv.getId()) {
            case com.lantavo.activity.R.id.tv_hot:
                tvHot.setSelected(!tvHot.isSelected());
                tvComment.setSelected(false);
                break;
            case com.lantavo.activity.R.id.tv_comment:
                tvComment.setSelected(!tvComment.isSelected());
                tvHot.setSelected(false);
                break;
            default:
                break;
        }
    }

    private void updateParams() {
        // Hot maps to "1" and comment maps to "2". With neither selected, the sortType key is
        // removed.
        if (tvHot.isSelected()) {//热门
            sortType = "1";
        } else if (tvComment.isSelected()) {//评价
            sortType = "2";
        } else {
            sortType = null;//为空则清空参数
        }
        if (sortType != null) {
            params.put("sortType", sortType);
        } else {
            params.remove("sortType");
        }
        if (selectedFilters != null && selectedFilters.size() > 0) {
            tvFilter.setSelected(true);
            // Stores the selectedFilters map itself, so later clears and refills show through
            // params without another put.
            params.put("filter", selectedFilters);
        } else {
            tvFilter.setSelected(false);
            params.remove("filter");
        }
        // Null and the empty all-categories tag both reset the tab to its default label.
        if (!TextUtils.isEmpty(selectedClazz) && !"".equals(selectedClazz)) {
            tvFood.setSelected(true);
            tvFood.setText(selectedClazz);
            params.put("clazz", selectedClazz);
        } else {
            tvFood.setText(getContext().getString(com.lantavo.activity.R.string.classification));
            tvFood.setSelected(false);
            params.remove("clazz");
        }
    }

    /**
     * 清空之前选中的条件
     */
    private void clearFilterChecks() {
        // Leaves selectedFilters untouched; the filter tab is un-highlighted at once.
        for (FlowLayout flowLayout : filterGroups.values()) {
            if (flowLayout != null) {
                for (int i = 0; i < flowLayout.getChildCount(); i++) {
                    CheckBox valueView = (CheckBox) flowLayout.getChildAt(i);
                    valueView.setChecked(false);
                }
            }
        }
        tvFilter.setSelected(false);
    }

    private void initViews() {
        // Inflates into this frame; the layout must provide the four tab ids looked up below.
        View.inflate(getContext(), com.lantavo.activity.R.layout.layout_sorttab_restaurant, this);
        tvFilter = findViewById(com.lantavo.activity.R.id.tv_filter);
        tvFilter.setOnClickListener(this);

        tvHot = findViewById(com.lantavo.activity.R.id.tv_hot);
        tvHot.setOnClickListener(this);

        tvComment = findViewById(com.lantavo.activity.R.id.tv_comment);
        tvComment.setOnClickListener(this);

        tvFood = findViewById(com.lantavo.activity.R.id.tv_food);
        tvFood.setOnClickListener(this);
    }

    /**
     * 下拉选择关闭后回调方法
     */
    private void onPopupClosed() {
        // Refreshes the tab highlights and food label from the current state.
        updateParams();
        tvFilter.setActivated(false);
        tvFood.setActivated(false);
        // After 200ms, onDismiss fires only if the filter popup is not showing again by then, for
        // example after being reopened. The food popup is not checked.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!(filterPopup != null && filterPopup.isShowing()) && sortListener != null)
                    sortListener.onDismiss();
            }
        }, 200);
    }

    /**
     * 生成筛选条件的选项列表
     *
     * @param parent 父容器
     */
    private void buildFilterGroups(ViewGroup parent) {
        int dp = DensityUtils.dp2px(getContext(), 1.0F);
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{-android.R.attr.state_checked};
        int[] colors = new int[]{0xFFF1162D, 0xFF202020};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        try {
            // Both maps are cleared, so stale group keys and applied values from an earlier result
            // do not survive a rebuild.
            filterGroups.clear();
            selectedFilters.clear();
            List<FilterResult.ListBean> filtersDAOList = filterResult.getList();
            if (filtersDAOList.size() > 0) {
                for (int i = 0; i < filtersDAOList.size(); i++) {
                    //筛选组
                    FilterResult.ListBean filters = filtersDAOList.get(i);
                    View item = View.inflate(getContext(), com.lantavo.activity.R.layout.item_filtrate, null);
                    TextView groupTitle = item.findViewById(com.lantavo.activity.R.id.tv_tag);
                    FlowLayout valueLayout = item.findViewById(com.lantavo.activity.R.id.flowLayout);
                    groupTitle.setText(filters.getLabel());
                    List<FilterResult.ListBean.ValueBean> values = filters.getValue();
                    //按组的key记录其选项容器
                    filterGroups.put(filters.getKey(), valueLayout);
                    //构造每一个条件项
                    for (int j = 0; j < values.size(); j++) {
                        CheckBox valueView = new CheckBox(getContext());
                        valueView.setButtonDrawable(R.color.transparent);
                        valueView.setGravity(Gravity.CENTER);
                        valueView.setSingleLine(true);
                        valueView.setEllipsize(TextUtils.TruncateAt.END);
                        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        FilterResult.ListBean.ValueBean valueParams = values.get(j);
                        // Stamps the group key into each value so uncheckSiblings and
                        // getCheckLable can trace a tapped box back to its group.
                        valueParams.setParam(filters.getKey()); //条件项的key
                        valueView.setText(valueParams.getLabel());
                        valueView.setTag(valueParams);
                        valueView.setTextColor(colorStateList);
                        // All value boxes share this id so onClick routes them to the
                        // single-choice case.
                        valueView.setId(com.lantavo.activity.R.id.checkbox_lable);
                        valueView.setBackgroundResource(com.lantavo.activity.R.drawable.selector_tag_item);
                        valueView.setOnClickListener(this);
                        // Each box is 92dp wide, with 14dp gaps to the right and below.
                        ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(92 * dp, ViewGroup.LayoutParams.WRAP_CONTENT);
                        param.leftMargin = 0;
                        param.rightMargin = 14 * dp;
                        param.topMargin = 0;
                        param.bottomMargin = 14 * dp;
                        valueLayout.addView(valueView, param);
                    }
                    // Groups are appended to the panel's layout_filter container once per popup
                    // instance.
                    parent.addView(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uncheckSiblings(View view) {
        // The tag is the ValueBean set in buildFilterGroups; a missing tag throws inside the try
        // and is only logged.
        FilterResult.ListBean.ValueBean param = (FilterResult.ListBean.ValueBean) view.getTag();
        try {
            String key = param.getParam();
            FlowLayout siblings = filterGroups.get(key);
            if (siblings != null) {
                for (int i = 0; i < siblings.getChildCount(); i++) {
                    CheckBox other = (CheckBox) siblings.getChildAt(i);
                    // Skips the tapped box so its own toggle stands.
                    if (other != view) {
                        other.setChecked(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示下拉层并标记对应的tab
     */
    private void showPopup(DropDownPopupWindow popup) {
        popup.showDropDownSized(this, parentView);
        // The activated state marks the open tab until onPopupClosed clears it.
        if (popup == filterPopup) {
            tvFilter.setActivated(true);
        } else if (popup == foodPopup) {
            tvFood.setActivated(true);
        }
    }

    /**
     * Each dismiss runs that popup's listener, so closing the filter popup from here also applies
     * and sends its checks.
     */
    public void dismissPopups() {
        if (filterPopup != null)
            filterPopup.dismiss();
        if (foodPopup != null)
            foodPopup.dismiss();
    }

    /**
     * Host callbacks: onParamsChanged gets the live params map, onPopupHide fires when a tab is
     * tapped while the filter popup is showing, and onDismiss fires 200ms after a popup closes
     * unless the filter popup is open again.
     */
    public interface SortListener {
        /**
         * 下拉筛选消失
         */
        void onDismiss();

        /**
         * 参数变化时通知
         *
         * @param params 筛选参数
         */
        void onParamsChanged(HashMap<String, Object> params);

        /**
         * 下拉层被隐藏
         */
        void onPopupHide();
    }
}
