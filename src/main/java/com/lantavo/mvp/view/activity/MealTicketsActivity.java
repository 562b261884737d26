/*
 * Shows the user's meal tickets and lets them buy one. initView finds the views and asks the
 * presenter to load tickets, and the result comes back through showTickets. showTickets fills the
 * remark lines, builds the ticket list and wires the resource-count link. Tapping a ticket's pay
 * button asks the presenter for an order for that ticket's amount. The order result is handled in
 * showOrder, which dispatches its action.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.result.MealTicketOrderResult;
import com.lantavo.mvp.model.result.MealTicketsResult;
import com.lantavo.mvp.presenter.MealTicketsPresenter;
import com.lantavo.mvp.view.adapter.MealTicketsAdapter;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.MyScrollView;

import app.contract.MealTicketView;
import app.util.TextViewFiller;
import app.util.ToolbarHelper;

public class MealTicketsActivity extends BaseActivity<MealTicketsPresenter> implements MealTicketView {
    private LinearLayout remakeLayout;
    private RecyclerView ticketList;
    private MealTicketsAdapter adapter;
    private Toolbar toolbar;
    private MyScrollView scrollView;
    private TextView resCountView;

    @Override
    protected void onStart() {
        super.onStart();
        ToolbarHelper.applyScrollStyle(toolbar, scrollView, getString(R.string.meal_ticket_title));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        remakeLayout = findViewById(R.id.ll_remake);
        ticketList = findViewById(R.id.ticket_list);
        toolbar = findViewById(R.id.toolbar);
        scrollView = findViewById(R.id.scrollview);
        resCountView = findViewById(R.id.tv_res_count);

        presenter.loadMealTickets();
    }

    @Override
    public MealTicketsPresenter createPresenter() {
        return new MealTicketsPresenter(this);
    }

    @Override
    public void showTickets(final MealTicketsResult result) {
        // Adds the remark text to the remark layout with a 12 dp value computed in pixels, in
        // colour #9B9B9B and text size 12.
        TextViewFiller.addTextViews(context, remakeLayout, result.getRemark(), DensityUtils.dp2px(context, 12), "#9B9B9B", 12);

        // A new adapter is built on every result. The click handler below reads from the captured
        // result, so positions index into the same list the adapter was given.
        adapter = new MealTicketsAdapter(R.layout.item_meal_tickets, result.getList());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the pay button inside a row reacts; other child views registered on the
                // adapter are ignored here.
                if (view.getId() == R.id.tv_pay) {
                    MealTicketsResult.ListBean selected = result.getList().get(position);
                    presenter.loadOrder(selected.getAmount());
                }
            }
        });
        ticketList.setAdapter(adapter);

        // Inserts the resource count into the meal_ticket_net format string. Tapping the count
        // dispatches the result's net action, with no request code.
        resCountView.setText(String.format(getString(R.string.meal_ticket_net), result.getResCount()));
        resCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsActionDispatcher.dispatchAction(context, result.getNetAction(), null);
            }
        });
    }

    @Override
    public void showOrder(MealTicketOrderResult result) {
        JsActionDispatcher.dispatchAction(context, result.getAction(), null);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_meal_tickets;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }
}
