/*
 * Full-screen, slightly translucent list of label and value pairs taken from the JSON object
 * passed in. onCreate parses the object's list array into carList and then attaches an adapter
 * that renders one row per entry. The constructor does not show the dialog, and outside touches do
 * not close it; the close icon dismisses it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipCarTipDialog extends Dialog {

    private JSONObject data;

    private List<Map<String, String>> carList = new ArrayList<Map<String, String>>();

    public VipCarTipDialog(Context context, JSONObject data) {
        super(context, R.style.MyDialogFullScreen);
        this.data = data;
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_car_tip);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Window alpha just under 1 lets what is behind show through faintly.
        params.alpha = 0.98f;
        this.getWindow().setAttributes(params);
        View close = findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        try {
            // Without a list key carList stays empty and the list shows no rows.
            if (data.has("list")) {
                JSONArray list = data.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    JSONObject json = list.getJSONObject(i);

                    // getString throws when a key is missing, which ends the whole loop: if the
                    // second of three items lacks value, only the first is kept.
                    map.put("label", json.getString("label"));
                    map.put("value", json.getString("value"));
                    carList.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new CarTipAdapter());
    }

    /**
     * Reads carList directly; getItem and getItemId return fixed values, so rows are addressed
     * only by position.
     */
    class CarTipAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return carList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and fills it from the map at position.
            View view = View.inflate(getContext(), R.layout.item_vip_car_tip, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvContent = view.findViewById(R.id.tv_content);

            Map<String, String> map = carList.get(position);
            tvTitle.setText(map.get("label"));
            tvContent.setText(map.get("value"));

            return view;
        }
    }
}
