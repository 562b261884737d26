/*
 * Order sheet that shows an airport name, a unit price and a total that follows a quantity picker.
 * On submit it hands the chosen quantity to the IntCallback. The quantity starts at 1 and changes
 * only through the picker's listener.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.result.CIPResult;
import com.lantavo.widget.NumberView;

import app.dialog.base.BaseDialog;
import app.ui.listener.IntCallback;

public class CipBuyServiceDialog extends BaseDialog {
    private TextView airportNameView, priceView, totalPriceView;
    private NumberView numberView;
    private IntCallback orderListener;
    private Button submitBtn;
    private int quantity = 1;
    private String airportName;
    private CIPResult.CipListBean cipBean;

    public CipBuyServiceDialog(Context context, String airportName,
                               CIPResult.CipListBean cipBean, IntCallback listener) {

        super(context);
        this.orderListener = listener;
        this.airportName = airportName;
        this.cipBean = cipBean;
    }

    /**
     * Needs the views bound by initView. The total here uses the picker's current count rather
     * than the quantity field.
     */
    public void showInfo(String airportName, CIPResult.CipListBean cipBean) {
        airportNameView.setText(airportName);
        priceView.setText(cipBean.getSymbol() + cipBean.getCipPrice() + "/人次");
        totalPriceView.setText(cipBean.getSymbol() + cipBean.getCipPrice() * numberView.getNumber());
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.pw_cip_buy_service;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        airportNameView = findViewById(R.id.tv_airport_name);
        priceView = findViewById(R.id.tv_price);
        totalPriceView = findViewById(R.id.tv_total_price);
        numberView = findViewById(R.id.numberView);
        submitBtn = findViewById(R.id.btn_submit);

        showInfo(airportName, cipBean);

        // The total is recomputed as a double: for example, a unit price of 50 and a count of 3
        // give 150.0, which is appended to the bean's symbol.
        numberView.setNumberChangeListener(number -> {
            quantity = number;
            double price = cipBean.getCipPrice();
            double totalPrice = price * quantity;
            totalPriceView.setText(cipBean.getSymbol() + totalPrice);
        });

        // Reports the last quantity from the picker. The dialog stays open.
        submitBtn.setOnClickListener(view -> {
            orderListener.onValue(quantity);
        });
    }
}
