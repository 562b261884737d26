/*
 * Lists the CIP services at an airport and lets the user read their details, switch airports, buy
 * a service or open their vouchers. The airport comes from the "airportCode" extra, or from the
 * cached current airport if that extra is absent. presenter.loadCipList answers through showCip,
 * which fills cipList and the picker rows and selects the first service. selectCip rebuilds the
 * two info tables, and the tab control switches which table is visible. The airport list is
 * fetched once and kept in airportBean. RESULT_OK from the order confirmation (request 14) or the
 * voucher list (request 15) closes this screen too.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.AirportListBean;
import com.lantavo.mvp.model.params.CIPOrderParams;
import com.lantavo.mvp.model.result.CIPResult;
import com.lantavo.mvp.presenter.CIPPresenter;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.MyScrollView;
import com.lantavo.widget.MyTab;

import app.contract.CipView;
import app.dialog.AirportListDialog;
import app.dialog.NormalDialog;
import app.dialog.base.BaseDialog;
import app.dialog2.CipBuyServiceDialog;
import app.ui.listener.IntCallback;
import app.util.AirportCache;
import app.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CIPActivity extends BaseActivity<CIPPresenter> implements CipView {
    private TextView setOutTypeText;
    private LinearLayout table1, table2;
    private ListView cipListView;
    private BaseDialog setOutTypePopup;
    private Toolbar toolbar;
    private MyScrollView scrollView;
    private MyTab tabView;
    /**
     * Services from the last non-empty showCip. While this is null the service picker does not
     * open.
     */
    private List<CIPResult.CipListBean> cipList;
    /**
     * One map per service, in the same order as cipList, so a picker row position is also an index
     * into cipList.
     */
    private ArrayList<HashMap<String, String>> cipNameItems;
    /**
     * The service that the buy dialog and the order parameters use; while it is null, buying does
     * nothing.
     */
    private CIPResult.CipListBean selectedCip;

    /**
     * Passed to the airport dialog's setSelectionMade: true when the user tapped the airport
     * field, false when the no-service dialog led there.
     */
    private Boolean airportDialogFromTap;
    private TextView airportText;
    private AirportListDialog airportDialog;
    private AirportListBean airportBean;
    private CipBuyServiceDialog buyDialog;
    /**
     * With "onlyShow" the airport field is disabled and the bottom bar is hidden, so the screen
     * only displays services.
     */
    private boolean onlyShow = false;

    private String airportCode, airportName;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_cip;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        scrollView = findViewById(R.id.scrollview);
        tabView = findViewById(R.id.tab);
        airportText = findView(R.id.tv_airport, true);
        setOutTypeText = findView(R.id.tv_set_out_type, true);
        table1 = findViewById(R.id.table1);
        table2 = findViewById(R.id.table2);
        findView(R.id.btn_buy, true);
        findView(R.id.btn_fast, true);

        // tab
        tabView.setData(new String[]{getResources().getString(R.string.vvip_info_service), getResources()
                .getString(R.string.shopping_notice)});
        tabView.setListener(new MyTab.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int checkedId) {
                if (checkedId == 0) {
                    table1.setVisibility(View.VISIBLE);
                    table2.setVisibility(View.GONE);
                } else {
                    table2.setVisibility(View.VISIBLE);
                    table1.setVisibility(View.GONE);
                }
            }
        });
        // Starts on the first tab; the listener shows table1 for index 0 and table2 for any other
        // index.
        tabView.setTab(0);

        //机场code
        Bundle data = getIntent().getExtras();
        if (null != data) {
            airportCode = data.getString("airportCode", null);
            onlyShow = data.getBoolean("onlyShow",false);
            if(onlyShow){
                airportText.setEnabled(false);
                findViewById(R.id.layout_bottom).setVisibility(View.GONE);
            }
        }
        // A null code here means no extra was given, so the current airport from AirportCache is
        // used.
        if(airportCode==null)
            airportCode= AirportCache.getCurrentAirport().getAirportCode();


        presenter.loadCipList(airportCode);

    }

    /**
     * Rebuilds the layout from scratch, one inflated row per InfoBean showing its label and value.
     * Style 0 uses item_cip_info and any other style uses item_cip_info1. A null list leaves the
     * layout empty.
     */
    private void fillInfoTable(LinearLayout layout, List<CIPResult.CipListBean.InfoBean> infos) {
        layout.removeAllViews();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                CIPResult.CipListBean.InfoBean info = infos.get(i);
                LinearLayout linearLayout = (LinearLayout) View.inflate(this, info.getStyle() == 0 ? R.layout.item_cip_info : R.layout.item_cip_info1, null);
                TextView textTitle = linearLayout.findViewById(R.id.tv_name);
                TextView textContent = linearLayout.findViewById(R.id.tv_des);
                textTitle.setText(info.getLabel());
                textContent.setText(info.getValue());
                layout.addView(linearLayout);
            }
        }
    }

    private void showSetOutTypePopup() {
        // Without a loaded service list there is nothing to pick from, so the tap is ignored.
        if (cipList == null) return;
        // A new dialog is built on each tap, so its adapter always uses the current cipNameItems.
        setOutTypePopup = new BaseDialog(context) {
            @Override
            public int getLayoutId(Bundle savedInstanceState) {
                return R.layout.pw_select_service;
            }

            @Override
            public void initView(Bundle savedInstanceState) {
                cipListView = findViewById(R.id.lv_cip);
                cipListView.setScrollbarFadingEnabled(false);
                cipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // Row position i indexes cipList directly because cipNameItems was built
                        // in the same order.
                        selectCip(cipList.get(i));
                        setOutTypePopup.dismiss();

                    }
                });
                SimpleAdapter mSchedule = new SimpleAdapter(CIPActivity.this, cipNameItems,
                        R.layout.item_card_number,
                        new String[]{"cipName"}, new int[]{R.id.tv_number});
                cipListView.setAdapter(mSchedule);
            }
        };
        setOutTypePopup.show();

    }

    /**
     * Stores the choice, then refreshes the label and both tables; the buy flow reads selectedCip
     * later.
     */
    private void selectCip(CIPResult.CipListBean cipListBean) {
        selectedCip = cipListBean;
        setOutTypeText.setText(cipListBean.getCipName());
        fillInfoTable(table1, cipListBean.getServiceInfo());
        fillInfoTable(table2, cipListBean.getPurchaseNote());
    }

    @Override
    public void showCip(CIPResult result) {
        // cipNameItems is replaced on every response, so rows from a previous airport do not
        // remain.
        cipNameItems = new ArrayList<HashMap<String, String>>();
        JsActionDispatcher.removeParams(CIPActivity.class);
        if (result.getCipList() == null || result.getCipList().size() == 0) {
            showNoServiceDialog();
        } else {
            // The airport code and name from the response replace the requested code. They are
            // reused for orders, the buy dialog and the voucher list.
            airportCode = result.getAirportInfo().getAirportCode();
            airportName = result.getAirportInfo().getAirportName();
            airportText.setText(result.getAirportInfo().getAirportName());
            cipList = result.getCipList();
            // The first service becomes the default, e.g. with three services the first one's
            // tables show until the user picks another.
            selectCip(selectedCip = result.getCipList().get(0));

            for (int i = 0; i < result.getCipList().size(); i++) {
                HashMap<String, String> mapName = new HashMap<String, String>();
                mapName.put("cipName", result.getCipList().get(i).getCipName());
                mapName.put("cipCode", result.getCipList().get(i).getCipCode());
                mapName.put("cipId", result.getCipList().get(i).getCipId());
                cipNameItems.add(mapName);
            }
        }
    }

    /**
     * OK sets airportDialogFromTap to false and opens the airport list, fetching it first if
     * airportBean is still null. Cancel finishes the activity.
     */
    private void showNoServiceDialog() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.getContentView().setText(getString(R.string.dialog_no_service_cip));
        dialog.getOkButton().setText(R.string.dialog_no_service_other);
        dialog.getCancelButton().setText(R.string.dialog_know);
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                airportDialogFromTap = false;
                if (airportBean == null) {
                    presenter.loadAirportList();
                } else {
                    showAirportDialog();
                }
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied in onStart, so the toolbar's scroll style and title are set each time the screen
        // starts.
        ToolbarHelper.applyScrollStyle(toolbar, scrollView, getString(R.string.cip_title));
    }

    @Override
    public CIPPresenter createPresenter() {
        return new CIPPresenter(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_airport:
                // Reuses the cached airport list if present; otherwise showTrafficSites opens the
                // dialog when the list arrives.
                airportDialogFromTap = true;
                if (airportBean == null) {
                    presenter.loadAirportList();
                } else {
                    showAirportDialog();
                }
                break;
            case R.id.tv_set_out_type:
                showSetOutTypePopup();
                break;
            case R.id.btn_buy:
                showBuyDialog();
                break;
            case R.id.btn_fast:
                Intent it = new Intent(this, CIPTicketListActivity.class);
                it.putExtra("airportCode", airportCode);
                // Request code 15 lets onActivityResult close this screen when the voucher list
                // returns RESULT_OK.
                startActivityForResult(it, 15);
                break;
        }
    }

    private void showBuyDialog() {
        // Nothing happens until a service has been selected.
        if (selectedCip == null) return;
        // The dialog is built once, and later calls only refresh its airport name and service
        // through showInfo. The callback reads selectedCip when it runs, so it uses the latest
        // choice.
        if (buyDialog == null) {
            buyDialog = new CipBuyServiceDialog(this, airportName, selectedCip, new IntCallback() {
                @Override
                public void onValue(int count) {
                    CIPOrderParams params = new CIPOrderParams();
                    params.setAirportCode(airportCode);
                    params.setAirportName(airportName);
                    params.setCipCode(selectedCip.getCipCode());
                    params.setCipId(selectedCip.getCipId());
                    params.setNumber(count + "");
                    // The total is unit price times count, e.g. price 150.0 and count 2 give
                    // 300.0, and the description becomes the symbol followed by "300.0".
                    double totalPrice = selectedCip.getCipPrice() * count;
                    params.setPrice(totalPrice);
                    params.setPriceDesc(selectedCip.getSymbol() + totalPrice);
                    params.setSymbol(selectedCip.getSymbol());

                    Intent intent = new Intent(context, OrderConfirmActivity.class);
                    intent.putExtra("orderType", "7");
                    intent.putExtra("data", params);
                    // Request code 14 lets onActivityResult finish this screen once the order
                    // confirmation returns RESULT_OK.
                    startActivityForResult(intent, 14);

                    buyDialog.dismiss();
                }
            });
        } else {
            buyDialog.showInfo(airportName, selectedCip);
        }
        buyDialog.show();
    }

    private void showAirportDialog() {
        // Created once with the airportBean available at that time, then reused. Picking an
        // airport updates the label and reloads services, which come back through showCip.
        if (airportDialog == null)
            airportDialog = new AirportListDialog(this, airportBean) {
                @Override
                public void onAirportSelected(String airportID, String airportCode, String airportName) {
                    airportText.setText(airportName);
                    presenter.loadCipList(airportCode);
                }
            };
        airportDialog.show();
        airportDialog.setSelectionMade(airportDialogFromTap);
    }

    @Override
    public void showTrafficSites(AirportListBean result) {
        // Caches the airport list so later opens skip the request.
        airportBean = result;
        showAirportDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either flow finishing with RESULT_OK closes this screen; other results leave it open.
        if ((requestCode == 14||requestCode == 15) && resultCode == RESULT_OK) {
            finish();
        }
    }
}
