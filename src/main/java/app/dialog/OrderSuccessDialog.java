/*
 * Confirms a placed order in a full-screen dialog with title, message and spaced-out order number.
 * Its three buttons lead to the main screen, to the order detail, or close it. The dismiss
 * listener makes every close set RESULT_OK on the host activity and finish it. The constructor
 * shows the dialog, and taps outside it do not close it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.mvp.view.activity.MainActivity;
import com.lantavo.mvp.view.activity.OrderDetailActivity;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.MyTypeFace;

import app.util.AmountFormatter;

public class OrderSuccessDialog extends Dialog {
    
    private String title;
    private String content;
    private String orderNo;
    private Activity activity;
    
    public OrderSuccessDialog(Activity activity, String orderNo, String title, String content) {
        super(activity, R.style.MyDialog);
        this.orderNo = orderNo;
        this.title = title;
        this.content = content;
        this.activity = activity;
        
        this.setCanceledOnTouchOutside(false);
        show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_carpark_success);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        Button toMainButton = findViewById(R.id.btn_to_main);
        Button toDetailButton = findViewById(R.id.btn_to_detail);
        ImageButton closeButton = findViewById(R.id.btn_close);
        MyTextView orderNoText = findViewById(R.id.tv_orderNo);
        TextView titleText = findViewById(R.id.tv_title);
        TextView contentText = findViewById(R.id.tv_content);
        
        titleText.setText(title);
        contentText.setText(content);
        orderNoText.setTypeface(MyTypeFace.NUMBER_BOLD);
        // The number is passed through AmountFormatter.insertSpaces and drawn in the bold number
        // typeface.
        orderNoText.setText(AmountFormatter.insertSpaces(orderNo));
        
        toMainButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Dismissing first runs the dismiss listener, which finishes the host. The stack
                // is then reduced to MainActivity, and the first tab is selected if MainActivity
                // is on top.
                dismiss();
                ActivityStack.getInstance().finishAllExcept(new Class[]{MainActivity.class});
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity.getClass().equals(MainActivity.class)) {
                    ((MainActivity) activity).selectTab(0);
                }
            }
        });
        
        toDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is started from the host with the order number as the
                // "orderNo" extra.
                Intent intent = new Intent(OrderSuccessDialog.this.activity, OrderDetailActivity.class);
                intent.putExtra("orderNo", orderNo);
                OrderSuccessDialog.this.activity.startActivity(intent);
                // Finishing the host here stops the user from coming back to it from the detail
                // screen. The result is set first, as the dismiss listener runs only afterwards.
                OrderSuccessDialog.this.activity.setResult(Activity.RESULT_OK);
                dismiss();
                OrderSuccessDialog.this.activity.finish();
            }
        });
        
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        // Every way of closing goes through here, including the close button and the other two
        // buttons, so the host always returns RESULT_OK and finishes. A null activity skips this
        // step.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (OrderSuccessDialog.this.activity != null) {
                    OrderSuccessDialog.this.activity.setResult(Activity.RESULT_OK);
                    OrderSuccessDialog.this.activity.finish();
                }

            }
        });
    }
}
