/*
 * Binds a FlightBean to an item_myflight row: departure and arrival airports and times, dates
 * prefixed by the time type and a take-off or arrive label, the airline with its flight number,
 * the status text and the remarks. The status label's background is picked from the status code by
 * getStatusBackground. The remark section is shown and made clickable only when the adapter was
 * built with showRemark.
 */
package com.lantavo.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.FlightBean;

public class MyFlightAdapter extends BaseQuickAdapter<FlightBean, BaseViewHolder> {
    /**
     * Used only to look up the take-off and arrive strings.
     */
    Context context;
    boolean showRemark;

    public MyFlightAdapter(Context ctx, boolean showRemark) {
        super(R.layout.item_myflight);
        this.context = ctx;
        this.showRemark = showRemark;
    }

    @Override
    protected void convert(final BaseViewHolder helper, FlightBean item) {
        helper.setText(R.id.tv_deptAirport, item.getDeptShortName())
                .setText(R.id.tv_arrAirport, item.getArrShortName())
                .setText(R.id.tv_deptTime, item.getDeptTime())
                .setText(R.id.tv_arrTime, item.getArrTime())
                .setText(R.id.tv_deptDate, item.getTimeType() + context.getResources().getString(R.string.take_off) + item.getDeptDate())
                .setText(R.id.tv_arrDate, item.getTimeType() + context.getResources().getString(R.string.arrive) + item.getArrDate())
                .setText(R.id.tv_company, item.getFlightCompany() + item.getFlightNo())
                .setText(R.id.tv_status, item.getCurrentStatus())
                .setText(R.id.tv_remark, item.getRemarks());
        TextView tvStatus = helper.getView(R.id.tv_status);
        ImageView image = helper.getView(R.id.iv_remark);
        tvStatus.setBackgroundResource(getStatusBackground(item.getCurrentStatusCode()));

        LinearLayout layout = helper.getView(R.id.layout_remark);
        if (showRemark) {
            layout.setVisibility(View.VISIBLE);
            // Registers tv_remark as a child view, so taps on it reach whatever item-child-click
            // listener the host set on this adapter.
            helper.addOnClickListener(R.id.tv_remark);
        } else {
            layout.setVisibility(View.GONE);
        }

    }

    @DrawableRes
    private int getStatusBackground(String code) {
        int statusBackground = -1;
        switch (code) {
            case "A10":
                statusBackground = 0;
                break;
            case "G10":
                statusBackground = 3;
                break;
            case "F10":
                statusBackground = 4;
                break;
            case "C10":
                statusBackground = 5;
                break;
            case "D10":
                statusBackground = 6;
                break;
            case "E10":
                statusBackground = 1;
                break;
            case "H10":
                statusBackground = 2;
                break;
        }

        switch (statusBackground) {
            default:
            case 0:
            case 1:
            case 2: {
                return R.drawable.bg_full_23ad94_r11;
            }
            case 3:
            case 4: {
                return R.drawable.bg_full_ffb744_r11;
            }
            case 5:
            case 6: {
                return R.drawable.bg_full_f35555_r11;
            }
        }
    }

}
