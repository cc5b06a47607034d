/*
 * Shows the works of one art-clip group, identified by the SORTDATA intent extra, in a grid, and
 * lets the user select works in edit mode to remove them from the group or move them into another
 * or a newly created group. loadWorks wraps each server record in a
 * MyArtClipVODataWorkSortElements and fills the works list, which the OrderGridAdapter shares, so
 * every change is a list mutation followed by notifyDataSetChanged. Grid taps arrive as
 * CountHolder events that either toggle an item's selection or open its details. The two bottom
 * buttons collect the selected work ids into the comma-separated selectedIds field, which the
 * ConfirmDialog and GroupDialog callbacks then send to the API. After a successful change a
 * BooleanHolder is posted and resetEditState returns the screen to view mode.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.adapter.OrderGridAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.MyArtClipVODataWorkSortElements;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.dialog.GroupDialog;
import com.evronia.app.event.BooleanHolder;
import com.evronia.app.event.CountHolder;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.kongzue.dialog.a.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.DialogSettings;

import io.swagger.client.model.ArtClipSortAddVO;
import io.swagger.client.model.ArtClipSortWorkGetVO;
import io.swagger.client.model.ArtClipSortWorkGetVOData;
import io.swagger.client.model.BaseVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

/**
 * GroupDialog calls back into onCancel, onNewGroup, onSelectClick and onDeleteGroup once it has
 * been given this activity as its listener in onClick.
 */
public class WorksSortActivity extends StepActivity implements View.OnClickListener, GroupDialog.GroupDialogListener {

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleBar;

    @ViewInject(R.id.work_group)
    GridView workGrid;

    @ViewInject(R.id.all_delete)
    LinearLayout deleteButton;

    @ViewInject(R.id.all_readed)
    LinearLayout readButton;

    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    /**
     * Built over the same works list instance, so items added to or removed from works show up
     * after notifyDataSetChanged without handing the adapter a new list.
     */
    OrderGridAdapter adapter;

    @ViewInject(R.id.artclip_bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Drives the action text and item check visibility; onEvent and onBackPressed test
     * bottomLayout visibility instead of this flag.
     */
    boolean editMode = false;

    ConfirmDialog confirmDialog;
    GroupDialog groupDialog;

    /**
     * Display order of the grid; indexes carried by CountHolder events are looked up here.
     */
    List<MyArtClipVODataWorkSortElements> works = new ArrayList<>();
    /**
     * Used only while loading, to decide which wrapped records are added to works; it must be
     * cleared together with works or a reload could reject every item.
     */
    Set<MyArtClipVODataWorkSortElements> worksSet = new HashSet<>();

    /**
     * Group whose works are shown; -1 means the intent carried no SORTDATA extra.
     */
    int sortId;

    /**
     * Holds ids like "12,7," between a bottom-button tap and the dialog callback that uses them;
     * the callbacks that send it with a group id, or after confirmation, strip the trailing comma
     * first, giving "12,7".
     */
    String selectedIds = "";

    @Override
    protected int getLayoutId() {
        // Registration happens as part of supplying the layout, so onEvent can receive CountHolder
        // events for this activity.
        registerEventBus();
        return R.layout.works_group_activity;
    }

    @Override
    protected void initData() {
        confirmDialog = new ConfirmDialog(this);
        // Spacing and padding are given in dp (10 vertical, 21 horizontal, 18 on each side) and
        // converted to pixels for the current screen.
        workGrid.setVerticalSpacing(DensityUtils.dpToPx(getActivityContext(), 10));
        workGrid.setHorizontalSpacing(DensityUtils.dpToPx(getActivityContext(), 21));
        workGrid.setPadding(DensityUtils.dpToPx(getActivityContext(), 18), 0, DensityUtils.dpToPx(getActivityContext(), 18), 0);
    }


    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {

        // getIntExtra returns the -1 default when the extra is absent, which the check below
        // treats as having no group to show.
        sortId = getIntent().getIntExtra("SORTDATA", -1);
        editMode = getIntent().getBooleanExtra("EDIT", false);
        String str = getIntent().getStringExtra("ACTIVITY_TITLE");

        if (sortId == -1) exitWithSlideOut();

        // The caller can open the screen already in edit mode; the action text and bottom bar must
        // match editMode, because onActionClick decides what to toggle from it.
        if (editMode) {
            titleBar.setActionText("取消");
            bottomLayout.setVisibility(LinearLayout.VISIBLE);
        } else {
            titleBar.setActionText("编辑");
            bottomLayout.setVisibility(LinearLayout.GONE);
        }

        // A null or empty ACTIVITY_TITLE falls back to the app name.
        if (str == null || str.isEmpty()) {
            titleBar.setTitle(getResources().getString(R.string.app_name));
        } else {
            titleBar.setTitle(str);
        }

        adapter = new OrderGridAdapter(getActivityContext(), works);

        workGrid.setAdapter(adapter);
        loadWorks();
    }

    private void loadWorks() {
        // Without a network, no request is made: the error view is shown and the edit action is
        // disabled so the user cannot enter edit mode on an empty grid.
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            titleBar.setActionClickable(false);
            return;
        }

        showLoading();

        // Clearing the list and the set before the request keeps a reload from mixing stale items
        // with fresh ones.
        works.clear();
        worksSet.clear();
        adapter.notifyDataSetChanged();

        showLoading();

        MyApplication.api.artClipSortWorkGet(getAccessToken(), sortId, new Response.Listener<ArtClipSortWorkGetVO>() {
            @Override
            public void onResponse(ArtClipSortWorkGetVO response) {
                hideLoading();

                Integer code = response.getCode();
                // 200 is success; 401 asks the user to log in again, and any other code falls
                // through to the empty view.
                if (code == 200) {

                    List<ArtClipSortWorkGetVOData> arr = response.getData();

                    // An empty or missing data list counts as an empty group, so edit mode is
                    // disabled.
                    if (arr == null || arr.isEmpty()) {
                        titleBar.setActionClickable(false);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                    } else {
                        for (ArtClipSortWorkGetVOData d : arr) {
                            // Each record is wrapped with selection off and its check display
                            // following the current editMode, so a reload while editing still
                            // shows the checks.
                            MyArtClipVODataWorkSortElements temp = new MyArtClipVODataWorkSortElements();
                            temp.setData(d);
                            temp.setIs_select(0);
                            temp.setSetIs_show(editMode);

                            // the set skips duplicate entries
                            if (worksSet.add(temp)) {
                                works.add(temp);
                            }

                        }

                        adapter.notifyDataSetChanged();
                        emptyLayout.setVisibility(View.GONE);
                        // Editing is enabled only once at least one work has been added.
                        titleBar.setActionClickable(true);

                    }
                } else {
                    if (code == 401) {
                        showReloginDialog();
                        return;
                    }

                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or parse failure the empty view is shown and editing is disabled,
                // the same as an empty group.
                hideLoading();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
                titleBar.setActionClickable(false);
            }
        });
    }

    @Override
    protected void initState() {
        titleBar.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

                // Both directions clear every selection, so entering or leaving edit mode always
                // starts from nothing selected; the flag is flipped only after the items are
                // updated.
                if (!editMode) {
                    titleBar.setActionText("取消");
                    bottomLayout.setVisibility(View.VISIBLE);

                    for (MyArtClipVODataWorkSortElements d : works) {
                        d.setIs_select(0);
                        d.setSetIs_show(true);
                    }
                } else {

                    for (MyArtClipVODataWorkSortElements d : works) {
                        d.setIs_select(0);
                        d.setSetIs_show(false);
                    }
                    titleBar.setActionText("编辑");
                    bottomLayout.setVisibility(View.GONE);
                }
                editMode = !editMode;
                adapter.notifyDataSetChanged();
            }
        });

        deleteButton.setOnClickListener(this);
        readButton.setOnClickListener(this);
    }


    /**
     * As a sticky subscriber, a CountHolder that was posted before this activity registered can
     * still be delivered once registration happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(CountHolder ch) {
        // With the bottom bar visible a tap toggles the item's selection between 0 and 1;
        // otherwise it opens the details screen for that work.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            // ch.value is used directly as an index into works.
            if (works.get(ch.value).getIs_select() == 0) {

                works.get(ch.value).setIs_select(1);
            } else if (works.get(ch.value).getIs_select() == 1) {

                works.get(ch.value).setIs_select(0);
            }
            adapter.notifyDataSetChanged();
        } else {

            Intent i = new Intent(getActivityContext(), WorksDetailsActivity.class);
            i.putExtra("work_id", works.get(ch.value).getData().getWorkid());
            startActivity(i);
        }
    }


    @Override
    public void onReload() {
        loadWorks();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.all_delete:
                // Collects the ids of items whose is_select is 1; for example, selected works 12
                // and 7 give "12,7,".
                Iterator<MyArtClipVODataWorkSortElements> iterator = works.iterator();
                StringBuffer str = new StringBuffer();
                while (iterator.hasNext()) {
                    MyArtClipVODataWorkSortElements d = iterator.next();

                    if (d.getIs_select() == 1) {
                        str.append(d.getData().getWorkid() + ",");
                    }
                }
                selectedIds = str.toString();
                // An empty string means nothing was selected, so a toast is shown and no dialog
                // opens.
                if (selectedIds.equals("") || selectedIds.isEmpty()) {
                    showToastSafe("没有选中任何作品");
                    return;
                }

                // The cancel slot is labelled 确定 and the confirm slot 取消, so onCancel below is the
                // branch that performs the removal and onConfirm only closes the dialog.
                confirmDialog.setCancelText("确定");
                confirmDialog.setConfirmText("取消");
                confirmDialog.setTitle("要将作品移出您的艺术夹？");
                confirmDialog.setCancelColor(getResources().getColor(R.color.black));
                confirmDialog.setConfirmColor(Color.parseColor("#7A6254"));
                confirmDialog.setTitleColor(getResources().getColor(R.color.black));
                confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dismissDialogSafe(confirmDialog);
                    }

                    @Override
                    public void onCancel() {
                        // drop the trailing comma
                        selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                        showLoading();

                        // The null third argument differs from the move calls below, which pass
                        // the current sortId or a target group.
                        MyApplication.api.artClipSortWorkDelete(getAccessToken(), selectedIds, null, new Response.Listener<BaseVO>() {
                            @Override
                            public void onResponse(BaseVO response) {
                                Integer code = response.getCode();
                                hideLoading();

                                if (code == 200) {
                                    // On success the list is reloaded from the server, not pruned
                                    // locally.
                                    loadWorks();
                                    EventBus.getDefault().post(new BooleanHolder(false));

                                    dismissDialogSafe(confirmDialog);
                                } else {
                                    if (code == 401) {
                                        showReloginDialog();
                                    } else {
                                        showServerError();
                                    }
                                }

                                resetEditState();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                hideLoading();
                                showServerError();
                                resetEditState();
                            }
                        });
                        // The dialog is closed as soon as the request is sent, without waiting for
                        // its answer.
                        dismissDialogSafe(confirmDialog);
                    }
                });

                showDialogSafe(confirmDialog);
                // Clears the selection flags while the dialog is still open; the ids for the
                // request were already copied into selectedIds, so the pending removal is
                // unaffected.
                resetEditState();
                break;

            case R.id.all_readed:
                // Same id collection as the delete branch, reusing the iterator and buffer
                // variables declared there.
                iterator = works.iterator();
                str = new StringBuffer();
                while (iterator.hasNext()) {
                    MyArtClipVODataWorkSortElements d = iterator.next();

                    if (d.getIs_select() == 1) {
                        str.append(d.getData().getWorkid() + ",");
                    }
                }
                selectedIds = str.toString();
                if (selectedIds.equals("") || selectedIds.isEmpty()) {
                    showToastSafe("没有选中任何作品");
                    return;
                }

                // A new dialog is created on each tap, given the current group id.
                groupDialog = new GroupDialog(getActivityContext(), sortId);
                showDialogSafe(groupDialog);

                // The listener is set right after showing, before any button in the dialog can be
                // tapped; each callback relies on selectedIds filled above.
                groupDialog.setListener(this);
                break;
        }
    }

    @Override
    public void onCancel() {
        dismissDialogSafe(groupDialog);
        resetEditState();
    }

    @Override
    public void onNewGroup() {
        // The group dialog is closed first, so only the input dialog is on screen while the name
        // is entered.
        dismissDialogSafe(groupDialog);

        com.kongzue.dialog.b.InputDialog.build(this).setCancelButton("取消").setOkButton("确定")
                .setInputText("请输入文件夹名").setTitle("提示")
                .setMessage("请输入文件夹名").setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
            @Override
            public boolean onClick(com.kongzue.dialog.util.BaseDialog baseDialog, View view, String text) {
                LogUtil.log("输入框", text);
                // Empty input sends no request; a non-empty name creates the group, and the works
                // are moved once it exists.
                if (!text.isEmpty()) {
                    addSort(text);
                    NetworkInputUtils.hideKeyboard(view);
                }
                return false;
            }
        }).setOnCancelButtonClickListener(new com.kongzue.dialog.a.OnDialogButtonClickListener() {
            @Override
            public boolean onClick(com.kongzue.dialog.util.BaseDialog baseDialog, View view) {
                return false;
            }
        }).setTheme(DialogSettings.THEME.LIGHT).setStyle(DialogSettings.STYLE.STYLE_IOS).show();
    }

    private void addSort(String name) {
        // Creates the group on the server; moving the works has to wait for the new group id in
        // the response.
        MyApplication.api.artClipSortAdd(getAccessToken(), name, new Response.Listener<ArtClipSortAddVO>() {
            @Override
            public void onResponse(ArtClipSortAddVO response) {

                Integer code = response.getCode();

                if (code == 200) {

                    // The id returned for the new group becomes the move target.
                    Integer sortid = response.getData().getSortid();

                    moveWorks(sortid);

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
    }

    private void moveWorks(Integer sortid) {
        // Sends selectedIds as it stands, with null in the slot where onSelectClick passes the
        // current sortId, and the new group id as the target.
        MyApplication.api.artClipSortWorkMove(getAccessToken(), selectedIds, null, sortid, new Response.Listener<BaseVO>() {
            @Override
            public void onResponse(BaseVO response) {
                Integer code = response.getCode();

                if (code == 200) {
                    // Clearing the ids after success means a later move or removal requires a
                    // fresh selection.
                    selectedIds = "";

                    Iterator<MyArtClipVODataWorkSortElements> iterator = works.iterator();

                    StringBuffer stringBuffer = new StringBuffer();

                    while (iterator.hasNext()) {
                        MyArtClipVODataWorkSortElements next = iterator.next();

                        // Iterator.remove drops moved items while looping; removing through the
                        // list during a for-each would throw ConcurrentModificationException.
                        // Items that stay get their check hidden and selection cleared.
                        if (next.getIs_select() == 1) {
                            iterator.remove();
                        } else {
                            next.setSetIs_show(false);
                            next.setIs_select(0);
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // Posts true after a move, whereas removal from the group posts false.
                    EventBus.getDefault().post(new BooleanHolder(true));
                } else {
                    if (code == 401) {
                        showReloginDialog();
                    } else {
                        showServerError();
                    }
                }

                resetEditState();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                resetEditState();
                showServerError();
            }
        });
    }

    @Override
    public void onSelectClick(int groupId) {
        dismissDialogSafe(groupDialog);
        // Strips the trailing comma, for example "12,7," to "12,7", before moving from sortId to
        // the chosen groupId.
        selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
        MyApplication.api.artClipSortWorkMove(getAccessToken(), selectedIds, sortId, groupId, new Response.Listener<BaseVO>() {
            @Override
            public void onResponse(BaseVO response) {
                Integer code = response.getCode();
                LogUtil.log("分组结果", response.toString());

                // Only a 200 response changes the list; other codes leave the grid and edit state
                // as they were.
                if (code == 200) {

                    Iterator<MyArtClipVODataWorkSortElements> iterator = works.iterator();

                    StringBuffer stringBuffer = new StringBuffer();

                    while (iterator.hasNext()) {
                        MyArtClipVODataWorkSortElements next = iterator.next();

                        if (next.getIs_select() == 1) {
                            iterator.remove();
                        } else {
                            next.setSetIs_show(false);
                            next.setIs_select(0);
                        }
                    }

                    resetEditState();
                    adapter.notifyDataSetChanged();

                    EventBus.getDefault().post(new BooleanHolder(true));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                resetEditState();
            }
        });
    }

    @Override
    public void onDeleteGroup(int groupId) {
        // Same trailing-comma strip as onSelectClick, then the selected works are sent with sortId
        // as the source and no target group.
        selectedIds = selectedIds.substring(0, selectedIds.length() - 1);

        showLoading();

        MyApplication.api.artClipSortWorkMove(getAccessToken(), selectedIds, sortId, null, new Response.Listener<BaseVO>() {
            @Override
            public void onResponse(BaseVO response) {
                Integer code = response.getCode();
                hideLoading();

                if (code == 200) {

                    Iterator<MyArtClipVODataWorkSortElements> iterator = works.iterator();

                    StringBuffer stringBuffer = new StringBuffer();

                    while (iterator.hasNext()) {
                        MyArtClipVODataWorkSortElements next = iterator.next();

                        if (next.getIs_select() == 1) {
                            iterator.remove();
                        } else {
                            next.setSetIs_show(false);
                            next.setIs_select(0);
                        }
                    }

                    adapter.notifyDataSetChanged();

                    EventBus.getDefault().post(new BooleanHolder(false));

                    // The group dialog is closed only on success or network error; on any other
                    // code it stays open.
                    dismissDialogSafe(groupDialog);
                    resetEditState();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                dismissDialogSafe(groupDialog);
                resetEditState();
            }
        });
    }

    /**
     * Shared exit from edit mode: hides every check, clears every selection, hides the bottom bar
     * and restores the action text. The empty check only skips the adapter refresh, since the bar
     * and title are reset either way.
     */
    private void resetEditState() {
        if (works != null && !works.isEmpty()) {

            for (MyArtClipVODataWorkSortElements d : works) {
                d.setSetIs_show(false);
                d.setIs_select(0);
            }

            adapter.notifyDataSetChanged();
        }

        bottomLayout.setVisibility(View.GONE);
        titleBar.setActionText("编辑");
        editMode = false;
    }

    @Override
    public void onBackPressed() {
        // While the bottom bar is visible, Back leaves selection mode and clears the selection
        // instead of closing the screen.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            titleBar.setActionText("编辑");
            for (int i = 0; i < works.size(); i++) {
                works.get(i).setSetIs_show(false);
                works.get(i).setIs_select(0);
            }

            adapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void beforeExit() {

    }
}
