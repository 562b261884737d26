// Stand-in for the JD Pay SDK's JDPayAuthor: no payment is made; the caller gets a cancel result (code 1024).
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;

public class JDPayAuthor {

    /** The result reaches the activity's onActivityResult with resultCode 1024 and a "jdpay_Result" JSON extra. */
    public void author(Activity activity, String orderId, String merchant, String appId, String signData, String extraInfo) {
        // orderId, merchant, appId, signData and extraInfo are all ignored, whereas the JD Pay SDK
        // passes them on to its payment screen.
        activity.startActivityForResult(new Intent(activity, JDPayAuthorActivity.class), JDPayAuthorActivity.RESULT_JDPAY);
    }
}
