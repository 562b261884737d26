/*
 * Lets the user pick an address within a chosen city and area and returns it to the caller. With
 * an empty search box the list shows saved history for the current city; typed text either asks
 * the presenter for matches, which come back through showAddress, or, when cityAround is "2",
 * becomes the only entry itself. Choosing an entry stamps the current city and area on it, returns
 * it with RESULT_OK, saves it to history and closes the page. City and area start from the intent
 * extras, can be changed through a city popup and SelectAreaActivity, and filter both the history
 * and the search.
 */
package com.lantavo.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.VipcarAddressBean;
import com.lantavo.mvp.model.bean.VipcarCityBean;
import com.lantavo.mvp.model.result.VipcarAddressResult;
import com.lantavo.mvp.presenter.VipcarAddressPresenter;

import app.dialog.NormalDialog;
import app.contract.VipcarAddressView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用车地址选择
 */
public class VipcarAddressActivity extends BaseActivity<VipcarAddressPresenter> implements VipcarAddressView {
    /**
     * Shows name and detail of each address; its data is swapped by loadHistory, the free-text
     * branch and showAddress.
     */
    VipcarAddressAdapter adapter;
    RecyclerView recyclerView;
    EditText searchInput;
    TextView cityText;
    TextView areaText;
    LinearLayout historyLayout;
    ImageView foldIcon;

    /**
     * Cities from the "address" extra; null when that extra is missing, and then the city row does
     * nothing.
     */
    List<VipcarCityBean> cityList;
    /**
     * Shared by the history and free-text branches, which both clear and refill it before handing
     * it to the adapter; server results use their own list.
     */
    List<VipcarAddressBean> addressList = new ArrayList<>();
    ArrayList<VipcarCityBean.AreaBean> areaList;

    /**
     * Used only as a parameter of the address request.
     */
    String airportCode;
    String cityCode;
    String cityName;
    String cityAround;
    String areaCode;
    /**
     * Read from the extras with default "1"; the value "2" makes typed text an address of its own
     * instead of a search.
     */
    String areaName;
    /**
     * Trimmed search text; showAddress checks it to drop answers that arrive after the box was
     * emptied.
     */
    String searchKeyword;

    /**
     * The confirmation clears the whole history file for every city, not only the current one.
     */
    private void showClearHistoryDialog() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.getTitleView().setText(R.string.dialog_history_clear);
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = getSharedPreferences("vipcar_address8.0.5", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                // commit writes synchronously, so the loadHistory call right after already sees
                // the emptied file and hides the history header.
                editor.commit();
                loadHistory();
                dialog.dismiss();
            }
        });
    }

    class VipcarAddressAdapter extends BaseQuickAdapter<VipcarAddressBean, BaseViewHolder> {
        public VipcarAddressAdapter() {
            super(R.layout.item_vipcar_address);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipcarAddressBean item) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_address, item.getAddress());
        }
    }

    @Override
    public void showAddress(VipcarAddressResult result) {
        // A null result, or an answer arriving after the search box was cleared, is ignored so it
        // cannot replace the history list.
        if (result == null || TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        adapter.setNewData(result.getAddressList());
    }

    /**
     * Entries are keyed by address name with a JSON value written by saveHistory. Each entry is
     * kept only if its cityCode equals the current cityCode and its lat is non-empty; add(0) puts
     * each kept entry in front, so the list is the reverse of the map's iteration order.
     */
    private void loadHistory() {
        addressList.clear();
        SharedPreferences preferences = getSharedPreferences("vipcar_address8.0.5", Context.MODE_PRIVATE);
        Map<String, ?> history = preferences.getAll();
        Iterator iterator = history.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = entry.getKey().toString();
            String value = entry.getValue().toString();
            VipcarAddressBean address = new VipcarAddressBean();
            address.setName(key);
            try {
                // A value that is not JSON, or has no addressDetail (getString throws), is skipped
                // by the catch; the other keys are optional.
                JSONObject json = new JSONObject(value);
                address.setCityCode(json.optString("cityCode", null));
                address.setAddress(json.getString("addressDetail"));
                address.setArea(json.optString("areaName", null));
                VipcarAddressBean.LocationBean location = new VipcarAddressBean.LocationBean();
                location.setLat(json.optString("lat", ""));
                location.setLng(json.optString("lng", ""));
                address.setLocationBean(location);
                //只显示当前城市且带坐标的历史地址
                if (cityCode != null && cityCode.equals(address.getCityCode()) && !TextUtils.isEmpty(location.getLat())) {
                    addressList.add(0, address);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter.setNewData(addressList);
        // The history header is shown only when at least one entry matched.
        if (addressList.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * More than one city opens a dropdown below the toolbar; exactly one city is applied directly
     * with the same steps as a tap; a null or empty list does nothing.
     */
    private void showCityPicker() {
        if (cityList != null && cityList.size() > 1) {
            ListView mListView = new ListView(this);
            mListView.setBackgroundColor(getResources().getColor(com.lantavo.activity.R.color.white));
            mListView.setDivider(new ColorDrawable(getResources().getColor(com.lantavo.activity.R.color.transparent)));
            mListView.setDividerHeight(0);
            mListView.setSelector(com.lantavo.activity.R.color.transparent);
            mListView.setPadding(25, 0, 25, 0);
            ArrayAdapter<VipcarCityBean> mAdapter = new ArrayAdapter<VipcarCityBean>(this, R.layout.item_vipcar_airportlist, cityList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    String cityName = cityList.get(position).getCityName();
                    View root = View.inflate(context, R.layout.item_vipcar_airportlist, null);
                    TextView view = root.findViewById(R.id.tv_name);
                    view.setText(cityName);
                    return root;
                }
            };
            final PopupWindow popup = new PopupWindow(mListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popup.dismiss();
                    VipcarCityBean bean = cityList.get(position);
                    // cityCode is set before the search box is cleared, because clearing it runs
                    // the text watcher, whose history reload must already filter by the new city.
                    cityCode = bean.getCityCode();
                    cityAround = bean.getCityAround();
                    cityText.setText(bean.getCityName());
                    searchInput.setText("");
                    loadHistory();
                    List<VipcarCityBean.AreaBean> areaBeanList = bean.getAreaBeanList();
                    // The first area becomes the default; several areas open SelectAreaActivity
                    // with request code 1 so the user can replace it, and exactly one hides the
                    // area label. A city with no areas leaves areaName and areaCode as they were.
                    if (areaBeanList != null && areaBeanList.size() > 0) {
                        areaName = areaBeanList.get(0).getAreaName();
                        areaCode = areaBeanList.get(0).getAreaCode();
                        areaText.setText(areaName);
                        if (areaBeanList.size() > 1) {
                            areaText.setVisibility(View.VISIBLE);
                            Intent intent = new Intent(context, SelectAreaActivity.class);
                            areaList = new ArrayList<>(areaBeanList);
                            intent.putExtra("area", areaList);
                            startActivityForResult(intent, 1);
                        } else if (areaBeanList.size() == 1) {
                            areaText.setVisibility(View.GONE);
                        }
                    }
                }
            });
            popup.setOutsideTouchable(true);
            // Focusable and touchable outside with a background set, so a tap outside the list
            // closes the popup.
            popup.setFocusable(true);
            popup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.lantavo.activity.R.color.transparent)));
            popup.showAsDropDown(findViewById(R.id.toolbar));
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            });
            // The address list is hidden while the popup is open and shown again by the dismiss
            // listener.
            recyclerView.setVisibility(View.INVISIBLE);
        } else if (cityList != null && cityList.size() == 1) {
            // Same city switch as a popup tap, applied without showing a list.
            VipcarCityBean bean = cityList.get(0);
            cityCode = bean.getCityCode();
            cityAround = bean.getCityAround();
            cityText.setText(bean.getCityName());
            searchInput.setText("");
            loadHistory();
            List<VipcarCityBean.AreaBean> areaBeanList = bean.getAreaBeanList();
            if (areaBeanList != null && areaBeanList.size() > 0) {
                areaName = areaBeanList.get(0).getAreaName();
                areaCode = areaBeanList.get(0).getAreaCode();
                areaText.setText(areaName);
                if (areaBeanList.size() > 1) {
                    areaText.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(context, SelectAreaActivity.class);
                    areaList = new ArrayList<>(areaBeanList);
                    intent.putExtra("area", areaList);
                    startActivityForResult(intent, 1);
                } else if (areaBeanList.size() == 1) {
                    areaText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 1 changes the area; cancelling keeps the first area
        // set with the city. data must carry an AreaBean under "area".
        if (requestCode == 1 && resultCode == RESULT_OK) {
            VipcarCityBean.AreaBean bean = (VipcarCityBean.AreaBean) data.getSerializableExtra("area");
            areaName = bean.getAreaName();
            areaCode = bean.getAreaCode();
            areaText.setText(bean.getAreaName());
            areaText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_delete) {
            showClearHistoryDialog();
        } else if (id == R.id.layout_city) {
            showCityPicker();
        } else if (id == R.id.tv_tip3) {
            // Leaving through tv_tip3 sets no result for the caller.
            finish();
        }
    }

    /**
     * Addresses without a name are not saved. The name is the key, so saving a name already in
     * history replaces the older entry.
     */
    private void saveHistory(VipcarAddressBean address) {
        if (address.getName() != null && address.getName().length() > 0) {
            SharedPreferences preferences = getSharedPreferences("vipcar_address8.0.5", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            JSONObject json = new JSONObject();
            try {
                json.put("cityCode", address.getCityCode());
                json.put("addressName", address.getName());
                json.put("addressDetail", address.getAddress());
                // areaName is written only when non-empty, so loadHistory's optString gives null
                // for it otherwise.
                if (!TextUtils.isEmpty(address.getArea())) {
                    json.put("areaName", address.getArea());
                }
                // A null location bean throws here inside the try, and the catch means nothing is
                // committed for that address.
                json.put("lat", address.getLocationBean().getLat());
                json.put("lng", address.getLocationBean().getLng());
                editor.putString(address.getName(), json.toString());
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void selectAddress(VipcarAddressBean address) {
        Intent intent = new Intent();
        // The city name comes from the label, so a city picked in the popup is used even though
        // the cityName field is only set in initView.
        address.setCityName(cityText.getText().toString());
        address.setCityCode(cityCode);
        address.setAreaCode(areaCode);
        // The area name prefers the address's own area, which history entries carry, and falls
        // back to the current areaName.
        address.setAreaName(TextUtils.isEmpty(address.getArea()) ? areaName : address.getArea());
        intent.putExtra("address", address);
        // The result is set before saving and finishing, so the caller receives it when this page
        // closes.
        setResult(RESULT_OK, intent);
        saveHistory(address);
        finish();
    }

    @Override
    public VipcarAddressPresenter createPresenter() {
        return new VipcarAddressPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        cityText = findViewById(R.id.tv_city);
        areaText = findViewById(R.id.tv_area);
        areaText.setVisibility(View.GONE);
        searchInput = (EditText) findView(R.id.et_search, true);
        findView(R.id.iv_delete, true);
        findView(R.id.layout_city, true);
        historyLayout = findViewById(R.id.layout_history);
        findView(R.id.tv_tip3, true);
        recyclerView = findViewById(R.id.recyclerView);
        foldIcon = findViewById(R.id.iv_upfold);
        adapter = new VipcarAddressAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        Bundle data = getIntent().getExtras();
        if (data != null) {
            airportCode = data.getString("airportCode");
            // Missing extras fall back to empty strings, and cityAround to "1".
            cityName = data.getString("cityName", "");
            cityCode = data.getString("cityCode", "");
            areaName = data.getString("areaName", "");
            areaCode = data.getString("areaCode", "");
            cityAround = data.getString("cityAround", "1");
            cityText.setText(cityName);
            // The area label appears only for a non-empty area that differs from the city name; if
            // both extras hold the same text it stays hidden.
            if (!TextUtils.isEmpty(areaName) && !cityName.equals(areaName)) {
                areaText.setText(areaName);
                areaText.setVisibility(View.VISIBLE);
            }
            // The fold icon is shown only when more than one city was passed, matching the case
            // where showCityPicker opens a popup.
            cityList = data.containsKey("address") ? (ArrayList<VipcarCityBean>) data.getSerializable("address") : null;
            if (cityList != null && cityList.size() > 1) {
                foldIcon.setVisibility(View.VISIBLE);
            } else {
                foldIcon.setVisibility(View.GONE);
            }
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getData returns whichever list is shown now, so a tap works the same for
                // history, search and free-text entries.
                VipcarAddressBean address = (VipcarAddressBean) adapter.getData().get(position);
                selectAddress(address);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit: empty text shows history again, and any other text hides the
                // history header.
                searchKeyword = searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(searchKeyword)) {
                    loadHistory();
                } else {
                    historyLayout.setVisibility(View.GONE);
                    // With cityAround "2" no request is sent; the typed text becomes a single
                    // entry with empty coordinates.
                    if ("2".equals(cityAround)) {
                        VipcarAddressBean address = new VipcarAddressBean();
                        address.setName(searchKeyword);
                        address.setAddress(searchKeyword);
                        address.setLocationBean(new VipcarAddressBean.LocationBean());
                        address.getLocationBean().setLng("");
                        address.getLocationBean().setLat("");
                        addressList.clear();
                        addressList.add(address);
                        adapter.setNewData(addressList);
                    } else {
                        // Each non-empty change sends one request with airport code, city code and
                        // keyword; answers arrive in showAddress.
                        presenter.requestAddress(airportCode, cityCode, searchKeyword);
                    }
                }
            }
        });
        // Shows the history for the starting city before anything is typed.
        loadHistory();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_vipcar_address;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }
}
