/*
 * Binds each card in the card list to the item_card row: agent name, card code with spaces
 * inserted, remaining points, a status badge and a faded look for cards whose status is above 4. A
 * mode set in the constructor decides whether the row shows a bind button, whose taps go to the
 * host's item-child click listener.
 */
package com.lantavo.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.DragonCardBean;

import app.util.AmountFormatter;

/**
 * 我的卡包列表
 */

public class CardAdapter extends BaseQuickAdapter<DragonCardBean, BaseViewHolder> {

    /**
     * Uses mode 0, the user card list with no bind button.
     */
    public CardAdapter() {
        this(0);
    }

    /**
     * @param mode 0：用户卡包列表，1：绑定卡包列表
     */
    public CardAdapter(int mode) {
        super(R.layout.item_card);
        this.mode = mode;
    }

    /**
     * The constructor's assignment runs after this initializer, so the mode passed in is the one
     * kept. convert reads it on every bind.
     */
    int mode = 0;

    @Override
    protected void convert(BaseViewHolder holder, DragonCardBean item) {
        LinearLayout layout_info = holder.getView(R.id.layout_info);
        ImageView iv_status = holder.getView(R.id.iv_status);
        ImageView iv_card_bg = holder.getView(R.id.iv_card_bg);

        TextView tv_agent = holder.getView(R.id.tv_agent);
        TextView tv_dragoncode = holder.getView(R.id.tv_dragoncode);
        TextView tv_point = holder.getView(R.id.tv_point);
        TextView tv_bind = holder.getView(R.id.tv_bind);

        tv_agent.setText(item.getAgentName());
        tv_dragoncode.setText(AmountFormatter.insertSpaces(item.getDragoncode()));
        tv_point.setText(mContext.getString(R.string.user_card_point_remain) + item.getPointnum());

        setStatusIcon(iv_status, item.getStatus());

        // Statuses 5 to 9 get the disabled background and 40% alpha. For example, status 8 gives
        // the frozen badge and a faded card, and status 3 gives no badge at full alpha. Both
        // branches set both values, because a recycled row keeps the last ones set.
        if (item.getStatus() > 4) {
            iv_card_bg.setImageResource(R.drawable.dragoncard_small_disable);
            layout_info.setAlpha(0.4f);
        } else {
            iv_card_bg.setImageResource(R.drawable.dragoncard_small);
            layout_info.setAlpha(1);
        }

        // Only mode 1 shows tv_bind and sends its taps to the item-child click listener. Any other
        // mode hides it.
        if (mode == 1) { // 绑定模式
            tv_bind.setVisibility(View.VISIBLE);
            holder.addOnClickListener(R.id.tv_bind);
        } else {
            tv_bind.setVisibility(View.GONE);
        }


    }

    /**
     * Only states 6 to 9 have a badge, and any other state hides the icon. Visibility is reset to
     * visible first, so a recycled row that hid it can show it again.
     */
    private void setStatusIcon(ImageView ivStatus, int state) {
        ivStatus.setVisibility(View.VISIBLE);

        switch (state) {
            case 7:
                ivStatus.setImageResource(R.drawable.card_state_canceled);
                break;
            case 9:
                ivStatus.setImageResource(R.drawable.card_state_expired);
                break;
            case 8:
                ivStatus.setImageResource(R.drawable.card_state_frozen);
                break;
            case 6:
                ivStatus.setImageResource(R.drawable.card_state_void);
                break;
            default:
                ivStatus.setVisibility(View.GONE);
                break;
        }
    }
}
