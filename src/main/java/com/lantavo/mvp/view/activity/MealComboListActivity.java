/*
 * Shows a station's meal combos as a vertical list, one card per combo, with each card's contents
 * built in code rather than from a layout. The activity reads a station code from its launch
 * intent and asks the presenter to load combos. The presenter answers through showMealCombos,
 * which hands the list to the inner adapter. Each time the adapter binds a row, it calls
 * renderCombo to rebuild that card: a title, a service time, and then a table of detail rows, each
 * followed by its value lines.
 */
package com.lantavo.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.CombosetBean;
import com.lantavo.mvp.model.result.MealComboListResult;
import com.lantavo.mvp.presenter.MealComboListPresenter;
import com.lantavo.widget.MyTextView;

import app.contract.MealComboView;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MealComboListActivity extends BaseActivity<MealComboListPresenter> implements MealComboView {
    /**
     * Set up in initView, which creates this adapter and attaches it to the list.
     */
    RecyclerView recyclerView;
    MealComboAdapter adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.network_restroom_meal_combo);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MealComboAdapter();
        recyclerView.setAdapter(adapter);

        // Station code from the "code" extra; it is null when the extra is absent, and it is
        // passed to the presenter unchanged.
        String stationCode = getIntent().getStringExtra("code");
        presenter.loadCombos(stationCode);
    }

    @Override
    public MealComboListPresenter createPresenter() {
        return new MealComboListPresenter(this);
    }

    @Override
    public void showMealCombos(MealComboListResult result) {
        // Replaces the adapter's whole data set, so each result redraws every card.
        adapter.setNewData(result.getList());
    }

    /**
     * Rebuilds one card inside the row's content layout. The removeAllViews call is needed because
     * recycled rows still hold the views from the combo they showed before, so without it cards
     * would pile up. The steps run inside one try block, so any exception is printed and the card
     * is left with only the views added up to that point.
     */
    private void renderCombo(LinearLayout contentLayout, CombosetBean combo) {
        contentLayout.removeAllViews();
        try {
            // Pixels in one dp; every size below is a multiple of it. For example, with px = 3 the
            // title's side padding is 60 * 3 = 180 px.
            int px = DensityUtils.dp2px(this, 1);

            // 标题
            MyTextView titleTv = new MyTextView(this);
            String title = combo.getName();
            // The title and time views are only added when their text is non-empty, so a combo
            // without a name starts directly with its time line or its table.
            if (StringUtils.isNotEmpty(title)) {
                titleTv.setText(title);
                titleTv.setBackgroundColor(Color.parseColor("#f35d5f"));
                titleTv.setTextColor(Color.parseColor("#ffffff"));

                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                titleTv.setPadding(60 * px, 5 * px, 60 * px, 5 * px);
                MarginLayoutParams titleMlp = new MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                titleMlp.setMargins(0, 0, 0, 5 * px);
                // The margin params are wrapped in LinearLayout params so that the 5 dp bottom
                // margin is kept and a gravity can be set. Centre-horizontal then places the
                // banner in the middle of the vertical content layout.
                LinearLayout.LayoutParams titleLlp = new LinearLayout.LayoutParams(titleMlp);
                titleLlp.gravity = Gravity.CENTER_HORIZONTAL;
                titleTv.setLayoutParams(titleLlp);
                contentLayout.addView(titleTv);
            }

            // 时间段
            MyTextView timeTv = new MyTextView(this);
            String time = combo.getServiceTime();
            if (StringUtils.isNotEmpty(time)) {
                timeTv.setText(time);
                timeTv.setTextColor(Color.parseColor("#202020"));
                timeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                LinearLayout.LayoutParams timeLlp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                timeLlp.gravity = Gravity.CENTER_HORIZONTAL;
                timeTv.setLayoutParams(timeLlp);
                contentLayout.addView(timeTv);
            }

            // 内容
            List<CombosetBean.ComboDetailBean> details;
            // A null detail list becomes an empty one, so the card still gets an empty table and
            // the loop below runs zero times.
            if (combo.getComboDetail() != null) {
                details = combo.getComboDetail();
            } else {
                details = new ArrayList<CombosetBean.ComboDetailBean>();
            }

            // 内容
            FrameLayout detailLayout = new FrameLayout(this);
            LinearLayout.LayoutParams detailLlp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            detailLayout.setLayoutParams(detailLlp);

            contentLayout.addView(detailLayout);

            // A flat vertical column: each detail's header row goes in, followed directly by that
            // detail's value lines, and then the next detail's header row. The 20 dp bottom
            // padding separates the table from the card's edge.
            LinearLayout tableLayout = new LinearLayout(this);
            tableLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams tableLp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            tableLayout.setLayoutParams(tableLp);
            tableLayout.setPadding(0, 0, 0, 20 * px);

            detailLayout.addView(tableLayout);

            for (int i = 0; i < details.size(); i++) {
                CombosetBean.ComboDetailBean item = details.get(i);

                LinearLayout dataLayout = new LinearLayout(this);
                dataLayout.setOrientation(LinearLayout.HORIZONTAL);
                ViewGroup.MarginLayoutParams dataMlp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first header row gets a 17 dp top margin and later rows get 13 dp. This puts
                // a little more room under the title and time than between rows.
                if (i == 0) {
                    dataMlp.setMargins(15 * px, 17 * px, 8 * px, 0);
                } else {
                    dataMlp.setMargins(15 * px, 13 * px, 8 * px, 0);
                }
                LayoutParams dataLlp = new LinearLayout.LayoutParams(dataMlp);
                dataLayout.setLayoutParams(dataLlp);

                MyTextView lebelTv = new MyTextView(this);
                lebelTv.setText(item.getLabel());
                lebelTv.setTextColor(Color.parseColor("#9b9b9b"));
                // Weight 1.0 gives the label all spare width in the horizontal row, which pushes
                // the availability text to the right end, 8 dp in from the row's right margin.
                LinearLayout.LayoutParams lebelLlp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1.0f);
                lebelTv.setLayoutParams(lebelLlp);
                lebelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                MyTextView availableTv = new MyTextView(this);
                availableTv.setText(item.getAvailable());
                availableTv.setTextColor(Color.parseColor("#9b9b9b"));
                LinearLayout.LayoutParams availableLlp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                availableTv.setLayoutParams(availableLlp);
                availableTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                dataLayout.addView(lebelTv);
                dataLayout.addView(availableTv);

                tableLayout.addView(dataLayout);

                List<CombosetBean.ComboDetailBean.ValueBean> values;
                if (item != null) {
                    values = item.getValue();
                } else {
                    values = new ArrayList<CombosetBean.ComboDetailBean.ValueBean>();
                }

                // Each value becomes one plain text line under its header row, indented 15 dp to
                // line up with the header's left margin.
                for (int j = 0; j < values.size(); j++) {
                    CombosetBean.ComboDetailBean.ValueBean value = values.get(j);
                    MyTextView dataTv = new MyTextView(this);

                    dataTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    dataTv.setText(value.getName());
                    dataTv.setTextColor(Color.parseColor("#202020"));
                    dataTv.setPadding(15 * px, 5 * px, 8 * px, 0);
                    tableLayout.addView(dataTv);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_meal_combo_list;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    /**
     * Inner (non-static) class, so convert can call the activity's renderCombo and use it as the
     * Context for the views it creates.
     */
    class MealComboAdapter extends BaseQuickAdapter<CombosetBean, BaseViewHolder> {
        public MealComboAdapter() {
            super(R.layout.item_meal_combo);
        }

        @Override
        protected void convert(BaseViewHolder helper, CombosetBean item) {
            LinearLayout contentLayout = helper.getView(R.id.layout_content);
            renderCombo(contentLayout, item);
        }
    }
}
