/*
 * Shows a full-screen list of airports taken from an AirportListBean and reports the chosen one
 * through the abstract onAirportSelected. Tapping a row reports that airport and dismisses the
 * dialog. Pressing back or the close button reports a default airport unless
 * setSelectionMade(true) was called first. The default is the entry with id "151", or else the
 * first entry.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.AirportListBean;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AirportListDialog extends Dialog {

    private ImageView closeButton;
    private ListView listView;
    private ArrayList<HashMap<String, String>> items;
    private SimpleAdapter adapter;
    private Context context;
    /**
     * Only setSelectionMade changes this flag. Tapping a row does not set it.
     */
    private boolean selectionMade;

    public abstract void onAirportSelected(String id, String code, String name);

    public AirportListDialog(Context activity, AirportListBean airportListBean) {
        super(activity, R.style.MyDialog);
        this.context = activity;

        items = new ArrayList<HashMap<String, String>>();
        loadAirports(airportListBean);
    }

    @Override
    public void onBackPressed() {
        if (!selectionMade) {
            String id = "";
            String code = "";
            String name = "";
            // The loop does not stop at a match, so if several entries have id "151" the last one
            // wins. The id values are built with + "" in loadAirports, so equals() is never called
            // on null.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).get("id").equals("151")) { //默认选id为151的机场
                    id = items.get(i).get("id");
                    code = items.get(i).get("code");
                    name = items.get(i).get("name");
                }
            }

            // When no entry has id "151", the first entry is used. With an empty list, the
            // callback receives three empty strings.
            if(TextUtils.isEmpty(id)) {
                if(items.size() > 0) {
                    id = items.get(0).get("id");
                    code = items.get(0).get("code");
                    name = items.get(0).get("name");
                }
            }

            onAirportSelected(id, code, name);
        }
        // The super call closes the dialog after the callback has run.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_park_airport_new);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        closeButton = findViewById(R.id.btn_back);
        // The close button goes through onBackPressed, so it applies the same default-selection
        // rule.
        closeButton.setOnClickListener(view -> onBackPressed());
        listView = findViewById(R.id.lv_airport);
        // Only the "name" entry of each map is shown, in tv_name. The other keys are kept for the
        // callback.
        adapter = new SimpleAdapter(context, items,
                R.layout.item_vipcar_airportlist, new String[] { "name" },
                new int[] { R.id.tv_name });
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The click position indexes items directly, because the adapter is built over that
            // same list.
            onAirportSelected(items.get(i).get("id"), items.get(i).get("code"), items.get(i).get("name"));
            dismiss();
        });
    }

    /**
     * Appends to items rather than replacing them. The constructor calls it before onCreate builds
     * the adapter.
     */
    public void loadAirports(AirportListBean airportListBean) {
        for (int i = 0; i < airportListBean.getList().size(); i++) {
            HashMap<String, String> airport = new HashMap<String, String>();
            airport.put("id", airportListBean.getList().get(i).getId() + "");
            airport.put("code", airportListBean.getList().get(i).getCode());
            airport.put("name", airportListBean.getList().get(i).getName());
            airport.put("cityName", airportListBean.getList().get(i).getCityName());
            airport.put("type", airportListBean.getList().get(i).getType() + "");
            airport.put("countryName", airportListBean.getList().get(i).getCountryName());
            items.add(airport);
        }
    }
    public void setSelectionMade(boolean selectionMade) {
        this.selectionMade = selectionMade;
    }



}
