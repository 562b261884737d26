/*
 * Robolectric tests of the order list screen, which holds four OrderListFragment tabs (all,
 * unpaid, paid, cancelled) in a ViewPager plus a type filter popup. Orders are made through
 * PayActivityTest's request helpers, then changed directly in the backend state or through the
 * cancel request. rows finds a tab's ListView through the fragment manager, and row renders one
 * adapter row to read its texts. Several actions finish the list and relaunch it, so the tests
 * check which tab the new list opens on.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.view.fragment.OrderListFragment;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.lantavo.mvp.view.activity.PayActivityTest.call;
import static com.lantavo.mvp.view.activity.PayActivityTest.cipOrder;
import static com.lantavo.mvp.view.activity.PayActivityTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderListTest extends AppTest {

    static String vvipOrder() throws Exception {
        // Saves a one-person VVIP order through the app's save request and returns the orderNo the
        // response carries.
        return order("/VirtualCard-v5/vvip/save", "vvipCode", "VP104", "num", "1", "name", "Li Lei", "phone", "13900000000",
                "serveDate", "2030-05-01 10:00");
    }

    private OrderListActivity openList() {
        OrderListActivity list = launch(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("type", 0));
        // Waiting for rows on the first tab ensures the first order query has returned before a
        // test reads any tab.
        idleUntil(() -> rows(list, 0).getCount() > 0);
        return list;
    }

    private static ViewPager pages(OrderListActivity list) {
        return list.findViewById(R.id.viewpager_order);
    }

    /** Swipes to the unpaid tab and waits for its orders. */
    private static OrderListActivity unpaidTab(OrderListActivity list) {
        pages(list).setCurrentItem(1);
        idleUntil(() -> rows(list, 1).getCount() > 0);
        return list;
    }

    /** The order list of tab 0 all, 1 unpaid, 2 paid, 3 cancelled. */
    private static ListView rows(OrderListActivity list, int tab) {
        List<Fragment> tabs = new ArrayList<>();
        // Relies on the fragment manager holding all four tab fragments in tab order; with fewer,
        // get(tab) throws. Fragments of other types are skipped so they don't shift the indexes.
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderListFragment) tabs.add(fragment);
        }
        return tabs.get(tab).getView().findViewById(R.id.lv_order);
    }

    private static List<String> row(ListView rows, int position) {
        // A fresh view is built with no convertView, so its texts come only from the adapter's
        // data for that position.
        return texts(rows.getAdapter().getView(position, null, rows));
    }

    @Test
    public void ordersShowByTabAndType() throws Exception {
        login();
        cipOrder();
        String vvip = vvipOrder();
        // Three orders: an unpaid CIP order, a VVIP order that is cancelled below, and a CIP order
        // marked paid in the stored state.
        String paid = cipOrder();
        backend.state().markPaid(paid);
        call("/VirtualCard-v8/pay/cancel", "orderNo", vvip);
        OrderListActivity list = openList();
        // all 3, unpaid 1, paid 1, cancelled 1
        idleUntil(() -> rows(list, 0).getCount() == 3 && rows(list, 1).getCount() == 1
                && rows(list, 2).getCount() == 1 && rows(list, 3).getCount() == 1);
        List<String> unpaid = row(rows(list, 1), 0);
        // The unpaid CIP order is for two persons and shows 240.00.
        assertTrue(unpaid.toString(), unpaid.contains("CIP fast track") && unpaid.contains("Unpaid") && unpaid.contains("240.00"));
        assertTrue(row(rows(list, 3), 0).toString(), row(rows(list, 3), 0).contains("Cancelled"));
        idleUntil(() -> texts(list.findViewById(R.id.tab_order)).contains("Unpaid(1)"));
        // The tab strip is as tall as its titles and leaves the rest to the rows.
        assertTrue(list.findViewById(R.id.viewpager_order).getHeight() > list.findViewById(R.id.tab_order).getHeight());

        // Filter by type: only the VVIP order is left in "all".
        list.findViewById(R.id.tv_type).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TagFlowLayout tags = popup.getContentView().findViewById(R.id.tf_type);
        // The tag at index 4 picks the type that is sent as orderType "4" and leaves only the VVIP
        // order, even though it was cancelled.
        tags.getChildAt(4).performClick();
        idleUntil(() -> rows(list, 0).getCount() == 1);
        assertTrue(row(rows(list, 0), 0).contains("VVIP service"));
        assertEquals("4", backend.lastCall("/VirtualCard-v6/order/list").param("orderType"));
    }

    @Test
    public void cancelAnUnpaidOrderFromTheList() throws Exception {
        login();
        String orderNo = cipOrder();
        OrderListActivity list = unpaidTab(openList());
        ListView rows = rows(list, 1);
        View row = rows.getAdapter().getView(0, null, rows);
        // The row view is built outside the list, but its cancel button still reaches the list's
        // handler.
        row.findViewById(R.id.tv_order_cancel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_okbtn).performClick();
        // A successful cancel finishes this list and starts a new one.
        idleUntil(list::isFinishing);
        // The list comes back on the tab it was left on.
        assertEquals(1, pages(next(list, OrderListActivity.class)).getCurrentItem());
        assertEquals(orderNo, backend.lastCall("/VirtualCard-v8/pay/cancel").param("orderNo"));
        assertTrue(backend.state().list("orders").get(0).get("cancelled").getAsBoolean());
    }

    @Test
    public void payButtonOpensTheCashierAndRowOpensTheDetail() throws Exception {
        login();
        String orderNo = vvipOrder();
        OrderListActivity list = unpaidTab(openList());
        ListView rows = rows(list, 1);
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.tv_gopay).performClick();
        // The pay button starts the cashier with the row's orderNo.
        Intent pay = shadowOf(list).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderNo, pay.getStringExtra("orderNo"));

        // A click anywhere else on the row opens the detail instead, with the same orderNo.
        rows.performItemClick(row, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderNo, detail.getStringExtra("orderNo"));

        // Paid: the list comes back on the tab it was left on.
        shadowOf(list).receiveResult(pay, Activity.RESULT_OK, null);
        assertEquals(1, pages(next(list, OrderListActivity.class)).getCurrentItem());
    }
}
