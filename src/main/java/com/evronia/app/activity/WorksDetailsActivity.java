/*
 * Shows one gallery work and its comments. The flow is: fetch the work by id, fill the header with
 * artist, title, image, counts and like/collect/follow state, then load comments page by page
 * below it. An emoticon keyboard at the bottom posts either a new comment or a reply. Each resume,
 * each DataChangedEvent and each retry calls loadWorkDetail, which on success calls
 * loadDiscussList to restart comments at page 1, while pull-up paging goes through
 * loadMoreDiscuss. Like, collect and follow flip a 0/1 field before their request and flip it back
 * when the call fails. The comment dialog's onReply sets replyToId and replyTarget, and the send
 * button consumes them.
 */
package com.evronia.app.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.ClipboardManager;
import android.text.Editable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshScrollView;
import com.evronia.app.R;
import com.evronia.app.adapter.DiscussAdapter2;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.dialog.CommentDialog;
import com.evronia.app.event.DataChangedEvent;
import com.evronia.app.event.LoginSuccessEvent;
import com.evronia.app.utils.EmojiSpanWatcher;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.MeiqiaLauncher;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.CircleImageView;
import com.evronia.app.view.MyListView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.DiscussVO;
import io.swagger.client.model.GalleryAllDiscussVO;
import io.swagger.client.model.GalleryWorkDetailVO;
import io.swagger.client.model.LikeVO;
import io.swagger.client.model.WorkDetailVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.b.EmoticonClickListener;
import sj.keyboard.b.PageViewInstantiateListener;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.FuncLayout;

/**
 * Acts as the click listener for the work image, avatar and author row, as the CommentDialog
 * listener for actions on a tapped comment, and as the title bar's back listener. The setup hooks
 * depend on each other: initViews builds the views, initListeners creates commentAdapter and reads
 * titleBar and commentListView, and initState attaches listeners to commentAdapter and the views.
 * They must therefore run in that order.
 */
public class WorksDetailsActivity extends StepActivity implements View.OnClickListener, CommentDialog.CommentDialogListener, BackActionTitleViwe.BackActionListener {
    /**
     * Sentinel for replyToId meaning a top-level comment rather than a reply. The send button
     * compares against it to choose between the comment and commentReply endpoints, and
     * onFuncClose and the send path restore it.
     */
    private static int NO_REPLY_ID = -1000;

    PullToRefreshScrollView refreshScrollView;
    BackActionTitleViwe titleBar;

    CircleImageView authorAvatar;
    TextView authorNameText;
    TextView authorIntroText;
    TextView worksTitleText;
    ImageView worksImage;
    ImageView likeIcon;
    ImageView collectIcon;
    TextView likeCountText;
    TextView collectText;
    ImageView followIcon;
    TextView followText;
    TextView commentCountText;

    LinearLayout informationLayout;
    /**
     * Lives inside the scroll content, and the work header is added as its list header. List
     * positions are therefore one higher than the matching discussList index.
     */
    MyListView commentListView;
    TextView sendButton;
    LinearLayout likeLayout;
    LinearLayout collectLayout;
    LinearLayout emptyLayout;
    LinearLayout followLayout;
    LinearLayout  authorLayout;
    RelativeLayout robotLayout;

    /**
     * The dialog for the comment last tapped. The CommentDialog callbacks dismiss it through this
     * reference, and onReply also sets it back to null.
     */
    CommentDialog commentActionPopup;
    int pageNum = 1;//评论页数
    int replyToId = NO_REPLY_ID;//回复给谁？不是必须
    /**
     * Stays null until the first successful detail response. The collect, like, follow, robot,
     * image and artist handlers return early while it is null.
     */
    WorkDetailVO workDetail = null;
    /**
     * Each holds 1 for on and 0 for off. They are set from the server's Boolean flags, where both
     * null and false give 0. The click handlers flip the value before sending it and flip it back
     * on a failed call.
     */
    int followState, likeState, collectState;

    /**
     * Backing list of the adapter. A comment is appended only when discussIdSet.add succeeds, so
     * an entry the set already holds is not appended twice.
     */
    List<DiscussVO> discussList = new ArrayList<>();
    /**
     * Records the comments already loaded, for duplicate filtering. It is also what
     * onPullUpToRefresh counts to decide whether another page may exist. loadDiscussList clears it
     * together with discussList, but onDelete removes only from the list.
     */
    Set<DiscussVO> discussIdSet = new HashSet<>();
    DiscussAdapter2 commentAdapter;
    int workId;
    /**
     * Last comment page requested. loadMoreDiscuss advances it before the call and steps it back
     * on any failure, so a failed page is asked for again on the next pull.
     */
    int discussPage = 1;
    /**
     * Page size for every comment request, and the divisor in the pull-up end-of-data check.
     */
    int pageSize = 10;

    /**
     * Injected by view id. initViews reads its send button and every input path goes through
     * getEtChat(), so the injection must be done before initViews runs.
     */
    @ViewInject(R.id.ek_bar)
    XhsEmoticonsKeyBoard emoticonKeyboard;

    @Override
    protected int tryInitInflater() {
        // Event bus registration happens here, before any view exists, alongside returning the
        // content layout id.
        registerEventBus();
        return R.layout.works_details_activity;
    }

    @Override
    protected void initViews() {
        emptyLayout = (LinearLayout)findViewById(R.id.empt_layout);
        titleBar = ((BackActionTitleViwe) findViewById(R.id.worlditails_title));
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.mPullToRefreshScrollView);
        // OVER_SCROLL_NEVER turns off the over-scroll effect of the ScrollView wrapped by the
        // pull-to-refresh view.
        refreshScrollView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Two separate inflations: view2 is the scroll content that holds the comment list, and
        // view is the work header that becomes the list's header row. Every header widget below is
        // looked up in view, not in view2.
        View view2 = inflateView(R.layout.works_details_scroll);
        View view = LayoutInflater.from(this).inflate(R.layout.worksdetials_ilst_head_layout, null);
        worksImage = (ImageView) view.findViewById(R.id.grallery_details_image);
        commentListView = (MyListView) view2.findViewById(R.id.comment_list);
        commentListView.setDividerHeight(0);
        refreshScrollView.getRefreshableView().addView(view2);
        // Because the header is a list header, a tap at position 0 is on the header and comment
        // rows start at position 1.
        commentListView.addHeaderView(view);
        authorAvatar = ((CircleImageView) view.findViewById(R.id.grallery_details_header));
        authorLayout = ((LinearLayout) view.findViewById(R.id.grallery_author_layout));
        authorNameText = ((TextView) view.findViewById(R.id.grallery_author_username));
        authorIntroText = ((TextView) view.findViewById(R.id.grallery_author_introduction));
        worksTitleText = ((TextView) view.findViewById(R.id.works_title));

        likeIcon = ((ImageView) view.findViewById(R.id.islike_img));
        likeCountText = ((TextView) view.findViewById(R.id.grallery_like_count));
        likeIcon = ((ImageView) view.findViewById(R.id.islike_img));
        collectIcon = ((ImageView) view.findViewById(R.id.isCollect_icon));
        collectText = ((TextView) view.findViewById(R.id.isCollect_txt));

        followLayout = ((LinearLayout) view.findViewById(R.id.isFollow_layout));
        followIcon = ((ImageView) view.findViewById(R.id.isFollow_image));
        followText = ((TextView) view.findViewById(R.id.isFollow_txt));
        robotLayout = (RelativeLayout) view.findViewById(R.id.robot_layout);
        likeLayout = (LinearLayout) view.findViewById(R.id.like_layout);
        collectLayout = (LinearLayout) view.findViewById(R.id.isCollect_layout);
        commentCountText = (TextView) view.findViewById(R.id.grallery_comm_count);

        // The send button belongs to the emoticon keyboard widget, not to either inflated layout.
        sendButton = emoticonKeyboard.getBtnSend();
        informationLayout = (LinearLayout) view.findViewById(R.id.works_information);

        // Only pull-up loading is driven by the user's gesture, and comment paging runs through
        // it. A pull-down is started only by code, through doPullRefreshing in the login handler.
        refreshScrollView.setPullRefreshEnabled(false);
        refreshScrollView.setPullLoadEnabled(true);
        refreshScrollView.setScrollLoadEnabled(true);

        followLayout.setFocusable(true);
        followLayout.requestFocus();
        followLayout.setClickable(true);

        // Keeps the reply hint and replyToId in step with the emoji function panel opening and
        // closing.
        emoticonKeyboard.addOnFuncKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {
            @Override
            public void onFuncPop(int i) {
                // When the panel pops while a reply is pending, the hint and id are taken again
                // from replyTarget. When no reply is pending, any stale target is dropped.
                if (replyToId != NO_REPLY_ID) {
                    if (replyTarget != null) {
                        emoticonKeyboard.getEtChat().setHint("回复：" + replyTarget.getUserName());
                        replyToId = replyTarget.getId();
                    }
                } else {
                    if (replyTarget != null) {
                        replyTarget = null;
                    }
                }
            }

            @Override
            public void onFuncClose() {
                // Closing always forgets replyTarget. replyToId and the reply hint survive only
                // while the input still has text, so a half-typed reply keeps its target id.
                // Example: after onReply the user types text and closes the panel, and replyToId
                // stays set. With empty text it falls back to NO_REPLY_ID and the default hint.
                if (replyTarget != null) {
                    replyTarget = null;
                }
                if (StringUtils.isEmpty(emoticonKeyboard.getEtChat().getText().toString())) {
                    replyToId = NO_REPLY_ID;
                    emoticonKeyboard.getEtChat().setHint("随艺而起有感而发");
                }
            }
        });
    }

    /**
     * Fetches the header data for workId and, on success, chains into loadDiscussList. It is
     * called from onResume, the pull-down listener, onReload and the DataChangedEvent subscriber.
     */
    private void loadWorkDetail() {
        // With no network, errorView is shown in the empty layout and no request is sent. Clearing
        // the layout first leaves only one child in it.
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        showLoading();

        MyApplication.api.galleryWorkDetail(workId, getAccessToken(), new Response.Listener<GalleryWorkDetailVO>() {
            @Override
            public void onResponse(GalleryWorkDetailVO galleryWorkDetailVO) {
                Integer code = galleryWorkDetailVO.getCode();
                    hideLoading();
                // The code field in the response body, not the HTTP status, selects the branch.
                // Codes other than 200, 400 and 500 only hide the loader and change nothing else.
                if (code == 200) {
                    emptyLayout.setVisibility(View.GONE);
                    final WorkDetailVO data = galleryWorkDetailVO.getData();
                    LogUtil.log("code==200",data.toString());
                    workDetail = data;

                    loadCachedImage(authorAvatar,data.getArtistImg());
                    authorNameText.setText(data.getArtistName());
                    authorIntroText.setText(data.getArtistIntro());
                    worksTitleText.setText(data.getTitle() + "");
                    // Appending "" turns the number into a String. Without it setText would take
                    // the setText(int) overload, which treats an int as a string resource id.
                    likeCountText.setText(data.getLikeNum() + "");
                    commentCountText.setText(data.getCommendNum() + "");
                    // The Boolean flags may be null. The null check comes first so that unboxing
                    // never meets null, and both null and false give state 0.
                    if (data.getIsLike() != null && data.getIsLike() == true) {
                        likeState = 1;
                    } else {
                        likeState = 0;
                    }
                    updateLikeIcon(likeState);
                    if (data.getIsCollect() != null && data.getIsCollect() == true ){
                        collectState = 1;
                    } else {
                        collectState = 0;
                    }
                    // onSelectClick only redraws the collect button for the given state and sends
                    // nothing.
                    onSelectClick(collectState);
                    LogUtil.log("isFollow = ", "" + data.getIsFollow());
                    if (data.getIsFollow() != null && data.getIsFollow() == true) {
                        followState = 1;
                    } else {
                        followState = 0;
                    }
                    updateFollowState(followState);

                    // The info rows are rebuilt only when the list is non-empty. Otherwise the
                    // rows from an earlier load stay in place.
                    List<String> information = data.getInformation();
                    if (information != null && !information.isEmpty()) {
                        informationLayout.removeAllViews();
                        for (String msgString : information) {

                            TextView textView = new TextView(getActivityContext());
                            textView.setText(msgString);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 12);
                            textView.setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            textView.setTextColor(Color.parseColor("#8A8A8A"));
                            informationLayout.addView(textView);
                        }
                    }
                    // Sizes the work image to the screen width and the source aspect ratio.
                    // Multiplying before dividing keeps integer precision: a screenWidth of 1080
                    // with an 800x600 image gives 1080*600/800 = 810. When either size is missing,
                    // only the width is set.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) worksImage.getLayoutParams();
                    layoutParams.width = screenWidth;
                    if (data.getImgWidth() != null && data.getImgHeight() != null) {
                        layoutParams.height = screenWidth * data.getImgHeight() / data.getImgWidth();
                    }
                    loadImage(worksImage, data.getImg());
                    // Comments load only after the header succeeds, and always from page 1, so
                    // every reload discards the pages loaded earlier.
                    loadDiscussList();
                } else if (code == 400) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                } else if (code == 500) {
                    showServerError();
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors are handled the same way as a 500 response.
                hideLoading();
                showServerError();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the login, image and artist screens. The
        // header and the first comment page are therefore fetched again each time.
        loadWorkDetail();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

        // Reads the work id passed under work_id. -1 is the default for a missing extra, and it
        // closes the screen.
        workId = getIntent().getIntExtra("work_id", -1);
        if (workId == -1) {
            exitWithSlideOut();
        }
        titleBar.setTitle(getString(R.string.worksdetails_title));
        // The adapter shares discussList by reference. The loaders therefore change that list in
        // place and call notifyDataSetChanged instead of replacing it.
        commentAdapter = new DiscussAdapter2(getActivityContext(), discussList, workId, true);
        commentListView.setAdapter(commentAdapter);

        ArrayList emoticons = new ArrayList<>();
        Collections.addAll(emoticons, com.sj.emoji.DefEmoticons.getEmojiArray());
        // Builds one emoji page set with 4 lines by 8 rows per page and the delete key in the last
        // cell of each page. Its page views are created on demand by emoticonPageListener.
        sj.keyboard.a.EmoticonPageSetEntity emoticonConfig = new sj.keyboard.a.EmoticonPageSetEntity.Builder<>()
                .setLine(4).setRow(8).setEmoticonList(emoticons).setPageViewInstantiateListener(emoticonPageListener)
                        .setShowDelBtn(sj.keyboard.a.EmoticonPageEntity.DelBtnStatus.LAST).setIconRes(R.mipmap.ic_launcher)
                .build();
        // a single page set holding the emoji pages
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        pageSetAdapter.add(emoticonConfig);
        emoticonKeyboard.setAdapter(pageSetAdapter);
        // The watcher is attached once, here. onFuncClose and the send button later restore the
        // same default hint that the next line sets.
        emoticonKeyboard.getEtChat().addTextWatcher(new EmojiSpanWatcher());
        emoticonKeyboard.getEtChat().setHint("随艺而起有感而发");
    }

    /**
     * Receives cell clicks forwarded from emoticonClickListener and edits the chat input directly.
     */
    EmoticonClickListener emoticonActionListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object obj, int actionType, boolean isDel) {
            if (isDel) {
                // Delete is done by sending a KEYCODE_DEL key-down to the input, so removal
                // follows the input's own backspace handling rather than editing the text here.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                emoticonKeyboard.getEtChat().onKeyDown(KeyEvent.KEYCODE_DEL, event);
            } else {
                if (obj == null) {
                    return;
                }
                String content = null;
                if (obj instanceof com.sj.emoji.EmojiBean) {
                    content = ((com.sj.emoji.EmojiBean) obj).emoji;
                }
                // The emoji is inserted at the cursor, not appended; content stays null when obj
                // is not a com.sj.emoji.EmojiBean.
                int index = emoticonKeyboard.getEtChat().getSelectionStart();
                Editable editable = emoticonKeyboard.getEtChat().getText();
                editable.insert(index, content);
            }
        }
    };

    /**
     * Binds each emoji grid cell: it sets the shared background, shows either the delete icon or
     * the emoji icon, and routes a click on the cell to emoticonActionListener with action type 0.
     */
    sj.keyboard.b.EmoticonDisplayListener emoticonClickListener = new sj.keyboard.b.EmoticonDisplayListener() {
        @Override
        public void onBindView(int position, ViewGroup parent, sj.keyboard.adpater.EmoticonsAdapter.ViewHolder viewHolder, final Object bean, final boolean isDelBtn) {
            final com.sj.emoji.EmojiBean emoticonBean = (com.sj.emoji.EmojiBean) bean;
            // A cell that is neither an emoji nor the delete button is left unbound and gets no
            // click listener.
            if (emoticonBean == null && !isDelBtn) {
                return;
            }

            viewHolder.background.setBackgroundResource(R.drawable.bg_emoticon);

            if (isDelBtn) {
                viewHolder.ivEmoticon.setImageResource(R.mipmap.icon_del);
            } else {
                viewHolder.ivEmoticon.setImageResource(emoticonBean.icon);
            }

            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emoticonActionListener.onEmoticonClick(emoticonBean, 0, isDelBtn);
                }
            });
        }
    };
    /**
     * Creates each emoji page for the keyboard's pager.
     */
    PageViewInstantiateListener emoticonPageListener = new PageViewInstantiateListener<sj.keyboard.a.EmoticonPageEntity>() {
        @Override
        public View instantiateItem(ViewGroup viewGroup, int i, sj.keyboard.a.EmoticonPageEntity pageEntity) {
            // The page view is built and wired only while pageEntity.getRootView() is null; later calls
            // reuse what pageEntity.getRootView() returns.
            if (pageEntity.getRootView() == null) {
                EmoticonPageView pageView = new EmoticonPageView(viewGroup.getContext());
                // Columns come from getRow(), which setRow(8) in initListeners fixed at 8.
                pageView.setNumColumns(pageEntity.getRow());
                pageEntity.setRootView(pageView);
                // A failure while creating the adapter is only printed. The page view is then
                // returned without an adapter.
                try {
                    sj.keyboard.adpater.EmoticonsAdapter pageViewAdapter = new sj.keyboard.adpater.EmoticonsAdapter(viewGroup.getContext(), pageEntity, null);
                    pageViewAdapter.setOnDisplayListener(emoticonClickListener);
                    pageView.getEmoticonsGridView().setAdapter(pageViewAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return pageEntity.getRootView();
        }
    };

    /**
     * Redraws the collect button: state 1 shows the collected icon and label, and any other value
     * shows the not-collected look. It is called from the detail load and after a successful
     * collect request.
     */
    void onSelectClick(int state) {
        if (state == 1) {
            collectIcon.setImageResource(R.mipmap.grallery_collection_icon_s);
            collectText.setText("已收藏");
        } else {
            collectIcon.setImageResource(R.mipmap.grallery_collection_icon);
            collectText.setText("加入艺术夹");
        }
    }

    /**
     * State 1 shows the filled like icon, and any other value shows the plain one. It is called
     * after the detail load and after a successful like request.
     */
    void updateLikeIcon(int state) {
        if (state == 1) {
            likeIcon.setImageResource(R.mipmap.grallery_like_icon_s);
        } else {
            likeIcon.setImageResource(R.mipmap.grallery_like_icon);
        }
    }

    /**
     * State 1 hides followIcon and uses the selected background with white text. Any other value
     * shows the icon again with the unselected background and brown text.
     */
    void updateFollowState(int state) {
        if (state == 1) {
            followIcon.setVisibility(View.GONE);
            followText.setText("已关注");
            followText.setTextColor(getResources().getColor(R.color.white));
            followLayout.setBackground(getResources().getDrawable(R.drawable.linearlayout_attention_select));
        } else {
            followText.setText("关注");
            followText.setTextColor(Color.parseColor("#7A6254"));
            followIcon.setVisibility(View.VISIBLE);
            followLayout.setBackground(getResources().getDrawable(R.drawable.linearlayout_attention_selectno));
        }
    }

    /**
     * View.setOnScrollChangeListener, used below, exists from API 23 (M). The block that calls it
     * is also guarded at runtime.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initState() {
        titleBar.setListener(this);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-down reloads the header. Completion is signalled at once, before the
                // response arrives.
                loadWorkDetail();
                refreshScrollView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A count that is not a multiple of pageSize means the last page came back short.
                // Example: 15 comments gives 15 % 10 = 5, so paging stops, while 20 gives 0 and
                // page 3 is requested. An exact multiple always triggers one more request, and
                // loadMoreDiscuss ends paging if that page is empty.
                if (discussIdSet.size() % pageSize != 0) {
                    showToastSafe("没有更多数据了");
                    refreshScrollView.setPullLoadEnabled(false);
                } else {
                    loadMoreDiscuss();
                }
                // Completes the gesture at once. loadMoreDiscuss shows its own loader.
                refreshScrollView.onPullUpRefreshComplete();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each send first needs a network and then a stored access token. Without a token
                // the login screen slides up from the bottom and the typed text stays in the
                // input.
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("请假查网络");
                    return;
                }
                String auth_token = SignPrefs.getString2(getActivityContext(), "AccessToken_AccessToken", "");
                if (StringUtils.isBlank(auth_token)) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivity(intent);
                    ((Activity) getActivityContext()).overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                    return;
                }

                String comment = emoticonKeyboard.getEtChat().getText().toString();
                // Empty text sends nothing, but the hint reset, clearing and keyboard close after
                // the branch still run.
                if (comment == null || comment.equals("") || comment.isEmpty()) {
                } else {
                    // The input is cleared before the request is sent, so the text then lives only
                    // in comment and a failed send does not put it back.
                    emoticonKeyboard.getEtChat().setText("");
                    showLoading();
                    // replyToId picks the endpoint. The sentinel posts a comment on the work
                    // together with the keyboard's getIsSelect() value, and any other id posts a
                    // reply to that comment.
                    if (replyToId == NO_REPLY_ID) {
                        LogUtil.log("直接发评论", "" + emoticonKeyboard.getIsSelect());
                        if (isFinishing())
                            return;
                        MyApplication.api.comment(getAccessToken(), workId, comment, emoticonKeyboard.getIsSelect(), new Response.Listener<BaseVO>() {
                            public void handleCommentResult(BaseVO baseVO) {
                                hideLoading();
                                if (getActivityContext() == null) {
                                    return;
                                }
                                LogUtil.log("直接发评论", baseVO.toString());
                                if (baseVO.getCode() == 200) {
                                    showToastSafe("发表成功");
                                    // A successful post reloads the comments from page 1 so that
                                    // the new entry appears in the list.
                                    loadDiscussList();
                                }
                            }

                            @Override
                            public void onResponse(BaseVO response) {
                                handleCommentResult(response);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                hideLoading();
                            }
                        });
                    } else {
                        LogUtil.log("回复评论", "回复评论");
                        MyApplication.api.commentReply(getAccessToken(), replyToId, comment, new Response.Listener<BaseVO>() {
                            @Override
                            public void onResponse(BaseVO baseVO) {
                                if (isFinishing()) {
                                    return;
                                }
                                Integer code = baseVO.getCode();
                                hideLoading();
                                if (code == 200) {
                                    showToastSafe("发表成功");
                                    loadDiscussList();
                                }
                            }

                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                hideLoading();
                            }
                        });
                    }
                    // The reply target is cleared as soon as the request is sent, not when it
                    // completes. The request was already given the id.
                    if (replyTarget != null) {
                        replyTarget = null;
                    }
                    replyToId = NO_REPLY_ID;
                }
                // Runs for both empty and non-empty text. It returns the input to its default hint
                // and empty text, then closes the soft keyboard and the emoji panel.
                emoticonKeyboard.getEtChat().setHint("随艺而起有感而发");
                emoticonKeyboard.getEtChat().setText("");
                resetInputArea();
            }
        });

        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any row tap needs a login first. The header row is checked only after that.
                if (StringUtils.isBlank(getAccessToken())) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivityFromBottom(intent);
                    return;
                }
                // position 0 is the list header
                if (position == 0) {
                    return;
                }
                // The row at list position p maps to discussList index p - 1. For example, tapping
                // the first comment, at position 1, opens the dialog for discussList.get(0).
                // getIsOwn() is passed together with the comment itself.
                commentActionPopup = new CommentDialog(getActivityContext(),
                        discussList.get(position - 1).getIsOwn(),
                        discussList.get(position - 1));
                commentActionPopup.setListener(WorksDetailsActivity.this);
                showDialogSafe(commentActionPopup);
            }
        });

        commentAdapter.setListener(new DiscussAdapter2.DiscussActionListener() {
            @Override
            public void onLikeClick(final DiscussVO discuss) {
                if (StringUtils.isBlank(getAccessToken())) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivityFromBottom(intent);
                    return;
                }
                showLoading();
                if (discuss.getIsLike()) {
                    MyApplication.api.commentlikeDiscuss(getAccessToken(), discuss.getId(), 0, new Response.Listener<LikeVO>() {
                        @Override
                        public void onResponse(LikeVO response) {
                            handleDiscussLikeResult(response);
                        }

                        public void handleDiscussLikeResult(LikeVO likeVO) {
                            Integer code = likeVO.getCode();
                            hideLoading();
                            LogUtil.log("commentlikeDiscuss", likeVO.toString());
                            if (code == 200) {
                                // The count is adjusted locally from the old value rather than
                                // read from the response.
                                discuss.setLikeNum(discuss.getLikeNum() - 1);
                                discuss.setIsLike(false);
                                commentAdapter.notifyDataSetChanged();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideLoading();
                        }
                    });
                } else {
                    MyApplication.api.commentlikeDiscuss(getAccessToken(), discuss.getId(), 1, new Response.Listener<LikeVO>() {
                        @Override
                        public void onResponse(LikeVO response) {
                            handleDiscussLikeResult(response);
                        }

                        public void handleDiscussLikeResult(LikeVO likeVO) {
                            Integer code = likeVO.getCode();
                            hideLoading();
                            LogUtil.log("commentlikeDiscuss", likeVO.toString());
                            if (code == 200) {
                                discuss.setLikeNum(discuss.getLikeNum() + 1);
                                discuss.setIsLike(true);
                                commentAdapter.notifyDataSetChanged();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideLoading();
                        }
                    });
                }
                // Redraws at once, before either response arrives. The visible change comes from
                // the notify inside the success handler.
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onReplyClick(DiscussVO reply) {

            }
        });
        // These three views all route to onClick near the end of the class, which switches on
        // their ids.
        worksImage.setOnClickListener(this);
        authorAvatar.setOnClickListener(this);
        authorLayout.setOnClickListener(this);

        // The check is against LOLLIPOP_MR1 (API 22), so the listener is set only on 23 and above.
        // Scrolling hides the soft keyboard if it is showing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            refreshScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (NetworkInputUtils.isKeyboardShowing(WorksDetailsActivity.this)) {
                        NetworkInputUtils.hideKeyboard(emoticonKeyboard.getEtChat());
                    }
                }
            });
        }

        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collect, like and follow share one pattern. Each requires a token and
                // workDetail, flips its state field, sends the new value, and redraws only on code
                // 200. Any other code or a transport error flips the field back.
                String auth_token = SignPrefs.getString2(getActivityContext(), "AccessToken_AccessToken", "");
                if (StringUtils.isBlank(auth_token)) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivity(intent);
                    ((Activity) getActivityContext()).overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                    return;
                }
                if (workDetail == null) {
                    return;
                }
                if (collectState == 1) {
                    collectState = 0;
                } else {
                    collectState = 1;
                }

                showLoading();
                // The callbacks read the field itself, not a copy of the value that was sent.
                MyApplication.api.commentCollectWork(getAccessToken(), workId, collectState,
                        new Response.Listener<BaseVO>() {
                            @Override
                            public void onResponse(BaseVO response) {
                                handleCollectResult(response);
                            }

                            public void handleCollectResult(BaseVO baseVO) {
                                hideLoading();
                                LogUtil.log("commentCollectWork", baseVO.toString());
                                if (baseVO.getCode() == 200) {
                                    onSelectClick(collectState);
                                    // This class's own onEvent(DataChangedEvent) subscribes to
                                    // this event, so a registered instance also reloads its header
                                    // and comments after the change.
                                    EventBus.getDefault().post(new DataChangedEvent());
                                } else {
                                    if (collectState == 1) {
                                        collectState = 0;
                                    } else {
                                        collectState = 1;
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        if (collectState == 1) {
                            collectState = 0;
                        } else {
                            collectState = 1;
                        }
                    }
                });
            }
        });
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String auth_token = SignPrefs.getString2(getActivityContext(), "AccessToken_AccessToken", "");
                if (StringUtils.isBlank(auth_token)) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivity(intent);
                    ((Activity) getActivityContext()).overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                    return;
                }
                if (workDetail == null) {
                    return;
                }
                if (likeState == 1) {
                    likeState = 0;
                } else {
                    likeState = 1;
                }

                showLoading();
                MyApplication.api.commentlikeWork(getAccessToken(), workId,
                        likeState, new Response.Listener<LikeVO>() {
                            @Override
                            public void onResponse(LikeVO response) {
                                handleWorkLikeResult(response);
                            }

                            public void handleWorkLikeResult(LikeVO likeVO) {
                                hideLoading();
                                Integer code = likeVO.getCode();
                                LogUtil.log("commentlikeWork", likeVO.toString());
                                if (code == 200) {
                                    updateLikeIcon(likeState);
                                    EventBus.getDefault().post(new DataChangedEvent());
                                    // The displayed like count is taken from the response data
                                    // rather than adjusted locally as the comment likes are.
                                    likeCountText.setText(likeVO.getData().getLikeNum() + "");
                                } else {
                                    if (likeState == 1) {
                                        likeState = 0;
                                    } else
                                        likeState = 1;
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        if (likeState == 1) {
                            likeState = 0;
                        } else
                            likeState = 1;
                    }
                });
            }
        });
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String auth_token = SignPrefs.getString2(getActivityContext(), "AccessToken_AccessToken", "");
                if (StringUtils.isBlank(auth_token)) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivity(intent);
                    ((Activity) getActivityContext()).overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                    return;
                }
                if (workDetail == null) {
                    return;
                }
                if (followState == 1) {
                    followState = 0;
                } else {
                    followState = 1;
                }

                showLoading();
                // Follow is sent for the artist id from the loaded detail, not for the work id.
                MyApplication.api.commenFollowUser(getAccessToken(), workDetail.getArtistId(),
                        followState, new Response.Listener<BaseVO>() {
                            @Override
                            public void onResponse(BaseVO response) {
                                handleFollowResult(response);
                            }

                            public void handleFollowResult(BaseVO baseVO) {
                                Integer code = baseVO.getCode();
                                hideLoading();
                                LogUtil.log("commenFollowUser", baseVO.toString());
                                if (code == 200) {
                                    updateFollowState(followState);
                                    EventBus.getDefault().post(new DataChangedEvent());
                                } else {
                                    if (followState == 1) {
                                        followState = 0;
                                    } else {
                                        followState = 1;
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        if (followState == 1) {
                            followState = 0;
                        } else {
                            followState = 1;
                        }
                    }
                });
            }
        });
        // Opens the customer chat screen built with MQIntentBuilder, with a prefilled message
        // about the current work.
        robotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prefilled message carries the work title, artist name and work id; the
                // user's id is passed as the customized id.
                if (workDetail == null) {
                    return;
                }
                Intent intent = new MQIntentBuilder(getActivityContext())
                        .setCustomizedId(MeiqiaLauncher.customerId(getActivityContext()))
                        .setPreSendTextMessage("我正在浏览《" + workDetail.getTitle()
                                + "》作者：" + workDetail.getArtistName()
                                + "作品id：" + workDetail.getId())
                        .build();
                startActivity(intent);
            }
        });

    }


    /**
     * Closes both the system keyboard and the emoji function panel. The send button calls this
     * after every tap.
     */
    private void resetInputArea() {
        emoticonKeyboard.closeSoftKeyboard();
        emoticonKeyboard.closeFuncView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Returns the emoticon keyboard widget to its reset state whenever the activity leaves the
        // foreground.
        emoticonKeyboard.reset();
    }

    /**
     * Appends the next comment page to discussList. It is reached only from pull-up, and only when
     * the loaded count is a multiple of pageSize.
     */
    private void loadMoreDiscuss() {
        // The page number is advanced before the request, and both failure paths step it back so
        // that page numbers stay contiguous.
        discussPage++;
        showLoading();
        MyApplication.api.galleryAllDiscuss(workId, discussPage, pageSize,
                getAccessToken(), new Response.Listener<GalleryAllDiscussVO>() {
                    @Override
                    public void onResponse(GalleryAllDiscussVO response) {
                        handleMoreDiscuss(response);
                    }

                    public void handleMoreDiscuss(GalleryAllDiscussVO galleryAllDiscussVO) {
                        if (galleryAllDiscussVO.getCode() == 200) {
                            List<DiscussVO> data = galleryAllDiscussVO.getData();
                            // An empty page ends paging by disabling pull-up. loadDiscussList
                            // turns it on again at the next full reload.
                            if (data == null || data.isEmpty()) {
                                showToastSafe("没有更多数据了");
                                refreshScrollView.setPullLoadEnabled(false);
                            } else {//把评论加到列表
                                for (DiscussVO discussVO : data) {
                                    // Set.add returns false for an element the set already
                                    // considers equal, so an overlap between pages is not appended
                                    // again.
                                    if (discussIdSet.add(discussVO)) {
                                        discussList.add(discussVO);
                                    }
                                }
                                commentAdapter.notifyDataSetChanged();
                            }
                            hideLoading();
                        } else {
                            discussPage--;
                            hideLoading();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        discussPage--;
                        hideLoading();
                    }
                });
    }

    /**
     * Restarts the comments from scratch: page 1, empty set and list, and pull-up turned on again.
     * The adapter is notified before the request, so the old rows disappear at once.
     */
    private void loadDiscussList() {

        discussPage = 1;
        discussIdSet.clear();
        discussList.clear();
        commentAdapter.notifyDataSetChanged();
        refreshScrollView.setPullLoadEnabled(true);
        showLoading();
        MyApplication.api.galleryAllDiscuss(workId, discussPage, pageSize,
                getAccessToken(), new Response.Listener<GalleryAllDiscussVO>() {
                    @Override
                    public void onResponse(GalleryAllDiscussVO response) {
                        handleDiscussList(response);
                    }

                    public void handleDiscussList(GalleryAllDiscussVO galleryAllDiscussVO) {
                        // A failed or empty response leaves the list empty, and discussPage stays
                        // 1 in either case.
                        hideLoading();
                        if (galleryAllDiscussVO.getCode() == 200) {
                            List<DiscussVO> data = galleryAllDiscussVO.getData();
                            if (data != null && !data.isEmpty()) {//把评论加到列表
                                for (DiscussVO discussVO : data) {
                                    if (discussIdSet.add(discussVO)) {
                                        discussList.add(discussVO);
                                    }
                                }
                                commentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                    }
                });
    }

    @Override
    public void beforeExit() {

    }

    @Override
    public void onReload() {
        // Retries the detail fetch, which then shows either the header or the empty or error view
        // again.
        loadWorkDetail();
    }

    @Override
    public void onBackClick() {
        // The title bar's back action closes the screen with the slide-out animation.
        exitWithSlideOut();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Only the work image, the avatar and the author
        // row are routed here.
        switch (v.getId()) {
            case R.id.grallery_details_image:
                if (workDetail == null) {
                    return;
                }
                Intent intent = new Intent(getActivityContext(), ImagePagerActivity.class);
                // Opens the image viewer with a one-element URL list under the key currentItem and
                // the int 0 under ImageUrls.
                ArrayList<String> imgUrls = new ArrayList<String>();
                imgUrls.add(workDetail.getImg());
                intent.putStringArrayListExtra("currentItem", imgUrls);
                intent.putExtra("ImageUrls", 0);
                startActivity(intent);
                break;
            // The author row and the avatar share one case. Opening the artist page needs a login
            // and passes the artist id under Artistid.
            case R.id.grallery_author_layout:
            case R.id.grallery_details_header:
                if (workDetail == null) {
                    return;
                }
                String auth_token = SignPrefs.getString2(getActivityContext(), "AccessToken_AccessToken", "");
                if (StringUtils.isBlank(auth_token)) {
                    Intent intent0 = new Intent(getActivityContext(), LoginActivity.class);
                    startActivity(intent0);
                    ((Activity) getActivityContext()).overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                    return;
                }
                Intent intent1 = new Intent(getActivityContext(), ArtistHomepageActivity.class);
                intent1.putExtra("Artistid", workDetail.getArtistId());
                startActivity(intent1);
                break;
            default:
                break;
        }

    }


    /**
     * With sticky = true, the subscriber receives at registration the last DataChangedEvent posted
     * with postSticky. Each delivery fetches the header again and resets the comments to page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(DataChangedEvent event) {
        loadWorkDetail();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In full-screen mode the emoticon keyboard sees key events first. Events it does not
        // handle go on to normal dispatch.
        if (sj.keyboard.c.EmoticonsKeyboardUtils.isFullScreen(this)) {
            boolean handled = emoticonKeyboard.dispatchKeyEventInFullScreen(event);
            if (!handled) {
                return super.dispatchKeyEvent(event);
            } else {
                return handled;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The comment being replied to. onReply sets it and onFuncPop reads it to restore the reply
     * hint. It is cleared when the panel closes and after sending, while replyToId can outlive it.
     */
    DiscussVO replyTarget = null;

    /**
     * Called for the dialog's reply action. It focuses the input, shows the reply hint, records
     * the target id and opens the soft keyboard if it is closed. It then dismisses the dialog and
     * drops the reference.
     */
    @Override
    public void onReply(DiscussVO discussVO) {
        emoticonKeyboard.getEtChat().setFocusable(true);
        replyTarget = discussVO;
        emoticonKeyboard.getEtChat().setHint("回复：" + discussVO.getUserName());
        emoticonKeyboard.getEtChat().setFocusableInTouchMode(true);
        emoticonKeyboard.getEtChat().requestFocus();
        emoticonKeyboard.getEtChat().findFocus();
        replyToId = discussVO.getId();
        LogUtil.log("Fun_repaly", "Fun_repaly: id = " + replyToId);
        if (!NetworkInputUtils.isKeyboardShowing(WorksDetailsActivity.this)) {
            NetworkInputUtils.showKeyboard(emoticonKeyboard.getEtChat());
        }
        dismissDialogSafe(commentActionPopup);
        commentActionPopup = null;
    }

    @Override
    public void onAdd(DiscussVO discussVO) {
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("请检查网络");
            return;
        }
        MyApplication.api.commentaddArtClip(getAccessToken(), discussVO.getId(),
                new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        handleAddClipResult(response);
                    }

                    public void handleAddClipResult(BaseVO baseVO) {
                        Integer code = baseVO.getCode();
                        if (code == 200) {
                            showToastSafe("贴艺术夹成功");
                        } else if (code == 401) {
                            showReloginDialog();
                        } else if (code == 500) {
                            showServerError();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showServerError();
                    }
                });
        dismissDialogSafe(commentActionPopup);
    }

    @Override
    public void onCopy(final DiscussVO discussVO) {
        // Below API 11 only the android.text ClipboardManager exists. From 11 on, the
        // android.content one takes a ClipData whose label and text are both the comment's
        // content.
        if (Build.VERSION.SDK_INT < 11) {
            ClipboardManager clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(discussVO.getContent());
        } else {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(discussVO.getContent(), discussVO.getContent());
            clipboardManager.setPrimaryClip(clipData);
        }
        showToastSafe("复制成功！");
        dismissDialogSafe(commentActionPopup);
    }

    @Override
    public void onReport(DiscussVO discussVO) {
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("请检查网络");
            return;
        }
        MyApplication.api.commentReport(getAccessToken(), discussVO.getId(),
                new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        handleReportResult(response);
                    }

                    public void handleReportResult(BaseVO baseVO) {
                        Integer code = baseVO.getCode();
                        if (code == 200) {
                            showToastSafe("您已成功举报该评论！");
                        } else if (code == 401) {
                            showReloginDialog();
                        } else if (code == 500) {
                            showServerError();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showServerError();

                    }
                });
        dismissDialogSafe(commentActionPopup);
    }

    @Override
    public void onDelete(final DiscussVO discuss) {
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("请检查网络");
            return;
        }
        MyApplication.api.commentDelete(getAccessToken(), discuss.getId(),
                new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        handleDeleteResult(response);
                    }

                    public void handleDeleteResult(BaseVO baseVO) {
                        Integer code = baseVO.getCode();
                        if (code == 200) {
                            showToastSafe("您已成功删除该评论！");
                            discussList.remove(discuss);
                            commentAdapter.notifyDataSetChanged();
                        } else if (code == 401) {
                            showReloginDialog();
                        } else if (code == 500) {
                            showServerError();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showServerError();
                    }
                });
        dismissDialogSafe(commentActionPopup);
    }

    @Override
    public void onActionClick() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        LogUtil.log("登录 成功", "");
        refreshScrollView.doPullRefreshing(true, 50L);
    }
}
