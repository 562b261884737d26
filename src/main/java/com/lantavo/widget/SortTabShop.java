/*
 * Keeps one params map shared by all tabs. The sort tabs edit it on every tap, while the gate and
 * filter drop-downs edit it only when their confirm button runs applyGate or applyFilter. Every
 * change ends in notifySure, which hands that same map to the listener. Both drop-downs are built
 * on first open and reused, and each open reloads them from params, so unconfirmed edits are
 * dropped. setFiltrateData discards the filter drop-down so that it is rebuilt from the new data;
 * parentView is passed to showDropDownSized at every open.
 */
package com.lantavo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.mvp.model.result.FilterResult;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Sort tabs of the shop list: hot and comment order (one at a time), the shops near a boarding gate
 * typed in a drop-down, and a drop-down filter with one choice per category. Each confirmed change
 * hands the params "sortType" ("1" hot, "2" comment), "gate" and "filter" (category key to the
 * chosen value) to OnSureClickListener.onSure.
 */
public class SortTabShop extends FrameLayout implements View.OnClickListener {

    private TextView tvHot, tvComment, tvGate, tvFilter;
    /**
     * Null until setParentView is called; passed with this view to showDropDownSized each time a
     * drop-down opens.
     */
    private View parentView;
    /**
     * Each is built on first open and reused afterwards. setFiltrateData also resets filterPopup
     * to null, so the next open rebuilds it.
     */
    private DropDownPopupWindow gatePopup, filterPopup;
    /**
     * The gate drop-down's text field, assigned together with gatePopup.
     */
    private EditText gateInput;
    /**
     * Compared by reference in setFiltrateData. When it is null or its list is empty, the filter
     * tab shows a toast instead of a drop-down.
     */
    private FilterResult filterResult;
    // 每个筛选组的选项容器，按组的key
    private Map<String, FlowLayout> groups = new HashMap<>();
    /**
     * Holds keys only for active choices: "sortType", "gate" (a String) and "filter" (a Map from
     * category key to ValueBean). Clearing a choice removes its key rather than storing an empty
     * value. The same instance goes to every onSure call, so a listener that keeps it sees later
     * changes.
     */
    private HashMap<String, Object> params = new HashMap<>();
    private OnSureClickListener sureClickListener;

    public SortTabShop(Context context) {
        this(context, null);
    }

    public SortTabShop(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_sorttab_shop, this);
        tvHot = findViewById(R.id.tv_hot);
        tvComment = findViewById(R.id.tv_comment);
        tvGate = findViewById(R.id.tv_gate);
        tvFilter = findViewById(R.id.tv_filter);
        tvHot.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvGate.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void setOnSureClickListener(OnSureClickListener listener) {
        this.sureClickListener = listener;
    }

    /**
     * New filter data drops the popup built from the old data and the choices made in it.
     */
    public void setFiltrateData(FilterResult filterResult) {
        // A reference check: passing the same object again keeps the built drop-down and the
        // confirmed choices.
        if (this.filterResult != filterResult) {
            this.filterResult = filterResult;
            // groups still holds the old drop-down's checkboxes until showFilterPopup rebuilds it
            // on the next open.
            filterPopup = null;
            params.remove("filter");
            tvFilter.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvHot || v == tvComment) {
            // 热门与评价互斥，再点一次取消
            TextView other = v == tvHot ? tvComment : tvHot;
            // The tapped tab is toggled first and the other is then cleared. For example, with Hot
            // selected, tapping Comment leaves only Comment on and stores sortType "2". Tapping
            // Comment again leaves both off and removes sortType.
            v.setSelected(!v.isSelected());
            other.setSelected(false);
            if (tvHot.isSelected() || tvComment.isSelected()) {
                params.put("sortType", tvHot.isSelected() ? "1" : "2");
            } else {
                params.remove("sortType");
            }
            // Sort changes apply at once; there is no drop-down to confirm them.
            notifySure();
        } else if (v == tvGate) {
            showGatePopup();
        } else if (v == tvFilter) {
            showFilterPopup();
        } else if (v.getId() == R.id.checkbox_lable) {
            // 同组只能选一个
            FlowLayout group = groups.get(((FilterResult.ListBean.ValueBean) v.getTag()).getParam());
            for (int i = 0; i < group.getChildCount(); i++) {
                // The tapped box keeps the state its own click gave it, so tapping a checked box
                // unchecks it and leaves its group with no choice.
                if (group.getChildAt(i) != v) {
                    ((CheckBox) group.getChildAt(i)).setChecked(false);
                }
            }
        }
    }

    private void showGatePopup() {
        // Built once. Its reset button clears the text, calls onReset and then applies the empty
        // text, which removes "gate" and also triggers onSure.
        if (gatePopup == null) {
            View content = inflate(getContext(), R.layout.layout_sorttab_shop_gate, null);
            gateInput = content.findViewById(R.id.et_gate);
            content.findViewById(R.id.tv_reset).setOnClickListener(v -> {
                gateInput.setText("");
                if (sureClickListener != null) {
                    sureClickListener.onReset();
                }
                applyGate();
            });
            content.findViewById(R.id.tv_sure).setOnClickListener(v -> applyGate());
            gatePopup = createPopup(content);
        }
        // Reloads the last confirmed gate on every open, dropping text left over from an
        // unconfirmed edit. With no gate stored, params.get gives null and the field is cleared.
        gateInput.setText((String) params.get("gate"));
        gatePopup.showDropDownSized(this, parentView);
    }

    private void applyGate() {
        // The entry is trimmed and upper-cased, so " a12 " is stored and shown as "A12". A blank
        // entry counts as no gate.
        String gate = gateInput.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(gate)) {
            params.remove("gate");
            tvGate.setText(R.string.shop_sort_gate);
        } else {
            params.put("gate", gate);
            tvGate.setText(getContext().getString(R.string.shop_sort_gate_at, gate));
        }
        // The tab is highlighted exactly when a gate is stored.
        tvGate.setSelected(params.containsKey("gate"));
        gatePopup.dismiss();
        notifySure();
    }

    private void showFilterPopup() {
        // The data is checked on every open, so a tap before any data has been set shows the
        // not_support toast.
        if (filterResult == null || filterResult.getList() == null || filterResult.getList().size() == 0) {
            ToastUtils.showToastResId(R.string.not_support);
            return;
        }
        if (filterPopup == null) {
            View content = inflate(getContext(), R.layout.layout_flitrate, null);
            ViewGroup layoutFilter = content.findViewById(R.id.layout_filter);
            // The sizes below are whole multiples of this one value. If it is 3, each box is 276
            // wide with right and bottom margins of 42.
            int dp = DensityUtils.dp2px(getContext(), 1.0F);
            // Cleared before the rebuild so that keys from an earlier FilterResult do not stay.
            groups.clear();
            for (FilterResult.ListBean group : filterResult.getList()) {
                View item = inflate(getContext(), R.layout.item_filtrate, null);
                ((TextView) item.findViewById(R.id.tv_tag)).setText(group.getLabel());
                FlowLayout values = item.findViewById(R.id.flowLayout);
                groups.put(group.getKey(), values);
                for (FilterResult.ListBean.ValueBean value : group.getValue()) {
                    // Writes the category key into each value bean so that onClick can find the
                    // bean's group from the tag alone.
                    value.setParam(group.getKey());
                    CheckBox box = new CheckBox(getContext());
                    // Every box shares this id, and that is how onClick tells boxes apart from the
                    // tabs.
                    box.setId(R.id.checkbox_lable);
                    box.setText(value.getLabel());
                    box.setTag(value);
                    // With a transparent button drawable there is no check mark, so the selector
                    // background is the only visual of the box.
                    box.setButtonDrawable(R.color.transparent);
                    box.setBackgroundResource(R.drawable.selector_tag_item);
                    box.setOnClickListener(this);
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(92 * dp, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = 14 * dp;
                    lp.bottomMargin = 14 * dp;
                    values.addView(box, lp);
                }
                layoutFilter.addView(item);
            }
            content.findViewById(R.id.tv_reset).setOnClickListener(v -> {
                // Reset only unchecks the boxes and calls onReset. The confirmed filter stays in
                // params until confirm is tapped.
                checkChosen(new HashMap<>());
                if (sureClickListener != null) {
                    sureClickListener.onReset();
                }
            });
            content.findViewById(R.id.tv_sure).setOnClickListener(v -> applyFilter());
            filterPopup = createPopup(content);
        }
        // 回显上次确定的选择，放弃未确定的勾选
        Object chosen = params.get("filter");
        // The unchecked cast holds because only applyFilter puts "filter", and always as this map
        // type.
        checkChosen(chosen == null ? new HashMap<>() : (Map<String, FilterResult.ListBean.ValueBean>) chosen);
        filterPopup.showDropDownSized(this, parentView);
    }

    private void checkChosen(Map<String, FilterResult.ListBean.ValueBean> chosen) {
        for (FlowLayout group : groups.values()) {
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckBox box = (CheckBox) group.getChildAt(i);
                // applyFilter stores the tag objects themselves, so the beans of the current
                // drop-down are found among the chosen values.
                box.setChecked(chosen.containsValue(box.getTag()));
            }
        }
    }

    private void applyFilter() {
        HashMap<String, FilterResult.ListBean.ValueBean> chosen = new HashMap<>();
        // Scans every box of every group. onClick has kept at most one box checked per group, so
        // each key gets one value.
        for (Map.Entry<String, FlowLayout> group : groups.entrySet()) {
            for (int i = 0; i < group.getValue().getChildCount(); i++) {
                CheckBox box = (CheckBox) group.getValue().getChildAt(i);
                if (box.isChecked()) {
                    chosen.put(group.getKey(), (FilterResult.ListBean.ValueBean) box.getTag());
                }
            }
        }
        // An empty choice removes the key instead of storing an empty map.
        if (chosen.isEmpty()) {
            params.remove("filter");
        } else {
            params.put("filter", chosen);
        }
        tvFilter.setSelected(!chosen.isEmpty());
        filterPopup.dismiss();
        notifySure();
    }

    /**
     * A drop-down over a dimmed backdrop; a tap on the backdrop closes it without applying.
     */
    private DropDownPopupWindow createPopup(View content) {
        LinearLayout backdrop = new LinearLayout(getContext());
        // The content sits at the top of a full-size LinearLayout whose coloured background forms
        // the backdrop around it.
        backdrop.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backdrop.setBackgroundColor(Color.parseColor("#90000000"));
        // A clickable content view consumes its own taps, so they never reach the backdrop's
        // dismiss listener.
        content.setClickable(true);
        final DropDownPopupWindow popup = new DropDownPopupWindow(backdrop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        backdrop.setOnClickListener(v -> popup.dismiss());
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(() -> {
            if (sureClickListener != null) {
                sureClickListener.onDismiss();
            }
        });
        return popup;
    }

    private void notifySure() {
        // Passes the live params map, not a copy.
        if (sureClickListener != null) {
            sureClickListener.onSure(params);
        }
    }

    public interface OnSureClickListener {
        /**
         * 重置了筛选或登机口
         */
        void onReset();

        /**
         * 确定了新的排序、登机口或筛选
         */
        void onSure(HashMap<String, Object> filterParam);

        /**
         * 下拉层消失
         */
        void onDismiss();
    }
}
