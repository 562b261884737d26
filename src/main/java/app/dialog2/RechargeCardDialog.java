/*
 * Dialog that lists point recharge cards in a RecyclerView and returns the tapped one. The
 * constructor stores the card list and the currently selected dragoncode. initView binds both to a
 * RechargeCardAdapter, which marks the row whose dragoncode equals selectedCode. A tap reports the
 * card to the optional SelectListener, moves the mark to that card and dismisses the dialog.
 * setSelectListener has to be called before the tap for the choice to be delivered.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.result.PointRechargeCardResult;

import app.dialog.base.BaseDialog;
import app.util.AmountFormatter;

import java.util.List;

public class RechargeCardDialog extends BaseDialog {

    private Context context;
    private RecyclerView recyclerView;
    private RechargeCardAdapter adapter;

    private List<PointRechargeCardResult.CardListBean> cards;

    /**
     * Dragoncode of the marked card. convert compares each row's dragoncode against it with
     * equals, so a null value marks no row.
     */
    private String selectedCode;

    public RechargeCardDialog(Context context, List<PointRechargeCardResult.CardListBean> cards, String selectedCode) {
        super(context);
        this.context = context;
        this.cards = cards;
        this.selectedCode = selectedCode;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_recharge_card_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recyclerView);

        adapter = new RechargeCardAdapter();
        adapter.setNewData(cards);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the dialog's own list, so position must stay in step with the adapter
                // data set in initView.
                PointRechargeCardResult.CardListBean item = cards.get(position);

                if (selectListener != null) {
                    selectListener.onSelect(item);
                }

                // Updating selectedCode and then redrawing moves the check mark, because convert
                // compares every row against the new value.
                selectedCode = item.getDragoncode();
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });
    }

    /**
     * Declared as an inner class so that convert can read the dialog's selectedCode each time a
     * row is bound.
     */
    class RechargeCardAdapter extends BaseQuickAdapter<PointRechargeCardResult.CardListBean, BaseViewHolder> {
        public RechargeCardAdapter() {
            super(R.layout.item_point_recharge_card);
        }

        @Override
        protected void convert(BaseViewHolder helper, PointRechargeCardResult.CardListBean item) {
            helper.setText(R.id.tv_dragoncode, item.getDragoncode());
            helper.setText(R.id.tv_point_remaining, AmountFormatter.styleNumbers(item.getPointLDesc(), 0xfff1162d, 1f));
            ImageView checkView = helper.getView(R.id.iv_check);
            if (item.getDragoncode().equals(selectedCode)) {
                checkView.setSelected(true);
            } else {
                checkView.setSelected(false);
            }
        }
    }

    /**
     * Optional. When it is unset, a tap still moves the mark and dismisses the dialog but reports
     * nothing.
     */
    private SelectListener selectListener;

    public interface SelectListener {
        void onSelect(PointRechargeCardResult.CardListBean card);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
