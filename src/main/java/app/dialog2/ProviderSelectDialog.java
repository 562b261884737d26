/*
 * Lets the user pick one limousine provider for an airport, using a list fetched from a server
 * endpoint. Callers construct it, call load() to start the request, then call show(). show() has
 * no effect while the list is still null. Once the list is filled, show() builds one radio button
 * per provider with the first one checked. The response handler reports the first provider, or
 * nulls when the list is null or empty, through onProvidersEmpty. A radio tap reports the chosen
 * provider through onProviderSelected and dismisses the dialog.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.lantavo.activity.R;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.request.BaseRequest;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.IView;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.mvp.model.result.VipcarProviderResult;

import app.dialog.LoadingDialogHelper;
import app.dialog.base.BaseDialog;

import java.util.List;

public class ProviderSelectDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Stays null until the request returns; show() and addProviderOptions both check it before
     * building options.
     */
    List<VipcarProviderResult.ListBean> providers;
    LinearLayout optionContainer;
    String airportCode;
    ProviderSelectListener callback;

    public ProviderSelectDialog(@NonNull Context context, String airportCode, ProviderSelectListener callback) {
        super(context);
        this.airportCode = airportCode;
        this.callback = callback;
    }

    public interface ProviderSelectListener {
        void onProviderSelected(String types, String code);

        void onProvidersEmpty(String defaultTypes, String code);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        optionContainer = findViewById(R.id.layout_container);

    }

    /**
     * Returns this so the call can be chained after construction. The fetch is asynchronous, so
     * the list is not yet filled when this returns.
     */
    public ProviderSelectDialog load() {
        loadProviders();

        return this;
    }

    @Override
    public void onClick(View v) {
        VipcarProviderResult.ListBean provider;

        for (int i = 0; i < optionContainer.getChildCount(); i++) {
            // The tag set in addProviderOptions carries the provider of the tapped button, so
            // provider is the same on every pass of the loop.
            provider = (VipcarProviderResult.ListBean) v.getTag();
            RadioButton btn = optionContainer.getChildAt(i).findViewById(R.id.rb_name);
            // Only the tapped button is checked and reported to the callback; every other option
            // is unchecked.
            if (v == btn) {
                btn.setChecked(true);
                if (callback != null)
                    callback.onProviderSelected(provider.getLabel(), provider.getValue());
            } else
                btn.setChecked(false);

            dismiss();
        }
    }

    @Override
    public void show() {
        if (providers != null) {
            super.show();
            addProviderOptions();
        }
    }

    private void loadProviders() {
        BaseRequest request = ApiRequestFactory.create("/VirtualCard-v6/limousine/displayProvider");
        // The context is cast to both IView and Activity, so the dialog must be created with an
        // Activity that implements IView, or the casts throw.
        request.addParam("airportCode", airportCode);
        ((RxRequest) request).execute(VipcarProviderResult.class).compose(
                RxUtils.bindToLifecycle((IView) context)
        ).subscribe(new ProgressSubscriber<VipcarProviderResult>(context, new LoadingDialogHelper((Activity) context), true) {
            @Override
            public void onNext(VipcarProviderResult result) {
                super.onNext(result);

                providers = result.getList();
                if(callback!=null) {
                    // A non-empty list passes its first entry as the default label and value; a
                    // null or empty list passes two nulls.
                    if(providers!=null && providers.size() > 0)
                        callback.onProvidersEmpty(providers.get(0).getLabel(), providers.get(0).getValue());
                    else
                        callback.onProvidersEmpty(null, null);
                }
            }
        });
    }

    private void addProviderOptions() {
        if (providers == null)
            return;

        // Existing children mean an earlier show() already built the options, so showing again
        // does not add duplicates.
        if (optionContainer.getChildCount() > 0)
            return;

        VipcarProviderResult.ListBean provider;
        for (int i = 0; i < providers.size(); i++) {
            provider = providers.get(i);
            View view = getLayoutInflater().inflate(R.layout.item_radiobutton, optionContainer, false);
            RadioButton btn = view.findViewById(R.id.rb_name);
            btn.setText(provider.getLabel());
            if (i == 0)
                btn.setChecked(true);
            else
                btn.setChecked(false);
            btn.setOnClickListener(this);
            btn.setTag(provider);
            optionContainer.addView(view);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_vipcar_provider;
    }
}
