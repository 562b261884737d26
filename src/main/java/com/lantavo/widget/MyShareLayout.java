/*
 * A list-style card that shows one ShareBean: the author, time, text, star score, score labels,
 * picture grid, an optional product row, an official reply and like and comment counters. The
 * constructor inflates the layout and binds the child views before initAttrs, because initAttrs
 * attaches listeners to those views and sets the content margin. bindShare copies the bean into
 * the views through helper methods, and it can be called again on a reused view. Taps go through
 * onClick. The like row goes to a ShareViewPresenter, whose success comes back through onComplete,
 * and most other taps open the comment dialog. replyCount and favourCount are copies of the bean's
 * counts, and the callbacks increment the copy and the bean together.
 */
package com.lantavo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.base.progress.ProgressView;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.ImageBean;
import com.lantavo.mvp.model.bean.ShareBean;
import com.lantavo.mvp.presenter.ShareViewPresenter;
import com.lantavo.webnative.JsActionDispatcher;

import app.contract.CompletableView;
import app.dialog.BigImageDialog;
import app.dialog.LoadingDialogHelper;
import app.dialog2.ShareActionDialog;
import app.dialog2.ShareCommentDialog;
import app.ui.listener.OpenCloseCallback;
import app.util.AmountFormatter;
import app.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to its own presenter as the CompletableView, so presenter results come back
 * through onComplete, getActivity and getProgressDialog below.
 */
public class MyShareLayout extends RelativeLayout implements CompletableView, View.OnClickListener {

    /**
     * Read from msl_showProductAddress, default false. While it is false the product row stays
     * hidden even when the bean has a product.
     */
    private boolean showProductAddress;
    /**
     * Read from msl_showScoreList, default false. bindScoreList shows the score grid only when
     * this is set.
     */
    private boolean showScoreList;
    private Context context;
    private ImageView headImage;
    private ImageView likeIcon;
    private TextView nameText;
    private TextView topTag;
    private TextView officialTag;
    private TextView timeText;
    private StarsView starsView;
    private TextView contentText;
    private GridView scoreGrid;
    private MyGridView picGrid;
    /**
     * Pixel values read in initAttrs. contentMarginLeft becomes the left margin of contentLayout.
     * PicAdapter uses picHeightDefault for one picture, picHeightFour for two or four, and
     * picHeightMulti for three or for five and more.
     */
    private int contentMarginLeft;
    private int picHeightMulti;
    private int picHeightDefault;
    private int picHeightFour;
    private LinearLayout contentLayout;
    private LinearLayout zanCommandLayout;
    private LinearLayout commandLayout;
    private LinearLayout zanLayout;
    private TextView zanCount;
    private TextView commentCount;
    private ViewGroup officialReplyLayout;
    private TextView officialName;
    private TextView officialReplyText;
    private LinearLayout addressLayout;
    private TextView addressText;
    private ImageView moreButton;


    /**
     * The bean from the last bindShare call. Click handlers, onComplete and bindScoreItem read it,
     * so they need bindShare to have run first.
     */
    private ShareBean share;
    /**
     * Read from msl_showZanCommand, default true. When false, bindZanState hides the whole
     * like/comment row and skips writing the counts.
     */
    private boolean showZanCommand;
    /**
     * Reseeded from the bean on each bindShare. onOpen and onComplete then increment these along
     * with the bean's own string fields.
     */
    private int replyCount = 0;
    private int favourCount = 0;
    /**
     * Read from msl_clickEnabled, default true. When false, the card, the comment row and the like
     * row get no listener, and taps on empty picture-grid space do nothing. The more button and
     * the address row are wired either way.
     */
    private boolean clickEnabled;

    private ShareViewPresenter presenter;

    public MyShareLayout(Context context) {
        this(context, null);
    }

    public MyShareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyShareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout. bindViews must run before initAttrs, which uses commandLayout,
        // zanLayout, moreButton, addressLayout and contentLayout.
        View view = View.inflate(context, R.layout.layout_all_share, this);
        bindViews(view);
        initAttrs(context, attrs);
        // Created last, after every view it could update through the CompletableView callbacks is
        // bound.
        this.presenter = new ShareViewPresenter(this);
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    /**
     * The TypedArray is never recycled here.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyShareLayout);
        // Each dimension falls back to a dimen resource converted to pixels when the attribute is
        // absent. getDimension returns a float, and the cast truncates it to whole pixels.
        contentMarginLeft = (int) ta.getDimension(R.styleable.MyShareLayout_msl_contentMarginLeft, DensityUtils.dimenToPx(getContext(), R.dimen.d46));
        showScoreList = ta.getBoolean(R.styleable.MyShareLayout_msl_showScoreList, false);

        picHeightDefault = (int) ta.getDimension(R.styleable.MyShareLayout_msl_picHeightDefault, DensityUtils.dimenToPx(getContext(), R.dimen.d115));
        picHeightFour = (int) ta.getDimension(R.styleable.MyShareLayout_msl_picHeightFour, DensityUtils.dimenToPx(getContext(), R.dimen.d96));
        picHeightMulti = (int) ta.getDimension(R.styleable.MyShareLayout_msl_picHeightMulti, DensityUtils.dimenToPx(getContext(), R.dimen.d84));
        showZanCommand = ta.getBoolean(R.styleable.MyShareLayout_msl_showZanCommand, true);
        clickEnabled = ta.getBoolean(R.styleable.MyShareLayout_msl_clickEnabled, true);
        showProductAddress = ta.getBoolean(R.styleable.MyShareLayout_msl_showProductAddress, false);
        // With clicks enabled, taps on the card itself or the comment row reach onClick's default
        // branch and open the comment dialog. The like row goes to the presenter.
        if (clickEnabled) {
            setOnClickListener(this);
            commandLayout.setOnClickListener(this);
            zanLayout.setOnClickListener(this);
        }
        moreButton.setOnClickListener(this);
        // Sets the starting visibility only. bindShare checks it again against the bean's product
        // name.
        if (showProductAddress) {
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(GONE);
        }
        // The cast needs contentLayout's parent to be a RelativeLayout. Only the left margin is
        // kept, and the top, right and bottom margins are reset to 0.
        RelativeLayout.LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
        lp.setMargins(contentMarginLeft, 0, 0, 0);
        contentLayout.setLayoutParams(lp);
    }

    private void bindViews(View layoutView) {
        headImage = layoutView.findViewById(R.id.iv_head);
        nameText = layoutView.findViewById(R.id.tv_name);
        timeText = layoutView.findViewById(R.id.tv_time);
        topTag = layoutView.findViewById(R.id.tv_top_tag);
        officialTag = layoutView.findViewById(R.id.tv_name_tag);
        starsView = layoutView.findViewById(R.id.starsView);
        contentText = layoutView.findViewById(R.id.tv_content);
        scoreGrid = layoutView.findViewById(R.id.gv_scor);
        picGrid = layoutView.findViewById(R.id.gv_pic);
        contentLayout = layoutView.findViewById(R.id.ll_content);
        addressText = layoutView.findViewById(R.id.tv_address);
        addressLayout = layoutView.findViewById(R.id.ll_address);
        // Wired unconditionally, so a visible address row responds even when clickEnabled is
        // false.
        addressLayout.setOnClickListener(this);
        zanCommandLayout = layoutView.findViewById(R.id.ll_command_zan);
        commandLayout = layoutView.findViewById(R.id.ll_command);
        zanLayout = layoutView.findViewById(R.id.ll_zan);
        zanCount = layoutView.findViewById(R.id.tv_zan_num);
        commentCount = layoutView.findViewById(R.id.tv_com_num);
        likeIcon = layoutView.findViewById(R.id.iv_share);
        officialName = layoutView.findViewById(R.id.tv_official_name);
        officialReplyText = layoutView.findViewById(R.id.tv_official_reply);
        officialReplyLayout = layoutView.findViewById(R.id.layout_official_reply);
        moreButton = layoutView.findViewById(R.id.iv_share_more);
    }

    /**
     * Can be called again for another share, as in a list. Every branch sets visibility both ways
     * so a reused view drops state from the previous share.
     */
    public void bindShare(ShareBean share) {
        this.share = share;
        // The placeholder drawable is set on the builder before build(), so it applies to this
        // load of the head image.
        ImageLoaderOptions.Builder imageOptions = ImageLoader2.load(headImage, share.getHead());
        imageOptions.placeholder(R.drawable.user_head_default);
        ImageLoaderOptions options = imageOptions.build();
        options.show();
        nameText.setText(share.getUsername());
        timeText.setText(share.getTime());
        contentText.setText(share.getContent());
        // Only an officialFlag of exactly 1 gives the red name and the visible official tag. Any
        // other value gives dark text and hides the tag.
        nameText.setTextColor(share.getOfficialFlag() == 1 ? 0xFFF33B3B : 0xFF202020);
        officialTag.setVisibility(share.getOfficialFlag() == 1 ? View.VISIBLE : View.GONE);
        topTag.setVisibility(share.getTop() == 1 ? View.VISIBLE : View.GONE);
        bindScore();
        bindScoreList();
        bindPics();
        // The counters are reseeded before bindZanState, because it reads them to fill the count
        // texts.
        replyCount = share.getReply();
        favourCount = share.getFavour();
        bindZanState();

        // The row is shown only when the attribute allows it and the bean has a product with a
        // non-null name. In every other case it is hidden, so a reused view drops the previous
        // share's row.
        if (showProductAddress && share.getShareProduct() != null && share.getShareProduct().getName() != null) {
            addressText.setText(share.getShareProduct().getName());
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(View.GONE);
        }
        if (share.getOfficialReply() != null) {
            String name = share.getOfficialReply().getUserName();
            officialReplyLayout.setVisibility(View.VISIBLE);
            officialName.setText(name);
            // The reply text is prefixed with name.length() + 3 ideographic spaces from
            // AmountFormatter. For example, a 4-character name gives 7 spaces before the content.
            officialReplyText.setText(AmountFormatter.ideographicSpaces(name.length() + 3) + share.getOfficialReply().getContent());
        } else {
            officialReplyLayout.setVisibility(View.GONE);
        }

    }

    private void bindPics() {
        // getPicList() must be non-null here. An empty list hides the grid.
        if (share.getPicList().size() > 0) {
            PicAdapter adapter = new PicAdapter(share);
            picGrid.setAdapter(adapter);
            picGrid.setVisibility(View.VISIBLE);
            // Column rule: 1 picture gives 1 column, 2 or 4 give 2 columns (4 becomes a 2x2 grid),
            // and 3 or 5 and more give 3 columns. For example, 7 pictures fill rows of 3, 3 and 1.
            if (share.getPicList().size() == 1) {
                picGrid.setNumColumns(1);
            } else if ((share.getPicList().size() == 2) || (share.getPicList().size() == 4)) {
                picGrid.setNumColumns(2);
            } else {
                picGrid.setNumColumns(3);
            }
            // The big-picture URLs are kept in the same order as the grid, so the clicked position
            // indexes straight into this list for BigImageDialog.
            final List<ImageBean> list = new ArrayList<>();
            for (int i = 0; i < share.getPicList().size(); i++) {
                ImageBean bigImageBean = new ImageBean();
                bigImageBean.setUrl(share.getPicList().get(i).getBigPic());
                list.add(bigImageBean);
            }
            picGrid.setOnItemClickListener((parent, view, position, id) -> {
                BigImageDialog dialog = new BigImageDialog(context, list, position);
                dialog.show();
            });
            // Touches that MyGridView reports as landing on blank grid space act like a tap on the
            // card and open the comment dialog, but only while clickEnabled is set.
            picGrid.setOnTouchBlankPositionListener(new MyGridView.OnTouchBlankPositionListener() {
                @Override
                public void onTouchBlankPosition(MotionEvent event) {
                    if (clickEnabled) {
                        showCommentDialog();
                    }
                }
            });
        } else {
            picGrid.setVisibility(View.GONE);
        }
    }

    private void bindScoreList() {
        // Needs the attribute, a non-null list and at least one entry. Otherwise the grid is
        // hidden.
        if (showScoreList && share.getScoreList() != null && share.getScoreList().size() > 0) {
            ScoreAdapter scoreAdapter = new ScoreAdapter(share);
            scoreGrid.setAdapter(scoreAdapter);
            scoreGrid.setVisibility(View.VISIBLE);
        } else {
            scoreGrid.setVisibility(View.GONE);
        }
    }

    private void bindScore() {
        // The stars are drawn only for a product whose score is non-null and not the empty string.
        if (share.getShareProduct() != null && share.getShareProduct().getScore() != null && !share.getShareProduct().getScore().equals("")) {
            starsView.setScore(share.getShareProduct().getScore(), R.drawable.ico_star_small, R.drawable.ico_star_small_grey);
        } else {
            starsView.setVisibility(View.GONE);
        }
    }


    private void bindZanState() {
        // The count texts are written only while the row is visible. The icon and the colour below
        // are set either way.
        zanCommandLayout.setVisibility(showZanCommand ? View.VISIBLE : View.GONE);
        if (showZanCommand) {
            setCountText(zanCount, favourCount);
            setCountText(commentCount, replyCount);
        }
        // getMyFavour() is a Boolean, and null is treated as not liked.
        if (share.getMyFavour() != null && share.getMyFavour()) {
            likeIcon.setImageResource(R.drawable.ico_like_active);
            zanCount.setTextColor(0xFFF1162D);
        } else {
            likeIcon.setImageResource(R.drawable.ico_like_default);
            zanCount.setTextColor(Color.parseColor("#202020"));
        }
    }

    private void setCountText(TextView view, int count) {
        // Counts above 999 show as "999". Counts from 1 to 999 are made visible and shown as the
        // number. Zero or negative counts are hidden with INVISIBLE, which keeps the text's space
        // in the layout.
        if (count > 999) {
            view.setText("999");
        } else if (count > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText("" + count);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds one score cell for item i. The type code is swapped for a display label when it
     * matches one of the four known codes and is kept as-is otherwise. The label is followed by a
     * grade word chosen from the score.
     */
    private void bindScoreItem(ImageView scoreImage, TextView scoreText, int i) {
        if (share.getScoreList() == null) {
            return;
        }
        String type = share.getScoreList().get(i).getType();

        switch (type) {
            case "FW":
                type = "服务";
                break;
            case "HJ":
                type = "环境";
                break;
            case "SD":
                type = "速度";
                break;
            case "KW":
                type = "口味";
                break;
            default:
                break;
        }

        String score = share.getScoreList().get(i).getScore();
        // -1 marks a score string outside "0" to "5". It falls to the default case below, so it
        // keeps the five-star image and the initial grade text.
        int starLevel = -1;
        switch (score) {
            case "0":
                starLevel = 0;
                break;
            case "1":
                starLevel = 1;
                break;
            case "2":
                starLevel = 2;
                break;
            case "3":
                starLevel = 3;
                break;
            case "4":
                starLevel = 4;
                break;
            case "5":
                starLevel = 5;
                break;
            default:
                break;
        }
        String grade = "很棒";

        int scoreImageRes = R.drawable.grade_ico_5star_active;
        // Levels 0 and 1 share the one-star image. Level 5 and -1 keep the defaults. For example,
        // score "3" gives level 3, the three-star image and that case's grade text after the type
        // label.
        switch (starLevel) {
            case 1:
            case 0:
                grade = "很差";
                scoreImageRes = R.drawable.grade_ico_1star_active;
                break;
            case 2:
                grade = "一般";
                scoreImageRes = R.drawable.grade_ico_2star_active;
                break;
            case 3:
                grade = "还好";
                scoreImageRes = R.drawable.grade_ico_3star_active;
                break;
            case 4:
                grade = "不错";
                scoreImageRes = R.drawable.grade_ico_4star_active;
                break;
            default:
                break;
        }


        scoreImage.setImageResource(scoreImageRes);
        // The type label and the grade are joined with no separator.
        scoreText.setText(type + grade);
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void showToast(int code) {

    }

    @Override
    public Activity getActivity() {
        // Returns null when the view was built with a context that is not an Activity.
        if (context instanceof Activity) {
            return ((Activity) context);
        }
        return null;
    }

    @Override
    public ProgressView getProgressDialog() {
        // The unconditional cast needs the view's context to be an Activity.
        return new LoadingDialogHelper((Activity) context);
    }

    /**
     * Runs after the presenter likes the share and from the comment dialog's onClose. It
     * increments the shown count and the bean together. For example, a favour count of 12 displays
     * 13 and stores "13" in the bean, then the like icon plays the dianzan_anim animation and
     * turns red.
     */
    @Override
    public void onComplete() {
        likeIcon.setImageResource(R.drawable.ico_like_active);
        setCountText(zanCount, ++favourCount);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.dianzan_anim);
        likeIcon.startAnimation(anim);
        zanCount.setTextColor(0xFFF1162D);
        share.setFavour((share.getFavour() + 1) + "");
        share.setMyFavour(true);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id. Any other id, including this layout and ll_command, reaches
        // the default branch and opens the comment dialog.
        switch (v.getId()) {
            case R.id.ll_zan:
                presenter.shareZan(share.getId());
                break;
            case R.id.ll_address:
                // Runs the product's action string through JsActionDispatcher. The row is only
                // shown by bindShare when a named product exists.
                JsActionDispatcher.dispatchAction(context, share.getShareProduct().getAction(), null);
                break;
            case R.id.iv_share_more:
                // Opens the share action dialog for the current share's id.
                ShareActionDialog dialog = new ShareActionDialog(context, null, share.getId(), 0, new ShareActionDialog.ShareActionListener() {
                });
                dialog.show();
                break;
            default:
                showCommentDialog();
                break;
        }
    }

    /**
     * onOpen bumps the reply count on the view and on the model. onClose comes when a like made in
     * the dialog succeeds (ShareCommentDialog.onReplyComplete), so it reuses onComplete.
     */
    private void showCommentDialog() {
        // Updating both replyCount and the bean's reply field means a later bindShare with the
        // same bean shows the incremented count.
        ShareCommentDialog commentDialog = new ShareCommentDialog(context, share.getId(), new OpenCloseCallback() {
            @Override
            public void onOpen() {
                replyCount++;
                setCountText(commentCount, replyCount);
                int reply = share.getReply() + 1;
                share.setReply(reply + "");
            }

            @Override
            public void onClose() {
                onComplete();
            }
        });
        commentDialog.show();
    }

    /**
     * Created once per bindShare with the current bean, so replacing the adapter clears the
     * previous share's cells.
     */
    class PicAdapter extends BaseAdapter {
        private ShareBean share;

        public PicAdapter(ShareBean share) {
            this.share = share;
        }

        @Override
        public int getCount() {
            if (share.getPicList() != null) {
                return share.getPicList().size();
            }
            return 0;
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
            // Reuses the recycled cell when the grid passes one and inflates item_image otherwise.
            // Both paths go through the same binding below.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_image, null);
            }
            ImageView imageView = ViewFinder.findViewCached(convertView, R.id.iv_image);
            // Uses the same grouping as the column rule. For example, 4 pictures give
            // picHeightFour, and 1 picture keeps picHeightDefault.
            int height = picHeightDefault;
            if (getCount() == 2 | getCount() == 4) {
                height = picHeightFour;
            } else if (getCount() == 3 || getCount() >= 5) {
                height = picHeightMulti;
            }
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            ImageLoader2.load(imageView, share.getPicList().get(position).getPic()).build().show();
            // Any type other than "image" shows the play overlay. The type must be non-null for
            // equals to be called.
            if (!share.getPicList().get(position).getType().equals("image")) {
                ViewFinder.findViewCached(convertView, R.id.iv_play).setVisibility(View.VISIBLE);
            } else {
                ViewFinder.findViewCached(convertView, R.id.iv_play).setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Each cell is bound through bindScoreItem, which reads the outer layout's share rather than
     * this adapter's copy. Both are set by the same bindShare call.
     */
    class ScoreAdapter extends BaseAdapter {
        private ShareBean share;

        public ScoreAdapter(ShareBean share) {
            this.share = share;
        }

        @Override
        public int getCount() {
            if (share == null || share.getScoreList() == null) {
                return 0;
            }
            return share.getScoreList().size();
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

            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_scoring_label, null);
            }
            ImageView image = ViewFinder.findViewCached(convertView, R.id.iv_face);
            TextView textView = ViewFinder.findViewCached(convertView, R.id.tv_text);
            bindScoreItem(image, textView, position);
            return convertView;
        }
    }
}
