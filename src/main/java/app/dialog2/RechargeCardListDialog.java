/*
 * Card picker that lists the given cards with their code and remaining points and lets the user
 * choose one whose points reach a minimum. showWithCode opens the dialog with a current selection
 * and that minimum. A valid tap notifies the CardSelectListener, records the choice and closes the
 * dialog. The adapter draws each row from the shared minPoint and selectedCode fields, so changing
 * them needs a refresh before it shows.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.result.DonateCardListResult;

import app.dialog.base.BaseDialog;
import app.util.AmountFormatter;

import java.util.List;

public class RechargeCardListDialog extends BaseDialog {
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Held by reference and indexed by click position, so it must stay the same list the adapter
     * was given.
     */
    private List<DonateCardListResult.ListBean> cards;
    private DonateCardAdapter cardAdapter;
    private CardSelectListener selectListener;
    private String selectedCode;
    private int minPoint;

    public RechargeCardListDialog(Context context, List<DonateCardListResult.ListBean> cards) {
        super(context);
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_recharge_card_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recyclerView);
        cardAdapter = new DonateCardAdapter();
        cardAdapter.setNewData(cards);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(cardAdapter);

        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DonateCardListResult.ListBean card = cards.get(position);
                // Taps on cards below the minimum are ignored, and the dialog stays open. Example:
                // with minPoint 100, a card with 100 points is accepted and one with 80 is
                // ignored.
                if (card.getPointnum() >= minPoint) {
                    if (selectListener != null) {
                        selectListener.onCardSelected(card);
                    }
                    selectedCode = card.getDragoncode();
                    adapter.notifyDataSetChanged();
                    dismiss();
                }
            }
        });
    }

    /**
     * show runs first so the adapter exists; the new minimum and selection are then stored and the
     * rows redrawn with them. minPoint defaults to 0, so before this call every card is
     * selectable.
     */
    public void showWithCode(String selectedCode, int minPoint) {
        show();
        this.minPoint = minPoint;
        this.selectedCode = selectedCode;
        cardAdapter.notifyDataSetChanged();
    }

    public void setSelectListener(CardSelectListener listener) {
        this.selectListener = listener;
    }

    public interface CardSelectListener {
        void onCardSelected(DonateCardListResult.ListBean card);
    }

    class DonateCardAdapter extends BaseQuickAdapter<DonateCardListResult.ListBean, BaseViewHolder> {
        public DonateCardAdapter() {
            super(R.layout.item_point_recharge_card);
        }

        @Override
        protected void convert(BaseViewHolder helper, DonateCardListResult.ListBean item) {
            helper.setText(R.id.tv_dragoncode, item.getDragoncode());
            String text = "剩余点数：" + item.getPointnum();
            // The remaining points text is passed to AmountFormatter.styleNumbers with a fixed red
            // color and a scale of 1.0.
            helper.setText(R.id.tv_point_remaining, AmountFormatter.styleNumbers(text, 0xfff1162d, 1.0f));
            ImageView checkView = helper.getView(R.id.iv_check);
            TextView disabledView = helper.getView(R.id.tv_disable);
            // Cards below the minimum show the disabled label and hide the check. Other cards show
            // the check, selected only when their code equals selectedCode, so a null selectedCode
            // selects none.
            if (minPoint > item.getPointnum()) {
                disabledView.setVisibility(View.VISIBLE);
                checkView.setVisibility(View.GONE);
            } else {
                disabledView.setVisibility(View.GONE);
                checkView.setVisibility(View.VISIBLE);
                if (item.getDragoncode().equals(selectedCode)) {
                    checkView.setSelected(true);
                } else {
                    checkView.setSelected(false);
                }
            }
        }
    }
}
