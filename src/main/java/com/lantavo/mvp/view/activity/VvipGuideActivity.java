/*
 * Shows the VVIP airport services for one airport and lets the user pick a service mode and flight
 * type before ordering. initView takes the airport from the extras or from AirportCache and asks
 * the presenter to load it. The presenter answers through showVipCarOrder, which stores the
 * service list and airport info and applies the default mode and type, and through showVipCarInfo,
 * which fills the share block. The shared fields modeCode, typeCode and vvipList drive
 * getServiceItems and then refreshServiceView, which lists the matching services with
 * VvipServiceAdapter; each row holds a grid of ServiceItemsAdapter cells. The pickers, the submit
 * button and row taps either change the selection and refresh, or open VvipTypeDialog with
 * buildOrderParams. Changing the airport or reaching the no-service dialog goes back through
 * ChooseAirportActivity under request code 1.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.AirportInfoBean;
import com.lantavo.mvp.model.params.VvipOrderParams;
import com.lantavo.mvp.presenter.VvipGuidePresenter;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.MyScrollView;
import com.lantavo.widget.OverlayImageViews;

import app.contract.VipCarView;
import app.dialog.NormalDialog;
import app.dialog.TypeSelectDialog;
import app.dialog.VvipNoticeDialog;
import app.dialog.VvipTypeDialog;
import app.util.AirportCache;
import app.util.StringUtils;
import app.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VvipGuideActivity extends BaseActivity<VvipGuidePresenter> implements VipCarView {

    MyScrollView scrollView;
    Toolbar toolbar;
    ListView vvipListView;
    OverlayImageViews overlayImages;
    TextView airportView, modeView, typeView, timeTipsView;
    TextView shareTipsView;
    LinearLayout shareLayout;
    Button submitButton;
    String cityName, cityCode;
    String abroadType;

    JSONArray vvipList;
    String airportCode, airportName, airportType;
    String modeCode = "1", typeCode = "1";
    String typeDesc, modeDesc, timeLimitLabel;

    /**
     * 当前服务模式下可选的航班类型
     */
    private LinkedHashMap<String, String> getTypesByMode(String mode) {
        // Maps each type to its typeDesc for entries whose mode equals the argument, keeping the
        // first description seen and the list order. For example, entries (mode 1, type 1), (mode
        // 1, type 2), (mode 2, type 1) with mode "1" give {1, 2}. Entries missing a field are
        // skipped by the catch.
        LinkedHashMap<String, String> types = new LinkedHashMap<>();
        if (vvipList == null) vvipList = new JSONArray();
        for (int i = 0; i < vvipList.length(); i++) {
            try {
                final JSONObject jsonObject = vvipList.getJSONObject(i);
                String type = jsonObject.getString("type");
                String modeTmp = jsonObject.getString("mode");
                String typeModeDesc = jsonObject.getString("typeDesc");
                if (!types.containsKey(jsonObject.getString("type")) && modeTmp.equals(mode)) {
                    types.put(type, typeModeDesc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return types;
    }

    private VvipOrderParams buildOrderParams() {
        // Builds a new params object from the current airport and selection on every call, so
        // dialogs get a snapshot of the selection at that moment.
        VvipOrderParams params = new VvipOrderParams();
        params.setAirportCode(airportCode);
        params.setAirportName(airportName);
        params.setAirportType(airportType);
        params.setAbroadType(abroadType);
        params.setCityName(cityName);
        params.setCityCode(cityCode);
        params.setType(typeCode);
        params.setMode(modeCode);
        return params;
    }

    private LinkedHashMap<String, String> getModes() {
        // Collects the distinct modes in the order they first appear, each with the modeDesc of
        // its first entry.
        LinkedHashMap<String, String> modes = new LinkedHashMap<>();
        if (vvipList == null) vvipList = new JSONArray();
        for (int i = 0; i < vvipList.length(); i++) {
            try {
                final JSONObject jsonObject = vvipList.getJSONObject(i);
                String mode = jsonObject.getString("mode");
                String modeDesc = jsonObject.getString("modeDesc");
                if (!modes.containsKey(jsonObject.getString("mode"))) {
                    modes.put(mode, modeDesc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return modes;
    }

    /**
     * Returns the entries matching both modeCode and typeCode. If none match, it falls back to
     * every entry of modeCode and overwrites typeCode and typeDesc as it goes. The selection
     * therefore ends on the last such entry's type: with typeCode "1" and only entries (2,2) and
     * (2,3) for mode "2", both are returned and typeCode becomes "3".
     */
    private ArrayList<JSONObject> getServiceItems() {
        if (vvipList == null) return new ArrayList<>();
        ArrayList<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < vvipList.length(); i++) {
            try {
                final JSONObject jsonObject = vvipList.getJSONObject(i);
                if (modeCode.equals(jsonObject.getString("mode")) &&
                        typeCode.equals(jsonObject.getString("type"))) {
                    items.add(jsonObject);
                    if (jsonObject.has("notice")) {
                        jsonObject.getString("notice");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached when a mode was picked whose entries lack the current type, since the type
        // picker offers only types of the current mode.
        if (items.size() == 0) {
            for (int i = 0; i < vvipList.length(); i++) {
                try {
                    final JSONObject jsonObject = vvipList.getJSONObject(i);
                    if (modeCode.equals(jsonObject.getString("mode"))) {
                        typeCode = jsonObject.getString("type");
                        typeDesc = jsonObject.getString("typeDesc");

                        items.add(jsonObject);
                        if (jsonObject.has("notice")) {
                            jsonObject.getString("notice");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }

    private void refreshServiceView() {
        // getServiceItems runs before the labels are set, so any type that its fallback corrects
        // is what typeView shows.
        vvipListView.setAdapter(new VvipServiceAdapter(getServiceItems()));
        // Airport type "1" shows the flight-type row and "2" hides it. Any other value still
        // refreshes the list but leaves the labels as they were.
        switch (airportType) {
            case "1": {
                airportView.setText(airportName);
                modeView.setText(modeDesc);
                typeView.setText(typeDesc);
                // The time limit is wrapped in full-width parentheses.
                timeTipsView.setText("（" + timeLimitLabel + "）");
                ((View) typeView.getParent()).setVisibility(View.VISIBLE);
                break;
            }
            case "2": {
                airportView.setText(airportName);
                modeView.setText(modeDesc);
                ((View) typeView.getParent()).setVisibility(View.GONE);
                timeTipsView.setText("（" + timeLimitLabel + "）");
                break;
            }
        }
    }

    private void applyDefaultClass(JSONObject defaultMode) {
        try {
            if (defaultMode != null) {
                // Uses the defaultMode and defaultType objects from defaultClassMap when the
                // server sends them.
                modeCode = defaultMode.getJSONObject("defaultMode").getString("mode");
                modeDesc = defaultMode.getJSONObject("defaultMode").getString("modeDesc");
                typeCode = defaultMode.getJSONObject("defaultType").getString("type");
                typeDesc = defaultMode.getJSONObject("defaultType").getString("typeDesc");
            } else {
                if (vvipList == null) vvipList = new JSONArray();
                // Index 0 exists here, because showVipCarOrder calls this only when vvipList is
                // non-empty.
                JSONObject jsonObject = vvipList.getJSONObject(0);
                modeCode = jsonObject.getString("mode");
                typeCode = jsonObject.getString("type");
                modeDesc = jsonObject.getString("modeDesc");
                typeDesc = jsonObject.getString("typeDesc");
            }
            // A JSONException on any field above skips this refresh, so the view keeps its earlier
            // state.
            refreshServiceView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Missing keys become empty strings, which are then sent to the presenter as the
            // airport code.
            airportCode = bundle.containsKey("airportCode") ? bundle.getString("airportCode") : "";
            airportName = bundle.containsKey("airportName") ? bundle.getString("airportName") : "";
        } else {
            airportCode = AirportCache.getCurrentAirport().getAirportCode();
            airportName = AirportCache.getCurrentAirport().getAirportName();
        }

        scrollView = findViewById(com.lantavo.activity.R.id.scrollView);
        toolbar = findViewById(R.id.toolbar);
        airportView = (TextView) findView(R.id.tv_airport, true);
        vvipListView = findViewById(R.id.lv_vvip);
        shareTipsView = findViewById(R.id.tv_share_tips);
        shareLayout = (LinearLayout) findView(R.id.layout_share, true);
        shareLayout.setVisibility(View.GONE);
        overlayImages = findViewById(R.id.overlayImageViews);
        modeView = (TextView) findView(R.id.tv_mode, true);
        typeView = (TextView) findView(R.id.tv_flight_type, true);
        timeTipsView = findViewById(R.id.tv_time_tips);
        submitButton = (Button) findView(R.id.btn_submit, true);

        // The result comes back asynchronously through showVipCarOrder and showVipCarInfo.
        presenter.loadGuideInfo(airportCode);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_vvip_guide;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start, so the toolbar style is set up again after returning from other
        // screens.
        ToolbarHelper.applyScrollStyle(toolbar, scrollView, getString(R.string.vvip_title));
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent intent) {
        super.onActivityResult(arg0, arg1, intent);
        switch (arg0) {
            // Request code 1 comes from the airport picker, opened from tv_airport or from the
            // no-service dialog. A chosen airport reloads the data. Cancelling while airportCode
            // is null, as showNoService leaves it, closes the screen because no airport is loaded.
            case 1:
                if (arg1 == RESULT_OK && intent != null) {
                    AirportInfoBean airportInfoBean = (AirportInfoBean) intent.getSerializableExtra("airport");
                    presenter.loadGuideInfo(airportInfoBean.getCode());
                } else if (airportCode == null) {
                    finish();
                }
                break;
            case 14:
                if (arg1 == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Submit opens the type dialog with every service of the current selection, and
                // does nothing while the list is empty.
                if (vvipList != null && vvipList.length() > 0) {
                    new VvipTypeDialog(this, getServiceItems(), buildOrderParams());
                }
                break;

            case R.id.layout_share:
                Intent it = new Intent(this, ShareListActivity.class);
                // Sends an empty share code together with the current airport and the fixed
                // product code "vvip".
                it.putExtra("code", "");
                it.putExtra("airportCode", airportCode);
                it.putExtra("pmCode", "vvip");
                startActivity(it);
                break;

            case R.id.tv_airport:
                Intent intent = new Intent(this, ChooseAirportActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1);
                break;

            case R.id.tv_mode:
                if (vvipList != null) {
                    new TypeSelectDialog(this, "选择服务类型", getModes()) {
                        @Override
                        public void onOptionSelected(String code, String title) {
                            // Only the mode changes here; refreshServiceView, through
                            // getServiceItems, corrects typeCode if the new mode lacks it.
                            modeCode = code;
                            modeDesc = title;
                            refreshServiceView();
                        }
                    };
                }
                break;

            case R.id.tv_flight_type:
                // This branch has no null check on vvipList because getTypesByMode replaces a null
                // list with an empty array.
                new TypeSelectDialog(this, "选择航班类型", getTypesByMode(modeCode)) {
                    @Override
                    public void onOptionSelected(String code, String title) {
                        typeCode = code;
                        typeDesc = title;
                        refreshServiceView();
                    }
                };
                break;
            default:
                break;
        }
    }

    private void showNoService(String message) {
        // An empty message falls back to the default no-service text. Cancel closes the screen,
        // and OK reopens the airport picker under request code 1.
        final NormalDialog dialog = new NormalDialog(context);
        dialog.getContentView().setText(!StringUtils.isNotEmpty(message) ? getString(R.string.dialog_no_service_vvip) : message);
        dialog.getOkButton().setText(R.string.dialog_no_service_other);
        dialog.getCancelButton().setText(R.string.dialog_know);
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, ChooseAirportActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1);
            }
        });
        // A null airportCode tells onActivityResult to close the screen if the picker is then
        // cancelled; a later successful load sets it again.
        airportCode = null;
    }

    @Override
    public void showVipCarOrder(JSONObject order, String alert) {
        // A non-empty alert stops here before the submit button is enabled and before anything is
        // parsed.
        if (StringUtils.isNotEmpty(alert)) {
            showNoService(alert);
            return;
        }
        submitButton.setEnabled(true);

        try {
            vvipList = order.has("vvipList") ? order.getJSONArray("vvipList") : new JSONArray();
            // airportInfo and each of its fields are required; any missing one throws and closes
            // the screen.
            final JSONObject airportInfo = order.getJSONObject("airportInfo");
            airportType = airportInfo.getString("type");
            timeLimitLabel = airportInfo.getString("timeLimitLabel");
            airportCode = airportInfo.getString("code");
            airportName = airportInfo.getString("name");
            abroadType = airportInfo.getString("abroad");
            cityName = airportInfo.getString("cityName");
            cityCode = airportInfo.getString("cityCode");

            // An empty service list shows the no-service dialog instead of applying a default
            // selection.
            if (vvipList.length() > 0) {
                applyDefaultClass(order.has("defaultClassMap") ? order.getJSONObject("defaultClassMap") : null);
            } else {
                showNoService(null);
            }

            // Runs only after the airport info has parsed without error.
            JsActionDispatcher.removeParams(getClass());
        } catch (JSONException e) {
            finish();
            e.printStackTrace();
        }
    }

    @Override
    public void showVipCarInfo(JSONObject info) {
        try {
            String title = info.has("label") ? info.getString("label") : "";
            JSONArray array = info.has("headImgList") ? info.getJSONArray("headImgList") : new JSONArray();

            // 分享数据
            ArrayList<String> urls = new ArrayList<>();
            // At most four head images are shown, and the share block is visible only when at
            // least one exists. The label is set either way.
            int count = array.length() > 4 ? 4 : array.length();
            if (array.length() > 0) {
                for (int i = 0; i < count; i++) {
                    urls.add(array.getString(i));
                }
                overlayImages.setImages(urls, 22, 22, 11);
                shareLayout.setVisibility(View.VISIBLE);
            } else {
                shareLayout.setVisibility(View.GONE);
            }
            shareTipsView.setText(title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public VvipGuidePresenter createPresenter() {
        return new VvipGuidePresenter(this);
    }

    /**
     * Builds one row per service entry. Each row is inflated fresh without reusing convertView,
     * and getItem and getItemId return placeholders.
     */
    class VvipServiceAdapter extends BaseAdapter {

        ArrayList<JSONObject> services;

        public VvipServiceAdapter(ArrayList<JSONObject> services) {
            this.services = services;
        }

        @Override
        public int getCount() {
            return services.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View itemView = View.inflate(context, R.layout.item_vvip_service, null);
            TextView titleView = itemView.findViewById(R.id.tv_title);
            TextView priceView = itemView.findViewById(R.id.tv_price);
            TextView noticeView = itemView.findViewById(R.id.tv_notice);
            GridView gridView = itemView.findViewById(R.id.gv_vvip_items);
            final JSONObject item = services.get(position);
            titleView.setText(item.optString("label", ""));
            priceView.setText(item.optString("priceDesc", ""));
            // A missing itemList leaves this empty, and the grid then shows no cells.
            JSONArray itemList = new JSONArray();
            try {
                itemList = item.getJSONArray("itemList");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            gridView.setAdapter(new ServiceItemsAdapter(itemList));
            // Dispatches on the clicked view's id. A row tap opens VvipTypeDialog with only this
            // service, and the notice link shows that service's notice text.
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.layout_vvip_service:
                            ArrayList<JSONObject> service = new ArrayList<>();
                            service.add(item);
                            new VvipTypeDialog(context, service, buildOrderParams());
                            break;

                        case R.id.tv_notice:
                            new VvipNoticeDialog(context, services.get(position).optString("notice", "")).show();
                            break;
                    }
                }
            };
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Grid cell taps pass the row view itself, so they count as a row tap. This
                    // works only because the inflated row root has the id layout_vvip_service.
                    listener.onClick(itemView);
                }
            });
            noticeView.setOnClickListener(listener);
            itemView.setOnClickListener(listener);
            return itemView;
        }
    }

    /**
     * Fills one grid cell per itemList entry with its name and image. An entry missing either
     * field leaves that cell partly empty because of the catch.
     */
    class ServiceItemsAdapter extends BaseAdapter {

        JSONArray items;

        public ServiceItemsAdapter(JSONArray items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = View.inflate(context, R.layout.item_vvip_service_items, null);
            TextView nameView = convertView.findViewById(R.id.tv_name);
            ImageView iconView = convertView.findViewById(R.id.iv_service);
            try {
                nameView.setText(items.getJSONObject(position).getString("name"));
                ImageLoader2.load(iconView, items.getJSONObject(position).getString("imageUrl")).build().show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }
}
