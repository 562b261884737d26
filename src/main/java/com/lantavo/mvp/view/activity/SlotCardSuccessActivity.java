/*
 * Shows the result of a successful card use, built from JSON strings passed as intent extras.
 * parseIntentData parses "product" into the room card at the top and "consumeInfo" into a list of
 * label/value rows. It also keeps the card code in dragonCode. Tapping the room card or the "more"
 * button opens a ConsumeRecordDialog that loads records for that code. The screen has no
 * presenter, so everything it shows comes from the intent, and "recommend" and "cardInfo" are read
 * only for the log line.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.mvp.IPresenter;
import com.lantavo.arms.utils.StatusBarUtils;

import app.dialog2.ConsumeRecordDialog;
import app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SlotCardSuccessActivity extends BaseActivity {

    private LinearLayout rechargeLayout;
    private TextView moreButton;
    private ConsumeRecordDialog dialog;
    /**
     * Card code read from consumeInfo, or "" when that key is missing. It stays null when
     * consumeInfo was not passed or failed to parse.
     */
    private String dragonCode;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.card_success);

        rechargeLayout = findViewById(R.id.layout_recharge);
        rechargeLayout.setVisibility(View.GONE);

        findView(R.id.iv_back, true);

        parseIntentData();
        getActivity();
        StatusBarUtils.setTransparent(this, findViewById(R.id.tool));
    }

    private void parseIntentData() {
        // Looked up before addDetailRows runs, because that method makes the button visible when
        // consumeInfo has an "action" key.
        moreButton = (TextView) findView(R.id.tv_morepay, true);

        Intent intent = getIntent();
        if (intent != null) {
            String product = null;
            String recommend = null;
            String consumeInfo = null;
            String cardInfo = null;

            if (intent.hasExtra("product")) {
                product = intent.getStringExtra("product");
            }
            if (intent.hasExtra("recommend")) {
                recommend = intent.getStringExtra("recommend");
            }
            if (intent.hasExtra("consumeInfo")) {
                consumeInfo = intent.getStringExtra("consumeInfo");
            }
            if (intent.hasExtra("cardInfo")) {
                cardInfo = intent.getStringExtra("cardInfo");
            }

            try {
                Log.v("tag", "product:" + product + "--" + recommend + "--" + consumeInfo + "--" + cardInfo);

                // A missing extra gives null, and the two methods below handle that by hiding or
                // skipping their part. If either string is not valid JSON, the exception jumps to
                // the catch and neither the room card nor the rows are filled.
                JSONObject productObject = product == null ? null : new JSONObject(product);
                JSONObject consumeObject = consumeInfo == null ? null : new JSONObject(consumeInfo);

                showRoomInfo(productObject);
                addDetailRows(consumeObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void addDetailRows(JSONObject consumeObject) {
        if (consumeObject == null) return;

        LinearLayout layoutInfo = findViewById(R.id.linearInfo);

        try {
            if (consumeObject.has("action")) {
                moreButton.setVisibility(View.VISIBLE);
            }
            // Read before the labels and values are built, so the dialog can still query the card
            // even when a later required field is missing.
            dragonCode = consumeObject.has("dragoncode") ? consumeObject.getString("dragoncode") : "";

            String[] keys = {getString(R.string.user_usecard_cardno), getString(R.string.user_usecard_personno), getString(R.string.point),
                    getString(R.string.user_usecard_time)};
            // keys and values are parallel arrays of four, and value i is shown beside label i.
            // personCount, point and consumeTime are required: if any one is missing, getString
            // throws before the loop and no row is added at all.
            String[] values = {consumeObject.has("dragoncode") ? consumeObject.getString("dragoncode") : "", consumeObject.getString("personCount"),
                    consumeObject.getString("point"), consumeObject.getString("consumeTime")};

            View viewRow = null;
            TextView tvKey = null, tvValue = null;

            for (int i = 0, len = keys.length; i < len; i++) {
                // Each row is inflated without a parent and then appended, so the rows are added
                // after whatever layoutInfo already holds.
                viewRow = View.inflate(this, R.layout.item_slotcard_detail, null);
                tvKey = viewRow.findViewById(R.id.order_key);
                tvValue = viewRow.findViewById(R.id.order_value);

                tvKey.setText(keys[i]);
                tvValue.setText(values[i]);

                layoutInfo.addView(viewRow);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showRoomInfo(JSONObject productObject) {
        // With no product the whole room card is hidden and nothing else is read.
        LinearLayout layoutRoom = (LinearLayout) findView(R.id.linear_room, true);

        if (productObject == null) {
            layoutRoom.setVisibility(View.GONE);
            return;
        }

        TextView tvName = findViewById(R.id.tv_name);
        TextView tvAddress = findViewById(R.id.tv_address);

        try {
            // Fields are read in order, so a missing key stops at that point and later fields keep
            // their layout content.
            tvName.setText(productObject.getString("name"));
            tvAddress.setText(productObject.getString("airportName"));

            String thumbUrl = productObject.getString("thumbUrl");
            // The thumbnail is loaded only for a non-empty URL; otherwise the image view keeps
            // whatever the layout gives it.
            if (!StringUtils.isEmpty(thumbUrl)) {
                ImageLoader2.load(findViewById(R.id.iv_room), thumbUrl).build().show();
            }

            layoutRoom.setTag(productObject.getString("action"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_slot_card_success;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_room:
            case R.id.tv_morepay:
                // One dialog is created on the first tap and reused for later taps.
                if (dialog == null) {
                    dialog = new ConsumeRecordDialog(context);
                }
                // Spaces are stripped from the card code before the records query. dragonCode is
                // set by addDetailRows only when consumeInfo was given; otherwise nothing is
                // queried.
                if (dragonCode == null) break;
                dialog.loadRecords(dragonCode.replace(" ", ""));
                break;
        }
    }
}
