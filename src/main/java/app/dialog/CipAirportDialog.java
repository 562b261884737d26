/*
 * Lists airport beans by name in a full-screen dialog. Tapping an entry opens CIPActivity for that
 * airport's code in view-only mode. The dialog stays open behind it until the close image is
 * tapped. Nothing is shown until the caller calls show(), and then onCreate builds the adapter and
 * hands it the list.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.AirportInfoBean;
import com.lantavo.mvp.view.activity.CIPActivity;

import java.util.List;

public class CipAirportDialog extends Dialog {
    
    private RecyclerView recyclerView;
    private AirportAdapter adapter;
    private Context context;
    private List<AirportInfoBean> airports;
    
    public CipAirportDialog(Context context, List<AirportInfoBean> airports, final AirportCallback callback) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.airports = airports;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cip_airport);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        ImageView closeView = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerView);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new AirportAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The bean is read back from the adapter's own data by position, so it matches the row
        // that was tapped.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, CIPActivity.class);
                intent.putExtra("airportCode",((AirportInfoBean)adapter.getData().get(position)).getCode());
                // The onlyShow extra is always true from this dialog, next to the airport code.
                intent.putExtra("onlyShow",true);
                context.startActivity(intent);
            }
        });
        // The list is given after the click listener is set, so every row can be tapped as soon as
        // it appears.
        adapter.setNewData(airports);
        
    }
    
    /**
     * Binds only the airport name into item_cip_choose_airport; the other bean fields are not
     * displayed.
     */
    class AirportAdapter extends BaseQuickAdapter<AirportInfoBean, BaseViewHolder> {
        
        public AirportAdapter() {
            super(R.layout.item_cip_choose_airport);
        }
        
        @Override
        protected void convert(BaseViewHolder viewHolder, AirportInfoBean item) {
            TextView nameView = viewHolder.getView(R.id.tv_name);
            nameView.setText(item.getName());
        }
    }
    
    public interface AirportCallback {
        
    }
}
