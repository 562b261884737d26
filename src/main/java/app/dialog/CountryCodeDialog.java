/*
 * A searchable list of country dialling codes, built on BaseActivityDialog. initView binds the
 * views and starts loadCountryCodes, which requests the area list, runs it through
 * processCountries and replaces the full list in the adapter. Typing filters that list by name or
 * telephone abbreviation into filteredCountries, and clearing the text restores the full list.
 * Tapping a row reports that row's telephone abbreviation to the listener and closes the dialog.
 * The back key first clears an active search and only closes the dialog when no filtered result is
 * held.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.app.api.ApiRequestFactory;
import app.dialog.base.BaseActivityDialog;
import app.util.StringUtils;
import com.lantavo.arms.http.cache.model.CacheMode;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.http.request.BaseRequest;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.mvp.model.bean.CountryCode;
import com.lantavo.mvp.model.result.CountryCodeResult;
import com.lantavo.mvp.view.adapter.CountryCodeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeDialog extends BaseActivityDialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private CountryCodeAdapter adapter;
    private EditText searchInput;
    /**
     * The full list as last received from the server. Only onNext replaces it.
     */
    private List<CountryCode> countries = new ArrayList<>();
    /**
     * Matches from the last non-empty search. onBackPressed uses its size to decide whether to
     * clear the search or close.
     */
    private List<CountryCode> filteredCountries = new ArrayList<>();
    private Context context;
    private OnCountrySelectedListener listener;

    public CountryCodeDialog(Context context, OnCountrySelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        // Example: a search that matched entries leaves this list non-empty. Back then clears the
        // text, afterTextChanged sees length 0, empties this list and restores the full one, so a
        // second back closes the dialog.
        if (filteredCountries.size() > 0) {
            searchInput.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            dismiss();
        }
    }

    private void loadCountryCodes() {
        BaseRequest request = ApiRequestFactory.create(
                "/VirtualCard-v6/area/list");
        request.cacheKey("countryCode");
        // The response is stored under the key "countryCode" and read with this cache mode. Every
        // onNext call replaces the shown list with what it receives.
        request.cacheMode(CacheMode.CACHEANDREMOTEDISTINCT);
        ((RxRequest) request).execute(CountryCodeResult.class)
                .subscribe(new ProgressSubscriber<CountryCodeResult>(findActivity
                        (context), new LoadingDialogHelper(findActivity(context))) {

                    @Override
                    public void onNext(CountryCodeResult bean) {
                        super.onNext(bean);
                        // A null result leaves the current list in place.
                        if (bean != null) {
                            countries = processCountries(bean);
                            adapter.setNewData(countries);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    private void filterCountries() {
        String s = searchInput.getText().toString();
        // An empty query returns early. Resetting to the full list is left to afterTextChanged.
        if (StringUtils.isEmpty(s)) {
            return;
        }

        int len = countries.size();
        filteredCountries = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            CountryCode item = countries.get(i);
            // A case-sensitive substring match on either field. For example, "8" keeps every entry
            // whose name or abbreviation contains an 8.
            if (item.getName().contains(s) || item.getTelAbbr().contains(s)) {
                filteredCountries.add(item);
            }
        }

        // When nothing matches, the adapter keeps whatever it showed before, while
        // filteredCountries is left empty.
        if (filteredCountries.size() > 0) {
            adapter.setNewData(filteredCountries);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CountryCodeAdapter();
        recyclerView.setAdapter(adapter);

        searchInput = findViewById(R.id.et_search);

        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.countrycode);
        ((ImageView) findViewById(R.id.iv_back)).setImageResource(R.drawable.ico_close);

        findViewById(R.id.toolbar_back).setOnClickListener(this);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text empties the filtered list before showing the full one, which
                // is what lets the next back press close the dialog.
                if (s.length() <= 0) {
                    filteredCountries.clear();
                    adapter.setNewData(countries);
                } else {
                    filterCountries();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // Reads from the list the adapter currently holds, so during a search the
                    // position refers to the filtered entries, not the full list.
                    String code = ((List<CountryCode>) adapter.getData()).get(position)
                            .getTelAbbr();
                    listener.onCountrySelected(code);
                }
                // The dialog closes on any row tap, even when no listener was given.
                dismiss();
            }
        });

        loadCountryCodes();
    }

    /**
     * Blanks firstWord on every entry whose first word equals the one before it, so only the first
     * entry of each consecutive run keeps it. For example, first words A, A, B become A, "", B.
     * The items are changed in place and the same list is returned.
     */
    private List<CountryCode> processCountries(CountryCodeResult bean) {
        try {
            List<CountryCode> result = bean.getList();
            String word = "";
            for (int i = 0; i < result.size(); i++) {
                CountryCode item = result.get(i);
                if (!word.equals(item.getFirstWord())) {
                    word = item.getFirstWord();
                } else {
                    item.setFirstWord("");
                }
            }
        } catch (Exception e) {
            // If an exception stops the loop partway, only the earlier items are marked, and the
            // list is still returned.
            e.printStackTrace();
        }
        return bean.getList();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_select_country_code;
    }

    /**
     * Unwraps ContextWrapper layers recursively until it reaches an Activity. It returns null when
     * the chain has none.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * Receives the telephone abbreviation of the row that was tapped.
     */
    public interface OnCountrySelectedListener {
        void onCountrySelected(String code);
    }
}
