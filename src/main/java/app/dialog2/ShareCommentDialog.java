/*
 * Shows one shared post and its paged comment list inside a dialog. From here the user can like
 * the post, post a comment, open a comment's reply thread and answer a reply. Network work goes
 * through a presenter that calls back into the ShareReplyView methods here. initView wires the
 * views and requests the post; showShare binds it and requests comment page 1. showShareReply
 * merges pages into replyResult and renders them, and showReplyDetail opens the detail panel. The
 * reply target lives in replyId, replyUserId and replyUsername, with saved copies so a sub-reply
 * tap can be undone when the keyboard hides.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.base.progress.ProgressView;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.bean.ShareBean;
import com.lantavo.mvp.model.result.ReplyDetailResult;
import com.lantavo.mvp.model.result.ShareReplyResult;
import com.lantavo.mvp.presenter.PWShareDetailPresenter;
import com.lantavo.mvp.view.adapter.ShareCommentListAdapter;
import com.lantavo.widget.MyShareLayout;
import com.lantavo.widget.empty.EmptyView;

import app.dialog.LoadingDialogHelper;
import app.dialog.base.BaseDialog;
import app.contract.ShareReplyView;
import app.ui.listener.IndexCallback;
import app.ui.listener.KeyboardVisibilityHelper;
import app.ui.listener.OpenCloseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论弹窗
 */

public class ShareCommentDialog extends BaseDialog implements View.OnClickListener, ShareReplyView {
    private TextView replyCountText;//留言数

    private RecyclerView commentList;
    private String shareId;
    private MyShareLayout shareLayout;
    private ShareBean shareBean;
    private TextView sendText;
    private NestedScrollView scrollView;
    private EditText replyInput, replyDetailInput;
    private SmartRefreshLayout refreshLayout;
    /**
     * True until replyInput first gains focus; that first focus swaps the like container for the
     * send text.
     */
    private boolean firstFocus = true;
    /**
     * Comment page last requested; page 1 replaces the list and its stored rows, higher pages
     * append.
     */
    private int pageIndex = 1;
    private ShareCommentListAdapter commentAdapter;
    private OpenCloseCallback shareCallback;
    private RelativeLayout bottomZanLayout, replyDetailContainer;
    private LinearLayout replyZanContainer;
    private TextView commentCountText, likeCountText;
    /**
     * Holds every comment loaded so far across pages, so adapter positions can index into its
     * list.
     */
    private ShareReplyResult replyResult;
    /**
     * Position of the comment whose thread was last opened; showLoading reloads that thread by
     * this index.
     */
    int replyPosition = 0;
    private Context context;
    //详情布局
    private ImageView replyBackIcon, shareIcon, replyHeadIcon;
    private TextView replyNameText, replyNumText, officialText, replyTimeText, replyContentText;
    private RecyclerView replyDetailList;

    /**
     * Current reply target; an empty replyId makes showLoading treat a send as a top-level comment
     * on the post.
     */
    private String replyUserId, replyId, replyUsername;

    private PWShareDetailPresenter presenter;

    /**
     * Copies of the reply target, taken when the detail panel opens or a sub-reply is tapped, and
     * restored when the keyboard hides.
     */
    private String savedUserId, savedReplyId, savedUsername;

    public ShareCommentDialog(@NonNull Context context, String shareId, OpenCloseCallback closeCallback) {
        super(context);

        this.context = context;
        this.shareCallback = closeCallback;
        this.shareId = shareId;
        // The presenter exists before the views do; the first request waits until initView has
        // bound the layout.
        presenter = new PWShareDetailPresenter(this);
    }

    @Override
    public void hideLoading() {
        // Ends both the load-more and the refresh indicator, whichever one is running.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Both inputs send on the keyboard's send action. Either one posts to the target held in
     * replyId and replyUserId, not to a target tied to that input.
     */
    private void setupEditorActions() {
        replyDetailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendReply(replyDetailInput.getText().toString());

                    return true;
                }

                return false;
            }
        });

        replyInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    sendReply(replyInput.getText().toString());

                    return true;
                }

                return false;
            }
        });

    }

    private void sendReply(String str) {
        // Blank or whitespace-only text shows a toast instead of posting; for example "  " trims
        // to "".
        if (str.trim().equals(""))
            showToast(R.string.share_reply_null);
        else {
            presenter.addReply(shareId, str, replyUserId, replyId);
        }
    }

    private void setupFocusListeners() {
        // Removes any focus listener from the detail input, so only the main input's focus resets
        // the reply target.
        replyDetailInput.setOnFocusChangeListener(null);

        replyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (firstFocus) {
                        firstFocus = false;
                        replyZanContainer.setVisibility(View.GONE);
                        sendText.setVisibility(View.VISIBLE);
                    }

                    // Focusing the main input empties the target and all saved copies, so the next
                    // send becomes a top-level comment.
                    replyId = replyUserId = savedReplyId = savedUserId = savedUsername = "";

                }
            }
        });

        // The context is cast to Activity here and in several other methods, so the dialog needs
        // an Activity context.
        KeyboardVisibilityHelper.attach((Activity) context, new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                // While the keyboard is up, the like container shows and the send text hides;
                // hiding the keyboard reverses this.
                replyZanContainer.setVisibility(View.VISIBLE);
                sendText.setVisibility(View.GONE);

            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                replyZanContainer.setVisibility(View.GONE);
                sendText.setVisibility(View.VISIBLE);

                // Restores the saved target when the keyboard hides while the detail panel is
                // showing. This undoes a target that was changed by tapping a sub-reply.
                if (replyDetailContainer.getVisibility() != View.GONE) {
                    replyId = savedReplyId;
                    replyUserId = savedUserId;
                    replyUsername = savedUsername;
                    replyDetailInput.setHint(context.getResources().getString(R.string.share_reply_submit) + " " + replyUsername);
                }
            }
        });
    }

    private void setupCommentList() {
        commentAdapter = new ShareCommentListAdapter(R.layout.item_pw_reply, null);
        commentList.setLayoutManager(new LinearLayoutManager(context));
        commentList.setAdapter(commentAdapter);
        // A reply-button tap and a row tap both load that row's thread. Positions index
        // replyResult, which showShareReply keeps in step with the adapter's rows.
        commentAdapter.setReplyListener(new IndexCallback() {

            @Override
            public void onIndex(int position) {
                replyPosition = position;
                presenter.loadReplyDetailList(replyResult.getList().get(position).getId());
            }
        });

        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                replyPosition = position;
                presenter.loadReplyDetailList(replyResult.getList().get(position).getId());
            }

        });

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_reply_more:
                        // Opens an action dialog for the tapped comment, passing its author id and
                        // comment id.
                        new ShareActionDialog(context, replyResult.getList().get(position).getUserId(), replyResult.getList().get(position).getId(), 1, new ShareActionDialog.ShareActionListener() {
                        }).show();

                        break;
                }
            }
        });
    }

    @Override
    public Activity getActivity() {
        // getActivity and getProgressDialog both cast the context, and a new loading helper is
        // created on each call.
        return (Activity) context;
    }

    @Override
    public ProgressView getProgressDialog() {
        return new LoadingDialogHelper((Activity) context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_zan: {
                // shareBean is set only by bindShare, so this click depends on the post having
                // loaded.
                presenter.likeShare(shareBean.getId());
            }
            break;
            case R.id.iv_close:
                dismiss();
                break;

            //详情布局
            case R.id.tv_send:
                sendReply(replyInput.getText().toString());
                break;
            case R.id.iv_reply_back:
                // Clearing replyId makes the next send count as a top-level comment in
                // showLoading.
                replyId = "";
                savedUserId = "";
                replyDetailContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.pw_share_comment_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        commentList = findViewById(R.id.rl_comment_list);
        scrollView = findViewById(R.id.nsv);
        refreshLayout = findViewById(R.id.refreshLayout);

        replyCountText = findViewById(R.id.tv_reply);
        shareLayout = findViewById(R.id.ms_share);
        commentCountText = findViewById(R.id.tv_num1);
        likeCountText = findViewById(R.id.tv_num2);
        sendText = findViewById(R.id.tv_send);
        replyInput = findViewById(R.id.ed_reply);
        replyDetailInput = findViewById(R.id.ed_reply_detail);

        replyZanContainer = findViewById(R.id.ll_reply_zan);
        bottomZanLayout = findViewById(R.id.bottom_zan);
        shareIcon = findViewById(R.id.btm_iv_share);

        bottomZanLayout.setOnClickListener(this);

        replyDetailContainer = findViewById(R.id.rl_reply_detail);

        replyNumText = findViewById(R.id.tv_reply_num);
        replyBackIcon = findViewById(R.id.iv_reply_back);
        replyHeadIcon = findViewById(R.id.iv_reply_head);
        replyNameText = findViewById(R.id.tv_reply_name);
        officialText = findViewById(R.id.tv_reply_official);
        replyTimeText = findViewById(R.id.tv_reply_time);
        replyContentText = findViewById(R.id.tv_reply_content);

        replyDetailList = findViewById(R.id.rl_reply_reply_detail);

        replyZanContainer = findViewById(R.id.ll_reply_zan);

        replyBackIcon.setOnClickListener(this);
        sendText.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        setupCommentList();
        setupRefresh();
        setupFocusListeners();
        setupEditorActions();

        presenter.loadShareDetail(shareId);
    }


    /**
     * Binds the post header, like icon and counts, then restarts comment paging at page 1 using
     * the loaded post's id.
     */
    public void bindShare(ShareBean share) {

        shareBean = share;

        shareLayout.bindShare(share);

        if (share.getMyFavour())
            shareIcon.setImageResource(R.drawable.ico_like_active);
        else
            shareIcon.setImageResource(R.drawable.ico_like_default);

        setLikeCount(likeCountText, share.getFavour());

        setCommentCount(shareBean.getReply());

        pageIndex = 1;
        presenter.loadShareReply(shareBean.getId(), pageIndex);


    }

    /**
     * Opens the detail panel for one comment and makes that comment the reply target. The target
     * is also copied into the saved fields, so a later sub-reply tap can be undone.
     */
    public void bindReplyDetail(ReplyDetailResult result) {
        replyDetailContainer.setVisibility(View.VISIBLE);

        ReplyDetailResult.ListBeanX detail = result.getList();

        replyUsername = detail.getUsername();
        replyUserId = detail.getUserId();
        replyId = detail.getId();

        savedReplyId = replyId;
        savedUserId = replyUserId;
        savedUsername = replyUsername;

        replyDetailInput.setHint(context.getResources().getString(R.string.share_reply_submit) + " " + replyUsername);

        ImageLoaderOptions.Builder headOptions = ImageLoader2.load(replyHeadIcon, detail.getHead());
        headOptions.placeholder(R.drawable.user_head_default);
        headOptions.build().show();

        replyNameText.setText(detail.getUsername());

        // Authors with official flag 1 get a red name and the official label; every other value
        // gives a dark name and hides the label.
        replyNameText.setTextColor(detail.getOfficialFlag() == 1 ? 0xFFF33B3B : 0xFF202020);

        officialText.setVisibility(detail.getOfficialFlag() == 1 ? View.VISIBLE : View.GONE);

        replyTimeText.setText(detail.getTime());

        replyContentText.setText(detail.getContent());

        // With no nested reply block, the sub-reply list is hidden and its previous adapter stays
        // attached.
        if (detail.getReply() != null) {
            replyNumText.setText(String.format(context.getResources().getString(R.string.shareadd_reply_num), "" + detail.getReply().getTotal()));

            // A new adapter is created on every call, replacing the thread shown before.
            BaseQuickAdapter adapter = new ShareReplyAdapter(R.layout.item_share_reply_detail, detail.getReply().getList());
            replyDetailList.setAdapter(adapter);
            replyDetailList.setLayoutManager(new LinearLayoutManager(context));

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                    // Saves the current target before switching to the tapped sub-reply, so the
                    // keyboard-hide handler can restore it.
                    savedReplyId = replyId;
                    savedUserId = replyUserId;
                    savedUsername = replyUsername;

                    replyUserId = (detail.getReply().getList().get(position).getUserId());
                    replyId = (detail.getReply().getList().get(position).getId());

                    replyUsername = detail.getReply().getList().get(position).getUsername();

                    replyDetailInput.setHint(context.getResources().getString(R.string.share_reply_submit) + " " + replyUsername);

                    replyDetailInput.setFocusable(true);
                    replyDetailInput.setFilterTouchesWhenObscured(true);
                    // Focus is requested before the soft keyboard is shown, so the keyboard opens
                    // on the detail input.
                    replyDetailInput.requestFocus();
                    /**设置EditText可获取焦点**/
                    InputMethodManager imm =
                            (InputMethodManager) replyDetailInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(replyDetailInput, 0);
                }

            });

            replyDetailList.setVisibility(View.VISIBLE);
        } else
            replyDetailList.setVisibility(View.GONE);
    }


    /**
     * Renders one sub-reply row. When the reply answers a named user, the text is the reply
     * prefix, a space, the name and a colon, followed by the content.
     */
    private class ShareReplyAdapter extends BaseQuickAdapter<ReplyDetailResult.ListBeanX.ReplyBean.ListBean, BaseViewHolder> {

        public ShareReplyAdapter(int layoutResId, @Nullable List<ReplyDetailResult.ListBeanX.ReplyBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReplyDetailResult.ListBeanX.ReplyBean.ListBean item) {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            if (item.getToUsername() != null) {
                builder.append(mContext.getResources().getString(R.string.share_reply_submit) + " " + item.getToUsername() + ":");
                builder.append(item.getContent());
                // Colours characters from index 3 up to 4 plus the name's length; a three-letter
                // name gives 3 to 7. Which characters fall inside depends on the length of the
                // prefix string.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3F79C8")), 3, 4 + item.getToUsername().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else
                builder.append(item.getContent());

            ImageLoaderOptions.Builder headOptions = ImageLoader2.load(helper.getView(R.id.iv_head), item.getHead());
            headOptions.placeholder(R.drawable.user_head_default);
            headOptions.build().show();

            helper.setText(R.id.tv_name, item.getUsername())

                    .setText(R.id.tv_time, item.getTime())
                    .setText(R.id.tv_content, builder);
        }
    }

    public void renderComments(List<ShareReplyResult.ListBeanX> replyList, int currentPageIndex) {
        // Page 1 replaces the list; an empty page 1 clears the old rows.
        // The empty view is reattached on every page-1 call.
        if (currentPageIndex == 1) {
            if (replyList.size() > 0 ) {
                // Copying into a new list keeps the adapter's data apart from replyResult's list,
                // which showShareReply later clears on page 1.
                List<ShareReplyResult.ListBeanX> shareReplayList = new ArrayList<>();
                shareReplayList.addAll(replyList);
                commentAdapter.setNewData(shareReplayList);
                scrollView.scrollTo(0, 0);
                // A fresh page 1 turns load-more back on after an earlier page returned empty.
                refreshLayout.resetNoMoreData();
            } else
                commentAdapter.setNewData(new ArrayList<>());
            EmptyView emptyView = new EmptyView(context);
            emptyView.setEmptyImage(R.drawable.empty_comment);
            emptyView.setEmptyText(R.string.empty_comment);
            emptyView.setTopMargin(DensityUtils.dp2px(context, 20.0F));
            commentAdapter.setEmptyView(emptyView);
        } else {
            if (replyList.size() > 0) {
                // An empty later page marks the end of the list, which stops further load-more
                // calls.
                commentAdapter.addData(replyList);
            } else
                refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onReplyComplete() {
        shareIcon.setImageResource(R.drawable.ico_like_active);
        shareIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dianzan_anim));
        setLikeCount(likeCountText, shareBean.getFavour() + 1);
        shareCallback.onClose();
    }

    private void setupRefresh() {
        // Load-more advances pageIndex before requesting; refresh resets it to 1 so showShareReply
        // replaces replyResult's rows. Both use the shareId given to the constructor.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                pageIndex += 1;
                presenter.loadShareReply(shareId, pageIndex);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                presenter.loadShareReply(shareId, pageIndex);
            }
        });
    }

    /**
     * Counts above 99 show "99+" without touching visibility; 1 to 99 show the number and make the
     * view visible. Zero or less hides the view but keeps its space. For example, 150 gives "99+"
     * and 0 hides the view.
     */
    private void setLikeCount(TextView setText, int count) {
        if (count > 99) {
            setText.setText("99+");
        } else if (count > 0) {
            setText.setVisibility(View.VISIBLE);
            setText.setText("" + count);
        } else
            setText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showToast(@StringRes int messageId) {
        DensityUtils.showMessage(getActivity().getApplication(), messageId);
    }


    /**
     * Writes the count into the heading text and the bottom badge; zero or below shows "0" in the
     * heading and hides the badge.
     */
    private void setCommentCount(int replyCount) {
        if (replyCount > 0) {
            replyCountText.setText(String.format(context.getResources().getString(R.string.network_restroom_comment_num), "" + replyCount));
            setLikeCount(commentCountText, replyCount);
        } else {
            replyCountText.setText(String.format(context.getResources().getString(R.string.network_restroom_comment_num), "0"));
            setLikeCount(commentCountText, 0);
        }
    }

    @Override
    public void showShare(ShareBean share) {
        bindShare(share);
    }

    @Override
    public void showShareReply(ShareReplyResult result) {
        // The first response becomes replyResult. After that, page 1 clears the list before
        // appending, and later pages append. For example, 10 rows then 5 give 15; a refresh drops
        // back to that page's rows.
        if (replyResult == null) {
            replyResult = result;
        } else {
            if (pageIndex == 1) {
                replyResult.getList().clear();
            }

            replyResult.getList().addAll(result.getList());
        }
        renderComments(result.getList(), pageIndex);
    }

    @Override
    public void showReplyDetail(ReplyDetailResult share) {
        bindReplyDetail(share);
    }

    @Override
    public void showLoading(boolean loading) {

        if(replyId.equals("")) {
            replyInput.setText("");
            // The count is stored back as a string; for example a count of 4 becomes "5".
            shareBean.setReply("" + (shareBean.getReply() + 1));
            setCommentCount(shareBean.getReply());
            pageIndex = 1;
        }else
            replyDetailInput.setText("");

        // Later pages are not fetched again here, since their rows are already shown.
        if (pageIndex == 1)
            presenter.loadShareReply(shareBean.getId(), pageIndex);
        // A false argument reloads the thread at replyPosition, which must still be a valid index
        // into replyResult's list.
        if(!loading) {
            presenter.loadReplyDetailList(replyResult.getList().get(replyPosition).getId());
        }
        shareCallback.onOpen();

        //hide keyboard
        InputMethodManager imm =
                (InputMethodManager) replyDetailInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
         if (imm != null) {
             imm.hideSoftInputFromWindow(replyDetailInput.getWindowToken(), 0);
        }

    }

    @Override
    public void onError(String message) {

    }
}
