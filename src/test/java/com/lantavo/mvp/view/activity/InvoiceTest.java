/*
 * Drives the invoice flow in Robolectric against the test backend from AppTest. Paid orders are
 * picked in InvoiceActivity. A personal or company header is then filled in on the matching tab of
 * InvoiceFillblankActivity and confirmed in a dialog. Each test then checks what the backend
 * stored and which calls it recorded. Every test calls login() first, creates orders with
 * cipOrder() and marks them paid directly in backend state, so only those orders are offered for
 * invoicing.
 */
package com.lantavo.mvp.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.mvp.view.fragment.CompanyInvoiceFragment;
import com.lantavo.mvp.view.fragment.PersonInvoiceFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lantavo.mvp.view.activity.PayActivityTest.call;
import static com.lantavo.mvp.view.activity.PayActivityTest.cipOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class InvoiceTest extends AppTest {

    /**
     * RecyclerView only binds view holders after a layout pass, so without it
     * findViewHolderForAdapterPosition returns null; the 1000x4000 bounds are large enough for
     * every row these tests use to be laid out.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Opens the fill-in screen directly, skipping order selection; orderNos uses the same
     * comma-joined form that InvoiceActivity passes, and the amount extra is fixed at ¥240.0
     * whatever the orders are.
     */
    private InvoiceFillblankActivity fillIn(String orderNos) {
        return launch(InvoiceFillblankActivity.class, new Intent(RuntimeEnvironment.getApplication(), InvoiceFillblankActivity.class)
                .putExtra("orderNo", orderNos).putExtra("amount", "¥240.0"));
    }

    /**
     * Returns the first fragment of the requested type held by the activity's fragment manager;
     * throwing AssertionError makes a missing tab an ordinary test failure instead of a later
     * NullPointerException.
     */
    private static <T extends Fragment> T tab(InvoiceFillblankActivity fill, Class<T> type) {
        for (Fragment fragment : fill.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void personalInvoiceForTwoPaidOrders() throws Exception {
        login();
        String first = cipOrder();
        String second = cipOrder();
        // This third order stays unpaid, so it must not be offered, which is why the list is
        // expected to hold exactly 2 rows.
        cipOrder();
        backend.state().markPaid(first);
        backend.state().markPaid(second);
        OrderListActivity orders = launch(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        orders.findViewById(R.id.tv_invoice).performClick();
        InvoiceActivity invoice = next(orders, InvoiceActivity.class);
        RecyclerView list = invoice.findViewById(R.id.rv_user_invoicelist);
        // The list loads asynchronously, so rows are only clicked once both paid orders have
        // arrived.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_invoice_unselect).performClick();
        laidOut(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_invoice_unselect).performClick();
        // Selecting both rows should add up the total shown on the screen as 480.00.
        assertTrue(texts(invoice.getWindow().getDecorView()).contains("480.00"));
        invoice.findViewById(R.id.tv_invoice_next).performClick();
        Intent next = shadowOf(invoice).getNextStartedActivity();
        // The later order comes first in the joined numbers, so the list shows the newest order at
        // position 0.
        assertEquals(second + "," + first, next.getStringExtra("orderNo"));
        // The amount passed on carries the currency sign and one decimal, unlike the two-decimal
        // total on screen.
        assertEquals("¥480.0", next.getStringExtra("amount"));

        InvoiceFillblankActivity fill = launch(InvoiceFillblankActivity.class, next);
        PersonInvoiceFragment person = tab(fill, PersonInvoiceFragment.class);
        ((EditText) person.getView().findViewById(R.id.et_invoice_head)).setText("Li Lei");
        ((EditText) person.getView().findViewById(R.id.tv_info_email)).setText("li.lei@example.com");
        person.getView().findViewById(R.id.btn_submit).performClick();
        // Submitting only opens a confirmation dialog; the save request is sent after its OK
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okbtn).performClick();
        // The activity finishes after the save succeeds, so this waits for the reply before
        // checking the stored record.
        idleUntil(fill::isFinishing);
        assertEquals(InvoiceListActivity.class.getName(), shadowOf(fill).getNextStartedActivity().getComponent().getClassName());
        JsonObject record = backend.state().list("invoices").get(0);
        // Type "1" marks a personal invoice; the company test expects "2".
        assertEquals("1", record.get("type").getAsString());
        assertEquals("¥480.00", record.get("amountDesc").getAsString());
        // Saving flags the covered orders as invoiced in backend state.
        assertTrue(backend.state().find("orders", "orderNo", first).get("invoiced").getAsBoolean());
        // The list the screen reloads from no longer offers them.
        assertEquals(0, call("/VirtualCard-v6/invoice/list", "page", "1").getJSONArray("list").length());
    }

    @Test
    public void pullToRefreshDropsTheSelectedOrders() throws Exception {
        login();
        backend.state().markPaid(cipOrder());
        InvoiceActivity invoice = launch(InvoiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), InvoiceActivity.class));
        RecyclerView list = invoice.findViewById(R.id.rv_user_invoicelist);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_invoice_unselect).performClick();
        assertTrue(texts(invoice.getWindow().getDecorView()).contains("已选1单"));

        SmartRefreshLayout refresh = invoice.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // Two list calls means the first load plus the refresh; the test also waits until the
        // refresh layout's first child is hidden and the single row is back, so the labels are
        // read after the reload has settled.
        idleUntil(() -> backend.calls().stream().filter(c -> c.path.equals("/VirtualCard-v6/invoice/list")).count() == 2
                && refresh.getChildAt(0).getVisibility() != View.VISIBLE && list.getAdapter().getItemCount() == 1);
        assertTrue(texts(invoice.getWindow().getDecorView()).contains("已选0单"));
        // With nothing selected, the next button is disabled.
        assertFalse(invoice.findViewById(R.id.tv_invoice_next).isEnabled());
    }

    @Test
    public void companyInvoiceNeedsAValidEmailAndIsIssuedOnce() throws Exception {
        login();
        String orderNo = cipOrder();
        backend.state().markPaid(orderNo);
        InvoiceFillblankActivity fill = fillIn(orderNo);
        CompanyInvoiceFragment company = tab(fill, CompanyInvoiceFragment.class);
        ((EditText) company.getView().findViewById(R.id.et_invoice_head)).setText("Lantavo Ltd");
        ((EditText) company.getView().findViewById(R.id.et_invoice_tax)).setText("91110000123456789X");
        ((EditText) company.getView().findViewById(R.id.tv_info_email)).setText("billing@");
        company.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());

        ((EditText) company.getView().findViewById(R.id.tv_info_email)).setText("billing@lantavo.example");
        company.getView().findViewById(R.id.btn_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("91110000123456789X"));
        confirm.findViewById(R.id.dialog_okbtn).performClick();
        idleUntil(fill::isFinishing);
        assertEquals("2", backend.lastCall("/VirtualCard-v6/invoice/save").param("type"));
        assertEquals("91110000123456789X", backend.lastCall("/VirtualCard-v6/invoice/save").param("taxId"));
        try {
            // This calls the API directly, bypassing the screen; the order was invoiced just
            // above, so the backend must refuse it.
            call("/VirtualCard-v6/invoice/save", "type", "2", "orderNos", orderNo, "invoiceHead", "Lantavo Ltd",
                    "email", "billing@lantavo.example", "taxId", "91110000123456789X");
            fail();
        } catch (RuntimeException e) {
            // The error may arrive wrapped with an ApiException as its cause or as the exception
            // itself; the message is taken from whichever carries it.
            assertEquals("order " + orderNo + " cannot be invoiced", e.getCause() instanceof ApiException ? e.getCause().getMessage() : e.getMessage());
        }
        // The company's details are filled in again next time.
        CompanyInvoiceFragment again = tab(fillIn(orderNo), CompanyInvoiceFragment.class);
        // The header typed in the first session is read back as the prefilled value.
        assertEquals("Lantavo Ltd", ((EditText) again.getView().findViewById(R.id.et_invoice_head)).getText().toString());
    }

    @Test
    public void invoiceHistoryResendsTheEmail() throws Exception {
        login();
        String orderNo = cipOrder();
        backend.state().markPaid(orderNo);
        call("/VirtualCard-v6/invoice/save", "type", "1", "orderNos", orderNo, "invoiceHead", "Li Lei", "email", "li.lei@example.com");
        InvoiceListActivity history = launch(InvoiceListActivity.class, new Intent(RuntimeEnvironment.getApplication(), InvoiceListActivity.class));
        RecyclerView list = history.findViewById(R.id.invoice_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.resend).performClick();
        idleUntil(() -> backend.lastCall("/VirtualCard-v6/invoice/sendEmail") != null);
        // Saving counts as the first send, so one resend should raise sent from 1 to 2; the wait
        // lets the stored record catch up after the request is recorded.
        idleUntil(() -> backend.state().list("invoices").get(0).get("sent").getAsInt() == 2);
        JsonObject record = backend.state().list("invoices").get(0);
        // The resend request names the stored record by its id.
        assertEquals(record.get("id").getAsString(), backend.lastCall("/VirtualCard-v6/invoice/sendEmail").param("invoiceRecordId"));
        assertEquals(2, record.get("sent").getAsInt());
        assertTrue(texts(list).contains("li.lei@example.com"));
    }
}
