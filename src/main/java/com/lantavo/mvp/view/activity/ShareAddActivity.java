/*
 * Lets a signed-in user write a rated share with text, up to nine photos and recorded videos, then
 * passes it to ShareAddPresenter. initView binds the views and reads name, code and codeType from
 * the intent extras. It asks the presenter whether the user may post, and then builds the media
 * grid in initPhotoList. Taps on the grid start camera, album or video-recorder requests, which
 * return through onActivityResult under request codes 1000, 1003 and 1004. Each result adds paths
 * to imagePathList or videoPathList. Those same lists feed the grid adapter, the drag-to-delete
 * callback and the ShareAddBean built when the share button is clicked.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.ActionView2;
import app.dialog.BigImageDialog;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialogHelper;
import app.dialog.NormalDialog;
import app.dialog2.PhotoSelectDialog;
import app.ui.listener.RecyclerItemTouchListener;
import app.core.data.FileStorage;
import app.util.FileProviderUtils;
import app.util.PermissionHelper;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.util.UserManager;
import app.util.VideoRecordUtil;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.utils.FileUtil;
import com.lantavo.mvp.model.bean.ImageBean;
import com.lantavo.mvp.model.bean.ShareAddBean;
import com.lantavo.mvp.presenter.ShareAddPresenter;
import com.lantavo.mvp.view.adapter.MediaGridAdapter;
import com.lantavo.widget.DragSwipeCallback;
import com.lantavo.widget.StarBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ShareAddActivity extends BaseActivity<ShareAddPresenter> implements ActionView2 {

    /**
     * Hides the soft keyboard for the activity's window, and is called before each drag starts on
     * the grid. peekDecorView returns null while no decor view exists yet, and in that case
     * nothing is done.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Pairs a recorded video's path with the path of its screenshot, both taken from the
     * recorder's result in onActivityResult. On submit they are split into two parallel file lists
     * that keep the same order.
     */
    public class VideoItem {
        private String videoPath;
        private String thumbPath;

        public String getThumbPath() {
            return thumbPath;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setThumbPath(String thumbPath) {
            this.thumbPath = thumbPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }
    }

    private ImageView mllback;
    private TextView mtitleName;
    private TextView mtv_airport;
    private TextView tv_share;
    private TextView mtv_all;
    private StarBar mstarBar, mstarbar1, mstarbar2, mstarbar3;
    private LinearLayout mll_star1, mll_star2, mll_star3;
    private TextView mtv_star1, mtv_star2, mtv_star3;
    private TextView mtv_title2;
    private EditText et_content;
    private LinearLayout mlinearLayout;
    private RecyclerView recycler_photo;
    private NestedScrollView scrollView;
    private TextView tv_delete;

    /**
     * Selects which sub-rating rows appear and how the detail score is built: "1" gives two
     * sub-bars, and "2" gives three plus the extra section. The intent's codeType (or "" when it
     * is absent) replaces it only when the name and code extras are both present.
     */
    private String codeType = "1";
    private MediaGridAdapter adapter;
    private ItemTouchHelper touchHelper;
    /**
     * Holds the paths of compressed photos in grid order. The same list object is given to the
     * adapter and to the drag callback, so changes made here appear after notifyDataSetChanged,
     * and drags reorder or remove items from it.
     */
    private List<String> imagePathList = new ArrayList<>();
    private List<VideoItem> videoPathList = new ArrayList<>();
    /**
     * photoCount counts finished album compressions. maxSize starts at nine and drops by one for
     * each captured photo. After an album import or a deletion it is reset to nine minus the photo
     * count, so for example three photos leave 6.
     */
    private int photoCount = 0, maxSize = 9;
    /**
     * Directory for captured originals and compressed outputs. onDestroy deletes the whole
     * directory when any photo was added.
     */
    private String cacheDir = FileStorage.getFilePath(FileStorage.cacheDir, null);
    private DragSwipeCallback callback;
    private String shareCode;
    /**
     * Path of the file the camera writes to; startCapture sets it and the request 1000 branch
     * reads it back.
     */
    private String filePath;
    private PhotoSelectDialog dialog;


    /**
     * Creates an empty timestamped .jpg in cacheDir and keeps its path in filePath. It then
     * launches the camera under request code 1000, passing a FileProvider URI for that file as the
     * output. If createNewFile throws, the stack trace is printed and the camera is still
     * launched.
     */
    private void startCapture() {
        String timeStamp = TimeUtils.getTimeStamp();
        filePath = FileStorage.getFilePath(cacheDir, timeStamp + ".jpg");
        File sourceFile = new File(filePath);
        if (!sourceFile.exists()) {
            try {
                sourceFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(this, sourceFile));
        startActivityForResult(takePicIntent, 1000);
    }

    /**
     * 初始化分享照片列表
     */
    private void initPhotoList() {
        adapter = new MediaGridAdapter(this, maxSize, imagePathList, videoPathList);
        callback = new DragSwipeCallback(adapter, imagePathList, videoPathList, scrollView);
        // The touch helper runs drags through the callback; the long-press handler below calls
        // startDrag on it.
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recycler_photo);
        recycler_photo.setAdapter(adapter);
        recycler_photo.addOnItemTouchListener(new RecyclerItemTouchListener(recycler_photo) {
            // Positions are measured against the photo count. The position equal to the photo
            // count opens the first video when any exist, and otherwise opens the add-photo
            // chooser. The next position starts the video recorder once permissions are granted.
            // Every other position previews all photos starting at the tapped one. For example,
            // with 3 photos, position 3 is that slot, position 4 records, and position 1 previews
            // from the second photo.
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (vh.getAdapterPosition() == imagePathList.size()) {
                    if (videoPathList.size() > 0) {
                        // 视频排在图片之后
                        BigImageDialog bigImageDialog = new BigImageDialog(ShareAddActivity.this, videoPathList.get(vh.getAdapterPosition() - imagePathList.size()).getVideoPath());
                        bigImageDialog.show();
                    } else {
                        //加号
                        dialog = new PhotoSelectDialog(ShareAddActivity.this, new PhotoSelectDialog.OnPhotoSourceListener() {
                            @Override
                            public void onCamera() {
                                startCapture();
                            }

                            @Override
                            public void onAlbum() {
                                PhotoPickerIntent intent = new PhotoPickerIntent(ShareAddActivity.this);
                                // Album picks are limited to the free slots, so 7 photos already
                                // added allow 2 more; the result comes back under 1003.
                                intent.setPhotoCount(9 - imagePathList.size());
                                intent.setColumn(4);
                                startActivityForResult(intent, 1003);
                            }
                        });
                        dialog.show();
                    }

                } else if (vh.getAdapterPosition() == imagePathList.size() + 1) {
                    // Recording starts only when camera, audio and storage permissions are all
                    // granted, and a denial does nothing. The result returns under 1004.
                    PermissionHelper.getInstance().requestWithDialog(ShareAddActivity.this,
                            new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE"}, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // 启动视频录制
                                    VideoRecordUtil.startRecord(ShareAddActivity.this, 1004);
                                }

                                @Override
                                public void onDenied() {
                                }
                            });
                } else {
                    List<ImageBean> mediaBeans = new ArrayList<>();
                    for (int i = 0; i < imagePathList.size(); i++) {
                        ImageBean imageBean = new ImageBean();
                        imageBean.setUrl(imagePathList.get(i));
                        mediaBeans.add(imageBean);
                    }

                    BigImageDialog bigImageDialog = new BigImageDialog(ShareAddActivity.this, mediaBeans, vh.getLayoutPosition());
                    bigImageDialog.show();
                }
            }

            // When any video is present, every item can be dragged. With no videos, the slot at
            // the photo count (the add button) cannot be dragged. The keyboard is hidden before
            // each drag.
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                if (videoPathList.size() != 0) {
                    hideKeyboard(ShareAddActivity.this);
                    touchHelper.startDrag(vh);
                } else {
                    if (vh.getAdapterPosition() != imagePathList.size()) {
                        hideKeyboard(ShareAddActivity.this);
                        touchHelper.startDrag(vh);
                    }
                }
            }
        });

        // The callback reports drag start and end, entry into the delete zone, and deletions;
        // tv_delete serves as the drop-target hint.
        callback.setListener(new DragSwipeCallback.DragSwipeListener() {

            @Override
            public void onDragStateChanged(boolean isDragged) {
                // 显示/隐藏拖至删除的提示布局
                if (isDragged) {
                    tv_delete.setVisibility(View.VISIBLE);
                } else {
                    tv_delete.setVisibility(View.GONE);
                }

            }

            @Override
            public void onDeleteStateChanged(boolean isTarget) {
                // Over the delete zone the hint becomes more opaque (0.8) and asks the user to let
                // go. Otherwise it returns to 0.5 with the normal delete text.
                if (isTarget) {
                    tv_delete.setAlpha(0.8f);
                    tv_delete.setText(DensityUtils.getResources(ShareAddActivity.this).getString(R.string.share_add_let_go_delete));
                } else {
                    tv_delete.setAlpha(0.5f);
                    tv_delete.setText(DensityUtils.getResources(ShareAddActivity.this).getString(R.string.share_add_delete));
                }


            }

            @Override
            public void onItemDeleted() {
                // Recomputes the free slots after the callback removes a photo, so 4 photos left
                // gives 5.
                maxSize = 9 - imagePathList.size();
            }

            @Override
            public void onDragEnded() {
            }


        });
    }

    @Override
    public void showActionResult(Boolean aBoolean) {
        if (!aBoolean) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.getTitleText().setText("未获得评论资格");
            confirmDialog.getCancelButton().setText(R.string.dialog_complain_text_4);
            confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onActionDone() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    File fileSource = new File(filePath);
                    // An empty or missing file means the camera wrote nothing, so compression is
                    // skipped and no loader appears.
                    if (fileSource.exists() && fileSource.length() > 0) {
                        getProgressDialog().getDialog().show();
                        // Luban leaves files under 200 KB uncompressed and writes its outputs to
                        // cacheDir. The filter below lets only non-empty paths that do not end in
                        // .gif (in any letter case) be compressed.
                        Luban.with(this)
                                .load(filePath)
                                .ignoreBy(200)
                                .setTargetDir(cacheDir)
                                .filter(new CompressionPredicate() {
                                    @Override
                                    public boolean apply(String path) {
                                        return !StringUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                                    }
                                })
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // A success adds the compressed file's path, uses up one
                                        // free slot, refreshes the grid and closes the loader. An
                                        // error only closes the loader and leaves the lists
                                        // unchanged.
                                        imagePathList.add(file.getPath());
                                        maxSize -= 1;
                                        adapter.notifyDataSetChanged();
                                        getProgressDialog().getDialog().dismiss();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        getProgressDialog().getDialog().dismiss();
                                    }
                                }).launch();
                    }
                }
                break;
            case 1003:
                if (data == null
                        || data.getStringArrayListExtra("SELECTED_PHOTOS") == null
                        || data.getStringArrayListExtra("SELECTED_PHOTOS").size() == 0) {
                    return;
                }
                // The helper is kept in a local variable so the listener below can dismiss the
                // same dialog it showed.
                LoadingDialogHelper loadingDialogHelper = (LoadingDialogHelper) getProgressDialog();
                loadingDialogHelper.showDialog();
                // Counts finished compressions, failed ones too, so the grid refreshes and the
                // loader closes only after every selected photo is done, e.g. 4 picked means the
                // fourth result triggers it.
                photoCount = 0;
                // Each selected path is compressed separately and reported once to either
                // onSuccess or onError. The selection is read again from the intent at each step.
                Luban.with(this)
                        .load(data.getStringArrayListExtra("SELECTED_PHOTOS"))
                        .ignoreBy(200)
                        .setTargetDir(cacheDir)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !StringUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.d("pic", "onSuccess: ");
                                imagePathList.add(file.getPath());
                                countFinished();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d("pic", "onError: ");
                                countFinished();
                            }

                            /**
                             * Failed photos count too, so the count still matches when some fail
                             * and the loading dialog closes.
                             */
                            private void countFinished() {
                                photoCount += 1;
                                if (photoCount == data.getStringArrayListExtra("SELECTED_PHOTOS").size()) {
                                    // Free slots are recomputed from the real photo count, so
                                    // failed photos do not use up slots. For example, 2 existing
                                    // plus 4 picked with one failure gives 9 - 5 = 4.
                                    maxSize = 9 - imagePathList.size();
                                    adapter.notifyDataSetChanged();
                                    loadingDialogHelper.dismissDialog();
                                }
                            }
                        }).launch();

                break;
            case 1004:
                // A video is kept only when both its file path and its screenshot path come back
                // non-empty. It is appended after the earlier videos, and the grid refreshes.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String videoPath = data.getStringExtra("video_uri");
                    String videoImgPath = data.getStringExtra("video_screenshot");
                    if (!StringUtils.isEmpty(videoPath) && !StringUtils.isEmpty(videoImgPath)) {
                        VideoItem item = new VideoItem();
                        item.setVideoPath(videoPath);
                        item.setThumbPath(videoImgPath);
                        videoPathList.add(item);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        NormalDialog dialog = new NormalDialog(this);
        dialog.setContent(getResources().getString(R.string.input_exit_tips));
        dialog.getContentView().setTextColor(Color.parseColor("#202020"));
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.getOkButton().setOnClickListener(v -> finish());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.tv_share:
                if (mstarBar.getStarMark()==0) {
                    showTextMessage("请输入总评");
                    return;
                }
                ShareAddBean shareAddBean = new ShareAddBean();
                // Star marks are truncated to int and sent as text, so 4.0 becomes "4". The code
                // and codeType come from the intent extras read in initView.
                shareAddBean.setScore((int) mstarBar.getStarMark() + "");
                shareAddBean.setCode(shareCode);
                shareAddBean.setCodeType(codeType);
                shareAddBean.setAvgExpense("");
                shareAddBean.setContextStr(et_content.getText().toString());
                // Video paths and their screenshot paths are sent as two parallel lists in the
                // same order. With no videos, neither list is set.
                if (videoPathList.size()>0) {
                    List<String> videoList = new ArrayList<>();
                    List<String> videoImgList = new ArrayList<>();
                    for (int j = 0; j < videoPathList.size(); j++) {
                        videoList.add(videoPathList.get(j).getVideoPath());
                        videoImgList.add(videoPathList.get(j).getThumbPath());
                    }
                    shareAddBean.setVideo(toFileList(videoList));
                    shareAddBean.setVideoThumbImg(toFileList(videoImgList));
                }
                // Photos are always set, as an empty list when none were added.
                shareAddBean.setImage(toFileList(imagePathList));
                // The detail score joins the sub-bar values as prefix-value pairs separated by
                // commas. For codeType "1" with 4 and 3 stars it is "FW-4,HJ-3", and for "2" with
                // 4, 3 and 5 it is "FW-4,KW-3,SD-5". Any other codeType leaves it unset.
                switch (codeType) {
                    case "1":
                        shareAddBean.setDetailScore(
                                "FW-" + (int) mstarbar1.getStarMark() +
                                        ",HJ-" + (int) mstarbar2.getStarMark()
                        );
                        break;
                    case "2":
                        shareAddBean.setDetailScore(
                                "FW-" + (int) mstarbar1.getStarMark() +
                                        ",KW-" + (int) mstarbar2.getStarMark() +
                                        ",SD-" + (int) mstarbar3.getStarMark()
                        );
                        break;
                }
                presenter.addShare(shareAddBean);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoRecordUtil.clearRecordCache();
        if (adapter != null) {
            adapter = null;
        }
        if (imagePathList.size() > 0) {
            FileUtil.deleteDirectory(cacheDir);
        }
    }

    /**
     * Maps each path to a File in the same order, and an empty list gives an empty list.
     */
    private List<File> toFileList(List<String> str) {
        List<File> list = new ArrayList<>();
        for (int i = 0; i < str.size(); i++) {
            list.add(new File(str.get(i)));
        }
        return list;
    }

    @Override
    public ShareAddPresenter createPresenter() {
        return new ShareAddPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_share_add;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (UserManager.needLogin(this)) return;
        mllback = findViewById(R.id.ll_back);
        mtitleName = findViewById(R.id.title_name);
        mtv_airport = findViewById(R.id.tv_airport);
        tv_share = findViewById(R.id.tv_share);
        mtv_all = findViewById(R.id.tv_all);

        mll_star1 = findViewById(R.id.ll_star1);
        mll_star2 = findViewById(R.id.ll_star2);
        mll_star3 = findViewById(R.id.ll_star3);

        TextView title1 = findViewById(R.id.tv_title1);
        mtv_title2 = findViewById(R.id.tv_title2);
        TextView title3 = findViewById(R.id.tv_title3);
        mstarBar = findViewById(R.id.starBar);
        mstarbar1 = findViewById(R.id.starbar1);
        mstarbar2 = findViewById(R.id.starbar2);
        mstarbar3 = findViewById(R.id.starbar3);
        mtv_star1 = findViewById(R.id.tv_star1);
        mtv_star2 = findViewById(R.id.tv_star2);
        mtv_star3 = findViewById(R.id.tv_star3);
        et_content = findViewById(R.id.et_content);
        // Each sub-bar gets its own label updater through bindStarBar.
        bindStarBar(mstarbar1, mtv_star1);
        bindStarBar(mstarbar2, mtv_star2);
        bindStarBar(mstarbar3, mtv_star3);
        mlinearLayout = findViewById(R.id.mlinearLayout);
        mllback.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        mstarBar.setIntegerMark(true);
        // The first change of the total score, while ll_star1 is still gone, reveals the
        // sub-rating rows for codeType. The extra offset given to the drag callback matches the
        // rows shown, 2 or 3. Any other codeType keeps all rows hidden, so this check repeats on
        // every change. A mark of 0 is pushed back to 1, and marks 1 to 5 pick the label from bad
        // to excellent.
        mstarBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float starMark) {
                if (mll_star1.getVisibility() == View.GONE) {
                    switch (codeType) {
                        case "1":
                            callback.setExtraOffset(2);
                            mll_star1.setVisibility(View.VISIBLE);
                            mll_star2.setVisibility(View.VISIBLE);
                            mll_star3.setVisibility(View.GONE);
                            mtv_title2.setText(DensityUtils.getResources(ShareAddActivity.this).getString(R.string.shareadd_grade4));

                            break;
                        case "2":
                            callback.setExtraOffset(3);
                            mll_star1.setVisibility(View.VISIBLE);
                            mll_star2.setVisibility(View.VISIBLE);
                            mll_star3.setVisibility(View.VISIBLE);
                            break;
                        default:
                            mll_star1.setVisibility(View.GONE);
                            mll_star2.setVisibility(View.GONE);
                            mll_star3.setVisibility(View.GONE);
                            break;
                    }
                }
                switch ((int) starMark) {
                    case 0:
                        mstarBar.setStarMark(1);
                        break;
                    case 1:
                        mtv_all.setText(getResources().getString(R.string.bad));
                        break;
                    case 2:
                        mtv_all.setText(getResources().getString(R.string.commonly));
                        break;
                    case 3:
                        mtv_all.setText(getResources().getString(R.string.notbad));
                        break;
                    case 4:
                        mtv_all.setText(getResources().getString(R.string.good));
                        break;
                    case 5:
                        mtv_all.setText(getResources().getString(R.string.excellent));
                        break;
                }
            }
        });
        recycler_photo = findViewById(R.id.recycler_photo);
        scrollView = findViewById(R.id.scrollView);
        tv_delete = findViewById(R.id.tv_delete);
        Bundle bundle = getIntent().getExtras();
        // Name and code must both be present and non-empty. Otherwise the title, airport, codeType
        // and shareCode keep their defaults and checkAllow is not called.
        if (bundle != null && bundle.containsKey("name") && !StringUtils.isEmpty(bundle.getString("name"))
                && bundle.containsKey("code") && !StringUtils.isEmpty(bundle.getString("code"))) {
            mtitleName.setText(bundle.getString("name"));
            mtv_airport.setText(bundle.containsKey("airportName") ? bundle.getString("airportName") : "");
            codeType = bundle.containsKey("codeType") ? bundle.getString("codeType") : "";
            shareCode = bundle.containsKey("code") ? bundle.getString("code") : "";
            presenter.checkAllow(shareCode);
        }
        // The extra section depends on codeType, read from the intent extras above.
        if (codeType.equals("2")) {
            mlinearLayout.setVisibility(View.VISIBLE);
        } else {
            mlinearLayout.setVisibility(View.GONE);
        }
        // Must run after recycler_photo, scrollView and tv_delete are found, because the grid, the
        // callback and the listeners use them.
        initPhotoList();
    }

    /**
     * 将每个星级条绑定评论等级内容
     */
    private void bindStarBar(StarBar starBar, TextView textView) {
        // Applies the same 0-to-1 clamp and label mapping as the total score to one sub-bar and
        // its own label.
        starBar.setIntegerMark(true);
        starBar.setDifference(true);
        starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float starMark) {
                switch ((int) starMark) {
                    case 0:
                        starBar.setStarMark(1);
                        break;
                    case 1:
                        textView.setText(getResources().getString(R.string.bad));
                        break;
                    case 2:
                        textView.setText(getResources().getString(R.string.commonly));
                        break;
                    case 3:
                        textView.setText(getResources().getString(R.string.notbad));
                        break;
                    case 4:
                        textView.setText(getResources().getString(R.string.good));
                        break;
                    case 5:
                        textView.setText(getResources().getString(R.string.excellent));
                        break;
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }
}
