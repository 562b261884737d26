/*
 * Lists terminals and hands the tapped one to the subclass. Each terminal is a map, and the
 * adapter shows its "name" value in tv_name. A tap reads "name", "terminalCode" and "costId" from
 * the same map, passes them to onTerminalSelected and closes the dialog. Subclasses supply the
 * selection handling by implementing that method.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lantavo.activity.R;

import app.dialog.base.BaseDialog;

import java.util.List;
import java.util.Map;

/**
 * 航站楼选择
 */
public abstract class TerminalListDialog extends BaseDialog {

    private List<Map<String, String>> terminals;

    private ListView listView;

    private Context context;
    private SimpleAdapter adapter;

    public TerminalListDialog(Context activity, List<Map<String, String>> terminals) {
        super(activity);
        this.terminals = terminals;
        this.context = activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        listView = findViewById(R.id.lv_termina);
        adapter = new SimpleAdapter(context, terminals,
                R.layout.item_terminal_list, new String[]{"name"}, new int[]{R.id.tv_name});

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes terminals directly because the adapter is built on this same
                // list. A map that lacks one of the keys passes null for that argument.
                String terminalName = terminals.get(position).get("name");
                String terminalCode = terminals.get(position).get("terminalCode");
                String costId = terminals.get(position).get("costId");

                onTerminalSelected(terminalName, terminalCode, costId);

                dismiss();
            }
        });
    }

    /**
     * 选中航站楼的回调方法
     */
    public abstract void onTerminalSelected(String terminalName, String terminalCode, String costId);

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_park_termina;
    }

}
