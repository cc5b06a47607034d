/*
 * Shows one comment with its replies in a scroll view and lets the user post replies, like the
 * comment or any reply, and open a CommentDialog to reply, copy, report, delete or add an item
 * through commentaddArtClip. initViews builds the list with the comment as its header view,
 * initData reads the ids from the launching intent and creates the adapter, and initState wires
 * the click handlers, so initState needs the adapter from initData. loadComment fetches the
 * comment and its replies in one galleryReply call and refills the header and the reply list. It
 * runs on a pull-down refresh, after a posted reply, on reload and on each ConfigHolderG event.
 * The fields replyToId and replyTarget hold the reply state: a dialog's reply action sets them,
 * the keyboard callbacks keep or reset them, and the send button reads them and then resets them.
 */
package com.evronia.app.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshScrollView;
import com.evronia.app.R;
import com.evronia.app.adapter.DiscussAdapter2;
import com.evronia.app.adapter.DiscussAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.dialog.CommentDialog;
import com.evronia.app.event.ConfigHolderG;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.EmojiSpanWatcher;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.CircleImageView;
import com.evronia.app.view.MyListView;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.DiscussVO;
import io.swagger.client.model.GalleryReplyVO;
import io.swagger.client.model.GalleryReplyVOData;
import io.swagger.client.model.LikeVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.a.EmoticonPageEntity;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.b.EmoticonDisplayListener;
import sj.keyboard.b.PageViewInstantiateListener;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.FuncLayout;

public class RepalyDetailsActivity extends StepActivity {
    /**
     * Sentinel for replyToId meaning "no reply target". The send button compares against it to
     * choose between posting with commentId and posting with the chosen reply's id, and onFuncPop
     * and onFuncClose compare against it to decide which hint to show.
     */
    private static int NO_REPLY_ID = -1000;

    /**
     * The comment shown in the header. Each successful loadComment sets it, and it stays null
     * until the first load succeeds. That is why the avatar, header and like handlers return early
     * when it is null.
     */
    DiscussVO comment;

    // 评论操作菜单
    CommentDialog commentDialog;

    // 标题
    @ViewInject(R.id.worlditails_title)
    BackActionTitleViwe titleBar;

    @ViewInject(R.id.mPullToRefreshScrollView)
    PullToRefreshScrollView refreshScrollView;

    /**
     * Found inside the inflated listview_activity layout rather than injected. The header view
     * added in initViews takes list position 0, so reply i of replies sits at list position i + 1.
     */
    MyListView listView;

    // 底部表情键盘
    @ViewInject(R.id.ek_bar)
    XhsEmoticonsKeyBoard keyBoard;
    // 指空列表
    LinearLayout emptyLayout;
    // input bar
    TextView sendButton;

    // adapter
    DiscussAdapter replyAdapter;

    // views
    CircleImageView userHeader;
    TextView userNameView;
    ImageView artistBadge;
    TextView authorBadge;
    TextView timeView;
    TextView likeCountView;
    ImageView likeIcon;
    TextView contentView;
    TextView replyCountView;
    /**
     * Holds a nested reply preview inside the reused item layout. loadComment hides it, together
     * with replyItemLayout, so the header shows only the comment itself.
     */
    LinearLayout replyLayout;
    TextView replyUserNameView;
    TextView replyContentView;
    // header view
    View headerView;
    View listContainer;
    LinearLayout replyItemLayout;

    // data
    // comment_id
    int commentId;
    /**
     * Sent with commentId in the galleryReply request. Like commentId, it is read from the intent
     * and falls back to -1 when the extra is missing.
     */
    int workId;
    /**
     * Backing list of the reply adapter. loadComment clears and refills it, and deleting a reply
     * removes entries from it. The item click handler indexes it with the list position minus one.
     */
    ArrayList<DiscussVO> replies = new ArrayList<DiscussVO>();
    /**
     * Tracks which replies are already in replies, so a reply that appears twice in one server
     * response is listed once. Membership follows DiscussVO's own equals and hashCode, and
     * loadComment clears this set together with replies.
     */
    Set<DiscussVO> replySet = new HashSet<DiscussVO>();

    //回复的ID默认为-1000
    int replyToId = NO_REPLY_ID;
    //回复的评论
    DiscussVO replyTarget = null;

    /**
     * Builds the view tree: it puts the list inside the scroll view, adds the comment header and
     * connects the emoticon keyboard's open and close events and its send button to the reply
     * state.
     */
    @Override
    protected void initViews() {
        // With over-scroll off and all pull and scroll loading disabled below, refreshes happen
        // only when the code asks for them, not by user gestures.
        refreshScrollView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshScrollView.setPullRefreshEnabled(false);
        refreshScrollView.setPullLoadEnabled(false);
        refreshScrollView.setScrollLoadEnabled(false);
        // Starts a refresh from code, since the gestures are disabled. The pull-down refresh
        // listener set in initState maps a pull-down refresh to loadComment, and loadComment's
        // callbacks call onPullDownRefreshComplete to end it.
        refreshScrollView.doPullRefreshing(true, 500L);
        // 添加listview
        listContainer = inflateView(R.layout.listview_activity);
        // The list lives inside the scroll view's content rather than being the scroll view
        // itself, so the scroll view does the scrolling for the header and the replies together.
        refreshScrollView.getRefreshableView().addView(listContainer);

        listView = (MyListView) listContainer.findViewById(R.id.myListview);
        // 设置指空错误界面
        emptyLayout = (LinearLayout) findViewById(R.id.empt_layout);
        sendButton = keyBoard.getBtnSend();
        // Reuses the reply item layout for the header. Inflated with a null parent, it is attached
        // only by addHeaderView further down.
        headerView = LayoutInflater.from(this).inflate(R.layout.repaly_item, null);
        // Replies are separated by a 7 dp gap, converted to pixels with DensityUtils.dp2px and
        // filled with the color drawable set on the next lines.
        listView.setDividerHeight(DensityUtils.dp2px(getActivityContext(), 7));
        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#EBEBEF"));
        listView.setDivider(drawable);
        userHeader = (CircleImageView) headerView.findViewById(R.id.comment_item_userheader);
        userNameView = (TextView) headerView.findViewById(R.id.comment_item_username);
        artistBadge = (ImageView) headerView.findViewById(R.id.comment_item_usertype_image);
        authorBadge = (TextView) headerView.findViewById(R.id.comment_item_usertype_txt);
        timeView = (TextView) headerView.findViewById(R.id.comment_item_time);
        likeCountView = (TextView) headerView.findViewById(R.id.comment_item_like_count);
        likeIcon = (ImageView) headerView.findViewById(R.id.comment_item_like_icon);
        contentView = (TextView) headerView.findViewById(R.id.comment_item_content);
        replyCountView = (TextView) headerView.findViewById(R.id.comment_item_reply_count);
        replyLayout = (LinearLayout) headerView.findViewById(R.id.repaly_repaly_layout);
        // The item separator is hidden and the page separator shown, so the header is set apart
        // from the replies differently than replies are from each other.
        headerView.findViewById(R.id.item_line).setVisibility(View.GONE);
        headerView.findViewById(R.id.pager_line).setVisibility(View.VISIBLE);
        // Adding the header shifts every adapter row by one. Position 0 in the item click handler
        // is this header, and the handler skips it for that reason.
        listView.addHeaderView(headerView);

        replyUserNameView = (TextView) headerView.findViewById(R.id.repaly_repaly_user_name);
        replyContentView = (TextView) headerView.findViewById(R.id.repaly_repaly_content);
        replyItemLayout = (LinearLayout) headerView.findViewById(R.id.comment_item_reply_layout);

        // Keeps the input hint in step with the reply state whenever the keyboard's function panel
        // opens or closes.
        keyBoard.addOnFuncKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {

            @Override
            public void onFuncPop(int key) {
                // A reply target set before the panel opens, by a dialog's onReply, survives. The
                // hint and replyToId are reapplied from replyTarget. Otherwise the state is reset
                // so the next send posts with commentId.
                if (replyToId != NO_REPLY_ID) {
                    if (replyTarget != null) {
                        keyBoard.getEtChat().setHint("回复：" + replyTarget.getUserName());
                        replyToId = replyTarget.getId();
                    }
                } else {
                    if (replyTarget != null) {
                        replyTarget = null;
                    }
                    // Writing the sentinel even when it already holds it keeps replyToId and
                    // replyTarget consistent. Both mean "no target" after this branch.
                    replyToId = NO_REPLY_ID;
                    keyBoard.getEtChat().setHint("评论");
                }
            }

            @Override
            public void onFuncClose() {
                // 清空回复状态
                if (replyTarget != null) {
                    replyTarget = null;
                }
                // Closing the panel drops any reply target and clears the typed text, so a later
                // send starts as a plain comment.
                replyToId = NO_REPLY_ID;
                keyBoard.getEtChat().setHint("评论");
                keyBoard.getEtChat().setText("");
            }
        });

        // input bar
        sendButton.setOnClickListener(new View.OnClickListener() {
            // Posts the typed text. It checks the network first, then the stored access token,
            // then the text, and only then issues the request, so a missing network wins over a
            // missing login.
            @Override
            public void onClick(View v) {
                // 判断网络
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("请检查网络");
                    return;
                }
                // The login check here reads the token from SignPrefs under its own key, while the
                // other handlers call getAccessToken(). An empty value opens LoginActivity with a
                // bottom slide-in animation and sends nothing.
                if (StringUtils.isEmpty(SignPrefs.getString2(getActivityContext(),
                        "AccessToken_AccessToken", ""))) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivity(intent);
                    ((Activity) getActivityContext()).overridePendingTransition(
                            R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                    return;
                }

                // 发布评论
                String text = keyBoard.getEtChat().getText().toString();
                // Only non-empty text is posted; text made only of spaces still passes. With empty
                // text nothing is sent, but resetInputBar below still closes the keyboard.
                if (text != null && !text.equals("") && !text.isEmpty()) {
                    // The field is cleared as soon as the request is prepared, before the response
                    // arrives.
                    keyBoard.getEtChat().setText("");
                    //直接发评论
                    if (replyToId == NO_REPLY_ID) {
                        // No reply target chosen: the text is posted with commentId, the id of the
                        // comment shown in the header.
                        LogUtil.log("直接发评论", "直接发评论");
                        LogUtil.log("回复评论", "回复评论");
                        showLoading();
                        // The loading indicator shown just before is hidden in both callbacks. On
                        // success, loadComment clears and refetches the list, so the new entry
                        // appears after the server has it.
                        MyApplication.api.commentReply(getAccessToken(), commentId, text,
                                new Response.Listener<BaseVO>() {

                                    @Override
                                    public void onResponse(BaseVO response) {
                                        handleResponse(response);
                                    }

                                    public void handleResponse(BaseVO response) {
                                        hideLoading();
                                        Integer code = response.getCode();
                                        // Only 200, 401 and 500 get a reaction here. Any other
                                        // code only hides the loading indicator, with no message
                                        // to the user.
                                        if (code == 200) {
                                            //评论成功
                                            showToastSafe("发表成功");
                                            loadComment();
                                        } else if (code == 401) {
                                            showReloginDialog();
                                        } else if (code == 500) {
                                            showServerError();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // A network or parsing failure reported by Volley is
                                        // treated like a server error after hiding the loading
                                        // indicator.
                                        hideLoading();
                                        showServerError();
                                    }
                                });

                    } else {
                        LogUtil.log("回复评论", "回复评论");
                        showLoading();
                        // Reply target chosen: the same commentReply call is made, but with
                        // replyToId, which a dialog's onReply set from the tapped item's id. The
                        // response handling matches the branch above.
                        MyApplication.api.commentReply(getAccessToken(), replyToId, text,
                                new Response.Listener<BaseVO>() {

                                    @Override
                                    public void onResponse(BaseVO response) {
                                        handleResponse(response);
                                    }

                                    public void handleResponse(BaseVO response) {
                                        hideLoading();
                                        Integer code = response.getCode();
                                        if (code == 200) {
                                            //评论成功
                                            showToastSafe("发表成功");
                                            loadComment();
                                        } else if (code == 401) {
                                            showReloginDialog();
                                        } else if (code == 500) {
                                            showServerError();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        hideLoading();
                                        showServerError();
                                    }
                                });
                    }
                    // The reply state is reset right after the request is issued, without waiting
                    // for the response. A failed post therefore does not keep the target for a
                    // retry.
                    if (replyTarget != null) {
                        replyTarget = null;
                    }
                    replyToId = NO_REPLY_ID;
                    keyBoard.getEtChat().setHint("评论");
                }
                // Runs on every tap that gets past the network and login checks, including when
                // the text was empty.
                resetInputBar();
            }
        });
    }


    /**
     * 重置下面的Layout
     */
    private void resetInputBar() {
        // The soft keyboard is closed before the function panel so both input surfaces are gone
        // after a send.
        keyBoard.closeSoftKeyboard();
        keyBoard.closeFuncView();
    }

    @Override
    protected int tryInitInflater() {
        // The root layout is supplied through this hook. The views injected with @ViewInject, such
        // as the title, the scroll view and the keyboard, come from this layout.
        return R.layout.works_details_activity;
    }

    /**
     * Sets up the emoticon keyboard: one page set built from the default emoji array, the adapter
     * attached to the keyboard, and an emoji span watcher and default hint on the input field.
     */
    @Override
    protected void initListeners() {
        //初始化表情
        ArrayList emoticonSetBeanList = new ArrayList();
        // The emoticon set holds every emoji from com.sj.emoji.DefEmoticons.getEmojiArray(), added in the order that
        // array gives them.
        Collections.addAll(emoticonSetBeanList, com.sj.emoji.DefEmoticons.getEmojiArray());
        sj.keyboard.a.EmoticonPageSetEntity emoticonPageSet = new sj.keyboard.a.EmoticonPageSetEntity.Builder<>()
                .setLine(4)
                .setRow(8)
                .setEmoticonList(emoticonSetBeanList)
                .setPageViewInstantiateListener(emoticonPageAdapterListener)
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST).setIconRes(R.mipmap.ic_launcher).build();

        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        // Only this one page set is added, so the keyboard's set adapter holds exactly one set.
        pageSetAdapter.add(emoticonPageSet);
        keyBoard.setAdapter(pageSetAdapter);
        // Attaches EmojiSpanWatcher to the input field's text changes.
        keyBoard.getEtChat().addTextWatcher(new EmojiSpanWatcher());
        keyBoard.getEtChat().setHint("评论");


    }

    // 表情监听
    PageViewInstantiateListener<EmoticonPageEntity> emoticonPageAdapterListener = new PageViewInstantiateListener<EmoticonPageEntity>() {
        // Builds each emoticon page lazily and caches it on the page entity, so paging back to a
        // page reuses its view instead of inflating a new one.
        @Override
        public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity emoticonSetBean) {
            // A page view is built only while emoticonSetBean.getRootView() is null; after that, the value
            // from getRootView() is returned as it is.
            if (emoticonSetBean.getRootView() == null) {
                EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                // The grid's column count is taken from the entity's row value, which is 8 for the
                // set built in initListeners.
                pageView.setNumColumns(emoticonSetBean.getRow());
                // The root view is stored before the adapter is attached. Even if building the
                // adapter throws below, later calls return this cached page without retrying.
                emoticonSetBean.setRootView(pageView);
                // A failure while creating or attaching the adapter is only printed; the page is
                // still returned, without items.
                try {
                    sj.keyboard.adpater.EmoticonsAdapter adpater = new sj.keyboard.adpater.EmoticonsAdapter<com.sj.emoji.EmojiBean>(container.getContext(),
                            emoticonSetBean, null);
                    adpater.setOnDisplayListener(emoticonItemListener);
                    pageView.getEmoticonsGridView().setAdapter(adpater);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return emoticonSetBean.getRootView();

        }
    };

    /**
     * Binds one grid cell. Emoji cells show the emoji icon, and the delete cell shows the delete
     * icon. A tap on either is forwarded to emoticonActionListener.
     */
    EmoticonDisplayListener emoticonItemListener = new EmoticonDisplayListener() {
        @Override
        public void onBindView(int position, ViewGroup parent, sj.keyboard.adpater.EmoticonsAdapter.ViewHolder holder, final Object o, final boolean isDelBtn) {
            final com.sj.emoji.EmojiBean emoji = (com.sj.emoji.EmojiBean) o;
            // A slot with no emoji that is not the delete button is left unbound; it gets no
            // background, icon or click listener.
            if (null == emoji && !isDelBtn) {
                return;
            }
            holder.background.setBackgroundResource(R.drawable.bg_emoticon);
            if (isDelBtn) {
                holder.ivEmoticon.setImageResource(R.mipmap.icon_del);
            } else {
                holder.ivEmoticon.setImageResource(emoji.icon);
            }

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The emoji captured for this cell, which may be null for the delete cell, is
                    // passed along with the isDelBtn flag. The action type is always 0.
                    emoticonActionListener.onEmoticonClick(emoji, 0, isDelBtn);
                }
            });

        }
    };

    sj.keyboard.b.EmoticonClickListener emoticonActionListener = new sj.keyboard.b.EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object object, int actionType, boolean isDelBtn) {
            // The delete cell sends a synthetic DEL key-down to the input field, so it removes
            // text the same way the hardware backspace does.
            if (isDelBtn) {
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                keyBoard.getEtChat().onKeyDown(KeyEvent.KEYCODE_DEL, event);
            } else {
                if (object == null) {
                    return;
                }
                String text = null;
                // The emoji's string is inserted at the start of the current selection. An empty
                // or non-empty selection is not replaced; the emoji goes in front of it.
                if (object instanceof com.sj.emoji.EmojiBean) {
                    text = ((com.sj.emoji.EmojiBean) object).emoji;
                }
                int start = keyBoard.getEtChat().getSelectionStart();
                keyBoard.getEtChat().getText().insert(start, text);
            }
        }
    };

    @Override
    protected void initData() {
        // 获取评论ID
        commentId = getIntent().getIntExtra("comment_id", -1);
        // Both ids fall back to -1 when the launching intent lacks the extra. The title is taken
        // from the "title_text" extra.
        workId = getIntent().getIntExtra("work_id", -1);
        // 设置标题
        titleBar.setTitle(getIntent().getStringExtra("title_text"));
        // 设置adapter
        replyAdapter = new DiscussAdapter(getActivityContext(), replies);
        // The adapter shares the replies list by reference. loadComment and the delete handler
        // change that list and then call notifyDataSetChanged.
        listView.setAdapter(replyAdapter);
    }

    /**
     * Wires the click handlers for the avatar, the header, the like icon, the list rows and the
     * adapter's like action, plus the refresh and title-back listeners. It calls
     * replyAdapter.setListener, so it needs initData to have created the adapter first.
     */
    @Override
    protected void initState() {
        // 头像点击listener
        userHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断登录状态
                if (StringUtils.isEmpty(getAccessToken())) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivityFromBottom(intent);
                    return;
                }
                if (comment == null) {
                    return;
                }
                // 否则跳转到用户主页
                Intent intent = new Intent();
                // Artists open ArtistHomepageActivity with the "Artistid" extra; everyone else
                // opens PersonHomePageActivity with "userid". Both carry the comment's user id.
                if (comment.getIsArtist()) {
                    intent.setClass(getActivityContext(), ArtistHomepageActivity.class);
                    intent.putExtra("Artistid", comment.getUserid());
                } else {
                    intent.setClass(getActivityContext(), PersonHomePageActivity.class);
                    intent.putExtra("userid", comment.getUserid());
                }
                startActivity(intent);
            }
        });

        // A tap on the header opens a CommentDialog for the header comment. Its actions act on the
        // comment passed in, and deleting it leaves this screen.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(getAccessToken())) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivityFromBottom(intent);
                    return;
                }
                if (comment == null) {
                    return;
                }
                // The fourth argument, true, is passed only for the header comment; the row dialog
                // uses the three-argument constructor. The header comment's isOwn flag is passed
                // as the second argument.
                commentDialog = new CommentDialog(
                        getActivityContext(), comment.getIsOwn(), comment, true);
                commentDialog.setListener(new CommentDialog.CommentDialogListener() {

                    // Reply sets replyTarget before replyToId. When the function panel later
                    // opens, onFuncPop sees a non-sentinel replyToId and keeps the target instead
                    // of resetting it.
                    @Override
                    public void onReply(DiscussVO discuss) {
                        // 回复评论
                        replyTarget = discuss;
                        keyBoard.getEtChat().setHint("回复：" + discuss.getUserName());
                        keyBoard.getEtChat().setFocusableInTouchMode(true);
                        keyBoard.getEtChat().requestFocus();
                        keyBoard.getEtChat().findFocus();
                        replyToId = discuss.getId();
                        LogUtil.log("Fun_repaly", "Fun_repaly: id = " + replyToId);
                        // The soft input is shown only when it is not already up, and the focus
                        // calls above make the chat field its target.
                        if (!NetworkInputUtils.isSoftInputShown(RepalyDetailsActivity.this)) {
                            NetworkInputUtils.showSoftInput(keyBoard.getEtChat());
                        }
                        dismissDialogSafe(commentDialog);
                        // Cleared after dismissal so the reply path does not keep a reference to a
                        // closed dialog. The other actions only dismiss it.
                        commentDialog = null;
                    }

                    @Override
                    public void onAdd(DiscussVO discuss) {
                        //添加到艺术剪辑
                        //判断网络
                        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                            showToastSafe("请检查网络");
                            return;
                        }
                        // 提交服务器
                        MyApplication.api.commentaddArtClip(getAccessToken(), discuss.getId(),
                                new Response.Listener<BaseVO>() {

                                    @Override
                                    public void onResponse(BaseVO response) {
                                        handleResponse(response);
                                    }

                                    // This header path shows no loading indicator for
                                    // commentaddArtClip, so its callbacks do not hide one. Any
                                    // code other than 200 or 401 counts as a server error.
                                    public void handleResponse(BaseVO response) {
                                        Integer code = response.getCode();

                                        if (code == 200) {
                                            showToastSafe("贴艺术夹成功");
                                        } else if (code == 401) {
                                            showReloginDialog();
                                        } else {
                                            showServerError();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        showServerError();
                                    }
                                });
                        // The dialog closes right after the request is issued, not when the
                        // response arrives.
                        dismissDialogSafe(commentDialog);
                    }

                    @Override
                    public void onCopy(DiscussVO discuss) {
                        //复制到粘贴板
                        if (Build.VERSION.SDK_INT < 11) {
                            // Below API level 11 the older android.text ClipboardManager is used
                            // with plain setText. Newer levels put a ClipData on the
                            // android.content clipboard.
                            ClipboardManager clipboard = (ClipboardManager) getApplicationContext()
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(discuss.getContent());
                        } else {
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getApplicationContext()
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            // The comment text is used both as the clip's label and as its
                            // content.
                            ClipData clip = ClipData.newPlainText(
                                    discuss.getContent(),
                                    discuss.getContent());
                            clipboard.setPrimaryClip(clip);
                        }
                        showToastSafe("复制成功！");
                        dismissDialogSafe(commentDialog);
                    }

                    @Override
                    public void onReport(DiscussVO discuss) {
                        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                            showToastSafe("请检查网络");
                            return;
                        }
                        // Report shows the loading indicator. Both callbacks hide it, and the
                        // error path also shows the server error message.
                        showLoading();
                        MyApplication.api.commentReport(getAccessToken(), discuss.getId(),
                                new Response.Listener<BaseVO>() {

                                    @Override
                                    public void onResponse(BaseVO response) {
                                        handleResponse(response);
                                    }

                                    public void handleResponse(BaseVO response) {
                                        hideLoading();
                                        Integer code = response.getCode();
                                        if (code == 200) {
                                            showToastSafe("您已成功举报该评论！");
                                        } else if (code == 401) {
                                            showReloginDialog();
                                        } else {
                                            showServerError();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        showServerError();
                                        hideLoading();
                                    }
                                });
                        dismissDialogSafe(commentDialog);
                    }

                    @Override
                    public void onDelete(DiscussVO discuss) {

                        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                            showToastSafe("请检查网络");
                            return;
                        }
                        showLoading();
                        MyApplication.api.commentDelete(getAccessToken(), discuss.getId(),
                                new Response.Listener<BaseVO>() {

                                    @Override
                                    public void onResponse(BaseVO response) {
                                        handleResponse(response);
                                    }

                                    public void handleResponse(BaseVO response) {
                                        Integer code = response.getCode();
                                        hideLoading();
                                        if (code == 200) {
                                            showToastSafe("您已成功删除该评论！");
                                            // Deleting the header comment leaves the screen, since
                                            // its replies page no longer has a subject.
                                            exitWithSlideOut();
                                        } else if (code == 401) {
                                            showReloginDialog();
                                        } else {
                                            showServerError();
                                        }
                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        showServerError();
                                        hideLoading();
                                    }
                                });
                        dismissDialogSafe(commentDialog);
                    }

                });
                // The dialog is shown only after every action is wired, so no action can fire
                // before its listener exists.
                showDialogSafe(commentDialog);
            }
        });
        // 点赞按钮
        likeIcon.setOnClickListener(new View.OnClickListener() {
            // Toggles the header comment's like. It checks the network, then the login, then
            // whether a comment is loaded, and sends 0 to unlike a liked comment or 1 to like one.
            @Override
            public void onClick(View v) {

                // 判断网络
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("请检查网络");
                    return;
                }

                if (StringUtils.isEmpty(getAccessToken())) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivityFromBottom(intent);
                    return;
                }

                // Before the first successful load there is no comment to like, so the tap is
                // ignored.
                if (comment == null) {
                    return;
                }

                if (StringUtils.isEmpty(getAccessToken())) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivityFromBottom(intent);
                    return;
                }

                // 否则进行网络请求
                showLoading();
                // The state shown is changed only after a 200 response. Until then the icon, the
                // count and comment's isLike keep their old values.
                if (comment.getIsLike()) {
                    // 如果已经点赞，那么请求取消点赞。
                    MyApplication.api.commentlikeDiscuss(
                            getAccessToken(), comment.getId(), 0,
                            new Response.Listener<LikeVO>() {

                                @Override
                                public void onResponse(LikeVO response) {
                                    handleResponse(response);
                                }

                                public void handleResponse(LikeVO response) {
                                    hideLoading();
                                    Integer code = response.getCode();
                                    if (code == 200) {
                                        //取消点赞成功，将评论中的like_num--
                                        comment.setLikeNum(comment.getLikeNum() - 1);
                                        // 修改likecount文本
                                        if (comment.getLikeNum() == 0) {
                                            // An unlike that reaches zero hides the count. For
                                            // example, likeNum 1 becomes 0 and the view is hidden,
                                            // while 5 becomes 4 and shows "4" in grey.
                                            likeCountView.setVisibility(View.GONE);
                                        } else {
                                            likeCountView.setText("" + comment.getLikeNum());
                                        }
                                        // isLike is updated on the model, so the next tap sends
                                        // the opposite request.
                                        comment.setIsLike(false);
                                        likeIcon.setImageResource(R.mipmap.grallery_details_unlike);
                                        likeCountView.setTextColor(Color.parseColor("#8A8A8A"));
                                    } else if (code == 401) {
                                        showReloginDialog();
                                    } else if (code == 500) {
                                        showServerError();
                                    }
                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    hideLoading();
                                    showServerError();
                                }
                            });
                } else {
                    MyApplication.api.commentlikeDiscuss(
                            getAccessToken(), comment.getId(), 1,
                            new Response.Listener<LikeVO>() {

                                @Override
                                public void onResponse(LikeVO response) {
                                    handleResponse(response);
                                }

                                public void handleResponse(LikeVO response) {
                                    Integer code = response.getCode();
                                    hideLoading();
                                    if (code == 200) {
                                        //点赞成功 将评论中的like_num++
                                        comment.setLikeNum(comment.getLikeNum() + 1);
                                        // A like always makes the count visible again, since an
                                        // earlier unlike to zero may have hidden it. For example,
                                        // 0 becomes 1 and "1" is shown in red.
                                        likeCountView.setVisibility(View.VISIBLE);
                                        likeCountView.setText("" + comment.getLikeNum());
                                        comment.setIsLike(true);
                                        likeIcon.setImageResource(R.mipmap.grallery_details_like);
                                        likeCountView.setTextColor(Color.parseColor("#FF3F56"));
                                        // 修改likecount文本
                                        likeCountView.setText("" + comment.getLikeNum());
                                    } else if (code == 401) {
                                        showReloginDialog();
                                    } else if (code == 500) {
                                        showServerError();
                                    }
                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    hideLoading();
                                    showServerError();
                                }
                            });
                }
            }
        });

        // Pull-down refreshes reload everything through loadComment. Pull-up calls onLoadMore.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadComment();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onLoadMore();
            }
        });

        // title
        titleBar.setListener(new BackActionTitleViwe.BackActionListener() {

            @Override
            public void onBackClick() {
                // The title bar's back action leaves through exitWithSlideOut; its action button
                // does nothing here.
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {
            }
        });

        // Opens a CommentDialog for a tapped reply. It requires a login first, and position 0, the
        // header, is ignored because the header has its own click handler.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 判断登录状态
                if (StringUtils.isEmpty(getAccessToken())) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivityFromBottom(intent);
                    return;
                }
                // The list reports the header as position 0, so the reply index is position minus
                // one. For example, a tap on position 3 opens the dialog for replies.get(2).
                if (position == 0) {
                    return;
                }
                // 位移一位，避免的视图错位
                commentDialog = new CommentDialog(
                        getActivityContext(), replies.get(position - 1).getIsOwn(),
                        replies.get(position - 1));
                // Same actions as the header dialog, except that delete removes the reply from the
                // list instead of leaving the screen, and add to art clip shows the loading
                // indicator.
                commentDialog.setListener(new CommentDialog.CommentDialogListener() {

                    @Override
                    public void onReply(DiscussVO discuss) {
                        // 回复评论
                        replyTarget = discuss;
                        keyBoard.getEtChat().setHint("回复：" + discuss.getUserName());
                        keyBoard.getEtChat().setFocusableInTouchMode(true);
                        keyBoard.getEtChat().requestFocus();
                        keyBoard.getEtChat().findFocus();
                        replyToId = discuss.getId();
                        LogUtil.log("Fun_repaly", "Fun_repaly: id = " + replyToId);
                        if (!NetworkInputUtils.isSoftInputShown(RepalyDetailsActivity.this)) {
                            NetworkInputUtils.showSoftInput(keyBoard.getEtChat());
                        }
                        dismissDialogSafe(commentDialog);
                        commentDialog = null;
                    }

                    @Override
                    public void onAdd(DiscussVO discuss) {
                        //添加到艺术剪辑
                        //判断网络
                        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                            showToastSafe("请检查网络");
                            return;
                        }
                        // 提交服务器
                        showLoading();
                        // Unlike the header path, the loading indicator is shown here, and both
                        // callbacks hide it.
                        MyApplication.api.commentaddArtClip(getAccessToken(), discuss.getId(),
                                new Response.Listener<BaseVO>() {

                                    @Override
                                    public void onResponse(BaseVO response) {
                                        handleResponse(response);
                                    }

                                    public void handleResponse(BaseVO response) {
                                        Integer code = response.getCode();
                                        hideLoading();
                                        if (code == 200) {
                                            showToastSafe("贴艺术夹成功");
                                        } else if (code == 401) {
                                            showReloginDialog();
                                        } else {
                                            showServerError();
                                        }
                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        showServerError();
                                        hideLoading();
                                    }
                                });

                        dismissDialogSafe(commentDialog);
                    }

                    @Override
                    public void onCopy(DiscussVO discuss) {
                        //复制到粘贴板
                        if (Build.VERSION.SDK_INT < 11) {
                            ClipboardManager clipboard = (ClipboardManager) getApplicationContext()
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(discuss.getContent());
                        } else {
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getApplicationContext()
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(
                                    discuss.getContent(),
                                    discuss.getContent());
                            clipboard.setPrimaryClip(clip);
                        }
                        showToastSafe("复制成功！");
                        dismissDialogSafe(commentDialog);
                    }

                    @Override
                    public void onReport(DiscussVO discuss) {
                        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                            showToastSafe("请检查网络");
                            return;
                        }
                        showLoading();
                        MyApplication.api.commentReport(getAccessToken(), discuss.getId(),
                                new Response.Listener<BaseVO>() {
                                    @Override
                                    public void onResponse(BaseVO response) {
                                        handleResponse(response);
                                    }

                                    public void handleResponse(BaseVO response) {
                                        Integer code = response.getCode();
                                        hideLoading();
                                        if (code == 200) {
                                            showToastSafe("您已成功举报该评论！");
                                        } else if (code == 401) {
                                            showReloginDialog();
                                        } else {
                                            showServerError();
                                        }
                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        showServerError();
                                        hideLoading();
                                    }
                                });
                        dismissDialogSafe(commentDialog);
                    }

                    @Override
                    public void onDelete(final DiscussVO reply) {
                        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                            showToastSafe("请检查网络");
                            return;
                        }
                        showLoading();
                        MyApplication.api.commentDelete(getAccessToken(), reply.getId(),
                                new Response.Listener<BaseVO>() {
                                    @Override
                                    public void onResponse(BaseVO response) {
                                        handleResponse(response);
                                    }

                                    public void handleResponse(BaseVO response) {
                                        Integer code = response.getCode();
                                        hideLoading();
                                        if (code == 200) {
                                            showToastSafe("您已成功删除该评论！");
                                            // Removal uses the DiscussVO captured by the dialog.
                                            // notifyDataSetChanged then redraws the list without
                                            // the deleted row, without a new fetch.
                                            replies.remove(reply);
                                            replyAdapter.notifyDataSetChanged();
                                        } else if (code == 401) {
                                            showReloginDialog();
                                        } else {
                                            showServerError();
                                        }
                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        showServerError();
                                        hideLoading();
                                    }
                                });
                        // The dialog closes as soon as the delete request is issued; the row
                        // disappears only on a 200 response.
                        dismissDialogSafe(commentDialog);
                    }
                });
                showDialogSafe(commentDialog);
            }
        });

        // adapter listener
        replyAdapter.setListener(new DiscussAdapter2.DiscussActionListener() {
            // Likes or unlikes a single reply from its row. Only a 200 response changes the
            // reply's like count and flag, after which the adapter rebinds every row.
            @Override
            public void onLikeClick(final DiscussVO reply) {
                // 判断网络
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("请检查网络");
                    return;
                }
                if (StringUtils.isEmpty(getAccessToken())) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivityFromBottom(intent);
                    return;
                }
                // The flag is read once before the request, so the branch matches the state shown
                // when the user tapped.
                boolean isLike = reply.getIsLike();
                showLoading();
                // 向服务器发请求
                if (isLike) {
                    MyApplication.api.commentlikeDiscuss(getAccessToken(), reply.getId(), 0,
                            new Response.Listener<LikeVO>() {
                                @Override
                                public void onResponse(LikeVO response) {
                                    handleResponse(response);
                                }

                                public void handleResponse(LikeVO response) {
                                    hideLoading();
                                    Integer code = response.getCode();
                                    if (code == 200) {
                                        // Example: a liked reply with 3 likes becomes unliked with
                                        // 2, and notifyDataSetChanged redraws its row from the
                                        // changed object.
                                        reply.setLikeNum(reply.getLikeNum() - 1);
                                        reply.setIsLike(false);
                                        replyAdapter.notifyDataSetChanged();
                                    } else if (code == 401) {
                                        showReloginDialog();
                                    } else if (code == 500) {
                                        showServerError();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // A failed request only hides the loading indicator; unlike
                                    // the other calls, no server error message is shown here.
                                    hideLoading();
                                    // 关闭loading
                                }
                            });
                } else {
                    MyApplication.api.commentlikeDiscuss(getAccessToken(), reply.getId(), 1,
                            new Response.Listener<LikeVO>() {
                                @Override
                                public void onResponse(LikeVO response) {
                                    handleResponse(response);
                                }

                                public void handleResponse(LikeVO response) {
                                    Integer code = response.getCode();
                                    hideLoading();
                                    if (code == 200) {
                                        reply.setLikeNum(reply.getLikeNum() + 1);
                                        reply.setIsLike(true);
                                        replyAdapter.notifyDataSetChanged();
                                    } else if (code == 401) {
                                        showReloginDialog();
                                    } else if (code == 500) {
                                        showServerError();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    hideLoading();
                                    // 关闭loading
                                }
                            });
                }
            }

            @Override
            public void onReplyClick(DiscussVO reply) {
            }
        });
    }

    /**
     * Reloads the header comment and all replies. It clears the list, sends galleryReply with
     * workId, commentId and the access token, and on success refills both the header and the
     * deduplicated list.
     */
    private void loadComment() {
        // 判断网络
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            // Without a network, the error view is shown and the current list is kept, because the
            // return comes before the clearing below.
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        // The list is emptied and redrawn before the request, so old replies vanish while loading,
        // and the set is cleared so the refill does not drop returning replies as duplicates.
        replies.clear();
        replySet.clear();
        replyAdapter.notifyDataSetChanged();
        LogUtil.log("comment_id", "" + commentId);
        LogUtil.log("work_id", "" + workId);
        // 显示loading
        showLoading();
        // Login is optional here: the token from getAccessToken() is sent with the request, but
        // nothing checks it first.
        MyApplication.api.galleryReply(workId, commentId, getAccessToken(),
                new Response.Listener<GalleryReplyVO>() {
                    @Override
                    public void onResponse(GalleryReplyVO response) {
                        handleResponse(response);
                    }

                    public void handleResponse(GalleryReplyVO response) {
                        LogUtil.log("galleryReply", "" + response.toString());
                        // Ends the refresh on every response code as well as in the error
                        // callback, so the indicator does not stay visible.
                        refreshScrollView.onPullDownRefreshComplete();
                        Integer code = response.getCode();
                        // On 200 the header is filled from data.getComment() and the list from
                        // data.getReply(); any other code leaves the list empty after the clearing
                        // above.
                        if (code == 200) {
                            GalleryReplyVOData data = response.getData();
                            // 填充头部
                            DiscussVO comment = data.getComment();
                            // The local variable shadows the field, so the field is assigned
                            // explicitly; the click handlers read the field.
                            RepalyDetailsActivity.this.comment = comment;
                            loadCachedImage(userHeader, comment.getUserImg());
                            userNameView.setText(comment.getUserName());

                            // A missing artist or author flag is set to false on the model, so the
                            // boolean checks here and in the avatar handler see false instead of
                            // null.
                            if (comment.getIsArtist() == null) {
                                comment.setIsArtist(false);
                            }
                            if (comment.getIsArtist()) {
                                artistBadge.setVisibility(View.VISIBLE);
                            } else {
                                artistBadge.setVisibility(View.GONE);
                            }

                            if (comment.getIsAuthor() == null) {
                                comment.setIsAuthor(false);
                            }
                            if (comment.getIsAuthor()) {
                                authorBadge.setVisibility(View.VISIBLE);
                            } else {
                                authorBadge.setVisibility(View.GONE);
                            }

                            // The header reuses the reply item layout, so its reply-count row and
                            // nested reply preview are hidden.
                            replyItemLayout.setVisibility(View.GONE);
                            timeView.setText(comment.getTime());

                            // The count is set even when it is 0. Only the unlike path hides the
                            // count view at zero.
                            likeCountView.setText("" + comment.getLikeNum());

                            // The icon and count color follow the server's isLike value, matching
                            // what the like handlers set after a toggle.
                            if (comment.getIsLike()) {
                                likeIcon.setImageResource(R.mipmap.grallery_details_like);
                                likeCountView.setTextColor(Color.parseColor("#FF3F56"));
                            } else {
                                likeIcon.setImageResource(R.mipmap.grallery_details_unlike);
                                likeCountView.setTextColor(Color.parseColor("#8A8A8A"));
                            }
                            contentView.setText(comment.getContent());

                            replyLayout.setVisibility(View.GONE);

                            List<DiscussVO> items = data.getReply();
                            if (items != null && !items.isEmpty()) {
                                for (DiscussVO item : items) {
                                    // HashSet.add returns false for a reply already seen, so, for
                                    // example, a response of A, B, A lists only A and B.
                                    if (replySet.add(item)) {
                                        replies.add(item);
                                    }
                                }
                                replyAdapter.notifyDataSetChanged();
                            }
                            // The empty layout is hidden on every 200 response, even when there
                            // are no replies.
                            emptyLayout.setVisibility(View.GONE);
                        } else if (code == 401) {
                            // On 401 only the relogin dialog is shown; the empty layout is left as
                            // it was and the list stays cleared.
                            showReloginDialog();
                        } else if (code == 500) {
                            // On 500 and on every other code, the server error message and the
                            // empty view are shown; the two branches differ only in order.
                            showServerError();
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            emptyLayout.addView(emptyView);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            showServerError();
                            emptyLayout.addView(emptyView);
                        }
                        // 隐藏loading
                        hideLoading();
                    }
                }, new Response.ErrorListener() {

                    // A transport failure shows the empty view without an error message, unlike a
                    // 500 response.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 关闭loading
                        hideLoading();
                        refreshScrollView.onPullDownRefreshComplete();
                        emptyLayout.setVisibility(View.VISIBLE);
                        // 设置指空错误界面
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                    }
                });
    }

    /**
     * The base class's reload hook is answered with a full reload.
     */
    @Override
    public void onReload() {
        loadComment();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In full-screen mode the emoticon keyboard gets each key event first; the activity's
        // normal handling runs only when the keyboard leaves the event unhandled.
        if (sj.keyboard.c.EmoticonsKeyboardUtils.isFullScreen(this)) {
            boolean isHandled = keyBoard.dispatchKeyEventInFullScreen(event);
            return isHandled ? isHandled : super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 监听登录成功，加载评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ConfigHolderG configHolder) {
        // The subscription is sticky and runs on the main thread, so a ConfigHolderG posted before
        // this activity registered is delivered on registration, and every later post reloads the
        // comment and replies.
        LogUtil.log("登录 成功", "");
        loadComment();
    }


    @Override
    public void beforeExit() {

    }

    private void onLoadMore() {

    }
}
