/*
 * Shows the author's remarks on one work as a discussion list, and lets a signed-in user like,
 * reply to, copy, report, delete or clip each entry. initView reads the work id, builds the list
 * and the emoji keyboard, and starts loadData. initListener then wires the list, like and send
 * actions, and it needs the adapter, list and send button that initView creates. Tapping an entry
 * opens a CommentDialog whose choices arrive in onReply, onAdd, onCopy, onReport or onDelete.
 * onReply stores the chosen entry in replyTarget and replyId, which the keyboard panel listener
 * and the send button read and reset. Each server call shows a loading indicator and hides it in
 * both its success and its error listener.
 */
package com.evronia.app.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshScrollView;
import com.evronia.app.R;
import com.evronia.app.adapter.DiscussAdapter2;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.dialog.CommentDialog;
import com.evronia.app.utils.EmojiSpanWatcher;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.MyListView;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.DiscussVO;
import io.swagger.client.model.GalleryAllDiscussVO;
import io.swagger.client.model.LikeVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ViewInject;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.a.EmoticonPageEntity;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.b.PageViewInstantiateListener;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.FuncLayout;

/*
* 作者说信息
* */
public class ArtistDetailsActivity extends StepActivity implements CommentDialog.CommentDialogListener {

    @ViewInject(R.id.worlditails_title)
    BackActionTitleViwe titleView;

    @ViewInject(R.id.mPullToRefreshScrollView)
    PullToRefreshScrollView refreshScrollView;

    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    MyListView listView;
    DiscussAdapter2 adapter;
    /**
     * Id of the work whose remarks are shown; it is -1 when the intent carries no "work_id", and
     * then no request is made.
     */
    int workId;
    View listLayout;

    /**
     * Sentinel meaning "no entry chosen": replyId holds it whenever the input is not answering a
     * particular comment, and the panel listener compares against it.
     */
    private static int noReplyId = -1000;


    /*输入面板*/
    @ViewInject(R.id.ek_bar)
    XhsEmoticonsKeyBoard keyboard;

    /**
     * Dialog opened by the last item tap; each dialog callback that gets past its network check
     * dismisses it.
     */
    CommentDialog popup;
    /**
     * Rows shown by the adapter, in the order the server returned them; the code changes this list
     * in place and then calls notifyDataSetChanged.
     */
    List<DiscussVO> discussList = new ArrayList<>();
    /**
     * Used only to skip duplicates in loadData, as judged by DiscussVO's equals and hashCode;
     * onDelete removes an entry from the list but not from this set, and loadData clears both
     * before refilling.
     */
    Set<DiscussVO> discussSet = new HashSet<>();

    @Override
    protected void initView() {
        workId = getIntent().getIntExtra("work_id", -1);
        // exitWithSlideOut is requested but the method keeps going, so the views below are still
        // built; only the later check keeps loadData from running for a missing id.
        if (workId == -1) {
            exitWithSlideOut();
        }
        listLayout = inflateView(R.layout.listview_activity);
        listView = (MyListView) listLayout.findViewById(R.id.myListview);
        adapter = new DiscussAdapter2(this, discussList, workId, false);
        // The list layout is placed inside the scroll view, whose pull refresh and pull load are
        // both turned off below, so the list reloads only when loadData is called.
        refreshScrollView.getRefreshableView().addView(listLayout);

        listView.setAdapter(adapter);
        refreshScrollView.setPullRefreshEnabled(false);
        refreshScrollView.setPullLoadEnabled(false);
        listView.setDividerHeight(0);

        // The send button and edit row belong to the emoji keyboard; they are kept as fields
        // because initListener and onReply use them.
        sendButton = keyboard.getBtnSend();
        editLayout = keyboard.getedit_layout();

        refreshScrollView.setBackgroundColor(getResources().getColor(R.color.white));
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.trans)));

        // Builds one emoji page set from the library's default emoji array. The builder gets 4
        // lines and 8 rows, and emoticonPageRenderer uses getRow() as the column count, so a page
        // lays out 8 columns, with the delete key placed last.
        List<com.sj.emoji.EmojiBean> emojiModelList = new ArrayList<com.sj.emoji.EmojiBean>();
        Collections.addAll(emojiModelList, com.sj.emoji.DefEmoticons.getEmojiArray());
        sj.keyboard.a.EmoticonPageSetEntity pageSetEntity2
                = new sj.keyboard.a.EmoticonPageSetEntity.Builder<com.sj.emoji.EmojiBean>()
                .setLine(4)
                .setRow(8)
                .setEmoticonList(emojiModelList)
                .setPageViewInstantiateListener(emoticonPageRenderer)
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIconRes(R.mipmap.ic_launcher)
                .build();
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        pageSetAdapter.add(pageSetEntity2);
        keyboard.setAdapter(pageSetAdapter);

        keyboard.getEtChat().addTextWatcher(new EmojiSpanWatcher());//初始化Span,监听用户编辑事件

        // The edit row stays hidden until onReply shows it.
        editLayout.setVisibility(View.GONE);

        // When the panel opens and a reply is pending with a target, the hint and replyId are
        // refreshed from replyTarget; with no reply pending, any target is dropped and the edit
        // row hidden. On close the target is dropped but replyId is kept. A later open then finds
        // replyId set and no target and changes nothing, and a send still goes to the last chosen
        // id.
        keyboard.addOnFuncKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {
            @Override
            public void onFuncPop(int keyBoardHeight) {
                if (replyId != noReplyId) {
                    if (replyTarget != null) {
                        keyboard.getEtChat().setHint("回复：" + replyTarget.getUserName());
                        replyId = replyTarget.getId();
                    }
                } else {
                    if (replyTarget != null) {
                        replyTarget = null;
                    }
                    editLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFuncClose() {
                if (replyTarget != null) {
                    replyTarget = null;
                }
                editLayout.setVisibility(View.GONE);
            }
        });

        // Only a real work id triggers the first load.
        if (workId != -1) {
            loadData();
        }

    }

    RelativeLayout editLayout;

    TextView sendButton;

    /*
    * 控制View绘制
    */
    PageViewInstantiateListener emoticonPageRenderer = new PageViewInstantiateListener<EmoticonPageEntity>() {

        @Override
        public View instantiateItem(ViewGroup parent, int position, EmoticonPageEntity pageSet) {
            // The page view is built only while pageSet.getRootView() is null, so a page set that already
            // has a view is returned without rebuilding.
            if (pageSet.getRootView() == null) {
                EmoticonPageView pageView = new EmoticonPageView(parent.getContext());
                pageView.setNumColumns(pageSet.getRow());
                pageSet.setRootView(pageView);
                // If adapter setup throws, the error is printed and the page is still returned,
                // without a grid adapter, since its root view was already stored.
                try {
                    sj.keyboard.adpater.EmoticonsAdapter emoticonsAdapter = new sj.keyboard.adpater.EmoticonsAdapter(parent.getContext(), pageSet, null);
                    emoticonsAdapter.setOnDisplayListener(emoticonItemBinder);
                    pageView.getEmoticonsGridView().setAdapter(emoticonsAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return pageSet.getRootView();
        }
    };

    /*
     * 控制Data到Item的绘制
     */
    sj.keyboard.b.EmoticonDisplayListener emoticonItemBinder = new sj.keyboard.b.EmoticonDisplayListener() {

        @Override
        public void onBindView(int position, ViewGroup parent, sj.keyboard.adpater.EmoticonsAdapter.ViewHolder viewHolder, Object object, final boolean isDelBtn) {
            final com.sj.emoji.EmojiBean emoji = ((com.sj.emoji.EmojiBean) object);
            // A null item is skipped unless it is the delete key. The delete key may carry a null
            // emoji, which is fine because the click handler checks isDelBtn before using the
            // object.
            if (emoji == null && !isDelBtn) {
                return;
            }

            viewHolder.background.setBackgroundResource(R.drawable.bg_emoticon);

            if (isDelBtn) {
                viewHolder.ivEmoticon.setImageResource(R.mipmap.icon_del);
            } else {
                viewHolder.ivEmoticon.setImageResource(emoji.icon);
            }

            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The action type is always 0 here, and the handler ignores it.
                    emoticonClickHandler.onEmoticonClick(emoji, 0, isDelBtn);
                }
            });
        }
    };

    /**
     * 控制表情点击的事件处理
     */
    sj.keyboard.b.EmoticonClickListener emoticonClickHandler = new sj.keyboard.b.EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            if (isDelBtn) {
                // Deletion sends a DEL key-down to the input, so it removes what a backspace would
                // remove at the cursor.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                keyboard.getEtChat().onKeyDown(KeyEvent.KEYCODE_DEL, event);
            } else {
                if (o == null) {
                    return;
                }
                String content = null;
                if (o instanceof com.sj.emoji.EmojiBean) {
                    content = ((com.sj.emoji.EmojiBean) o).emoji;
                }
                // The emoji text is inserted at the selection start, that is at the cursor, not
                // appended at the end.
                int index = keyboard.getEtChat().getSelectionStart();
                Editable editable = keyboard.getEtChat().getText();
                editable.insert(index, content);
            }
        }
    };

    /*
    * 从服务器刷新评论数据
    * */
    private void loadData() {
        // With no network the list is left as it is and the error view is shown instead.
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("请检查网络");
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        showLoading();
        // The set and list are cleared and the adapter notified before the request, so old rows
        // vanish while loading and a reload never keeps an entry that onDelete removed.
        discussSet.clear();
        discussList.clear();
        adapter.notifyDataSetChanged();
        MyApplication.api.galleryAuthorMomment(workId, getAccessToken(), new Response.Listener<GalleryAllDiscussVO>() {
                    @Override
                    public void onResponse(GalleryAllDiscussVO response) {
                        hideLoading();
                        Integer code = response.getCode();
                        LogUtil.log("galleryAuthorMomment", response.toString());
                        if (code == 200) {
                            List<DiscussVO> data = response.getData();
                            if (data == null || data.isEmpty()) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.removeAllViews();
                                emptyLayout.addView(emptyView);
                                titleView.setTitle("作者说（0）");
                                return;
                            }
                            // The title counts the server's items, while repeats are skipped
                            // below; for example, 5 returned items with one repeat show "（5）"
                            // above 4 rows.
                            titleView.setTitle("作者说（" + data.size() + "）");
                            for (DiscussVO discussVO : data) {
                                discussVO.setIsAuthor(true);
                                if (discussSet.add(discussVO)) {
                                    discussList.add(discussVO);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            emptyLayout.setVisibility(View.GONE);
                        } else if (code == 401) {
                            showReloginDialog();
                        } else if (code == 403) {

                        } else if (code == 404) {

                        } else {
                            // Any code other than 200, 401, 403 and 404 shows the server error and
                            // the empty view; 403 and 404 leave the screen as the clearing above
                            // left it.
                            showServerError();
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            emptyLayout.addView(emptyView);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                        showServerError();
                    }
                });
    }

    @Override
    protected void initListener() {
        // Relies on initView having already created adapter, listView and sendButton.
        adapter.setListener(new DiscussAdapter2.DiscussActionListener() {
            @Override
            public void onLikeClick(final DiscussVO discussVO) {
                // Without an access token the user is sent to login instead of liking.
                if (StringUtils.isEmpty(getAccessToken())) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivityFromBottom(intent);
                    return;
                }
                showLoading();
                // The server is told 0 to remove a like and 1 to add one. The local count and flag
                // change only on a 200 answer; for example, a liked entry with 3 likes becomes
                // unliked with 2.
                if (discussVO.getIsLike()) {
                    MyApplication.api.commentlikeDiscuss(getAccessToken(), discussVO.getId(), 0, new Response.Listener<LikeVO>() {
                                @Override
                                public void onResponse(LikeVO response) {
                                    Integer code = response.getCode();
                                    hideLoading();
                                    LogUtil.log("commentlikeDiscuss", response.toString());
                                    if (code == 200) {
                                        discussVO.setLikeNum(discussVO.getLikeNum() - 1);
                                        discussVO.setIsLike(false);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    hideLoading();
                                }
                            });
                } else {
                    MyApplication.api.commentlikeDiscuss(getAccessToken(), discussVO.getId(), 1, new Response.Listener<LikeVO>() {
                                @Override
                                public void onResponse(LikeVO response) {
                                    Integer code = response.getCode();
                                    hideLoading();
                                    LogUtil.log("commentlikeDiscuss", response.toString());
                                    if (code == 200) {
                                        discussVO.setLikeNum(discussVO.getLikeNum() + 1);
                                        discussVO.setIsLike(true);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    hideLoading();
                                }
                            });
                }
                // This redraw runs as soon as the request is sent, before any answer, so it shows
                // no change yet.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onReplyClick(DiscussVO discussVO) {

            }
        });
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (StringUtils.isEmpty(getAccessToken())) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivityFromBottom(intent);
                    return;
                }
                // The dialog gets the tapped entry and its getIsOwn flag, with this activity as
                // listener, so the user's choice comes back to one of the on-methods below.
                popup = new CommentDialog(getActivityContext(), discussList.get(i).getIsOwn(), discussList.get(i));
                popup.setListener(ArtistDetailsActivity.this);
                showDialogSafe(popup);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                * 检测网络连接，当前token值
                */
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("请假查网络");
                    return;
                }
                // Login is checked here through the stored "AccessToken_AccessToken" preference
                // rather than getAccessToken(); a missing value opens login with a bottom
                // slide-in.
                if (StringUtils.isEmpty(SignPrefs.getString2(getActivityContext(), "AccessToken_AccessToken", ""))) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivity(intent);
                    ((Activity) getActivityContext()).overridePendingTransition(R.anim.base_slide_bottom_in,
                            R.anim.base_slide_remain);
                    return;
                }
                String discussString = keyboard.getEtChat().getText().toString();
                LogUtil.log("token", getAccessToken());
                if (discussString == null || discussString.equals("") || discussString.isEmpty()) {

                } else {
                    // The input is cleared before the request, so the typed text is not kept if
                    // the request fails.
                    keyboard.getEtChat().setText("");
                    LogUtil.log("回复评论", "回复评论");
                    showLoading();

                    // replyId is read when this call is made, so resetting it just after does not
                    // change this request; if no entry was chosen, it still holds noReplyId.
                    MyApplication.api.commentReply(getAccessToken(), replyId, discussString, new Response.Listener<BaseVO>() {
                                @Override
                                public void onResponse(BaseVO response) {
                                    hideLoading();
                                    if (response.getCode() == 200) {
                                        showToastSafe("发布成功");
                                        // A 200 answer reloads the whole list so that the new
                                        // reply appears.
                                        loadData();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    hideLoading();
                                }
                            });
                    if (replyTarget != null) {
                        replyTarget = null;
                    }
                    // Target, id and hint return to the no-reply state right after sending,
                    // without waiting for the answer.
                    replyId = noReplyId;
                    keyboard.getEtChat().setHint("随艺而起有感而发");
                }
                // Runs for empty and non-empty text alike and closes both the soft keyboard and
                // the emoji panel; empty text sends nothing.
                resetInput();
            }
        });
    }

    private void resetInput() {
        keyboard.closeSoftKeyboard();
        keyboard.closeFuncView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.works_details_activity;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onReload() {
        loadData();
    }

    /**
     * Reply state shared by onReply, the panel listener and the send button: replyTarget is the
     * entry being answered and replyId its id, or noReplyId when there is none.
     */
    DiscussVO replyTarget = null;
    int replyId = noReplyId;

    @Override
    public void onReply(DiscussVO discussVO) {
        // With no network the dialog stays open and the reply state is unchanged.
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("请检查网络");
            return;
        }
        editLayout.setVisibility(View.VISIBLE);
        replyTarget = discussVO;
        keyboard.getEtChat().setHint("回复：" + discussVO.getUserName());
        // Focus moves to the input, and the soft keyboard is shown only if it is not already up.
        keyboard.getEtChat().setFocusableInTouchMode(true);
        keyboard.getEtChat().requestFocus();
        keyboard.getEtChat().findFocus();
        replyId = discussVO.getId();
        LogUtil.log("Fun_repaly", "Fun_repaly: id = " + replyId);
        if (!NetworkInputUtils.isKeyboardShowing(this)) {
            NetworkInputUtils.showKeyboard(keyboard.getEtChat());
        }
        dismissDialogSafe(popup);
    }

    @Override
    public void onAdd(DiscussVO discussVO) {
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("请检查网络");
            return;
        }
        showLoading();
        // The dialog is dismissed right after the request is sent, not when it answers; codes
        // other than 200, 401 and 500 show nothing.
        MyApplication.api.commentaddArtClip(getAccessToken(), discussVO.getId(), new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        hideLoading();
                        Integer code = response.getCode();
                        if (code == 200) {
                            showToastSafe("贴艺术夹成功");
                        } else if (code == 401) {
                            showReloginDialog();
                        } else if (code == 500) {
                            showServerError();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        showServerError();
                    }
                });
        dismissDialogSafe(popup);
    }

    @Override
    public void onCopy(DiscussVO discussVO) {
        // API levels below 11 use the older text-only clipboard; later ones store a plain-text
        // ClipData whose label is also the comment text.
        if (android.os.Build.VERSION.SDK_INT < 11) {
            ClipboardManager cmb = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(discussVO.getContent());
        } else {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clipData = ClipData.newPlainText(discussVO.getContent(), discussVO.getContent());
            cmb.setPrimaryClip(clipData);
        }
        showToastSafe("复制成功！");
        dismissDialogSafe(popup);
    }

    @Override
    public void onReport(DiscussVO discussVO) {
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("请检查网络");
            return;
        }
        showLoading();
        // Same flow as onAdd: the dialog closes at once, and only codes 200, 401 and 500 give
        // feedback.
        MyApplication.api.commentReport(getAccessToken(), discussVO.getId(), new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        hideLoading();
                        Integer code = response.getCode();
                        if (code == 200) {
                            showToastSafe("您已成功举报该评论！");
                        } else if (code == 401) {
                            showReloginDialog();
                        } else if (code == 500) {
                            showServerError();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        showServerError();
                    }
                });
        dismissDialogSafe(popup);
    }

    @Override
    public void onDelete(final DiscussVO discussVO) {
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("请检查网络");
            return;
        }
        showLoading();
        MyApplication.api.commentDelete(getAccessToken(), discussVO.getId(), new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        hideLoading();
                        Integer code = response.getCode();
                        if (code == 200) {
                            showToastSafe("您已成功删除该评论！");
                            // Only the list loses the entry; discussSet keeps it until the next
                            // loadData clears both.
                            discussList.remove(discussVO);
                            adapter.notifyDataSetChanged();
                        } else if (code == 401) {
                            showReloginDialog();
                        } else if (code == 500) {
                            showServerError();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        showServerError();
                    }
                });
        dismissDialogSafe(popup);
    }

    public void onLoadMore() {

    }

}
