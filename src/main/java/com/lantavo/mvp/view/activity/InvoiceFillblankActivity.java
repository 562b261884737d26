/*
 * Shows two invoice forms on tabs for the order numbers and amount chosen on InvoiceActivity. Both
 * extras are copied into one Bundle, which is given as arguments to both PersonInvoiceFragment and
 * CompanyInvoiceFragment, so both forms start from the same data. The fragments and their titles
 * sit in parallel lists at matching indexes. FragmentTabAdapter wraps them for the ViewPager, and
 * the tab layout is bound to that pager.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ProgressDialogProvider;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.view.adapter.FragmentTabAdapter;
import com.lantavo.mvp.view.fragment.CompanyInvoiceFragment;
import com.lantavo.mvp.view.fragment.PersonInvoiceFragment;
import com.lantavo.widget.MyTabLayout;

import java.util.ArrayList;

public class InvoiceFillblankActivity extends BaseActivity implements BaseView, ProgressDialogProvider {
    private MyTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * fragments and pageTitles must keep the same length and order: index 0 is the person form and
     * index 1 the company form.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> pageTitles = new ArrayList<>();
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_invoice_fillblank;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        String amount = getIntent().getStringExtra("amount");
        String orderNo = getIntent().getStringExtra("orderNo");
        bundle.putString("amount", amount);
        bundle.putString("orderNo", orderNo);
        setTitle("");
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.view_page);
        PersonInvoiceFragment personFragment = new PersonInvoiceFragment();
        CompanyInvoiceFragment companyFragment = new CompanyInvoiceFragment();
        personFragment.setArguments(bundle);
        companyFragment.setArguments(bundle);
        fragments.add(personFragment);
        fragments.add(companyFragment);
        pageTitles.add(getResources().getString(R.string.singer_person));
        pageTitles.add(getResources().getString(R.string.company));
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, pageTitles);
        viewPager.setAdapter(adapter);
        tabLayout.bindViewPager(viewPager);

    }

    @Override
    public void hideLoading() {
        // Closing the loading indicator is delegated to ActivityInjector.
        ActivityInjector.hideLoading(this);
    }
}
