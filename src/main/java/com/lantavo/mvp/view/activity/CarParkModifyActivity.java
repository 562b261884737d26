/*
 * Edits the flight number and parking time of an existing valet parking order whose number, flight
 * and date arrive as intent extras. The fields are prefilled from those extras, submit sends the
 * order number, displayed date and trimmed flight to the presenter, and showEmptyState ends the
 * page with RESULT_OK for the caller.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.mvp.presenter.CarParkModifyPresenter;
import com.lantavo.widget.timeselector.TimeSelector;

import app.contract.ParkingUpdateView;
import app.util.DateUtils;
import app.util.UserManager;

import java.util.Date;

/**
 * 代客泊车预约修改页面
 */
public class CarParkModifyActivity extends BaseActivity<CarParkModifyPresenter> implements ParkingUpdateView {

    private EditText flightEdit;
    private TextView dateText;

    private String orderNo;
    private String startFlight;
    private String parkCarDate;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_car_park_modify;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When needLogin reports true, setup stops here, so no extras are read and no views are
        // bound.
        if (UserManager.needLogin(context)) {
            return;
        }

        setTitle(R.string.modify_order);
        orderNo = getIntent().getStringExtra("orderNo");
        startFlight = getIntent().getStringExtra("startFlight");
        parkCarDate = getIntent().getStringExtra("parkCarDate");

        flightEdit = findViewById(R.id.et_park_flight);
        dateText = findView(R.id.tv_park_date, true);
        flightEdit.setText(startFlight);
        dateText.setText(parkCarDate);

        findView(R.id.btn_park_submit, true);
    }

    private void showTimePicker() {
        Date now = new Date();
        String nowStr = DateUtils.formatDate(now, "yyyy-MM-dd HH:mm");
        TimeSelector timeSelector = new TimeSelector(CarParkModifyActivity.this, new TimeSelector.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(Date date, String str) {
                // Unlike the booking page, no lead-time check is made; any picked time replaces
                // the displayed date.
                dateText.setText(str);
            }
        }, nowStr, null, true);
        timeSelector.setLoop(true);
        timeSelector.setMode(TimeSelector.MODE.YMDHM);
        timeSelector.setTitle("");
        timeSelector.show();
    }


    @Override
    public CarParkModifyPresenter createPresenter() {
        return new CarParkModifyPresenter(this);
    }


    @Override
    public void showEmptyState() {
        // RESULT_OK lets the launching page know the change went through before this page closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_park_date:
                showTimePicker();
                break;
            case R.id.btn_park_submit:
                // The date is sent as the displayed text, either the original parkCarDate extra or
                // the picker's "yyyy-MM-dd HH:mm" string; only the flight is trimmed.
                presenter.updateParking(orderNo, dateText.getText().toString(), flightEdit.getText().toString().trim());
                break;
        }
    }
}
