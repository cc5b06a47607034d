/*
 * Shows the user's art clip screen: a horizontal row of collected artists, a horizontal row of
 * collected comments and a three-column grid of saved works and folders, all filled by the single
 * artClip request in loadData. Pull-down refresh, onReload and EventBus BooleanHolder posts all
 * lead back to loadData, which adds each item to its list only when the matching HashSet accepts
 * it. The bottom action bar's visibility serves as the edit-mode flag; in edit mode, IntHolder
 * events carrying a worksList position toggle selection or rename a folder instead of opening it.
 * Delete and group actions collect selected work ids into selectedWorkIds as a comma-terminated
 * string, strip the last comma and call the delete or move API. A successful delete or move posts
 * a BooleanHolder, which clears the works and reloads them.
 */
package com.evronia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshScrollView;
import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.hw.ycshareelement.transition.TextViewStateSaver;
import com.evronia.app.R;
import com.evronia.app.adapter.ArtClipArtListAdapter;
import com.evronia.app.adapter.ArtClipDiscussAdapter;
import com.evronia.app.adapter.ArtClipGridAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.MyArtClipVODataWorkSort;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.dialog.GroupDialog;
import com.evronia.app.event.BooleanHolder;
import com.evronia.app.event.IntHolder;
import com.evronia.app.utils.SpaceItemDecoration;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.MyGridView;
import com.kongzue.dialog.a.OnInputDialogButtonClickListener;

import io.swagger.client.model.ArtClipSortAddVO;
import io.swagger.client.model.ArtClipVO;
import io.swagger.client.model.ArtClipVOData;
import io.swagger.client.model.ArtClipVODataWorkSort;
import io.swagger.client.model.BaseVO;
import io.swagger.client.model.UserCollectDiscussVO;
import io.swagger.client.model.UserVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements GroupDialog.GroupDialogListener so the group picker opened from the bottom bar calls
 * back into onCancel, onNewGroup, onSelectClick and onDeleteGroup here, while View.OnClickListener
 * routes the search, edit, bottom-bar and header entry clicks to onClick.
 */
public class ArtClipActivity extends StepActivity implements View.OnClickListener, GroupDialog.GroupDialogListener {


    /** TopRecyclerView（画家头像列表） */

    RecyclerView topRecyclerView;
    /** CenterRecyclerView（评论列表） */
    RecyclerView centerRecyclerView;

    /**
     * Holds either errorView (no network) or emptyView (non-200 code or failed request); loadData
     * removes its old child before adding one and hides the layout again after a 200 response.
     */
    LinearLayout emptyLayout;

    /**
     * Group picker, built anew each time the bottom bar's group button is pressed with at least
     * one work selected; onCancel, onNewGroup and onSelectClick dismiss it.
     */
    GroupDialog sortPickerDialog;
    /**
     * One confirmation dialog reused for every delete; its labels, colours and listener are set
     * again before each show.
     */
    ConfirmDialog confirmDialog;
    /**  PullToRefreshScrollView */

    PullToRefreshScrollView refreshLayout;
    /** 上面灰色Title */

    TextView searchEntry;
    /** 整个Scroll的View */

    View scrollContentView;
    /** 画家适配器 */

    ArtClipArtListAdapter artistAdapter;
    /** 评论适配器 */

    ArtClipDiscussAdapter discussAdapter;
    /** MyGridView网格布局适配器 */

    ArtClipGridAdapter worksAdapter;
    /** 编辑按钮 */

    TextView editToggleButton;
    /** 删除按钮 */

    LinearLayout deleteButton;
    /** 分组按钮 */

    LinearLayout readedButton;
    /** 底部编辑栏的布局 */

    LinearLayout bottomActionLayout;
    /** 点击头像界面跳转 */

    LinearLayout artistEntryLayout;
    /** 点击评论界面跳转 */

    LinearLayout pyEntryLayout;
    /** 网格布局 */

    MyGridView worksGrid;
    /** 无数据时显示布局 */

    LinearLayout emptyDataLayout;
    /** 关注按钮布局 */

    TextView toFollowText;
    /** 艺术家Icon */

    ImageView moreArtistIcon;
    /** 评论Icon */

    ImageView morePyIcon;
    /** 画家 */

    List<UserVO> artists = new ArrayList<>();
    /** 画家(不重复) */

    Set<UserVO> artistSet = new HashSet<>();
    /** 评论 */

    List<UserCollectDiscussVO> discussList = new ArrayList<>();
    /** 评论(不重复) */

    Set<UserCollectDiscussVO> discussSet = new HashSet<>();
    /** 作品 */

    List<MyArtClipVODataWorkSort> worksList = new ArrayList<>();
    /** 作品(不重复) */

    Set<MyArtClipVODataWorkSort> worksSet = new HashSet<>();
    /** 被选中的作品id */

    String selectedWorkIds = "";

    @Override
    protected int tryInitInflater() {
        // The @Subscribe methods below receive posts only while this activity is registered with
        // EventBus, and with sticky = true a stored sticky event of either type is handed over at
        // registration.
        registerEventBus();
        return R.layout.fragment_order;
    }

    @Override
    protected void initViews() {
        emptyLayout = findViewById(R.id.empt_layout);
        confirmDialog = new ConfirmDialog(this);
        searchEntry = (TextView) findViewById(R.id.homepage_edittext);
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.order_scroll);
        // Inflated with a null parent so it can become the ScrollView's child below; until it is
        // attached, its views can only be found through scrollContentView, while the search entry,
        // refresh layout, bottom bar and empty layout come from the activity layout.
        scrollContentView = LayoutInflater.from(getActivityContext()).inflate(R.layout.order_activity_scroll, null);
        worksGrid = (MyGridView) scrollContentView.findViewById(R.id.clipMyGridView);
        topRecyclerView = (RecyclerView) scrollContentView.findViewById(R.id.recyclerView_top);
        editToggleButton = (TextView) scrollContentView.findViewById(R.id.order_msg4);
        readedButton = (LinearLayout) findViewById(R.id.all_readed);
        artistEntryLayout = (LinearLayout) scrollContentView.findViewById(R.id.all_artist);
        pyEntryLayout = (LinearLayout) scrollContentView.findViewById(R.id.all_py);
        emptyDataLayout = (LinearLayout) scrollContentView.findViewById(R.id.nulldata_layout);
        toFollowText = (TextView) scrollContentView.findViewById(R.id.to_collow);
        centerRecyclerView = (RecyclerView) scrollContentView.findViewById(R.id.recyclerView_center);
        morePyIcon = (ImageView) scrollContentView.findViewById(R.id.more_py);
        moreArtistIcon = (ImageView) scrollContentView.findViewById(R.id.more_artist);

        // Puts the inflated content inside the ScrollView wrapped by the pull-to-refresh layout; a
        // ScrollView holds a single child, so the artists, comments and grid share this one
        // scrolling body.
        refreshLayout.getRefreshableView().addView(scrollContentView);

        // Three columns of works and folders; until loadData gets a non-empty works list, the grid
        // and edit button stay hidden and the empty-data hint shows.
        worksGrid.setNumColumns(3);
        emptyDataLayout.setVisibility(View.VISIBLE);
        worksGrid.setVisibility(View.GONE);
        editToggleButton.setVisibility(View.GONE);

        bottomActionLayout = (LinearLayout)findViewById(R.id.artclip_bottom_layout);
        deleteButton = (LinearLayout) findViewById(R.id.all_delete);

        // Spacing is converted from dp so it scales with screen density: 10 dp between rows, 21 dp
        // between columns, plus 18 dp left and right padding set below.
        worksGrid.setVerticalSpacing(DensityUtils.dpToPx(getActivityContext(), 10));
        worksGrid.setHorizontalSpacing(DensityUtils.dpToPx(getActivityContext(), 21));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        refreshLayout.getRefreshableView().setVerticalScrollBarEnabled(false);

        worksGrid.setPadding(DensityUtils.dpToPx(getActivityContext(), 18),0,DensityUtils.dpToPx(getActivityContext(), 18),0);

        // Asks for a pull-down refresh with a 100 delay as the screen is set up; only pull-down is
        // enabled below, pull-up and scroll loading are turned off.
        refreshLayout.doPullRefreshing(true,100);

        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setPullRefreshEnabled(true);
        refreshLayout.setScrollLoadEnabled(false);
    }

    @Override
    protected void initData() {
        // Both lists scroll horizontally; the decorations add 18 dp between artist avatars and 13
        // dp between comment cards, converted to pixels for the current density.
        LinearLayoutManager topLinearLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager centerLinearLayoutManager = new LinearLayoutManager(this);
        topRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(getActivityContext(), 18), 2));
        topRecyclerView.setLayoutManager(topLinearLayoutManager);
        centerRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(getActivityContext(), 13), 2));
        centerRecyclerView.setLayoutManager(centerLinearLayoutManager);
        topLinearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        centerLinearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        // The top margin is set by editing the search entry's existing params, cast to
        // LinearLayout.LayoutParams, so its parent in the layout must be a LinearLayout or the
        // cast throws ClassCastException.
        LinearLayout.LayoutParams marginLayoutParams = (LinearLayout.LayoutParams) searchEntry.getLayoutParams();
        marginLayoutParams.topMargin=(DensityUtils.dpToPx(this,13));
    }

    @Override
    protected void initListeners() {
        // Adapters are built from the field lists; later code changes these lists in place and
        // then calls notifyDataSetChanged rather than handing over new lists.
        artistAdapter = new ArtClipArtListAdapter(getActivityContext(), artists, R.layout.header_item1);
        topRecyclerView.setAdapter(artistAdapter);
        discussAdapter = new ArtClipDiscussAdapter(getActivityContext(), discussList, R.layout.order_comm_item);
        centerRecyclerView.setAdapter(discussAdapter);
        worksAdapter = new ArtClipGridAdapter(getActivityContext(), worksList);
        worksGrid.setAdapter(worksAdapter);
        artistAdapter.setListener(new ArtClipArtListAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(final int position) {
                // Follow request for the tapped artist: the network is checked first, and offline
                // taps only show a toast without calling the API.
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("请检查网络");
                } else {
                    showLoading();
                    MyApplication.apiClient.commenFollowUser(ArtClipActivity.this.getAccessToken(),
                            ArtClipActivity.this.artists.get(position).getId(),
                            1,
                            new Response.Listener() {
                                @Override
                                public void onResponse(Object response) {
                                    BaseVO result = (BaseVO) response;
                                    handleFollowResponse(result);
                                }

                                public void handleFollowResponse(BaseVO result) {
                                    hideLoading();
                                    Integer code = result.getCode();
                                    if (code == 200) {
                                        UserVO userVO = ArtClipActivity.this.artists.get(position);
                                        // On success the followed artist moves in front of the
                                        // first artist still not followed. Example: [A followed, B
                                        // not, C not], follow C at 2: removing gives [A, B], the
                                        // first unfollowed is B at 1, so C is inserted at 1 giving
                                        // [A, C, B]. If no remaining artist is unfollowed, index
                                        // stays 0 and the artist moves to the front.
                                        if (ArtClipActivity.this.artists.size() != 1) {
                                            ArtClipActivity.this.artists.remove(position);
                                            int index = 0;
                                            for (int i = 0; i < ArtClipActivity.this.artists.size(); i++) {
                                                UserVO userVO1 = ArtClipActivity.this.artists.get(i);
                                                if (!userVO1.getIsFollow()) {
                                                    index = i;
                                                    break;
                                                }
                                            }
                                            userVO.setIsFollow(true);
                                            ArtClipActivity.this.artists.add(index, userVO);
                                        } else {
                                            // A one-artist list needs no reordering, so only the
                                            // follow flag changes.
                                            ArtClipActivity.this.artists.get(position).setIsFollow(true);
                                        }
                                        ArtClipActivity.this.artistAdapter.notifyDataSetChanged();
                                    } else if (code == 401) {
                                        showReloginDialog();
                                    } else {
                                        showServerError();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // A failed request hides the loading indicator and shows the
                                    // server error; the artist list is left unchanged.
                                    hideLoading();
                                    showServerError();
                                }
                            });
                }
            }

            @Override
            public void onAvatarClick(int position) {
                // The position indexes artists, so the id sent under the extra Artistid is the one
                // the adapter shows at that row as long as the list has not changed since.
                Intent intent = new Intent(ArtClipActivity.this.getActivityContext(), ArtistHomepageActivity.class);
                intent.putExtra("Artistid", ArtClipActivity.this.artists.get(position).getId());
                ArtClipActivity.this.getActivityContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void initState() {
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // All six collections are cleared, sets included: loadData adds an item to a list
                // only when its set accepts it, so a stale set would reject every refetched item
                // and leave the lists empty.
                worksList.clear();
                worksSet.clear();
                discussList.clear();
                discussSet.clear();
                artists.clear();
                artistSet.clear();
                loadData();
                // 下拉刷新时，退出编辑模式
                bottomActionLayout.setVisibility(View.GONE);
                editToggleButton.setText("编辑");
            }
            // Pull-up loading is disabled in initViews, so this path only closes the pull-up state
            // without fetching more.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 上拉加载
                finishRefresh();
            }
        });
        searchEntry.setOnClickListener(this);
        editToggleButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        readedButton.setOnClickListener(this);
        artistEntryLayout.setOnClickListener(this);
        pyEntryLayout.setOnClickListener(this);
        toFollowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the main screen to tab 1 through MainActivity's static instance.
                MainActivity.instance.switchTab(1);
            }
        });
    }

    /**
     * 作品删除或移动后，重新加载作品
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(BooleanHolder holder) {
        // The holder's value is ignored: delete posts false and move posts true, and both only
        // reload. Only works are cleared here; loadData clears the comments itself, and artistSet
        // skips artists already present.
        worksList.clear();
        worksSet.clear();
        loadData();
    }

    /**
     * 编辑作品或者编辑分组
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final IntHolder holder) {
        // holder.value is a position in worksList; the wrapped sort's type decides the branch: the
        // string work means a single work, and any other type is treated as a folder.
        final ArtClipVODataWorkSort sort =  worksList.get(holder.value).getData();
        if (sort.getType().equals("work"))  /** 作品 */

        {
            // In edit mode a tap flips is_select between 0 and 1, leaving any other value
            // unchanged; outside edit mode the work's detail screen opens with its work id.
            if (bottomActionLayout.getVisibility() == View.VISIBLE) {
                if(worksList.get(holder.value).getIs_select()==0){
                    worksList.get(holder.value).setIs_select(1);
                }else if(worksList.get(holder.value).getIs_select()==1){
                    worksList.get(holder.value).setIs_select(0);
                }
                worksAdapter.notifyDataSetChanged();
            } else {
                Intent intent = new Intent(getActivityContext(), WorksDetailsActivity.class);  /** 跳转至作品详情界面 */

                intent.putExtra("work_id", worksList.get(holder.value).getData().getWorkid());
                startActivity(intent);
            }
        } else {  /** 艺术夹 */

            /** 底部编辑栏显示 */

            if (bottomActionLayout.getVisibility() == View.VISIBLE) {
                // Folder in edit mode: an input dialog prefilled with the current folder name lets
                // the user rename it.
                com.kongzue.dialog.b.InputDialog.build(this)
                        .setCancelButton("取消")
                        .setOkButton("确定")
                        .setInputText(sort.getSortname())
                        .setTitle("提示")
                        .setMessage("修改组名")
                        .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(com.kongzue.dialog.util.BaseDialog baseDialog, View v, String inputStr) {
                                LogUtil.log("输入框", inputStr);
                                // Empty input is ignored: no request is made and the name stays as
                                // it was.
                                if (inputStr.isEmpty()) {

                                } else {
                                    // The sort id comes from the tapped item; renameSort changes
                                    // names locally only after the server confirms.
                                    renameSort(inputStr,sort.getSortid());
                                    NetworkInputUtils.hideKeyboard(v);
                                }

                                return false;
                            }
                        }).setOnCancelButtonClickListener(new com.kongzue.dialog.a.OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(com.kongzue.dialog.util.BaseDialog baseDialog, View v) {

                        return false;
                    }
                }).setTheme(com.kongzue.dialog.util.DialogSettings.THEME.LIGHT)
                        .setStyle(com.kongzue.dialog.util.DialogSettings.STYLE.STYLE_IOS)
                        .show();
            } else {
                // Outside edit mode the folder's contents open in WorksSortActivity, given the
                // sort id, its name for the title, and EDIT set to false.
                Intent intent = new Intent(getActivityContext(), WorksSortActivity.class);
                intent.putExtra("SORTDATA", sort.getSortid());
                intent.putExtra("ACTIVITY_TITLE", sort.getSortname());
                intent.putExtra("EDIT", false);
                startActivity(intent);
            }
        }
    }

    /**
     * Sends the rename and, on 200, updates the names in the already loaded works in place rather
     * than reloading from the server.
     */
    private void renameSort(final String newName, final int sortId) {
        showLoading();
        MyApplication.apiClient.artClipSortModify(getAccessToken(),
                sortId,newName,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        BaseVO result = (BaseVO) response;
                        handleRenameResponse(result);
                    }

                    public void handleRenameResponse(BaseVO result) {
                        Integer code = result.getCode();
                        hideLoading();
                        if (code == 200) {  // 组名修改成功
                            // 更新List
                            for(int i = 0; i < worksList.size(); i++){
                                ArtClipVODataWorkSort sort =  worksList.get(i).getData();
                                // The null check comes first because comparing an Integer with the
                                // int sortId unboxes it, and unboxing null throws
                                // NullPointerException; works without a sort id are skipped.
                                if(sort.getSortid() != null && sort.getSortid() == sortId){
                                    sort.setSortname(newName);
                                }
                            }
                            worksAdapter.notifyDataSetChanged();
                        } else if (code == 401) {
                            showReloginDialog();
                        } else {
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

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepage_edittext:
                Intent intent = new Intent(this, SearchActivity.class);
                MainActivity searchFragment = MainActivity.instance;
                intent.putExtra("title", "搜索");
                // The search entry gets the transition name name: and is passed with a
                // TextViewStateSaver as the shared element, so its text state is carried into
                // SearchActivity's entry animation; the options bundle is built against
                // MainActivity's static instance rather than this activity.
                ViewCompat.setTransitionName(searchEntry, "name:");
                ActivityCompat.startActivity(this, intent, com.hw.ycshareelement.YcShareElement.buildOptionsBundle(searchFragment, new IShareElements() {
                    @Override
                    public ShareElementInfo[] getShareElements() {
                        //返回需要过渡动画的控件和对应的saver
                        return new ShareElementInfo[]{new ShareElementInfo<>(searchEntry, new TextViewStateSaver())};
                    }
                }));
                break;
            case R.id.order_msg4:  // 取消或编辑
                // Edit mode is refused when there are no works to select.
                if (worksList == null || worksList.isEmpty()) {
                    return;
                }
                // Each toggle flips the bar, swaps the label between 编辑 and 取消, and sets every
                // work's show flag to match before the grid is refreshed.
                if (bottomActionLayout.getVisibility() == View.VISIBLE) {
                    bottomActionLayout.setVisibility(View.GONE);
                    editToggleButton.setText("编辑");
                    for(int i=0;i<worksList.size();i++){
                        worksList.get(i).setSetIs_show(false);
                    }
                } else {
                    bottomActionLayout.setVisibility(View.VISIBLE);
                    editToggleButton.setText("取消");

                    for(int i=0;i<worksList.size();i++){
                        worksList.get(i).setSetIs_show(true);
                    }
                }

                worksAdapter.notifyDataSetChanged();
                break;
            case R.id.all_delete:
                // Each selected work id is appended with a comma, so selected ids 12 and 15 give
                // 12,15, and the trailing comma is stripped only when the request is sent.
                Iterator<MyArtClipVODataWorkSort> iterator = worksList.iterator();
                StringBuffer sb = new StringBuffer();
                while(iterator.hasNext()) {
                    MyArtClipVODataWorkSort obj = iterator.next();
                    if(obj.getIs_select()==1){

                        sb.append(obj.getData().getWorkid()+",");
                    }

                }
                selectedWorkIds=sb.toString();
                // Both checks test the same emptiness; either one means no work was selected, and
                // then no dialog opens.
                if (selectedWorkIds.equals("")||selectedWorkIds.isEmpty()){
                    showToastSafe("没有选中任何作品");
                }else {


                    // The cancel slot is labelled 确定 and the confirm slot 取消, and the listener
                    // below matches that: onCancel sends the delete while onConfirm only
                    // dismisses.
                    confirmDialog.setCancelText("确定");
                    confirmDialog.setConfirmText("取消");
                    confirmDialog.setTitle("要将作品移出您的艺术夹？");
                    confirmDialog.setCancelColor(getResources().getColor(R.color.black));
                    confirmDialog.setConfirmColor(Color.parseColor("#7A6254"));
                    confirmDialog.setTitleColor(getResources().getColor(R.color.black));
                    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ArtClipActivity.this.dismissDialogSafe(confirmDialog);
                        }

                        @Override
                        public void onCancel() {
                            if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                                showToastSafe("请检查网络");
                            } else {
                                // Drops the trailing comma, so 12,15, becomes 12,15; the string is
                                // non-empty here because the dialog only opens after at least one
                                // id was collected.
                                selectedWorkIds = selectedWorkIds.substring(
                                        0,
                                        selectedWorkIds.length() - 1);
                                showLoading();
                                MyApplication.apiClient.artClipSortWorkDelete(getAccessToken(),
                                        selectedWorkIds,
                                        null,
                                        new Response.Listener() {
                                            @Override
                                            public void onResponse(Object response) {
                                                BaseVO result = (BaseVO) response;
                                                handleDeleteResponse(result);
                                            }

                                            public void handleDeleteResponse(BaseVO result) {
                                                Integer code = result.getCode();
                                                hideLoading();
                                                if (code == 200) {
                                                    // On success the ids are cleared and
                                                    // BooleanHolder(false) is posted;
                                                    // onEvent(BooleanHolder) receives it and reloads the
                                                    // works, so the grid reflects the removal without
                                                    // worksList being edited here.
                                                    selectedWorkIds = "";
                                                    EventBus.getDefault().post(new BooleanHolder(false));
                                                } else if (code == 401) {
                                                    showReloginDialog();
                                                } else {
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
                                // The dialog closes right after the request is queued, before its
                                // response arrives.
                                ArtClipActivity.this.dismissDialogSafe(confirmDialog);
                            }
                        }
                    });

                    showDialogSafe(confirmDialog);

                    // Edit mode is left as soon as the dialog appears, before the user answers.
                    bottomActionLayout.setVisibility(View.GONE);
                    editToggleButton.setText("编辑");
                }
                break;
            case R.id.all_readed:
                Iterator<MyArtClipVODataWorkSort> iterator1 = worksList.iterator();
                StringBuffer sb1 = new StringBuffer();
                while(iterator1.hasNext()) {
                    MyArtClipVODataWorkSort obj = iterator1.next();
                    if(obj.getIs_select()==1){

                        sb1.append(obj.getData().getWorkid()+",");
                    }

                }
                // Same collection as for delete; the comma-terminated string stays in
                // selectedWorkIds until a picker callback sends it.
                selectedWorkIds = sb1.toString();

                if (selectedWorkIds.equals("")||selectedWorkIds.isEmpty()){
                    showToastSafe("没有选中任何作品");
                }else {
                    sortPickerDialog = new GroupDialog(this.getActivityContext(), -1);  // 分组对话框
                    showDialogSafe(sortPickerDialog);
                    // Setting this activity as listener right after show makes the picker's
                    // buttons call onCancel, onNewGroup or onSelectClick here.
                    sortPickerDialog.setListener(this);
                }

                break;
            case R.id.all_artist:
                // The more icons are visible only when loadData found at least one artist or real
                // comment, so these entries do nothing when the lists are empty or only the
                // placeholder comment shows.
                if (moreArtistIcon.getVisibility() == View.VISIBLE) {
                    Intent intent2 = new Intent(getActivityContext(), MyArtistListActivity.class);
                    intent2.putExtra("ISWON", true);
                    startActivity(intent2);
                }
                break;

            case R.id.all_py:
                // Same rule with the comment icon, opening the full comment list with ISWON set to
                // true.
                if (morePyIcon.getVisibility() == View.VISIBLE) {
                    Intent intent3 = new Intent(getActivityContext(), MyArtClipDiscussActivity.class);
                    intent3.putExtra("ISWON", true);
                    startActivity(intent3);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /**
     * Entry point for every reload: offline it shows errorView, otherwise it fetches artists,
     * comments and works in one request.
     */
    protected void loadData() {
        /** 加载异常 */
        if (!NetworkInputUtils.isNetworkAvailable((Context) this)) {

            // Offline, errorView replaces whatever the empty layout held and the refresh indicator
            // closes; the adapters are refreshed with the lists as they stand, which after a
            // pull-down are empty.
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            refreshLayout.onPullDownRefreshComplete();
            artistAdapter.notifyDataSetChanged();
            discussAdapter.notifyDataSetChanged();
            worksAdapter.notifyDataSetChanged();

        } else {
            showLoading();
            // Only comments are cleared here; artists and works rely on the clears in the
            // pull-down or BooleanHolder handlers, and otherwise on their sets to skip items
            // already present.
            discussList.clear();
            discussSet.clear();
            MyApplication.apiClient.artClip(getAccessToken(),
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            ArtClipVO artClip = (ArtClipVO) response;
                            handleArtClipResponse(artClip);
                        }

                        public void handleArtClipResponse(ArtClipVO artClip) {
                            hideLoading();
                            // The refresh indicator closes before the code is checked, so it stops
                            // on 200, 401 and other codes alike.
                            refreshLayout.onPullDownRefreshComplete();

                            Integer code = artClip.getCode();
                            if (code == 200) {
                                LogUtil.log("artClip", artClip.toString());

                                ArtClipVOData vo = artClip.getData();
                                List<UserVO> artistList = vo.getArtists();
                                if (artistList != null && !artistList.isEmpty()) {  // 如果收藏的数据不为空
                                    for (UserVO user : artistList) {
                                        // HashSet.add returns false for an item equal to one
                                        // already held, so each artist enters the list at most
                                        // once, as judged by UserVO's equals and hashCode.
                                        if (artistSet.add(user)) {  // 检入set，重复的数据不再添加
                                            artists.add(user);
                                        }
                                    }
                                    // This icon doubles as the flag onClick checks before opening
                                    // the full artist list.
                                    moreArtistIcon.setVisibility(View.VISIBLE);
                                } else {
                                    moreArtistIcon.setVisibility(View.GONE);
                                }
                                artistAdapter.notifyDataSetChanged();
                                List<UserCollectDiscussVO> discussList = vo.getDiscuss();
                                if (discussList != null && !discussList.isEmpty()) {
                                    for (UserCollectDiscussVO discuss : discussList) {
                                        if (ArtClipActivity.this.discussSet.add(discuss)) {
                                            ArtClipActivity.this.discussList.add(discuss);
                                        }
                                    }
                                    morePyIcon.setVisibility(View.VISIBLE);
                                } else {
                                    // With no comments, a placeholder entry without a work id is
                                    // shown instead, and the more icon hides so its entry cannot
                                    // open the comment list.
                                    UserCollectDiscussVO taip = new UserCollectDiscussVO();
                                    taip.setUsername("示例画廊");
                                    taip.setCommentContent("这里可以收藏艺术品评论区的经典点评，赶快开始吧。");
                                    taip.setWorkid(null);

                                    ArtClipActivity.this.discussList.add(taip);
                                    ArtClipActivity.this.morePyIcon.setVisibility(View.GONE);
                                }
                                ArtClipActivity.this.discussAdapter.notifyDataSetChanged();
                                List<ArtClipVODataWorkSort> workSortList = vo.getWorks();
                                if (workSortList != null && !workSortList.isEmpty()) {
                                    LogUtil.log("ArtClipVODataWorkSort ", workSortList.toString());
                                    for (ArtClipVODataWorkSort sort : workSortList) {
                                        // Each work or folder is wrapped with its show flag off,
                                        // matching the non-edit state; edit-mode flags live on the
                                        // wrapper, not on the server model.
                                        MyArtClipVODataWorkSort mySort = new MyArtClipVODataWorkSort();
                                        mySort.setData(sort);
                                        mySort.setSetIs_show(false);
                                        // A new wrapper is made for every item, so deduplication
                                        // here depends on how MyArtClipVODataWorkSort defines
                                        // equality.
                                        if (worksSet.add(mySort)) {
                                            worksList.add(mySort);
                                        }
                                    }
                                    // A non-empty works list reveals the grid and the edit button
                                    // and hides the empty hint; an empty one reverses all three,
                                    // so edit mode cannot be entered without works.
                                    worksGrid.setVisibility(View.VISIBLE);
                                    editToggleButton.setVisibility(View.VISIBLE);
                                    emptyDataLayout.setVisibility(View.GONE);
                                    worksAdapter.notifyDataSetChanged();
                                } else {
                                    worksGrid.setVisibility(View.GONE);
                                    editToggleButton.setVisibility(View.GONE);
                                    emptyDataLayout.setVisibility(View.VISIBLE);
                                }

                                // A zero-distance scroll of the ScrollView is posted through the
                                // handler to run 500 ms later, after the adapters have been
                                // notified.
                                getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshLayout.getRefreshableView().smoothScrollBy(0, 0);
                                    }
                                }, 500);

                                // Clears any error or empty view left by an earlier failed load.
                                emptyLayout.setVisibility(View.GONE);
                            } else if (code == 401) {
                                // On 401 only the relogin dialog shows; the lists and the empty
                                // layout keep their previous state.
                                showReloginDialog();
                            } else {// 服务器返回错误时显示错误页面

                                // Other codes swap emptyView into the empty layout and also show
                                // the server error.
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.removeAllViews();
                                emptyLayout.addView(emptyView);

                                showServerError();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed request closes the indicator and shows emptyView the same
                            // way a non-200 code does.
                            hideLoading();
                            refreshLayout.onPullDownRefreshComplete();
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            showServerError();
                            emptyLayout.addView(emptyView);
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a pull-down refresh each time the activity resumes, in addition to the one
        // started in initViews.
        refreshLayout.doPullRefreshing(false,50);
    }

    /**
     * Called from onPullUpToRefresh; it only ends the pull-up state.
     */
    protected void finishRefresh() {
        refreshLayout.onPullUpRefreshComplete();
    }

    @Override
    public void onCancel() { // 取消
        // The picker closes and the comma-terminated ids stay in selectedWorkIds until the next
        // collection overwrites them.
        dismissDialogSafe(sortPickerDialog);
    }

    /**
     * 点击新分组
     */
    @Override
    public void onNewGroup() { // 新分组
        // The picker closes first, then a name dialog opens whose input is prefilled with the
        // prompt text itself, so that text is submitted as the folder name unless the user changes
        // it.
        dismissDialogSafe(sortPickerDialog);
        com.kongzue.dialog.b.InputDialog.build(this)
                .setCancelButton("取消")
                .setOkButton("确定")
                .setInputText("请输入文件夹名")
                .setTitle("提示")
                .setMessage("请输入文件夹名")
                .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(com.kongzue.dialog.util.BaseDialog baseDialog, View v, String inputStr) {
                        LogUtil.log("输入框", inputStr);
                        // Empty input makes no request; otherwise createSort runs and the keyboard
                        // is hidden.
                        if (inputStr.isEmpty()) {

                        } else {
                            createSort(inputStr);
                            NetworkInputUtils.hideKeyboard(v);
                        }

                        return false;
                    }
                }).setOnCancelButtonClickListener(new com.kongzue.dialog.a.OnDialogButtonClickListener() {
            @Override
            public boolean onClick(com.kongzue.dialog.util.BaseDialog baseDialog, View v) {

                return false;
            }
        }).setTheme(com.kongzue.dialog.util.DialogSettings.THEME.LIGHT)
                .setStyle(com.kongzue.dialog.util.DialogSettings.STYLE.STYLE_IOS)
                .show();
    }

    /**
     * 新建分组，成功后把选中的作品移入新组
     */
    private void createSort(String sortName) {
        // Two requests in sequence: create the folder, then on 200 move the selected works into it
        // using the sort id the server returns.
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("请检查网络");
        } else {
            showLoading();
            MyApplication.apiClient.artClipSortAdd(getAccessToken(),
                    sortName,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            ArtClipSortAddVO result = (ArtClipSortAddVO) response;
                            handleCreateResponse(result);
                        }

                        public void handleCreateResponse(ArtClipSortAddVO result) {
                            hideLoading();
                            Integer code = result.getCode();
                            if (code == 200) {
                                Integer sortId = result.getData().getSortid();
                                // 把之前选中的作品加入新组
                                moveSelectedWorks(sortId);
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
        }
    }

    /**
     * 把选中的作品移动到指定分组
     */
    private void moveSelectedWorks(Integer sortId) {
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("请检查网络");
        } else {
            // Unlike delete and onSelectClick, the trailing comma is removed only if present, so a
            // string already stripped is not cut again.
            if (selectedWorkIds.endsWith(",")) {
                selectedWorkIds = selectedWorkIds.substring(
                        0,
                        selectedWorkIds.length() - 1);
            }
            showLoading();
            MyApplication.apiClient.artClipSortWorkMove(getAccessToken(),
                    selectedWorkIds,
                    null,
                    sortId,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            BaseVO result = (BaseVO) response;
                            handleMoveResponse(result);
                        }

                        public void handleMoveResponse(BaseVO result) {
                            hideLoading();
                            Integer code = result.getCode();
                            if (code == 200) {
                                // On success the ids are cleared and BooleanHolder(true) makes
                                // onEvent(BooleanHolder) rebuild the works from the server.
                                selectedWorkIds = "";
                                EventBus.getDefault().post(new BooleanHolder(true));
                            } else if (code == 401) {
                                showReloginDialog();
                            } else {
                                showServerError();
                            }

                            // Edit mode ends whatever the result code, and the error listener
                            // below does the same.
                            bottomActionLayout.setVisibility(View.GONE);
                            editToggleButton.setText("编辑");
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideLoading();
                            bottomActionLayout.setVisibility(View.GONE);
                            editToggleButton.setText("编辑");
                            showServerError();
                        }
                    });
        }
    }

    /**
     * 已有分组列表中，点击某一项，进行移动
     *
     * @param sortId the tapped group's sort id, as GroupDialog passes it
     */
    @Override
    public void onSelectClick(final int sortId) { // 点击某个已有分组
        // Offline, the picker stays open and nothing is sent; online, it is dismissed before the
        // request.
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("请检查网络");
        } else {
            dismissDialogSafe(sortPickerDialog);
            // Cuts the last character without checking it, relying on all_readed having opened the
            // picker only with a non-empty, comma-terminated selectedWorkIds.
            selectedWorkIds = selectedWorkIds.substring(
                    0,
                    selectedWorkIds.length() - 1);
            showLoading();
            MyApplication.apiClient.artClipSortWorkMove(getAccessToken(),
                    selectedWorkIds,
                    null,
                    sortId,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            BaseVO result = (BaseVO) response;
                            handleSelectResponse(result);
                        }

                        public void handleSelectResponse(BaseVO result) {
                            hideLoading();
                            Integer code = result.getCode();
                            LogUtil.log("分组结果", result.toString());
                            if (code == 200) {
                                EventBus.getDefault().post(new BooleanHolder(true));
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

            // Edit mode ends as soon as the request is queued, not when its response arrives.
            bottomActionLayout.setVisibility(View.GONE);
            editToggleButton.setText("编辑");
        }
    }

    @Override
    public void onReload() {
        LogUtil.log("reLoadData", "reLoadData");
        // Reloads without clearing artists or works first; loadData clears the comments, and the
        // sets skip artists and works already held.
        loadData();
    }

    @Override
    public void onDeleteGroup(int index) {
        // 本界面无需处理
    }

    @Override
    public void beforeExit() {
    }

    /**
     * Time of the last back press that showed the exit toast; since it starts at 0, the first back
     * press always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While editing, any key that reaches here leaves edit mode, clears every work's selection
        // and is consumed, so back first cancels editing instead of exiting.
        if (bottomActionLayout.getVisibility() == View.VISIBLE){
            bottomActionLayout.setVisibility(View.GONE);
            editToggleButton.setText("编辑");

            for(int i=0;i<worksList.size();i++){
                worksList.get(i).setSetIs_show(false);
                worksList.get(i).setIs_select(0);//0全部取消
            }
            worksAdapter.notifyDataSetChanged();
            return true;
        }else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Two back presses within 2000 ms exit the app. Example: a press at 10000 shows
                // the toast and stores 10000; a press at 11500 (1500 later) exits, while one at
                // 12500 (2500 later) shows the toast again and restarts the window.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(ArtClipActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    MyApplication.getInstance().exitApp();
                }
                return true;
            }
        }
        // Keys other than back, outside edit mode, get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
