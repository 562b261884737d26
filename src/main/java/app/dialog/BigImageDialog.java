package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.FileUtil;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.mvp.model.bean.ImageBean;
import com.lantavo.mvp.view.adapter.ViewPagerAdapter;
import com.mabeijianxi.smallvideorecord2.MediaPlayerActivity;

import app.core.data.FileStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every constructor calls the Dialog constructor with R.style.MyDialog and leaves view setup to
 * onCreate, which reads images, position and showDownload.
 */
public class BigImageDialog extends Dialog {
    
    private Context context;
    /**
     * Set only by initSingleImage, as the normalised form of the path that becomes the single
     * bean's URL.
     */
    private String imagePath;
    /**
     * Index of the page shown first; the path constructors force it to 0.
     */
    private int position;
    private List<ImageBean> images;
    
    private ViewPager viewPager;
    private ImageButton downloadButton;
    private TextView indexText;
    
    /**
     * Holds one inflated page per bean, in the same order, so pageViews.get(i) shows
     * images.get(i).
     */
    private ArrayList<View> pageViews;
    private boolean showDownload = false;
    
    /**
     * The list constructors make the dialog ignore taps outside it; the path constructors leave
     * the default.
     */
    public BigImageDialog(Context context, List<ImageBean> images, int position) {
        super(context, R.style.MyDialog);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.images = images;
        this.position = position;
        showDownload = false;
    }
    
    public BigImageDialog(Context context, List<ImageBean> images, int position, boolean showDownload) {
        super(context, R.style.MyDialog);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.images = images;
        this.position = position;
        this.showDownload = showDownload;
    }
    
    /**
     * Path constructor: builds a one-element list, so the index label is hidden and the pager has
     * a single page.
     */
    public BigImageDialog(Context context, String imagePath) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.showDownload = false;
        initSingleImage(imagePath);
    }
    
    public BigImageDialog(Context context, String imagePath, boolean showDownload) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.showDownload = showDownload;
        initSingleImage(imagePath);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bigimage);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager = findViewById(R.id.viewpager_bigimage);
        ImageButton closeButton = findViewById(R.id.btn_bigimage_colse);
        indexText = findViewById(R.id.tv_bigimage_index);
        downloadButton = findViewById(R.id.btn_download);
        closeButton.setOnClickListener(dismissListener);
        // The close button stays hidden, so the dialog is closed by tapping a page image or the
        // pager.
        closeButton.setVisibility(View.GONE);

        // Shows a 1-based position, e.g. index 2 of 5 beans gives "3/5".
        indexText.setText((position + 1) + "/" + images.size());
        
        if (images == null || images.size() == 1) {
            indexText.setVisibility(View.GONE);
        } else {
            indexText.setVisibility(View.VISIBLE);
        }
        
        if (showDownload) {
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.GONE);
        }
        
        pageViews = new ArrayList<>();
        // Pages are only inflated here and get no image yet, which keeps opening a long list
        // cheap.
        for (int i = 0; i < images.size(); i++) {
            FrameLayout v = (FrameLayout) View.inflate(context, R.layout.viewpager_bigimage, null);
            ImageView im = v.findViewById(R.id.iv_big);
            
            pageViews.add(i, v);
            // Every page image shares dismissListener, so a tap on a picture closes the dialog.
            im.setOnClickListener(dismissListener);
        }
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setCurrentItem(position);
        // Keeps up to three pages on each side alive, so an image that was already loaded is not
        // lost when the user swipes a short way.
        viewPager.setOffscreenPageLimit(3);
        
        // The start page is loaded by hand because the page listener below is attached after
        // setCurrentItem and does not run for this first page.
        ImageLoaderOptions.Builder builder = ImageLoader2.load(pageViews.get(position).findViewById(R.id.iv_big), images.get(position).getUrl());
        builder.placeholder(com.lantavo.activity.R.color.transparent);
        builder.build().show();
        
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            
            @Override
            public void onPageSelected(int position) {
                // Loads the newly selected page and updates the label; moving back to a page loads
                // it again.
                ImageLoaderOptions.Builder builder = ImageLoader2.load(pageViews.get(position).findViewById(R.id.iv_big), images.get(position).getUrl());
                builder.placeholder(com.lantavo.activity.R.color.transparent);
                builder.build().show();
                indexText.setText((position + 1) + "/" + images.size());
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the bean of whichever page is current when the button is tapped, not the
                // start page.
                downloadImage(images.get(viewPager.getCurrentItem()).getUrl());
            }
        });
    }
    
    @Override
    public void show() {
        // Only the first bean is checked, and only for the exact endings "mp4" and "MP4". When it
        // matches, MediaPlayerActivity gets the URL as the "path" extra and the dialog is never
        // shown.
        String fileName = images.get(0).getUrl();
        if (fileName != null && (fileName.endsWith("mp4") || fileName.endsWith("MP4"))) {
            Intent intent = new Intent(context, MediaPlayerActivity.class);
            intent.putExtra("path", images.get(0).getUrl());
            context.startActivity(intent);
            this.dismiss();
        } else {
            super.show();
        }
    }
    
    private void initSingleImage(String img) {
        if (img != null && !img.contains("file://") && !img.startsWith("http")) {
            imagePath = "file://" + img;
        } else {
            imagePath = img;
        }
        position = 0;
        
        images = new ArrayList<>();
        ImageBean imageBean = new ImageBean();
        imageBean.setUrl(imagePath);
        images.add(imageBean);
    }
    
    /**
     * Field initialisers run before any constructor body, so this listener exists before onCreate
     * wires it to the views.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public void downloadImage(final String fileName) {
        // The download blocks on Glide's get(), so it runs on a new thread and not on the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                FileStorage.init();
                File to;
                try {
                    to = Glide.with(context).load(fileName).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    // The saved file is named after the current time in milliseconds and always
                    // ends in .jpg, whatever the source format.
                    final File cFile = new File(FileStorage.saveDir, System.currentTimeMillis() + ".jpg");
                    FileUtil.copyFile(to, cFile.getPath());
                    // The toast is posted only when the context is an Activity that is not
                    // finishing; otherwise the save ends with no message. Any exception from the
                    // download or the copy also ends the thread with no message.
                    if (context instanceof Activity && !((Activity) context).isFinishing()) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (cFile != null && cFile.exists()) {
                                    Toast.makeText(context, R.string.save_download, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(context, "图片保存失败", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }
    
}
