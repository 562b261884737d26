/*
 * Tests PayActivity, the cashier. Orders are created through the app's own request classes, via
 * call and order, and the cashier is opened with their orderNo. Each test taps a pay type row and
 * the pay button, then checks toasts, the pay/entrance request's parameters, the order's paid flag
 * in backend.state() and whether the cashier finishes. The last two tests open the cashier on an
 * order past its pay time and on a paid one, and both end with the screen closing.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jdpaysdk.author.JDPayAuthorActivity;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;

import org.json.JSONObject;

import app.dialog.BusyDialog;
import app.dialog.PayDialog;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayActivityTest extends AppTest {

    /** Sends one request to the stand-in as the app does (with the logged-in user) and returns its data. */
    static JSONObject call(String path, String... params) throws Exception {
        RxRequest request = ApiRequestFactory.create(path);
        for (int i = 0; i < params.length; i += 2) {
            request.addParam(params[i], params[i + 1]);
        }
        // A one-element array lets the subscribe lambdas store the reply.
        Object[] reply = new Object[1];
        request.execute(String.class).subscribe(data -> reply[0] = data, error -> reply[0] = error);
        idleUntil(() -> reply[0] != null);
        if (reply[0] instanceof Throwable) {
            throw new RuntimeException((Throwable) reply[0]);
        }
        return new JSONObject((String) reply[0]);
    }

    /** Makes an order through the stand-in's save path, as the app's confirmation does; returns its orderNo. */
    static String order(String path, String... params) throws Exception {
        // org.json's getString throws when the reply has no orderNo.
        return call(path, params).getString("orderNo");
    }

    static String cipOrder() throws Exception {
        // A CIP order at PEK for two people; the cashier later shows ¥240.00 for it.
        return order("/VirtualCard-v5/orderCip/save", "airportCode", "PEK", "cipId", "1", "num", "2");
    }

    private static Intent cashier(String orderNo) {
        // orderType "7" with an empty topay extra.
        return new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderNo", orderNo).putExtra("orderType", "7").putExtra("topay", "");
    }

    private PayActivity openCashier(String orderNo) {
        return openCashier(cashier(orderNo));
    }

    private PayActivity openCashier(Intent intent) {
        PayActivity pay = launch(PayActivity.class, intent);
        RecyclerView list = pay.findViewById(R.id.recyclerView);
        // More than two items means the pay type rows are in, not only position 0 and the footer.
        idleUntil(() -> list.getAdapter().getItemCount() > 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return pay;
    }

    /** Taps the pay type row (0 = first pay type) and the pay button. */
    private static void payWith(PayActivity pay, int row) {
        RecyclerView list = pay.findViewById(R.id.recyclerView);
        // Position 0 is not a pay type, so pay type row n is adapter position n + 1.
        list.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
        pay.findViewById(R.id.btn_pay).performClick();
    }

    @Test
    public void cashierListsPayTypesAndAlipayAnswersCancelled() throws Exception {
        login();
        String orderNo = cipOrder();
        PayActivity pay = openCashier(orderNo);
        List<String> texts = texts(pay.getWindow().getDecorView());
        assertTrue(texts.contains("¥240.00"));
        assertTrue(texts.contains("CIP fast track"));
        // "39" is never offered; three types show and the footer counts the fourth.
        assertEquals(5, ((RecyclerView) pay.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(texts.contains("More payment methods(1)"));

        pay.findViewById(R.id.btn_pay).performClick();
        // Pay with nothing chosen only asks for a method.
        assertEquals("Please choose a payment method", ShadowToast.getTextOfLatestToast());

        payWith(pay, 0);
        idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        // The first row sends payType "08" with payVersion "v3".
        assertEquals("08", backend.lastCall("/VirtualCard-v5/pay/entrance").param("payType"));
        assertEquals("v3", backend.lastCall("/VirtualCard-v5/pay/entrance").param("payVersion"));
        assertFalse(pay.isFinishing());
        // The refused payment keeps the cashier open and leaves the order unpaid.
        assertFalse(backend.state().list("orders").get(0).get("paid").getAsBoolean());
    }

    @Test
    public void weChatAndJdLeaveTheOrderUnpaid() throws Exception {
        login();
        PayActivity pay = openCashier(cipOrder());
        payWith(pay, 1);
        idleUntil(() -> backend.lastCall("/VirtualCard-v5/pay/entrance") != null);
        // The second row sends payType "07".
        assertEquals("07", backend.lastCall("/VirtualCard-v5/pay/entrance").param("payType"));
        idleFor(300);
        // WeChat is not installed here: the request goes nowhere and the cashier stays.
        assertFalse(pay.isFinishing());

        payWith(pay, 2);
        // The third row starts the JD pay activity for a result; the wait checks the component,
        // not just that some activity started.
        idleUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null
                && shadowOf(pay).peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(JDPayAuthorActivity.class.getName()));
        // The JD pay activity is launched with the started intent, and its result is handed back
        // to the cashier.
        JDPayAuthorActivity jd = launch(JDPayAuthorActivity.class, shadowOf(pay).getNextStartedActivityForResult().intent);
        shadowOf(pay).receiveResult(jd.getIntent(), shadowOf(jd).getResultCode(), shadowOf(jd).getResultIntent());
        idleFor(100);
        assertFalse(pay.isFinishing());
        assertFalse(backend.state().list("orders").get(0).get("paid").getAsBoolean());
    }

    @Test
    public void balanceAsksThePaymentPasswordAndHasNoMoney() throws Exception {
        login();
        PayActivity pay = openCashier(cipOrder());
        // The more button reveals the fourth type, and the list is laid out again so that row gets
        // a view holder.
        pay.findViewById(R.id.layout_more_pay_type).performClick();
        RecyclerView list = pay.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        payWith(pay, 3);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_text)).setText("111111");
        idleUntil(() -> "Wrong payment password".equals(ShadowToast.getTextOfLatestToast()));

        // The first dialog is kept so the wait below needs a new dialog after the second tap.
        Dialog first = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btn_pay).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog() != first);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_text)).setText("123456");
        idleUntil(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        // The password is not sent as typed; the next test expects the same value.
        assertEquals("ZifsUeSXRBw=", backend.lastCall("/VirtualCard-v5/pay/entrance").param("payPwd"));
    }

    @Test
    public void aPasswordPassedInIsSentTheSameOnEveryTap() throws Exception {
        login();
        // As PaymentManager opens it: the plain payment password comes in the "pwd" extra.
        PayActivity pay = openCashier(cashier(cipOrder()).putExtra("pwd", "123456"));
        pay.findViewById(R.id.layout_more_pay_type).performClick();
        RecyclerView list = pay.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        payWith(pay, 3);
        // With the password already given, no dialog appears and the first tap alone produces one
        // toast.
        idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.btn_pay).performClick();
        // A second tap sends the password again and gets the same answer.
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast());
        assertEquals("ZifsUeSXRBw=", backend.lastCall("/VirtualCard-v5/pay/entrance").param("payPwd"));
    }

    @Test
    public void anOrderPastItsPayTimeClosesTheCashier() throws Exception {
        login();
        String orderNo = cipOrder();
        JsonObject order = backend.state().list("orders").get(0);
        // Moves the order's creation back 31 minutes, 31 × 60000 = 1,860,000 ms, past its pay
        // time.
        order.addProperty("createdMs", order.get("createdMs").getAsLong() - 31 * 60000);
        // Only orderNo is given; the order itself makes the cashier close.
        PayActivity pay = launch(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("orderNo", orderNo));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BusyDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idleUntil(pay::isFinishing);
        // Confirming the dialog finishes the cashier with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void aPaidOrCancelledOrderCannotBePaid() throws Exception {
        login();
        String orderNo = cipOrder();
        backend.state().markPaid(orderNo);
        PayActivity pay = launch(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("orderNo", orderNo));
        // A paid order closes the cashier with a toast, without any pay type being chosen.
        idleUntil(pay::isFinishing);
        assertTrue(ShadowToast.showedToast("This order can no longer be paid or cancelled"));
    }
}
