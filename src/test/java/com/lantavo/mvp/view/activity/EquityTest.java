/*
 * Tests the benefits screens against backend state: the list of usable benefits, one benefit's
 * detail, the separate list of used-up and expired ones, and redeeming exchange codes. use()
 * records one use of a benefit in "equityUses", and the server counts these when it reports what
 * is left, so calling it before opening a list changes the counts and states shown. Rows are read
 * from the EquityAdapter's beans when only the data matters, and from views when the shown text
 * does.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.EquityBean;
import com.lantavo.mvp.view.adapter.EquityAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.lantavo.mvp.view.activity.MemberCardTest.openAction;
import static com.lantavo.mvp.view.activity.OrderConfirmTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Benefits: the list by state, one benefit's detail, and redeeming an exchange code. */
public class EquityTest extends AppTest {

    /**
     * Reads the adapter's backing list, so waits on its size see the loaded data even before any
     * row is laid out.
     */
    private static List<EquityBean> rows(EquityListActivity list) {
        return ((EquityAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    /**
     * Adds one use of the benefit with that userAgentId straight into backend state.
     */
    private void use(String userAgentId) {
        JsonObject use = new JsonObject();
        use.addProperty("userAgentId", userAgentId);
        backend.state().list("equityUses").add(use);
    }

    @Test
    public void benefitsShowByStateAndOpenTheirDetail() throws Exception {
        login();
        // One use leaves 1, so the benefit stays in the usable list.
        use("E1");
        EquityListActivity list = openAction(backend, "benefits", EquityListActivity.class);
        idleUntil(() -> rows(list).size() == 1);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // tapRow taps the first row, which starts the detail screen checked below.
        tapRow(rv, 0);
        List<String> row = texts(rv.getChildAt(0));
        assertTrue(row.toString(), row.contains("VVIP service") && row.contains("1 left") && row.contains("Valid until 2099-12-31"));

        EquityDetailActivity detail = next(list, EquityDetailActivity.class);
        // The detail receives the benefit's type as a string extra.
        assertEquals("12", detail.getIntent().getStringExtra("type"));
        idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_name)).getText().toString().equals("VVIP service"));
        assertEquals("1 left", ((TextView) detail.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(java.util.Arrays.asList("2099-12-31", "2", "1"), texts(detail.findViewById(R.id.layout_details)));
        // The use section is hidden on this detail.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_use).getVisibility());

        // used up and expired benefits are listed apart, and open nothing
        use("E1");
        // A second use spends the last one, so the benefit moves to the disabled list, which opens
        // as another EquityListActivity.
        list.findViewById(R.id.tv_disable).performClick();
        EquityListActivity expired = next(list, EquityListActivity.class);
        idleUntil(() -> rows(expired).size() == 2);
        // The spent benefit comes first, followed by the other seeded benefit that is no longer
        // usable.
        assertEquals("1", rows(expired).get(0).getStatus());
        assertEquals("Lounge visit", rows(expired).get(1).getName());
        // The disabled list has no link to a disabled list of its own.
        assertEquals(View.GONE, expired.findViewById(R.id.tv_disable).getVisibility());
        tapRow(expired.findViewById(R.id.recyclerView), 1);
        // Tapping a disabled row starts nothing.
        assertNull(shadowOf(expired).getNextStartedActivity());
    }

    @Test
    public void anExchangeCodeAddsABenefitOnce() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeActivity.class)
                .putExtra("redemptionUrl", "https://m.app.example/info/redeem");
        ExchangeActivity exchange = launch(ExchangeActivity.class, intent);
        // The redemption link opens WebActivity with the URL passed in the intent.
        exchange.findViewById(R.id.tv_redemptionUrl).performClick();
        assertEquals("https://m.app.example/info/redeem", next(exchange, WebActivity.class).getIntent().getStringExtra("url"));
        exchange.findViewById(R.id.btn_exchange).performClick();
        // An empty code is refused on the device with a hint toast.
        assertEquals(exchange.getString(R.string.equityexchange_hint_1), ShadowToast.getTextOfLatestToast());

        EditText code = exchange.findViewById(R.id.ed_exchange);
        code.setText("LT00000000");
        exchange.findViewById(R.id.btn_exchange).performClick();
        // A code the server does not know is refused and the screen stays open.
        idleUntil(() -> "This exchange code does not exist".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(exchange.isFinishing());
        // The spaces around the code do not stop it from being accepted; a valid code closes the
        // screen.
        code.setText(" LT88886666 ");
        exchange.findViewById(R.id.btn_exchange).performClick();
        idleUntil(exchange::isFinishing);

        ExchangeActivity again = launch(ExchangeActivity.class, intent);
        ((EditText) again.findViewById(R.id.ed_exchange)).setText("LT88886666");
        again.findViewById(R.id.btn_exchange).performClick();
        // Entering the same code again is refused as used, so each code adds its benefit only
        // once.
        idleUntil(() -> "This exchange code has been used".equals(ShadowToast.getTextOfLatestToast()));

        EquityListActivity list = openAction(backend, "benefits", EquityListActivity.class);
        idleUntil(() -> rows(list).size() == 2);
        assertEquals("Lounge guest pass", rows(list).get(1).getName());
        // The redeemed benefit comes second in the list, with two uses left.
        assertEquals("2 left", rows(list).get(1).getValue());
    }
}
