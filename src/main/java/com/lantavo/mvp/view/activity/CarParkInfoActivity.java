/*
 * Books valet parking: airport and parking data from the intent seed a CarParkParams, and the user
 * then picks a terminal, a time, extra service items and contact details. Edits to the name, phone
 * and plate fields, and each terminal or time pick, re-run updateSubmitState, which enables submit
 * only when every required field has text. The time picker rejects times not far enough ahead of
 * now, using the lead time from the parking data. On submit the form is copied into the params,
 * checked and sent through the presenter, and the reply arrives in showOrderResult. The contact
 * list returns through onActivityResult under request code 1 to fill name and phone.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.model.params.CarParkParams;
import com.lantavo.mvp.model.result.OrderParkingResult;
import com.lantavo.mvp.model.result.ParkingItemsResult;
import com.lantavo.mvp.presenter.CarParkInfoPersenter;
import com.lantavo.widget.PhoneCodeView;
import com.lantavo.widget.timeselector.TimeSelector;

import app.dialog.OrderSuccessDialog;
import app.dialog2.TerminalListDialog;
import app.contract.ParkingOrderView;
import app.util.AnalyticsTracker;
import app.util.DateUtils;
import app.util.StringUtils;
import app.util.UserManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代客泊车预约页面
 */
public class CarParkInfoActivity extends BaseActivity<CarParkInfoPersenter> implements ParkingOrderView {

    private String airportCode;
    private String airportId;
    /**
     * Parallel lists kept in step by the item click handler: the same click adds or removes an
     * item's content here and its code in selectedItemCodes.
     */
    private List<String> selectedItemContents = new ArrayList<>();
    private List<String> selectedItemCodes = new ArrayList<>();

    private TextView airportText, dateText, serviceContentText, remarkText;
    private EditText userNameEdit, flightEdit, plateEdit, remarkEdit;
    private Button submitButton;
    private LinearLayout addServiceLayout;
    private UserInfo user;
    private PhoneCodeView phoneCodeView;
    private GridView additionalGrid;

    private ParkingItemsResult parkingResult;
    private CarParkParams parkParams;
    /**
     * Default lead time of 5 hours (18,000,000 ms); initData replaces it with the parking data's
     * own limit.
     */
    private long timeLimitMillis = 5 * 60 * 60 * 1000l;
    private TerminalListDialog airportPicker;

    private String airportName;
    private String parkingCode;

    /**
     * Activity for booking valet parking. The intent must carry the parking items (ParkingItemsResult)
     * as JSON text under "data", as a server action's object param arrives; initData dereferences
     * it without a null check.
     */
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_car_park_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 初始化数据
        airportCode = getIntent().getStringExtra("airportCode");
        airportId = getIntent().getStringExtra("airportId");
        airportName = getIntent().getStringExtra("airportName");
        parkingCode = getIntent().getStringExtra("parkingCode");
        this.parkingResult = new Gson().fromJson(getIntent().getStringExtra("data"), ParkingItemsResult.class);

        // The views fetched with findView(..., true) are exactly the ones whose ids onClick
        // dispatches on.
        this.airportText = findView(R.id.tv_park_airport, true);
        this.dateText = findView(R.id.tv_park_date, true);
        this.flightEdit = findViewById(R.id.et_park_flight);
        this.findView(R.id.btn_park_contact, true);
        this.userNameEdit = findViewById(R.id.et_park_username);
        this.phoneCodeView = findViewById(R.id.phoneCodeView);
        this.plateEdit = findViewById(R.id.et_park_carno);
        this.addServiceLayout = findViewById(R.id.lly_addservice);
        this.serviceContentText = findViewById(R.id.tv_service_content);
        this.remarkText = findViewById(R.id.tv_remark);
        this.remarkEdit = findViewById(R.id.et_park_remark);
        this.additionalGrid = findViewById(R.id.gv_additional);
        this.submitButton = findView(R.id.btn_park_submit, true);

        // Seeded here with the intent values; the terminal picker, time picker and submit fill in
        // the rest.
        parkParams = new CarParkParams();
        parkParams.setAirportCode(airportCode);
        parkParams.setAirportId(airportId);
        parkParams.setAirportName(airportName);
        parkParams.setParkCode(parkingCode);

        setTitle(R.string.car_park_title);
        // Prefill runs before the watchers are attached, so it does not trigger them; the explicit
        // updateSubmitState afterwards makes the button reflect prefilled values. initData must
        // also run before any click, since it creates airportPicker.
        fillUserInfo();
        initData();
        addTextWatchers();
        updateSubmitState();
    }


    @Override
    public CarParkInfoPersenter createPresenter() {
        return new CarParkInfoPersenter(this);
    }


    private void initData() {
        // The add-service section is hidden when either the remark is empty or the item list is
        // empty, so a non-empty item list alone does not keep it visible.
        if (StringUtils.isEmpty(parkingResult.getRemark())) {
            addServiceLayout.setVisibility(View.GONE);
        } else {
            remarkText.setText(parkingResult.getRemark());
        }
        parkParams.setParkId(parkingResult.getParkingId());

        timeLimitMillis = parkingResult.getTimeMilisLimit();

        if (parkingResult.getItemList().size() == 0) {
            addServiceLayout.setVisibility(View.GONE);
        } else {
            ItemAdapter adapter = new ItemAdapter();
            additionalGrid.setAdapter(adapter);
        }

        // Turns each terminal into a map under the keys terminalCode, name and costId for the
        // picker dialog.
        List<Map<String, String>> airportList = new ArrayList<>();
        for (int i = 0; i < parkingResult.getTerminalList().size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("terminalCode", parkingResult.getTerminalList().get(i).getTerminalCode());  // 航站楼code
            map.put("name", parkingResult.getTerminalList().get(i).getName());                  // 航站楼name
            map.put("costId", parkingResult.getTerminalList().get(i).getCostId());
            airportList.add(map);
        }

        airportPicker = new TerminalListDialog(this, airportList) {
            @Override
            public void onTerminalSelected(String name, String terminalCode, String costId) {
                airportText.setText(name);
                parkParams.setTerminalName(name);
                parkParams.setTerminalCode(terminalCode);
                parkParams.setCostId(costId);

                updateSubmitState();
            }
        };
    }

    private void addTextWatchers() {
        // One watcher is shared by the three required text fields; flight and remark are optional,
        // so they are not watched.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        };
        userNameEdit.addTextChangedListener(watcher);
        phoneCodeView.getEdit().addTextChangedListener(watcher);
        plateEdit.addTextChangedListener(watcher);
    }

    private void fillUserInfo() {
        if (UserManager.isLogin()) {
            this.user = UserManager.getUserInfo();

            userNameEdit.setText(user.getRealname());
            phoneCodeView.setPhone(user.getPhone());
            phoneCodeView.setCode(user.getTelCode());
        }
    }

    private void updateSubmitState() {
        // Airport, date, name and plate are trimmed before the check, while the phone is compared
        // as returned; service items, flight and remark are not needed.
        if (!airportText.getText().toString().trim().equals("")
                && !dateText.getText().toString().trim().equals("")
                && !userNameEdit.getText().toString().trim().equals("")
                && !phoneCodeView.getPhone().equals("")
                && !plateEdit.getText().toString().trim().equals("")) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * 显示时间选择弹片，并验证所选时间是否大于限制时间
     */
    private void showTimeSelector() {
        Date now = new Date();
        // The picker starts at the current minute in the same "yyyy-MM-dd HH:mm" form that
        // isTimeAfterLimit parses.
        String nowStr = DateUtils.formatDate(now, "yyyy-MM-dd HH:mm");
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(Date date, String str) {
                // Example with a 5 hour limit: at 10:00:20, picking 15:00 is 4h59m40s ahead, so it
                // is rejected and the date stays unchanged; 15:01 is accepted.
                if (isTimeAfterLimit(str, timeLimitMillis)) {
                    dateText.setText(str);
                    parkParams.setParkDate(str);
                    updateSubmitState();
                } else {
                    // buildTipMessage writes the tipMessage field, so it must run before
                    // showTextMessage reads it.
                    buildTipMessage(timeLimitMillis);
                    showTextMessage(tipMessage);
                }
            }
        }, nowStr, null, true);
        timeSelector.setLoop(true);
        timeSelector.setMode(TimeSelector.MODE.YMDHM);
        timeSelector.setTitle("");
        timeSelector.show();
    }

    private class ItemAdapter extends BaseAdapter {
        public int getCount() {
            // A null item list gives an empty grid instead of a crash.
            if (parkingResult
                    .getItemList() != null) {
                return parkingResult.getItemList().size();
            } else {
                return 0;
            }
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        private class ViewHolder {
            public TextView label;
        }

        public View getView(final int position,
                            View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CarParkInfoActivity.this)
                        .inflate(R.layout.item_service, null);

                holder = new ViewHolder();
                holder.label = convertView.findViewById(R.id.btn_service);
                // Selection is reset only when a view is first inflated; a recycled view keeps the
                // state it had.
                holder.label.setSelected(false);

                convertView.setTag(holder);//为view设置标签
            } else {
                // 取出holder
                holder = (ViewHolder) convertView.getTag();
            }

            // 设置list中TextView的显示
            holder.label.setText(parkingResult.getItemList()
                    .get(position).getName());

            final ViewHolder holder2 = holder;
            // Each click toggles the label between selected (red text, item added) and unselected
            // (dark text, item removed); List.remove drops only the first equal entry, so two
            // items with the same content or code share one slot.
            holder.label.setOnClickListener(view -> {

                if (holder2.label.isSelected()) {
                    holder2.label.setTextColor(Color.parseColor("#202020"));
                    holder2.label.setSelected(false);
                    selectedItemContents.remove(parkingResult.getItemList()
                            .get(position).getContent());
                    selectedItemCodes.remove(parkingResult.getItemList()
                            .get(position).getCode());
                } else {
                    holder2.label.setTextColor(0xfff1162d);
                    holder2.label.setSelected(true);
                    selectedItemContents.add(parkingResult.getItemList()
                            .get(position).getContent());
                    selectedItemCodes.add(parkingResult.getItemList()
                            .get(position).getCode());
                }

                // Every selected content ends with a newline, e.g. contents A and B show as
                // "A\nB\n"; an empty selection clears the text.
                String content = "";
                if (selectedItemContents.size() > 0) {
                    for (int i = 0; i < selectedItemContents.size(); i++) {
                        content += selectedItemContents.get(i) + "\n";
                    }
                    serviceContentText.setText(content);
                } else {
                    serviceContentText.setText("");
                }
            });

            return convertView;
        }
    }

    private void submit() {
        // 全部数据收集
        parkParams.setStartFlight(flightEdit.getText().toString().trim());
        parkParams.setUserName(userNameEdit.getText().toString().trim());
        parkParams.setUserPhone(phoneCodeView.getPhone());
        parkParams.setPlateNumber(plateEdit.getText().toString().trim());
        parkParams.setRemark(remarkEdit.getText().toString().trim());

        // items
        String items = "";
        // Codes are wrapped in pipes, e.g. codes X and Y give "|X|Y|"; with no selection the item
        // code stays an empty string.
        if (selectedItemCodes.size() > 0) {
            for (int i = 0; i < selectedItemCodes.size(); i++) {
                items += "|" + selectedItemCodes.get(i);
            }
        }
        if (!StringUtils.isEmpty(items)) {
            items += "|";
        }
        parkParams.setItemCode(items);

        // 验证
        if (StringUtils.isEmpty(parkParams.getParkId())) {
            showMessage(R.string.toast_input_parktype);
        } else if (StringUtils.isEmpty(parkParams.getAirportCode())

                || StringUtils.isEmpty(parkParams.getParkDate())

                || StringUtils.isEmpty(parkParams.getUserName())

                || StringUtils.isEmpty(parkParams.getUserPhone())

                || StringUtils.isEmpty(parkParams.getPlateNumber())) {
            showMessage(R.string.toast_info_input_erro1);
        } else {
            requestOrder();
        }
    }

    private void requestOrder() {
        // "1" only when a user was logged in at startup and the submitted phone equals that user's
        // profile phone; otherwise "0".
        String isUserOt = "0";
        if (user != null) {
            if (parkParams.getUserPhone().equals(user.getPhone())) {
                isUserOt = "1";
            }
        }
        presenter.saveOrder("11", isUserOt, phoneCodeView.getCode(), parkParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the contact-list launch in onClick. The setText calls here fire
        // the text watchers, so the submit button state refreshes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 填充信息
            Bundle bundle = data.getExtras();
            userNameEdit.setText(bundle.getString("name"));
            phoneCodeView.setPhone(bundle.getString("phone"));
            phoneCodeView.setCode(bundle.getString("telCode"));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_park_airport:
                airportPicker.show();
                break;
            case R.id.tv_park_date:
                showTimeSelector();
                break;
            case R.id.btn_park_contact:
                startActivityForResult(new Intent(CarParkInfoActivity.this, ContactListActivity.class), 1);
                break;
            case R.id.btn_park_submit:
                //埋点 - 泊车-点击预定泊车
                AnalyticsTracker.onEvent(this, "8.0ParkingSubmit");
                submit();
                break;
        }
    }

    String tipMessage;

    /**
     * 构建提示语
     */
    private void buildTipMessage(long timeLimit) {
        tipMessage = "预约时间需提前";
        // The limit is split into whole days, hours and minutes, and zero parts are left out:
        // 18,000,000 ms gives "预约时间需提前5小时", 90,000,000 ms gives "预约时间需提前1天1小时". Seconds are
        // dropped, so a limit under one minute leaves only the prefix.
        long days = timeLimit / (24 * 3600 * 1000);
        long hours = (timeLimit % (24 * 3600 * 1000)) / (3600 * 1000);
        long minutes = (timeLimit % (3600 * 1000)) / (60 * 1000);
        if (days > 0)
            tipMessage += days + "天";
        if (hours > 0)
            tipMessage += hours + "小时";
        if (minutes > 0)
            tipMessage += minutes + "分钟";
    }

    /**
     * 时间判断
     */
    private boolean isTimeAfterLimit(String time, long timeLimit) {
        boolean result = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dbTime = sdf.parse(time);
            Date nowTime = new Date();
            // The time must be strictly more than timeLimit ahead of now; past times give a
            // negative difference and fail. An unparsable string leaves result false, so it is
            // rejected too.
            if ((dbTime.getTime() - nowTime.getTime()) > timeLimit) {
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void showOrderResult(OrderParkingResult result) {
        // The order number, title and content all come from the presenter's result.
        new OrderSuccessDialog(CarParkInfoActivity.this, result.getOrderNo(), result.getTitle(), result.getContent());
    }

}
