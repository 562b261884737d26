/*
 * A bottom sheet of share targets, with each target keyed by an integer platform id in shareInfos.
 * One constructor shows the dialog at once with share info the caller supplies. The other requests
 * the info from the server and shows the dialog only after the response has been parsed. onCreate
 * builds a grid cell for each known platform that has info. Tapping a cell shows a loader and runs
 * shareTo on a background thread. shareTo sends a WeChat webpage where it can and otherwise opens
 * the system share chooser, then dismisses, and the dismiss listener hides the loader.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.BaseRequest;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.mvp.model.bean.OnekeyShareInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享对话框
 */
public class ShareDialog extends Dialog {

    private TextView tipView;
    private GridView shareGrid;

    private Activity activity;
    private LoadingDialogHelper progressDialog;

    /**
     * Each entry holds a title string resource under "name", a drawable resource under "icon", and
     * the platform id under "target".
     */
    private ArrayList<HashMap<String, Integer>> shareItems;
    /**
     * Maps each platform id to its title, content, image URL and share URL.
     */
    private HashMap<Integer, OnekeyShareInfo> shareInfos;

    public ShareDialog(Activity context, HashMap<Integer, OnekeyShareInfo> infos) {
        super(context, R.style.MyDialog);
        activity = context;
        shareInfos = infos;
        // The caller's map is used as given and the dialog shows at once.
        show();
    }

    public ShareDialog(Activity context, String code, String type) {
        super(context, R.style.MyDialog);
        activity = context;
        shareInfos = new HashMap<>();
        // Starts with an empty map, and requestShareInfo fills it before calling show.
        requestShareInfo(code, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pw_share);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwindow_bottom_anim);

        // ids, titleRes and iconRes are aligned by index, and their order sets the grid order.
        // Only ids found in shareInfos get a cell. For example, keys 1 and 5 give two cells: index
        // 0 first, then index 3.
        int[] ids = {1, 6, 0, 5, 2, 3, 4};
        int[] titleRes = {
                R.string.othershare_wechat,
                R.string.othershare_wechat,
                R.string.othershare_moments,
                R.string.othershare_qq,
                R.string.othershare_sina,
                R.string.othershare_message,
                R.string.othershare_wechat_fav,
        };
        int[] iconRes = {
                R.drawable.icon_share_wechat,
                R.drawable.icon_share_wechat,
                R.drawable.icon_share_moments,
                R.drawable.icon_share_qq,
                R.drawable.icon_share_sina,
                R.drawable.icon_share_message,
                R.drawable.icon_share_wechat_fav,
        };

        shareGrid = findViewById(R.id.gv_share);
        shareItems = new ArrayList<>();
        if (shareInfos != null) {
            for (int i = 0; i < ids.length; i++) {
                if (shareInfos.containsKey(ids[i])) {
                    HashMap<String, Integer> item = new HashMap<>();
                    // Resource ids are stored, so getView passes them to setImageResource and
                    // setText(int).
                    item.put("name", titleRes[i]);
                    item.put("icon", iconRes[i]);
                    item.put("target", ids[i]);
                    shareItems.add(item);
                }
            }
        }
        shareGrid.setAdapter(new ShareAdapter());

        tipView = findViewById(R.id.tv_tip3);
        View.OnClickListener listener = new ShareTipClickListener();
        tipView.setOnClickListener(listener);

        shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (progressDialog == null) {
                    progressDialog = new LoadingDialogHelper(activity);
                }
                // The loader stays up until shareTo dismisses this dialog, and the dismiss
                // listener below then hides it.
                progressDialog.showDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The cell's platform id is read on the worker thread and used to look up
                        // its share info.
                        shareTo(
                                (int) shareItems.get(position).get("target"),
                                shareInfos);
                    }
                }).start();
            }
        });

        // Hides the loader however the dialog is closed, whether by share, tip or back.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (progressDialog != null) {
                    progressDialog.dismissDialog();
                }
            }
        });
    }

    private void requestShareInfo(String code, String type) {
        BaseRequest request = ApiRequestFactory.create(
                "/VirtualCard-v6/shareInfo/getShareInfo");
        request.addParam("code", code);
        request.addParam("type", type);
        ((RxRequest) request).execute(Object.class)
                .subscribe(new ProgressSubscriber<Object>(activity,
                        new LoadingDialogHelper(activity), true) {
                    @Override
                    public void onNext(Object bundle) {
                        super.onNext(bundle);
                        // 应答同分享动作的参数：{"shareMap":{"平台号":{title, content, imageUrl, shareUrl}}}
                        try {
                            // The response object is turned into a string and parsed. Each key
                            // under shareMap is read as an integer platform id, and missing fields
                            // become "" through optString.
                            JSONObject shareMap = new JSONObject(String.valueOf(bundle)).getJSONObject("shareMap");
                            Iterator<String> keys = shareMap.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                JSONObject item = shareMap.getJSONObject(key);
                                OnekeyShareInfo info = new OnekeyShareInfo();
                                info.setTitle(item.optString("title"));
                                info.setContent(item.optString("content"));
                                info.setImgUrl(item.optString("imageUrl"));
                                info.setUrl(item.optString("shareUrl"));
                                shareInfos.put(Integer.valueOf(key), info);
                            }
                            // The dialog is shown only after every entry is stored. A JSON error
                            // leaves it hidden.
                            show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Runs on the background thread. Any UI work is posted back to the activity's main thread.
     */
    private void shareTo(int platformId, HashMap<Integer, OnekeyShareInfo> infos) {
        final OnekeyShareInfo info = infos.get(platformId);
        boolean sent = false;
        // 微信好友(1、6)、朋友圈(0)、微信收藏(4)经微信分享网页；其它平台或微信不可用时用系统分享
        if (platformId == 0 || platformId == 1 || platformId == 4 || platformId == 6) {
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(info.getUrl()));
            message.title = info.getTitle();
            message.description = info.getContent();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time makes each request's transaction tag distinct.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            // The scene is picked from the platform id: 0 goes to the timeline, 4 to favourites,
            // and 1 or 6 to a chat session.
            req.scene = platformId == 0 ? SendMessageToWX.Req.WXSceneTimeline
                    : platformId == 4 ? SendMessageToWX.Req.WXSceneFavorite : SendMessageToWX.Req.WXSceneSession;
            IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // Thanks to the short-circuit, sendReq is only attempted when WeChat is installed. A
            // false result falls through to the system chooser.
            sent = wxApi.isWXAppInstalled() && wxApi.sendReq(req);
        }
        final boolean shared = sent;
        // Starting the chooser and dismissing must happen on the UI thread, not on this worker
        // thread.
        activity.runOnUiThread(() -> {
            if (!shared) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, info.getTitle());
                // Joins the content and URL with a space. For example, content "Join now" and URL
                // u give "Join now u".
                intent.putExtra(Intent.EXTRA_TEXT, info.getContent() + " " + info.getUrl());
                activity.startActivity(Intent.createChooser(intent, info.getTitle()));
            }
            // Dismisses on both paths, which also triggers the loader cleanup.
            dismiss();
        });
    }

    class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shareItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call, with the icon and title taken from the entry at
            // that position.
            View child = View.inflate(getContext(), R.layout.item_pw_share, null);
            ImageView icon = child.findViewById(R.id.iv_icon);
            TextView name = child.findViewById(R.id.tv_name);

            icon.setImageResource(shareItems.get(position).get("icon"));
            name.setText(shareItems.get(position).get("name"));
            return child;
        }
    }

    class ShareTipClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the tip view closes the dialog here.
            if (v.getId() == R.id.tv_tip3) {
                dismiss();
            }
        }
    }
}
