/*
 * A full-screen list of location key/value pairs shown through the platform SimpleAdapter.
 * onCreate copies each LocationInfoBean into a map, binds the maps to the row layout, and makes
 * the close icon dismiss the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.LocationInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 位置列表对话框
 */
public class ListLocationDialog extends Dialog {

    private Activity activity;
    private List<LocationInfoBean> locations;

    public ListLocationDialog(Activity activity, List<LocationInfoBean> locations) {
        super(activity, R.style.MyDialogTrans);
        this.activity = activity;
        this.locations = locations;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lounge_location);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ListView list = findViewById(R.id.lv_location);
        ImageView close = findViewById(R.id.iv_close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each row map holds the bean's key under "key" and its value under "value". For example,
        // a bean with key "Terminal" and value "T2" shows "Terminal" in tv_key and "T2" in
        // tv_value.
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < locations.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("key", locations.get(i).getKey());
            item.put("value", locations.get(i).getValue());
            items.add(item);
        }
        list.setAdapter(
                new SimpleAdapter(
                        activity,
                        items,
                        R.layout.item_lounge_location,
                        new String[]{"key", "value"},
                        new int[]{R.id
                                .tv_key,
                                R.id.tv_value}));
    }
}
