package com.lantavo.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.mvp.model.result.CollectListResult;
import com.lantavo.widget.ProductStarsView;

import java.util.List;

/**
 * Binds each saved favourite to a row with thumbnail, name, location and score stars. Taps on the
 * row's delete area go to a listener set by the host, together with the row's position at the
 * moment of the tap.
 */
public class CollectionListAdapter extends BaseQuickAdapter<CollectListResult.ListBean, BaseViewHolder> {
    public interface DeleteClickListener {
        void onDeleteClick(View view, int position);
    }

    private DeleteClickListener deleteClickListener;

    public CollectionListAdapter(int layoutResId, List<CollectListResult.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * This can be set or replaced even after rows are bound, because the click handler reads the
     * field at tap time. While it is null, delete taps do nothing.
     */
    public void setDeleteClickListener(DeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectListResult.ListBean item) {

        View ll_delete = holder.getView(R.id.ll_delete);
        // The handler is attached only once per row view, since convert runs again on every
        // rebind. It asks the holder for its position at click time, so a recycled row reports
        // where it is now, not where it was first bound.
        if (!ll_delete.hasOnClickListeners()) {
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteClickListener != null) {
                        deleteClickListener.onDeleteClick(view, holder.getLayoutPosition());
                    }
                }
            });
        }


        ImageView imageView = holder.getView(R.id.iv_head);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvSecond = holder.getView(R.id.tv_content);
        ProductStarsView starsView = holder.getView(R.id.starsView);

        ImageLoader2
                .load(imageView, item.getThumUrl())
                .build()
                .show();

        tvTitle.setText(item.getName());
        tvSecond.setText(item.getLocation());
        starsView.bind(item.getScore(), null, null, 0);//绑定评分
    }
}
