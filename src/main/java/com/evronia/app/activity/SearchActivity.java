/*
 * Drives a search screen with three lists that take turns on screen: recommendations while the box
 * is empty, keyword suggestions while typing, and grouped results after a search. Typed text flows
 * from the TextWatcher into searchSubject, waits out a 200 ms debounce, is fetched by
 * fetchAssociateWords into associateCache, and is drawn by showKeywords on the main thread. A
 * search starts from the keyboard's search action, from a tap on a suggestion, or from either
 * sticky EventBus handler, and each path maps SearchVO floors into SearchBean entries shown
 * through resultAdapter. Failure paths share emptyLayout, refilling it with errorView or
 * emptyView, while layoutListener moves the lists and actionButton clear of the soft keyboard.
 */
package com.evronia.app.activity;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hw.ycshareelement.YcShareElement;
import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.hw.ycshareelement.transition.TextViewStateSaver;
import com.evronia.app.R;
import com.evronia.app.adapter.RecommendAdapter;
import com.evronia.app.adapter.KeywordAdapter;
import com.evronia.app.adapter.SearchAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.RecommendBean;
import com.evronia.app.bean.SearchBean;
import com.evronia.app.dialog.SearchDialog;
import com.evronia.app.event.ConfigHolderC;
import com.evronia.app.event.ConfigHolderG;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.ObservableSource;
import io.swagger.client.model.BaseStrListVO;
import io.swagger.client.model.BaseVO;
import io.swagger.client.model.SearchGuessLikeVO;
import io.swagger.client.model.SearchVO;
import io.swagger.client.model.SearchVOData;
import io.swagger.client.model.SearchVODataFloorElements;
import io.swagger.client.model.WorkVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

/**
 * Fills the StepActivity hooks: views are found in initViews and initKeywordList, the transition
 * and dialog are set up in initData, adapters and data sources in initListeners, and user
 * interaction in initState.
 */
public class SearchActivity extends StepActivity {

    /**
     * Read-only text that takes part in the shared-element enter transition; a tap hides it and
     * shows searchEdit in its place, and the back button swaps them back.
     */
    TextView searchEntry;
    BackActionTitleViwe titleView;
    RelativeLayout rootLayout;
    /**
     * A ListView bound to recommendAdapter; it is the list visible while the search text is empty.
     */
    ListView recyclerView;
    /**
     * Its text drives the suggestion stream, the keyboard search, and the search repeated by both
     * onEvent handlers.
     */
    EditText searchEdit;
    /**
     * Shows searchResults through resultAdapter; made visible when a code 200 response replaces
     * the results, and hidden whenever the text changes.
     */
    ListView itemListView;
    /**
     * Hidden while typing and shown when a search answers with code 200; it opens submitDialog or
     * the login screen and is shifted above the keyboard by layoutListener.
     */
    TextView actionButton;
    /**
     * Built once in initData; both of its callbacks dismiss it, so the one instance is reused and
     * cleared with clearInputs before each showing.
     */
    SearchDialog submitDialog;

    /**
     * Suggestion list, looked up in initKeywordList rather than initViews; onTextChanged,
     * layoutListener and beforeExit all touch it, so initKeywordList has to have run first.
     */
    private ListView keyListView;
    private KeywordAdapter keyAdapter;
    /**
     * Backing list for keyAdapter; showKeywords refills it in place and onItemClick reads the
     * tapped entry from it by position.
     */
    private List<String> keywordList = new ArrayList<>();
    /**
     * Maps each looked-up keyword to its suggestions. fetchAssociateWords stores an entry before
     * emitting the keyword, which lets showKeywords read it without a null check. A repeated
     * keyword overwrites its earlier list, and entries stay for the life of the activity.
     */
    private Map<String, List<String>> associateCache = new HashMap<>();
    /**
     * Entry point of the suggestion pipeline, created in initListeners; emitSearchText pushes raw
     * text into it, so it must exist before the text watcher fires.
     */
    private PublishSubject<String> searchSubject;
    private io.reactivex.disposables.CompositeDisposable disposables;

    RecommendAdapter recommendAdapter;
    /**
     * Appended to by loadGuessLike and shown through recommendAdapter; it is changed in place and
     * followed by notifyDataSetChanged.
     */
    List<RecommendBean> recommendList = new ArrayList<>();
    /**
     * Holds the shown results; a code 200 response with floors replaces its contents, and the
     * keyboard and suggestion paths also empty it when there are no floors.
     */
    List<SearchBean> searchResults = new ArrayList<>();
    SearchAdapter resultAdapter;

    /**
     * Filled by xUtils view injection instead of findViewById. Each error path clears its children
     * before adding errorView or emptyView, so after any of them it holds exactly one status view.
     */
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    /**
     * Returns the layout resource and, as a side effect, registers this activity on the event bus,
     * so both onEvent handlers can be called from here on.
     */
    @Override
    protected int tryInitInflater() {
        registerEventBus();
        return R.layout.search_activity;
    }

    /**
     * Looks up the main views, focuses the edit box and opens the keyboard, then registers
     * layoutListener on the decor view so every layout pass rechecks whether the keyboard is
     * showing.
     */
    @Override
    protected void initViews() {

        searchEntry = (TextView) findViewById(R.id.homepage_edittext);
        titleView = (BackActionTitleViwe) findViewById(R.id.titleview);
        recyclerView = (ListView) findViewById(R.id.search_recyclerview);
        searchEdit = (EditText) findViewById(R.id.homepage_edittext_edit);
        // Making the box focusable and requesting focus in both normal and touch mode lets the
        // showKeyboard call below attach to it right away.
        searchEdit.setFocusable(true);
        searchEdit.requestFocus();
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocusFromTouch();
        NetworkInputUtils.showKeyboard(searchEdit);

        itemListView = (ListView) findViewById(R.id.search_item_listview);
        actionButton = (TextView) findViewById(R.id.textbtn);

        ((FrameLayout) getWindow().getDecorView()).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void initData() {

        // Shared-element transitions pair views by transition name, so this value has to match the
        // name the same element carries on the other side of the transition.
        ViewCompat.setTransitionName(this.searchEntry, "name:");
        // Supplies searchEntry as the only shared element, with TextViewStateSaver handling its
        // text state during the enter transition.
        YcShareElement.setEnterTransitions(this,
                new IShareElements() {
                    @Override
                    public ShareElementInfo[] getShareElements() {
                        return new ShareElementInfo[]{
                                new ShareElementInfo<>(searchEntry, new TextViewStateSaver())
                        };
                    }
                },
                false);

        // Asks YcShareElement to start the enter transition once the shared element above is
        // registered.
        YcShareElement.postStartTransition(this);

        rootLayout = (RelativeLayout) findViewById(R.id.search_activity_layout);
        // On API 20 and above the root layout gets a top padding equal to the status bar height;
        // on 19 and below the padding is reset to zero.
        if (Build.VERSION.SDK_INT > 19) {
            rootLayout.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
        } else {
            rootLayout.setPadding(0, 0, 0, 0);
        }

        // Runs here so that keyListView and keyAdapter exist before the text watcher and
        // layoutListener use them.
        initKeywordList();

        // dialog initialize
        submitDialog = new SearchDialog(this, new SearchDialog.SearchListener() {
            @Override
            public void onSubmit(String originName, String newWorksUrl) {
                // dismiss the dialog
                dismissDialogSafe(submitDialog);
                // The dialog is closed first in both branches. With no access token the user goes
                // to LoginActivity with the bottom entry animation and nothing is submitted.
                if (StringUtils.isEmpty(getAccessToken())){
                    // 未登录时跳转至登录页面
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivityFromBottom(intent);
                }else {
                    // Sends the token with the two values typed into the dialog; only a reply with
                    // code 200 gives feedback, a toast, while other codes and network errors leave
                    // the screen unchanged.
                    MyApplication.api.searchSubmit(getAccessToken(), originName, newWorksUrl, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            onSubmitResponse((BaseVO) response);
                        }

                        public void onSubmitResponse(BaseVO response) {
                            if (response.getCode() == 200){
                                showToastSafe("提交成功！");
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });

                }
            }

            @Override
            public void onCancel() {
                // Cancelling only closes the dialog; its inputs are cleared the next time
                // actionButton opens it.
                dismissDialogSafe(submitDialog);
            }
        });

    }

    /**
     * Sets the title, builds the suggestion pipeline, attaches both list adapters and starts the
     * guess-like load; searchSubject must exist before any text reaches emitSearchText.
     */
    @Override
    protected void initListeners() {

        // Uses the "title" extra of the launching intent; if the extra is missing, null is passed.
        titleView.setTitle(getIntent().getStringExtra("title"));

        searchSubject = PublishSubject.create();
        // Passes a value on only after 200 ms without new text. Typing "ca" at 0 ms and "cat" at
        // 150 ms sends only "cat", at about 350 ms, since each new value restarts the wait.
        searchSubject.debounce(200, TimeUnit.MILLISECONDS)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // Only non-empty strings reach the network. The text watcher holds back
                        // blank text and passes the rest untrimmed, so " cat " is looked up with
                        // its spaces.
                        return s.length() > 0;
                    }
                })
                .switchMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // switchMap keeps only the newest lookup: when another keyword arrives,
                        // the earlier inner Observable is disposed and its emitter drops a late
                        // reply, so older suggestions cannot overwrite newer ones.
                        return fetchAssociateWords(s);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // The value here is the keyword, not its suggestions; showKeywords reads
                        // the list from associateCache, and observeOn keeps this on the main
                        // thread where the adapter is changed.
                        showKeywords(s);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });

        // Disposed by beforeExit when the screen is left.
        disposables = new io.reactivex.disposables.CompositeDisposable();

        disposables.add(this.disposables);

        // Clicking a child passes its id as the "work_id" extra of WorksDetailsActivity.
        recommendAdapter = new RecommendAdapter(this, recommendList);
        recyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setItemClickListener(new RecommendAdapter.ChildClickListener() {
            @Override
            public void onChildClick(int id) {
                Intent intent = new Intent(getActivityContext(), WorksDetailsActivity.class);
                intent.putExtra("work_id", id);
                startActivity(intent);
            }
        });

        // Binds the result list once; later searches only change searchResults and call
        // notifyDataSetChanged.
        resultAdapter = new SearchAdapter(this, this.searchResults);
        itemListView.setAdapter(this.resultAdapter);

        // The only caller of loadGuessLike, so recommendations load once each time this screen is
        // set up.
        loadGuessLike();

    }

    /**
     * Fills the recommendation list with one section built from the guess-like reply. Offline it
     * shows errorView and sends no request; online it shows the loading state, which each response
     * path hides. Code 200 with works appends one section, code 500 or a network error shows
     * emptyView, and any other code or an empty list only hides the loading state.
     */
    private void loadGuessLike() {

        // data loading...
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            // removeAllViews before addView keeps emptyLayout from stacking several status views.
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        } else {
            showLoading();
        }

        MyApplication.api.searchGuessLike(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                onGuessLikeResponse((SearchGuessLikeVO) response);
            }

            public void onGuessLikeResponse(SearchGuessLikeVO response) {
                // Loading is hidden before any branch, so every reply code ends the loading state.
                hideLoading();
                Integer code = response.getCode();
                if (code == 200) {
                    List<WorkVO> workVOList = response.getData();
                    // A null or empty list leaves recommendList, the adapter and emptyLayout as
                    // they were.
                    if (workVOList != null && !workVOList.isEmpty()) {
                        RecommendBean recommendBean = new RecommendBean();
                        recommendBean.setName("猜你喜欢");
                        // The section carries a fixed name and type 2, passed to RecommendAdapter
                        // as is.
                        recommendBean.setType(2);
                        List<RecommendBean.ChildBean> childBeans = new ArrayList<RecommendBean.ChildBean>();
                        // Each work becomes one child: the title goes into the author field, the
                        // artist name into the name field, and the image and id are copied.
                        for (WorkVO work : workVOList) {
                            RecommendBean.ChildBean childBean = new RecommendBean.ChildBean();
                            childBean.setAuthor(work.getTitle());
                            childBean.setImage(work.getImg());
                            childBean.setId(work.getId());
                            // A missing collect flag counts as not liked, so setIslike always gets
                            // a plain boolean.
                            if (work.getIsCollect() == null) {
                                childBean.setIslike(false);
                            } else {
                                childBean.setIslike(work.getIsCollect());
                            }
                            childBean.setName(work.getArtistName());
                            childBeans.add(childBean);
                        }
                        recommendBean.setChild(childBeans);
                        // The section is appended rather than replacing the list, so another
                        // successful call would add a second section.
                        recommendList.add(recommendBean);
                        recommendAdapter.notifyDataSetChanged();
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else if (code == 500) {
                    // Code 500 shows emptyView in place of the list; codes other than 200 and 500
                    // change nothing on screen.
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows emptyView, the same view as a 500 reply, unlike the
                // offline check above which shows errorView.
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                hideLoading();
                emptyLayout.addView(emptyView);
            }
        });

    }

    /**
     * Wires the back button, the swap from searchEntry to searchEdit, the keyboard on focus
     * changes, the text watcher that switches lists, the search action and actionButton.
     */
    @Override
    protected void initState() {

        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                // The edit box, if showing, is swapped back for searchEntry, and then a synthetic
                // back key press is sent.
                if (searchEdit.getVisibility() == View.VISIBLE){
                    searchEdit.setVisibility(View.GONE);
                    searchEntry.setVisibility(View.VISIBLE);
                }
                // 模拟back键事件
                new Thread() {
                    public void run() {
                        try {
                            // Instrumentation's synchronous key methods may not be called from the
                            // main application thread, which is why this runs on a new thread; an
                            // exception is only logged.
                            Instrumentation inst = new Instrumentation();
                            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                        } catch (Exception e) {
                            LogUtil.log("Exception when onBack", e.toString());
                        }
                    }
                }.start();
            }

            @Override
            public void onActionClick() {
            }
        });

        // A tap swaps the read-only entry for the edit box and moves focus to it, which fires the
        // focus listener below and opens the keyboard.
        searchEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEntry.setVisibility(View.GONE);
                searchEdit.setVisibility(View.VISIBLE);
                searchEdit.setFocusable(true);
                searchEdit.requestFocus();
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocusFromTouch();
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus opens the keyboard; losing it closes the keyboard only if
                // isKeyboardShowing reports one.
                if (hasFocus) {
                    // 唤起键盘
                    NetworkInputUtils.showKeyboard(searchEdit);
                } else {
                    // 自动隐藏键盘
                    if (NetworkInputUtils.isKeyboardShowing(SearchActivity.this))
                        NetworkInputUtils.hideKeyboard(searchEdit);
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change hides emptyLayout. Empty text brings back the recommendation list,
                // any other text shows the suggestion list, and results and actionButton are
                // hidden in both cases.
                emptyLayout.setVisibility(View.GONE);
                if (s.length() == 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    itemListView.setVisibility(View.GONE);
                    keyListView.setVisibility(View.GONE);
                    actionButton.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    itemListView.setVisibility(View.GONE);
                    keyListView.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged, so whitespace-only text such as "  " first shows the
                // suggestion list and is then hidden here, leaving no list visible; only non-blank
                // text is sent into the suggestion stream.
                if (s.toString().trim().isEmpty()) {
                    keyListView.setVisibility(View.GONE);
                } else {
                    emitSearchText(s.toString());
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Read from the box rather than from v; an empty box returns false so the editor
                // keeps its default handling.
                final String keyword = searchEdit.getText().toString();
                if (StringUtils.isEmpty(keyword))
                    return false;

                // Only the search action is handled here; any other action id falls through to
                // return false below.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // handle search
                    if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                        // network error
                        emptyLayout.setVisibility(View.VISIBLE);
                        // Offline, errorView is shown, no request is sent, and true marks the
                        // action as handled.
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(errorView);
                        return true;
                    } else {
                        showLoading();
                    }
                    // The token is passed as returned by getAccessToken, which may be empty.
                    MyApplication.api.search(keyword, getAccessToken(), new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            onSearchResponse((SearchVO) response);
                        }

                        public void onSearchResponse(SearchVO response) {
                            hideLoading();
                            Integer code = response.getCode();
                            LogUtil.log("search", response.toString());
                            // Code 200 rebuilds the results: each data entry becomes one
                            // SearchBean carrying the floor name and type, with one DataBean per
                            // floor element.
                            if (code == 200) {
                                List<SearchBean> searchBeans = new ArrayList<SearchBean>();
                                List<SearchVOData> searchVODatas = response.getData();
                                // A null or empty data list takes the else branch, which shows
                                // emptyView instead of building beans.
                                if (searchVODatas != null && !searchVODatas.isEmpty()) {
                                    for (SearchVOData vo : searchVODatas) {
                                        SearchBean searchBean = new SearchBean();
                                        searchBean.setName(vo.getFloorName());
                                        searchBean.setType(vo.getFloorType());
                                        List<SearchBean.DataBean> dataBeans = new ArrayList<SearchBean.DataBean>();
                                        List<SearchVODataFloorElements> searchVODataFloorElements = vo.getFloorElements();
                                        if (searchVODataFloorElements != null && !searchVODataFloorElements.isEmpty()) {
                                            for (SearchVODataFloorElements el : searchVODataFloorElements) {
                                                SearchBean.DataBean dataBean = new SearchBean.DataBean();
                                                dataBean.setCourse_author(el.getCourseArtist());
                                                // The chapter value is turned into text with + "";
                                                // by Java string concatenation a null becomes the
                                                // text "null".
                                                dataBean.setCourse_content(el.getCourseUpdatechapter() + "");
                                                // Course, user and works ids are all taken from the
                                                // same element id, and each falls back to -1 when
                                                // the id is missing.
                                                if (el.getId() == null) {
                                                    dataBean.setCourse_id(-1);
                                                } else {
                                                    dataBean.setCourse_id(el.getId());
                                                }
                                                dataBean.setCourse_image(el.getCourseImg());
                                                dataBean.setCourse_title(el.getCourseName());
                                                dataBean.setUser_author(el.getUserName());
                                                dataBean.setUser_author_avatar(el.getUserImg());
                                                if (el.getId() == null) {
                                                    dataBean.setUser_id(-1);
                                                } else {
                                                    dataBean.setUser_id(el.getId());
                                                }
                                                // Missing boolean flags become false and a missing
                                                // like count becomes 0, so the beans never receive
                                                // null for these fields.
                                                if (el.getUserIsFollow() == null) {
                                                    dataBean.setUser_collection(false);
                                                } else {
                                                    dataBean.setUser_collection(el.getUserIsFollow());
                                                }
                                                if (el.getUserAuth() != null) {
                                                    dataBean.setIsart(el.getUserAuth());
                                                } else {
                                                    dataBean.setIsart(false);
                                                }
                                                if (el.getWorkLikenum() == null) {
                                                    dataBean.setWorks_like_count(0);
                                                } else {
                                                    dataBean.setWorks_like_count(el.getWorkLikenum());
                                                }
                                                dataBean.setWorks_author(el.getWorkArtist());
                                                dataBean.setWorks_author_avatar(el.getWorkImg());
                                                if (el.getId() == null) {
                                                    dataBean.setWorks_id(-1);
                                                } else {
                                                    dataBean.setWorks_id(el.getId());
                                                }
                                                if (el.getWorkIsLike() == null) {
                                                    dataBean.setWorks_like(false);
                                                } else {
                                                    dataBean.setWorks_like(el.getWorkIsLike());
                                                }
                                                dataBean.setWorks_name(el.getWorkName());
                                                dataBeans.add(dataBean);
                                            }
                                        }
                                        searchBean.setData(dataBeans);
                                        searchBeans.add(searchBean);
                                    }
                                    emptyLayout.setVisibility(View.GONE);
                                } else {
                                    // With code 200 and no floors, emptyView and actionButton are
                                    // shown; the code after this branch still clears
                                    // searchResults, so old results are removed too.
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    emptyLayout.removeAllViews();
                                    emptyLayout.addView(emptyView);
                                    actionButton.setVisibility(View.VISIBLE);
                                }
                                // Runs for both outcomes of code 200: the list is replaced,
                                // possibly by an empty one, results become visible and the
                                // suggestion list is hidden.
                                searchResults.clear();
                                searchResults.addAll(searchBeans);
                                resultAdapter.notifyDataSetChanged();
                                itemListView.setVisibility(View.VISIBLE);
                                actionButton.setVisibility(View.VISIBLE);
                                keyListView.setVisibility(View.GONE);
                            } else if (code == 500) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.removeAllViews();
                                emptyLayout.addView(emptyView);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures show emptyView and end the loading state.
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            emptyLayout.addView(emptyView);
                            hideLoading();
                        }
                    });
                    // true marks the search action as consumed once the request has been sent.
                    return true;
                }
                return false;
            }
        });

        // Reads the token stored under "AccessToken_AccessToken" in SignPrefs; a blank value means
        // no login, and LoginActivity opens with a slide-from-bottom animation.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String accessToken = SignPrefs.getString2(getActivityContext(), "AccessToken_AccessToken", "");
                if (StringUtils.isBlank(accessToken)) {
                    // 未登录时跳转至登录页面
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                } else {
                    // When logged in, the dialog is cleared of earlier input before it shows, so a
                    // cancelled draft does not reappear.
                    if (submitDialog != null) {
                        submitDialog.clearInputs();
                        showDialogSafe(submitDialog);
                    }
                }
            }
        });

    }

    /**
     * Called from afterTextChanged with the full untrimmed text.
     */
    private void emitSearchText(String s) {
        searchSubject.onNext(s);
    }

    /**
     * Disposes the container and hides the suggestion list as the screen is left.
     */
    @Override
    public void beforeExit() {
        disposables.dispose();
        keyListView.setVisibility(View.GONE);
    }

    /**
     * Looks up associated words for one keyword. It stores the list in associateCache and emits
     * the keyword itself, not the list. Nothing is emitted when the device is offline, when the
     * request fails, or when the code is not 200. It runs on the main thread, as the offline
     * branch changes views.
     */
    private Observable<String> fetchAssociateWords(final String keyword) {
        // Each subscription sends one request. The keyword is emitted and the stream completed
        // only after a code 200 reply has been cached; offline, failed or non-200 lookups end
        // without any signal.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // make a request
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    // network error
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(errorView);
                    // Returning here emits nothing and does not complete, so this lookup ends only
                    // when switchMap disposes it for the next keyword.
                    return;
                }
                MyApplication.api.searchWordAssociate(keyword, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        onAssociateResponse((BaseStrListVO) response);
                    }

                    public void onAssociateResponse(BaseStrListVO response) {
                        if (response.getCode() == 200) {
                            // A 200 reply without data is stored as an empty list, so showKeywords
                            // clears the suggestions instead of failing on null.
                            List<String> keywords = response.getData() == null ? new ArrayList<String>() : response.getData();
                            associateCache.put(keyword, keywords);
                            Log.d("SearchActivity", "结束请求，关键词为：" + keyword);
                            // Emission follows the cache write, which is the order showKeywords
                            // depends on.
                            emitter.onNext(keyword);
                            emitter.onComplete();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed lookup shows emptyView and emits nothing; the previous
                        // suggestions stay in keywordList.
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                    }
                });

            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Replaces the suggestions with the cached list for the keyword; the elements are copied into
     * keywordList, so a later cache write for the same keyword does not change what is shown until
     * the next call.
     */
    private void showKeywords(String keyword) {
        keywordList.clear();
        keywordList.addAll(associateCache.get(keyword));
        keyAdapter.notifyDataSetChanged();
    }

    /**
     * Binds keywordList to keyListView; a tap fills the edit box with the word and searches for it
     * straight away.
     */
    private void initKeywordList() {
        keyListView = (ListView) findViewById(R.id.search_key_listview);
        keyAdapter = new KeywordAdapter(this, keywordList);
        keyListView.setAdapter(keyAdapter);
        keyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // setText fires the text watcher, which shows the suggestion list and sends the
                // word into the suggestion stream; the search response below hides that list
                // again.
                searchEdit.setText(keywordList.get(position));
                // do search request
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    // network error
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    // Offline, actionButton is hidden as well as errorView shown, which the
                    // keyboard search path does not do.
                    actionButton.setVisibility(View.GONE);
                    emptyLayout.addView(errorView);
                    return;
                } else {
                    showLoading();
                }
                // Queries with the tapped entry read from keywordList by position, passing the
                // current token.
                MyApplication.api.search(keywordList.get(position),
                        getAccessToken(), new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                onSearchResponse((SearchVO) response);
                            }

                            // Same handling as the keyboard search path: code 200 replaces
                            // searchResults, 500 and network errors show emptyView, other codes
                            // only end the loading state.
                            public void onSearchResponse(SearchVO response) {
                                Integer code = response.getCode();
                                hideLoading();
                                LogUtil.log("search", response.toString());
                                if (code == 200) {
                                    List<SearchBean> searchBeans = new ArrayList<SearchBean>();
                                    List<SearchVOData> searchVODatas = response.getData();
                                    if (searchVODatas != null && !searchVODatas.isEmpty()) {
                                        for (SearchVOData vo : searchVODatas) {
                                            SearchBean searchBean = new SearchBean();
                                            searchBean.setName(vo.getFloorName());
                                            searchBean.setType(vo.getFloorType());
                                            List<SearchBean.DataBean> dataBeans = new ArrayList<SearchBean.DataBean>();
                                            List<SearchVODataFloorElements> searchVODataFloorElements = vo.getFloorElements();
                                            if (searchVODataFloorElements != null && !searchVODataFloorElements.isEmpty()) {
                                                for (SearchVODataFloorElements el : searchVODataFloorElements) {
                                                    SearchBean.DataBean dataBean = new SearchBean.DataBean();
                                                    dataBean.setCourse_author(el.getCourseArtist());
                                                    // A null chapter value becomes the text "null"
                                                    // through string concatenation.
                                                    dataBean.setCourse_content(el.getCourseUpdatechapter() + "");
                                                    if (el.getId() == null) {
                                                        dataBean.setCourse_id(-1);
                                                    } else {
                                                        dataBean.setCourse_id(el.getId());
                                                    }
                                                    dataBean.setCourse_image(el.getCourseImg());
                                                    dataBean.setCourse_title(el.getCourseName());
                                                    // The artist flag is set before the user fields
                                                    // here; the resulting bean matches the one built in
                                                    // the keyboard path.
                                                    if (el.getUserAuth() != null) {
                                                        dataBean.setIsart(el.getUserAuth());
                                                    } else {
                                                        dataBean.setIsart(false);
                                                    }
                                                    dataBean.setUser_author(el.getUserName());
                                                    dataBean.setUser_author_avatar(el.getUserImg());
                                                    if (el.getId() == null) {
                                                        dataBean.setUser_id(-1);
                                                    } else {
                                                        dataBean.setUser_id(el.getId());
                                                    }
                                                    if (el.getUserIsFollow() == null) {
                                                        dataBean.setUser_collection(false);
                                                    } else {
                                                        dataBean.setUser_collection(el.getUserIsFollow());
                                                    }
                                                    if (el.getWorkLikenum() == null) {
                                                        dataBean.setWorks_like_count(0);
                                                    } else {
                                                        dataBean.setWorks_like_count(el.getWorkLikenum());
                                                    }
                                                    dataBean.setWorks_author(el.getWorkArtist());
                                                    dataBean.setWorks_author_avatar(el.getWorkImg());
                                                    // As in the other paths, the works id falls back to
                                                    // -1 when the element id is missing.
                                                    if (el.getId() == null) {
                                                        dataBean.setWorks_id(-1);
                                                    } else {
                                                        dataBean.setWorks_id(el.getId());
                                                    }
                                                    if (el.getWorkIsLike() == null) {
                                                        dataBean.setWorks_like(false);
                                                    } else {
                                                        dataBean.setWorks_like(el.getWorkIsLike());
                                                    }
                                                    dataBean.setWorks_name(el.getWorkName());
                                                    dataBeans.add(dataBean);
                                                }
                                            }
                                            searchBean.setData(dataBeans);
                                            searchBeans.add(searchBean);
                                        }
                                        emptyLayout.setVisibility(View.GONE);
                                    } else {
                                        // No floors: emptyView and actionButton show, and the
                                        // result list below is still emptied.
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        emptyLayout.removeAllViews();
                                        emptyLayout.addView(emptyView);
                                        actionButton.setVisibility(View.VISIBLE);
                                    }
                                    // Replaces the results and shows them, hiding the suggestion
                                    // list that setText opened.
                                    searchResults.clear();
                                    searchResults.addAll(searchBeans);
                                    resultAdapter.notifyDataSetChanged();
                                    itemListView.setVisibility(View.VISIBLE);
                                    actionButton.setVisibility(View.VISIBLE);
                                    keyListView.setVisibility(View.GONE);
                                } else if (code == 500) {
                                    // Code 500 shows emptyView and keeps the earlier results.
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    emptyLayout.removeAllViews();
                                    hideLoading();
                                    emptyLayout.addView(emptyView);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network failures end the loading state and show emptyView.
                                hideLoading();
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.removeAllViews();
                                hideLoading();
                                emptyLayout.addView(emptyView);
                            }
                        });
            }
        });
    }

    /**
     * Checks the keyboard on each global layout of the decor view by comparing the screen height
     * with the visible window frame, then sets the bottom margins of the three lists and moves
     * actionButton.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        //当键盘弹出隐藏的时候会 调用此方法。
        @Override
        public void onGlobalLayout() {
            final Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            final int screenHeight = DensityUtils.getScreenHeight(getActivityContext());
            // Example: screen height 2000 px with a visible frame from 60 to 1200 gives 2000 -
            // 1140 = 860, above 2000 / 3 = 666, so the keyboard counts as shown. With the frame
            // from 60 to 2000 the difference is 60 and it counts as hidden.
            final int heightDifference = screenHeight - (rect.bottom - rect.top);
            boolean visible = heightDifference > (screenHeight / 3);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) itemListView.getLayoutParams();
            LinearLayout.LayoutParams keyParams = (LinearLayout.LayoutParams) keyListView.getLayoutParams();

            if (visible) {
                // All three lists get the same margin: keyboard height plus 81 dp in pixels. With
                // a keyboard of 800 px and 81 dp equal to 243 px, each margin is 1043 px.
                params.bottomMargin = (NetworkInputUtils.getKeyboardHeight(SearchActivity.this) + DensityUtils.dp2px(getActivityContext(), 81));
                itemParams.bottomMargin = (NetworkInputUtils.getKeyboardHeight(SearchActivity.this) + DensityUtils.dp2px(getActivityContext(), 81));
                keyParams.bottomMargin = (NetworkInputUtils.getKeyboardHeight(SearchActivity.this) + DensityUtils.dp2px(getActivityContext(), 81));
                // The button jumps up by the keyboard height at once through a duration of 0,
                // while the hidden branch slides it back to 0 with the default animation duration.
                actionButton.animate().translationY((float) -NetworkInputUtils.getKeyboardHeight(SearchActivity.this)).setDuration(0).start();
            } else {
                // Without the keyboard only the 81 dp margin remains on each list.
                params.bottomMargin = DensityUtils.dp2px(getActivityContext(), 81);
                itemParams.bottomMargin = DensityUtils.dp2px(getActivityContext(), 81);
                keyParams.bottomMargin = DensityUtils.dp2px(getActivityContext(), 81);
                actionButton.animate().translationY((float) 0).start();
            }
        }
    };


    /**
     * Empty, so this screen does nothing when asked to reload; the guess-like list is loaded only
     * from initListeners.
     */
    @Override
    public void onReload() {

    }

    /**
     * Sticky event handler on the main thread that reruns the search for the current text with the
     * current token. Unlike the keyboard path it shows loading without checking the network, and
     * on code 200 with no floors it keeps the earlier results while showing emptyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ConfigHolderG event) {
        // A sticky event is delivered while tryInitInflater registers, before the views are found.
        if (searchEdit == null)
            return;
        // With an empty box there is nothing to search, so the event changes nothing.
        final String keyword = searchEdit.getText().toString();
        if (StringUtils.isEmpty(keyword))
            return;
        LogUtil.log("登录 成功", "");
        // Only a mask is logged, "***" for a non-empty token and an empty string otherwise, so the
        // token value is not written to the log here.
        final String token = getAccessToken();
        LogUtil.log("getToken", token == null || token.isEmpty() ? "" : "***");
        showLoading();
        MyApplication.api.search(keyword, token,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        onSearchResponse((SearchVO) response);
                    }

                    public void onSearchResponse(SearchVO response) {
                        Integer code = response.getCode();
                        hideLoading();
                        LogUtil.log("search", response.toString());
                        // With floors, the result beans are built with the same field mapping and
                        // fallbacks as the other search paths.
                        if (code == 200) {
                            List<SearchBean> searchBeans = new ArrayList<SearchBean>();
                            List<SearchVOData> searchVODatas = response.getData();
                            if (searchVODatas != null && !searchVODatas.isEmpty()) {
                                for (SearchVOData vo : searchVODatas) {
                                    SearchBean searchBean = new SearchBean();
                                    searchBean.setName(vo.getFloorName());
                                    searchBean.setType(vo.getFloorType());
                                    List<SearchBean.DataBean> dataBeans = new ArrayList<SearchBean.DataBean>();
                                    List<SearchVODataFloorElements> searchVODataFloorElements = vo.getFloorElements();
                                    if (searchVODataFloorElements != null && !searchVODataFloorElements.isEmpty()) {
                                        for (SearchVODataFloorElements el : searchVODataFloorElements) {
                                            SearchBean.DataBean dataBean = new SearchBean.DataBean();
                                            dataBean.setCourse_author(el.getCourseArtist());
                                            dataBean.setCourse_content(el.getCourseUpdatechapter() + "");
                                            if (el.getId() == null) {
                                                dataBean.setCourse_id(-1);
                                            } else {
                                                dataBean.setCourse_id(el.getId());
                                            }
                                            dataBean.setCourse_image(el.getCourseImg());
                                            dataBean.setCourse_title(el.getCourseName());
                                            if (el.getUserAuth() != null) {
                                                dataBean.setIsart(el.getUserAuth());
                                            } else {
                                                dataBean.setIsart(false);
                                            }
                                            dataBean.setUser_author(el.getUserName());
                                            dataBean.setUser_author_avatar(el.getUserImg());
                                            if (el.getId() == null) {
                                                dataBean.setUser_id(-1);
                                            } else {
                                                dataBean.setUser_id(el.getId());
                                            }
                                            if (el.getUserIsFollow() == null) {
                                                dataBean.setUser_collection(false);
                                            } else {
                                                dataBean.setUser_collection(el.getUserIsFollow());
                                            }
                                            if (el.getWorkLikenum() == null) {
                                                dataBean.setWorks_like_count(0);
                                            } else {
                                                dataBean.setWorks_like_count(el.getWorkLikenum());
                                            }
                                            dataBean.setWorks_author(el.getWorkArtist());
                                            dataBean.setWorks_author_avatar(el.getWorkImg());
                                            if (el.getId() == null) {
                                                dataBean.setWorks_id(-1);
                                            } else {
                                                dataBean.setWorks_id(el.getId());
                                            }
                                            if (el.getWorkIsLike() == null) {
                                                dataBean.setWorks_like(false);
                                            } else {
                                                dataBean.setWorks_like(el.getWorkIsLike());
                                            }
                                            dataBean.setWorks_name(el.getWorkName());
                                            dataBeans.add(dataBean);
                                        }
                                    }
                                    searchBean.setData(dataBeans);
                                    searchBeans.add(searchBean);
                                }
                                // Results are replaced and shown only inside the non-empty branch
                                // here.
                                searchResults.clear();
                                searchResults.addAll(searchBeans);
                                resultAdapter.notifyDataSetChanged();
                                itemListView.setVisibility(View.VISIBLE);
                                actionButton.setVisibility(View.VISIBLE);
                                keyListView.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                // With no floors, searchResults is left untouched, so earlier
                                // results stay in the list behind emptyView.
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.removeAllViews();
                                emptyLayout.addView(emptyView);
                                actionButton.setVisibility(View.VISIBLE);
                            }

                        } else if (code == 500) {
                            // Code 500 shows emptyView; loading was already hidden at the top of
                            // the response.
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            hideLoading();
                            emptyLayout.addView(emptyView);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors end the loading state and show emptyView.
                        hideLoading();
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        hideLoading();
                        emptyLayout.addView(emptyView);
                    }
                });

    }

    /**
     * Same flow as the ConfigHolderG handler, triggered by a ConfigHolderC event; being sticky, it
     * can also fire as soon as the activity registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ConfigHolderC event) {
        // Returns early until searchEdit has been looked up, and again below when the box is
        // empty.
        if (searchEdit == null)
            return;
        final String keyword = searchEdit.getText().toString();
        if (StringUtils.isEmpty(keyword))
            return;
        LogUtil.log("登录 成功", "");
        final String token = getAccessToken();
        // Logs only a mask of the token, never its value.
        LogUtil.log("getToken", token == null || token.isEmpty() ? "" : "***");
        showLoading();
        MyApplication.api.search(keyword, token,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        onSearchResponse((SearchVO) response);
                    }

                    public void onSearchResponse(SearchVO response) {
                        Integer code = response.getCode();
                        hideLoading();
                        LogUtil.log("search", response.toString());
                        // Code 200 with floors rebuilds the beans with the shared mapping: ids
                        // fall back to -1, flags to false and the like count to 0.
                        if (code == 200) {
                            List<SearchBean> searchBeans = new ArrayList<SearchBean>();
                            List<SearchVOData> searchVODatas = response.getData();
                            if (searchVODatas != null && !searchVODatas.isEmpty()) {
                                for (SearchVOData vo : searchVODatas) {
                                    SearchBean searchBean = new SearchBean();
                                    searchBean.setName(vo.getFloorName());
                                    searchBean.setType(vo.getFloorType());
                                    List<SearchBean.DataBean> dataBeans = new ArrayList<SearchBean.DataBean>();
                                    List<SearchVODataFloorElements> searchVODataFloorElements = vo.getFloorElements();
                                    if (searchVODataFloorElements != null && !searchVODataFloorElements.isEmpty()) {
                                        for (SearchVODataFloorElements el : searchVODataFloorElements) {
                                            SearchBean.DataBean dataBean = new SearchBean.DataBean();
                                            dataBean.setCourse_author(el.getCourseArtist());
                                            dataBean.setCourse_content(el.getCourseUpdatechapter() + "");
                                            if (el.getId() == null) {
                                                dataBean.setCourse_id(-1);
                                            } else {
                                                dataBean.setCourse_id(el.getId());
                                            }
                                            dataBean.setCourse_image(el.getCourseImg());
                                            dataBean.setCourse_title(el.getCourseName());
                                            if (el.getUserAuth() != null) {
                                                dataBean.setIsart(el.getUserAuth());
                                            } else {
                                                dataBean.setIsart(false);
                                            }
                                            dataBean.setUser_author(el.getUserName());
                                            dataBean.setUser_author_avatar(el.getUserImg());
                                            if (el.getId() == null) {
                                                dataBean.setUser_id(-1);
                                            } else {
                                                dataBean.setUser_id(el.getId());
                                            }
                                            if (el.getUserIsFollow() == null) {
                                                dataBean.setUser_collection(false);
                                            } else {
                                                dataBean.setUser_collection(el.getUserIsFollow());
                                            }
                                            if (el.getWorkLikenum() == null) {
                                                dataBean.setWorks_like_count(0);
                                            } else {
                                                dataBean.setWorks_like_count(el.getWorkLikenum());
                                            }
                                            dataBean.setWorks_author(el.getWorkArtist());
                                            dataBean.setWorks_author_avatar(el.getWorkImg());
                                            if (el.getId() == null) {
                                                dataBean.setWorks_id(-1);
                                            } else {
                                                dataBean.setWorks_id(el.getId());
                                            }
                                            if (el.getWorkIsLike() == null) {
                                                dataBean.setWorks_like(false);
                                            } else {
                                                dataBean.setWorks_like(el.getWorkIsLike());
                                            }
                                            dataBean.setWorks_name(el.getWorkName());
                                            dataBeans.add(dataBean);
                                        }
                                    }
                                    searchBean.setData(dataBeans);
                                    searchBeans.add(searchBean);
                                }
                                // Results are replaced and the result list shown only when floors
                                // came back.
                                searchResults.clear();
                                searchResults.addAll(searchBeans);
                                resultAdapter.notifyDataSetChanged();
                                itemListView.setVisibility(View.VISIBLE);
                                actionButton.setVisibility(View.VISIBLE);
                                keyListView.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                // With no floors, earlier results stay in searchResults while
                                // emptyView and actionButton are shown.
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.removeAllViews();
                                emptyLayout.addView(emptyView);
                                actionButton.setVisibility(View.VISIBLE);
                            }

                        } else if (code == 500) {
                            // Code 500 shows emptyView after loading was hidden at the top of the
                            // response.
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            emptyLayout.addView(emptyView);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure ends the loading state and shows emptyView.
                        hideLoading();
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                    }
                });

    }
}
