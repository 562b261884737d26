/*
 * Shows one row per discount option, keeps one row selected when there are options, and reports
 * the selected option when the confirm view is tapped, then closes. initView inflates a row for
 * each bean, tags it with its list index and wires it to selectItem. selectItem walks the rows by
 * the same index, sets their selected state and remembers the chosen bean. A listener set through
 * setOnDiscountSelectedListener receives that bean.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.FavorListBean;

import app.dialog.base.BaseDialog;

import java.util.List;

/**
 * 选择抵扣模式
 *
 */
public class DiscountDialog extends BaseDialog {

    LinearLayout discountsLayout;

    List<FavorListBean> beans;
    FavorListBean selectedBean;
    Context context;

    public DiscountDialog(Context activity, List<FavorListBean> beans) {
        super(activity);
        context = activity;
        this.beans = beans;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        discountsLayout = findViewById(R.id.layout_discounts);
        // Clears any rows left in the layout so that child index i matches beans index i, which
        // selectItem relies on.
        discountsLayout.removeAllViews();

        if (beans != null && beans.size() > 0) {

            for (int i = 0; i < beans.size(); i++) {

                FavorListBean order = beans.get(i);
                View itemView = View.inflate(context, R.layout.item_flashsale_discount, null);

                TextView descriptionText = itemView.findViewById(R.id.tv_des);
                descriptionText.setText(order.getLabel());

                // The index tag tells the shared click handler which bean this row stands for.
                itemView.setTag(i);
                discountsLayout.addView(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        selectItem(position);
                    }
                });
            }
            // 默认选中第一个
            selectItem(0);
        }


        // With a null or empty list no row is ever selected, so the listener receives null.
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDiscountSelected(selectedBean);
                }
                dismiss();
            }
        });

    }


    /**
     * 选择标签
     */
    private void selectItem(int position) {

        // Example: with three beans and position 1, rows 0 and 2 are deselected, row 1 is selected
        // and beans.get(1) is stored.
        for (int i = 0; i < beans.size(); i++) {
            View itemView = discountsLayout.getChildAt(i);

            if (position == i) {
                itemView.setSelected(true);
                selectedBean = beans.get(i);
            } else {
                itemView.setSelected(false);
            }
        }
    }

    OnDiscountSelectedListener listener;

    public void setOnDiscountSelectedListener(OnDiscountSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDiscountSelectedListener {
        void onDiscountSelected(FavorListBean bean);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.pw_flashdiscount;
    }


}
