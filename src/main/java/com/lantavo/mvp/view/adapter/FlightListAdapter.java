/*
 * Binds FlightBean items to item_flightlist rows: the route, the times, the airline plus flight
 * number, and a status text whose background is picked from the status code. When showAttend is
 * true, each row also gets a focus button whose look follows getFocusd(), and taps on it reach the
 * adapter's child-click listener. When it is false, the button stays hidden.
 */
package com.lantavo.mvp.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.FlightBean;

public class FlightListAdapter extends BaseQuickAdapter<FlightBean, BaseViewHolder> {

    /**
     * Fixed for the adapter; false hides the focus button on every row.
     */
    boolean showAttend;

    public FlightListAdapter(Context context, boolean showAttend) {
        super(R.layout.item_flightlist);
        this.showAttend=showAttend;

        this.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

            }
        });



    }

    @Override
    protected void convert(BaseViewHolder holder, FlightBean item) {

        holder.setText(R.id.tv_airport, item.getDeptAirportName()+" - "+item.getArrAirportName());
        holder.setText(R.id.tv_deptTime, item.getDeptTime());
        holder.setText(R.id.tv_arrTime, item.getArrTime());
        // Airline and flight number are joined with no separator between them.
        holder.setText(R.id.tv_company, item.getFlightCompany()+item.getFlightNo());
        holder.setText(R.id.tv_status, item.getCurrentStatus());

        TextView tv_status=holder.getView(R.id.tv_status);

        // Status codes map to three backgrounds. A10, E10, H10 and any unlisted code share one,
        // G10 and F10 share a second, and C10 and D10 share a third.
        tv_status.setBackgroundResource(getStatusBackgroundRes(item.getCurrentStatusCode()));

        TextView tv_attend = holder.getView(R.id.tv_attend);

        if(showAttend) {
            tv_attend.setVisibility(View.VISIBLE);
            // A value of 0 shows an enabled "focus" button, and 1 shows an enabled, greyed
            // "already focused" button. Any other value applies a disabled grey style with the
            // item's own description and then hides the button.
            if(item.getFocusd() ==0) {
                tv_attend.setEnabled(true);
                tv_attend.setTextColor(Color.parseColor("#202020"));
                tv_attend.setBackgroundResource(R.drawable.bg_full_f5f5f5_r12);
                tv_attend.setText(R.string.focus);
            }else if(item.getFocusd() ==1) {
                tv_attend.setEnabled(true);
                tv_attend.setTextColor(Color.parseColor("#9B9B9B"));
                tv_attend.setBackgroundResource(R.drawable.bg_empty_e6e6e6_r12);
                tv_attend.setText(R.string.focus_already);
            }else {
                tv_attend.setEnabled(false);
                tv_attend.setTextColor(Color.parseColor("#9B9B9B"));
                tv_attend.setBackgroundResource(R.drawable.bg_empty_e6e6e6_r12);
                tv_attend.setText(item.getFocusDesc());

                tv_attend.setVisibility(View.GONE);
            }
            // Only registered when showAttend is true, so rows of an adapter built with it false
            // never report taps from this view.
            holder.addOnClickListener(R.id.tv_attend);
        }else {
            tv_attend.setVisibility(View.GONE);
        }

    }

    /**
     * Returns a drawable resource id for a flight status code. For example, "F10" returns the
     * ffb744 background and an unknown code returns the 23ad94 one.
     */
    private int getStatusBackgroundRes(String state) {
        switch (state) {
            case "A10":
                return R.drawable.bg_full_23ad94_r11_0;
            case "E10":
                return R.drawable.bg_full_23ad94_r11_0;
            case "H10":
                return R.drawable.bg_full_23ad94_r11_0;
            case "G10":
                return R.drawable.bg_full_ffb744_r11_0;
            case "F10":
                return R.drawable.bg_full_ffb744_r11_0;
            case "C10":
                return R.drawable.bg_full_f35555_r11_0;
            case "D10":
                return R.drawable.bg_full_f35555_r11_0;
            default:
                return R.drawable.bg_full_23ad94_r11_0;
        }
    }
}
