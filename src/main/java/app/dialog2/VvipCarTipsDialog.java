/*
 * Shows a list of tips built from a JSON object, in one of two forms chosen by type. Type 0 sets a
 * title and lists car types, each with an icon and a multi-line description. Type 1 lists label
 * and description pairs. Each form turns the object's descList array into maps and binds them to
 * its own row layout through a SimpleAdapter. Any other type leaves the list without an adapter.
 * The dialog shows itself from its constructor and ignores any exception from that call.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;

import app.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VvipCarTipsDialog extends BaseDialog {
    private TextView titleText;
    private ListView tipList;
    private JSONObject data;
    /**
     * Selects the row form; it is read only in initView, which is why it must be set before show()
     * in the constructor.
     */
    private int type = 0;
    private Context context;

    public VvipCarTipsDialog(@NonNull Context context, JSONObject data, int type) {
        super(context);
        this.context = context;
        this.data = data;
        this.type = type;

        try {
            show();
        } catch (Exception e) {
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleText = findViewById(R.id.tv_title);
        tipList = findViewById(R.id.lv_tips);

        // type is assigned before show() runs, so initView sees the value passed to the
        // constructor.
        if (type == 0) {
            bindCarTips();
        } else if (type == 1) {
            bindServiceTips();
        }
    }

    private void bindCarTips() {
        try {
            titleText.setText(data.getString("title"));

            // A missing key or a wrongly typed entry throws JSONException and ends the method
            // early. The title may already be set while the list stays without an adapter.
            JSONArray array = data.getJSONArray("descList");

            List<Map<String, String>> list = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Map<String, String> map = new HashMap<>();
                map.put("carType", obj.getString("carType"));
                map.put("iconUrl", obj.getString("iconUrl"));

                JSONArray infos = obj.getJSONArray("descDetailList");

                String memo = "";
                // Joins each detail as the label, a full-width colon and the desc, with CRLF
                // between entries and none after the last; two details give "a：x\r\nb：y".
                for (int j = 0; j < infos.length(); j++) {
                    JSONObject info = infos.getJSONObject(j);
                    memo += info.getString("label") + "：" + info.getString("desc") + (j == infos.length() - 1 ? "" : "\r\n");
                }

                map.put("content", memo);

                list.add(map);
            }


            SimpleAdapter adapter = new SimpleAdapter(context, list, R.layout.item_vvip_cartips,
                    new String[]{"carType", "iconUrl", "content"},
                    new int[]{R.id.tv_carType, R.id.iv_car, R.id.tv_content});

            // Handles only the icon column: the URL string is loaded into the ImageView, which is
            // made visible. Returning false for the text views leaves them to SimpleAdapter's
            // default text binding.
            adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data, String textRepresentation) {
                    if (view instanceof ImageView) {
                        view.setVisibility(View.VISIBLE);
                        ImageView iv = (ImageView) view;
                        ImageLoader2.load(iv, data.toString()).build().show();

                        return true;
                    }

                    return false;
                }
            });

            tipList.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void bindServiceTips() {
        try {
            // This form reads no title key; each row's title and content views take label and
            // desc, and a bad entry ends the method through JSONException.
            JSONArray array = data.getJSONArray("descList");

            List<Map<String, String>> list = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Map<String, String> map = new HashMap<>();
                map.put("label", obj.getString("label"));
                map.put("desc", obj.getString("desc"));

                list.add(map);
            }


            SimpleAdapter adapter = new SimpleAdapter(context, list, R.layout.item_vvip_servicetips,
                    new String[]{"label", "desc"},
                    new int[]{R.id.tv_title, R.id.tv_content});

            tipList.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_vvip_cartips;
    }
}
