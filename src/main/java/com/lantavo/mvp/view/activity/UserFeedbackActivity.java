/*
 * Collects a feedback report: the user picks one category tag, types a remark and attaches up to
 * nine photos, and the presenter's addAdvise sends all three. Photos come from the camera or an
 * album picker, are compressed asynchronously with Luban into compressDir, and their paths are
 * appended to picPaths, the list that also backs the grid adapter. An empty string in picPaths
 * stands for the add-photo tile and is moved to the end after each change while fewer than nine
 * photos are held. Categories are requested from the presenter at start and shown through
 * showCategories, and compressDir is deleted when the activity is destroyed.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.utils.FileUtil;
import com.lantavo.mvp.model.result.CategoryResult.ListBean;
import com.lantavo.mvp.presenter.UserFeedbackPersenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.contract.CategoryView;
import app.dialog.BigImageDialog;
import app.dialog2.PhotoSelectDialog;
import app.core.data.FileStorage;
import app.util.FileProviderUtils;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.util.UserManager;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 用户反馈
 */
public class UserFeedbackActivity extends BaseActivity<UserFeedbackPersenter> implements CategoryView {

    private EditText remarkEditText;
    private TagFlowLayout tagFlowLayout;
    private RecyclerView picRecyclerView;
    private PicAdapter picAdapter;
    private PhotoSelectDialog photoChooserDialog;

    /**
     * 相机拍的照片的路径
     */
    private String cameraImagePath;

    /**
     * 标签适配器
     */
    private TagAdapter tagAdapter;
    /**
     * 选中反馈分类
     */
    private int selectedCategoryIndex = 0;
    /**
     * Stays empty until showCategories runs, and submit reloads instead of sending while it is
     * empty; each ListBean's selected flag drives the tag highlighting.
     */
    private List<ListBean> categories;

    /**
     * 加入了压缩
     */
    private List<String> picPaths = new ArrayList<>();

    /**
     * 压缩目标文件夹
     */
    private String compressDir = FileStorage.getFilePath(FileStorage.cacheDir, null);

    /**
     * 最多上传几张图片
     */
    private int remainingPicCount = 9;
    /**
     * Counts album images whose compression finished, successfully or not; the grid is refreshed
     * only when it equals the number picked.
     */
    private int pendingCompressCount = 0;
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_feedback_new;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When login is required, setup stops here, so no views, adapter, listeners or category
        // load are set up.
        if (UserManager.needLogin(this)) {
            return;
        }
        setTitle(R.string.question_feedback);
        tagFlowLayout = findViewById(R.id.tl_type);
        picRecyclerView = findViewById(R.id.rv_pic);
        remarkEditText = findViewById(R.id.et_park_remark);
        findView(R.id.btn_submit, true);

        categories = new ArrayList<>();

        // The empty string is the add-photo placeholder; starting with it alone makes the grid
        // show just the upload tile.
        picPaths.add("");
        picAdapter = new PicAdapter(R.layout.item_user_feed_back, picPaths);
        picRecyclerView.setAdapter(picAdapter);

        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // 删除按钮
                    case R.id.iv_delete_pic:
                        // After a removal, a size of 8 means a slot just opened, so the
                        // placeholder is re-appended at the end. With 9 photos and no placeholder,
                        // deleting one leaves 8 photos; remove("") does nothing and add("")
                        // restores the tile. With 8 photos plus the placeholder, deleting one also
                        // leaves 8 entries; the placeholder is removed and re-added at the end.
                        picPaths.remove(position);
                        // 删除后不足9张，保证最后一项是上传按钮
                        if (picPaths.size() == 8) {

                            picPaths.remove("");
                            // 最后位置添加上传按钮
                            picPaths.add("");
                        }
                        remainingPicCount += 1;
                        picAdapter.notifyDataSetChanged();
                        break;
                    // 上传图片
                    case R.id.tv_pic:
                        // Only the placeholder tile opens the source chooser; a photo tile opens
                        // it full size instead.
                        if (picPaths.get(position).equals("")) {
                            // The chooser is created on first use and reused afterwards.
                            if (photoChooserDialog == null) {
                                photoChooserDialog = new PhotoSelectDialog(UserFeedbackActivity.this, new PhotoSelectDialog.OnPhotoSourceListener() {
                                    @Override
                                    public void onCamera() {
                                        openCamera();
                                    }

                                    @Override
                                    public void onAlbum() {
                                        PhotoPickerIntent intent = new PhotoPickerIntent(context);
                                        List<String> list = new ArrayList<>();
                                        // Counts real photos by copying the list and dropping the
                                        // placeholder, so the picker allows only the free slots,
                                        // e.g. 3 photos leave 9 - 3 = 6.
                                        list.addAll(picPaths);
                                        list.remove("");
                                        intent.setPhotoCount(9 - list.size());
                                        intent.setColumn(4);

                                        // Request code 1003 is handled by the album branch of
                                        // onActivityResult.
                                        startActivityForResult(intent, 1003);
                                    }
                                });
                            }
                            photoChooserDialog.show();
                        } else {
                            new BigImageDialog(UserFeedbackActivity.this, picPaths.get(position)).show();
                        }
                        break;
                }
            }
        });
        presenter.loadCategory();

    }

    /**
     * 调用摄像机
     */
    private void openCamera() {
        // Creates an empty timestamped .jpg in compressDir and passes the camera a FileProvider
        // URI for it, so the capture is written there; request code 1000 picks it up. A failed
        // createNewFile is only printed, and the result handler later rejects a missing or empty
        // file.
        String timeStamp = TimeUtils.getTimeStamp();
        cameraImagePath = FileStorage.getFilePath(compressDir, timeStamp + ".jpg");
        File cameraFile = new File(cameraImagePath);
        if (!cameraFile.exists()) {
            try {
                cameraFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(this, cameraFile));
        startActivityForResult(intent, 1000);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 提交按钮
            case R.id.btn_submit:

                // With no categories there is no type to send, so submitting only triggers another
                // load.
                if (categories.size() == 0) {
                    presenter.loadCategory();
                    return;
                }
                // The placeholder is dropped so only real photo files reach addAdvise, then
                // re-added if fewer than nine photos remain. The category comes from
                // selectedCategoryIndex, which is 0 until a tag is tapped.
                picPaths.remove("");
                presenter.addAdvise(categories.get(selectedCategoryIndex).getType(), remarkEditText.getText().toString().trim(), toFileList(picPaths));
                if (picPaths.size() < 9) {
                    picPaths.add("");
                }
                break;
        }
    }

    /**
     * Builds one File per path, in the same order; an empty input gives an empty list.
     */
    private List<File> toFileList(List<String> paths) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            files.add(new File(paths.get(i)));
        }
        return files;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                File cameraFile = new File(cameraImagePath);
                // Returns early when the capture file is missing or has zero length.
                if (!cameraFile.exists() || cameraFile.length() <= 0) return;
                // 先执行异步压缩，再添加数据，刷新列表
                progressDialog.showDialog();
                Luban.Builder builder = Luban.with(this);
                builder.load(cameraImagePath);
                // Luban leaves images smaller than 200 KB uncompressed.
                builder.ignoreBy(200);
                builder.setTargetDir(compressDir);// 压缩后文件存到
                builder.filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String imagePath) {
                        // Returns false for empty paths and for names ending in .gif in any letter
                        // case, so those are not compressed.
                        return !StringUtils.isEmpty(imagePath) && !imagePath.toLowerCase().endsWith(".gif");
                    }
                });
                builder.setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The placeholder is taken out, the photo appended, and the placeholder
                        // put back after it; e.g. [a, b, ""] becomes [a, b, c, ""], while a ninth
                        // photo leaves no placeholder.
                        picPaths.remove("");
                        picPaths.add(file.getPath());
                        if (picPaths.size() < 9) {
                            picPaths.add("");
                        }
                        remainingPicCount--;
                        picAdapter.notifyDataSetChanged();
                        progressDialog.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismissDialog();
                    }
                });
                builder.launch();
            }
        } else if (requestCode == 1003) {
            // 从相册中拿取返回结果
            if (data == null || data.getStringArrayListExtra("SELECTED_PHOTOS") == null || data.getStringArrayListExtra("SELECTED_PHOTOS").size() == 0) {
                return;
            }
            progressDialog.showDialog();
            // 压缩

            pendingCompressCount = 0;
            Luban.Builder builder = Luban.with(this);
            builder.load(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            builder.ignoreBy(200);
            builder.setTargetDir(compressDir);// 压缩后文件存到
            builder.filter(new CompressionPredicate() {
                @Override
                public boolean apply(String imagePath) {
                    return !StringUtils.isEmpty(imagePath) && !imagePath.toLowerCase().endsWith(".gif");
                }
            });
            builder.setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    // The path is appended after the placeholder for now; countFinished moves the
                    // placeholder once the whole batch is done.
                    picPaths.add(file.getPath());
                    countFinished();
                }

                @Override
                public void onError(Throwable e) {
                    Log.d("pic", "onError: ");
                    countFinished();
                }

                /**
                 * Completion is judged by finished count, which a failed image also advances, so
                 * the dialog closes after the last result either way.
                 */
                private void countFinished() {
                    pendingCompressCount++;
                    if (pendingCompressCount == data.getStringArrayListExtra("SELECTED_PHOTOS").size()) {
                        remainingPicCount = 9 - picPaths.size();
                        // Moves the placeholder to the end, e.g. [a, b, "", c, d] becomes [a, b,
                        // c, d, ""]; it is left off when nine photos are present.
                        picPaths.remove("");
                        if (picPaths.size() < 9) {
                            picPaths.add("");
                        }
                        picAdapter.notifyDataSetChanged();
                        progressDialog.dismissDialog();
                    }
                }
            });
            builder.launch();
        }
    }

    @Override
    public void showEmpty() {
        // An empty category result closes the screen.
        finish();
    }

    @Override
    public void showCategories(List<ListBean> categories) {
        // A null or empty list is replaced by the five built-in categories, and the first entry is
        // marked selected.
        List<String> tagIds = new ArrayList<>();
        this.categories = categories;
        if (this.categories == null || this.categories.size() == 0) {
            this.categories = buildDefaultCategories();
        }
        this.categories.get(0).setSelected(true);
        // 展示标签列表
        for (int i = 0; i < this.categories.size(); i++) {
            tagIds.add(this.categories.get(i).getName());
        }
        // Each tag reads its highlight from the matching category's selected flag, so
        // notifyDataChanged after a click redraws the whole selection.
        tagAdapter = new TagAdapter<String>(tagIds) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                RelativeLayout itemRecyclerView = (RelativeLayout) LayoutInflater.from(context)
                        .inflate(R.layout.item_base_tag_flow,
                                tagFlowLayout, false);
                TextView textView = itemRecyclerView.findViewById(R.id.tv_name);
                textView.setText(s);
                if (UserFeedbackActivity.this.categories.get(position).isSelected()) {

                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
                return itemRecyclerView;
            }
        };

        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Records the index used by submit, clears every flag and sets only the tapped
                // one, so exactly one tag is highlighted.
                selectedCategoryIndex = position;
                for (int i = 0; i < UserFeedbackActivity.this.categories.size(); i++) {
                    UserFeedbackActivity.this.categories.get(i).setSelected(false);
                }
                UserFeedbackActivity.this.categories.get(position).setSelected(true);
                tagAdapter.notifyDataChanged();
                return false;
            }
        });
    }

    /**
     * 默认提问类型
     */
    private List<ListBean> buildDefaultCategories() {
        // Builds five categories from string resources, with types "1" to "5" in label order, none
        // pre-selected.
        String[] array = new String[]{
                getResources().getString(R.string.user_feedback_label1),
                getResources().getString(R.string.user_feedback_label2),
                getResources().getString(R.string.user_feedback_label3),
                getResources().getString(R.string.user_feedback_label4),
                getResources().getString(R.string.user_feedback_label5)
        };
        List<ListBean> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ListBean item = new ListBean();
            item.setSelected(false);
            item.setName(array[i]);
            item.setType(String.valueOf(i + 1));
            data.add(item);
        }
        return data;
    }

    /**
     * Binds each picPaths entry to a grid cell: the empty string shows the upload icon and hides
     * the delete button, and any other path is loaded as an image with placeholder and error
     * drawables. Both child views are registered for clicks so the activity's item-child listener
     * receives them.
     */
    private class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PicAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView tv_pic = helper.getView(R.id.tv_pic);
            TextView tv_upload = helper.getView(R.id.tv_upload);
            ImageView iv_delete_pic = helper.getView(R.id.iv_delete_pic);
            helper.addOnClickListener(R.id.iv_delete_pic).addOnClickListener(R.id.tv_pic);
            // 加号图片 上传按钮
            if (item.equals("")) {
                tv_pic.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ico_upload_photo));
                iv_delete_pic.setVisibility(View.GONE);
                tv_upload.setVisibility(View.VISIBLE);
            } else {
                ImageLoaderOptions.Builder load = ImageLoader2.load(tv_pic, item);
                load.placeholder(R.drawable.ic_photo_black_48dp);
                load.error(R.drawable.ic_broken_image_black_48dp);
                load.build().show();
                iv_delete_pic.setVisibility(View.VISIBLE);
                tv_upload.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the whole compression directory, including camera originals written there. Once
        // initView has run, picPaths holds at least the placeholder.
        if (picPaths.size() > 0) {
            // 释放压缩图片
            FileUtil.deleteDirectory(compressDir);
        }
    }

    @Override
    public UserFeedbackPersenter createPresenter() {
        return new UserFeedbackPersenter(this);
    }
}
