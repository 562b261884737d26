/*
 * Supplies the service tags under an airport search row. Each tag is inflated from
 * item_search_product_tag with the owning SearchAdapter's context and gets a
 * ServiceTagClickListener bound to that tag's service. The row's SearchBean is kept so that a tag
 * without an action can still pick the row's airport.
 */
package com.lantavo.mvp.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.SearchBean;
import com.lantavo.mvp.model.bean.SearchServiceBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * Adapter of Tag for Airport use
 * <p>
 */

class ServiceTagAdapter extends TagAdapter<SearchServiceBean> {
    final TagFlowLayout tagLayout;
    final SearchBean searchBean;
    final SearchAdapter searchAdapter;

    ServiceTagAdapter(SearchAdapter searchAdapter, List<SearchServiceBean> data, TagFlowLayout tagFlowLayout, SearchBean searchBean) {
        super(data);
        this.searchAdapter = searchAdapter;
        tagLayout = tagFlowLayout;
        this.searchBean = searchBean;
    }

    @Override
    public View getView(FlowLayout parent, int position, SearchServiceBean t) {
        // Inflating against tagLayout with attachToRoot false gives the view layout params from
        // the flow layout and leaves adding it to the flow layout.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(searchAdapter.adapterContext()).inflate(R.layout.item_search_product_tag, tagLayout, false);
        TextView textView = layout.findViewById(R.id.tv_name);

        textView.setText(t.getName());
        textView.setOnClickListener(new ServiceTagClickListener(this, t));
        return layout;
    }
}
