/*
 * A bottom sheet for choosing a VVIP service type, whose choice is written into the shared
 * VvipOrderParams. The constructor turns the JSON list into maps. With exactly one type, it writes
 * that type into the params and opens VvipInfoActivity without ever showing the sheet; with any
 * other count, it shows itself. Showing the sheet runs onCreate, which builds one row per type,
 * preselects the first, and lets a tap move the selection. The Next button opens VvipInfoActivity
 * with the current params and closes the sheet.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.params.VvipOrderParams;
import com.lantavo.mvp.view.activity.VvipInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VVIP服务类型选择弹窗
 */
public class VvipTypeDialog extends Dialog {

    private Activity activity;
    private LinearLayout container;
    /**
     * Row order matches the child order in container, and the click listener relies on this.
     */
    private ArrayList<HashMap<String, String>> vvipItems;//服务项目列表
    private VvipOrderParams orderParams;

    public VvipTypeDialog(Activity activity, ArrayList<JSONObject> vvipList, VvipOrderParams orderParam) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        this.orderParams = orderParam;
        initData(vvipList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vvip_type2);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.popwindow_bottom_anim);
        buildTypeViews();


        Button buttonNext = findViewById(R.id.btn_submit);
        buttonNext.setVisibility(View.VISIBLE);
        buttonNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openInfoActivity();
                dismiss();
            }
        });

        ImageButton buttonBack = findViewById(R.id.btn_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    private void initData(ArrayList<JSONObject> vvipList) {

        // On the constructor's call the list is always null, so a new list is created.
        if (vvipItems == null) {
            vvipItems = new ArrayList<HashMap<String, String>>();
        } else {
            vvipItems.clear();
        }

        try {
            // Every field is read with getString. One missing key throws, the catch is reached,
            // and the sheet is neither shown nor does it open the next screen.
            for (int i = 0; i < vvipList.size(); i++) {
                JSONObject vvipObject = vvipList.get(i);
                HashMap<String, String> vvipItem = new HashMap<String, String>();
                vvipItem.put("vvipCode", vvipObject.getString("vvipCode"));
                vvipItem.put("label", vvipObject.getString("label"));
                vvipItem.put("price", vvipObject.getString("price"));
                vvipItem.put("batchNum", vvipObject.getString("batchNum"));
                vvipItem.put("priceDesc", vvipObject.getString("priceDesc"));
                vvipItem.put("symbol", vvipObject.getString("symbol"));
                vvipItem.put("serviceTypeDesc", vvipObject.getString("serviceTypeDesc"));
                vvipItems.add(vvipItem);
            }

            // With a single type the sheet is skipped. An empty list still reaches show(), and
            // then orderParams keeps whatever values it already had.
            if (vvipItems.size() == 1) {//只有一种服务类型就不弹框
                orderParams.setVvipCode(vvipItems.get(0).get("vvipCode"));//服务类型代码
                orderParams.setVvipNameDes(vvipItems.get(0).get("serviceTypeDesc"));//服务名称
                orderParams.setVvipPriceDes(vvipItems.get(0).get("priceDesc"));//服务价格描述
                openInfoActivity();
            } else {
                // Calling show() from the constructor triggers onCreate, which builds the rows.
                show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openInfoActivity() {
        Intent intent = new Intent(activity, VvipInfoActivity.class);
        intent.putExtra("data", orderParams);
        // The result comes back to the calling activity's onActivityResult with request code 14.
        activity.startActivityForResult(intent, 14);
    }


    private void buildTypeViews() {

        container = findViewById(R.id.layout_type);
        // Clearing the container first means a rebuild never duplicates rows.
        container.removeAllViews();

        View.OnClickListener ocListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finds the tapped row by identity among the children. Its index is also its
                // position in vvipItems, because each row is added at its own index below.
                for (int i = 0; i < container.getChildCount(); i++) {
                    ImageView iv_icon = container.getChildAt(i).findViewById(R.id.iv_icon);
                    if (v == container.getChildAt(i)) {
                        iv_icon.setSelected(true);
                        orderParams.setVvipCode(vvipItems.get(i).get("vvipCode"));//服务类型代码
                        orderParams.setVvipNameDes(vvipItems.get(i).get("serviceTypeDesc"));//服务名称
                        orderParams.setVvipPriceDes(vvipItems.get(i).get("priceDesc"));//服务价格描述
                        Log.i("vvipCode",vvipItems.get(i).get("vvipCode"));
                    } else {
                        iv_icon.setSelected(false);
                    }
                }
            }
        };
        for (int i = 0; i < vvipItems.size(); i++) {
            View childView = View.inflate(activity, R.layout.item_vvip_type_vip, null);
            ImageView iv_icon = childView.findViewById(R.id.iv_icon);
            TextView tv_name = childView.findViewById(R.id.tv_name);
            TextView tv_value = childView.findViewById(R.id.tv_value);
            tv_name.setText(vvipItems.get(i).get("label"));
            tv_value.setText(vvipItems.get(i).get("priceDesc"));
            // The first row is preselected and written into orderParams, so pressing Next without
            // tapping submits the first type.
            if (i == 0) {
                iv_icon.setSelected(true);
                orderParams.setVvipCode(vvipItems.get(i).get("vvipCode"));//服务类型代码
                orderParams.setVvipNameDes(vvipItems.get(i).get("serviceTypeDesc"));//服务名
                orderParams.setVvipPriceDes(vvipItems.get(i).get("priceDesc"));//服务价格描述
            } else {
                iv_icon.setSelected(false);
            }
            childView.setTag(i);
            childView.setOnClickListener(ocListener);
            container.addView(childView, i);
        }
    }
}
