// Stand-in for the JD Pay SDK's payment screen: answers at once that the user cancelled.
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class JDPayAuthorActivity extends Activity {

    static final int RESULT_JDPAY = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_JDPAY, new Intent().putExtra("jdpay_Result", "{\"payStatus\":\"JDP_PAY_CANCEL\"}"));
        finish();
    }
}
