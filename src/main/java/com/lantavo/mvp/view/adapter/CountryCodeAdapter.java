/*
 * Binds each country-code row of item_countrycode with the country name, dial code and first word.
 */
package com.lantavo.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.CountryCode;

import app.util.StringUtils;

/**
 *         选择国家 常用国家码
 */

public class CountryCodeAdapter extends BaseQuickAdapter<CountryCode, BaseViewHolder> {

    public CountryCodeAdapter() {
        super(R.layout.item_countrycode);
    }

    @Override
    protected void convert(BaseViewHolder item, CountryCode it) {
        // setGone shows the view for true and hides it for false, so tv_firstword appears only
        // when the first word is non-empty.
        item.setText(R.id.tv_name, it.getName())
                .setText(R.id.tv_code, it.getTelAbbr())
                .setText(R.id.tv_firstword, it.getFirstWord())
                .setGone(R.id.tv_firstword, !StringUtils.isEmpty(it.getFirstWord()))
        ;
    }


}
