/*
 * Shows a paged two-column grid of recommended works for the type passed in the intent. It adds a
 * footer image and a bottom bar that opens a customer chat, and tapping a work opens its details.
 * initData sets up the grid and adapter and loads page 1. The adapter's load-more callback then
 * advances pageNum and loads the next page until the server reports a next page of 0. pageNum,
 * nextPage and footer are shared across these calls, and a failed later-page load steps pageNum
 * back so the same page is asked for again; a RecommendRefreshEvent restarts from page 1.
 */
package com.evronia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.event.RecommendRefreshEvent;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.MeiqiaLauncher;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import io.swagger.client.model.InlineResponse199;
import io.swagger.client.model.InlineResponse199Data;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class WorksRecommendActivity extends StepActivity implements RecyclerArrayAdapter.OnItemClickListener, RecyclerArrayAdapter.OnMoreListener {

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;

    @ViewInject(R.id.mPullToRefreshListView)
    EasyRecyclerView recyclerView;


    @ViewInject(R.id.bottom_layout_recommend)
    RelativeLayout bottomLayout;

    @ViewInject(R.id.robor_image)
    ImageView roborImage;

    @ViewInject(R.id.jump_mq)
    LinearLayout jumpMqLayout;


    //作品标识
    int workType;

    //作品类型
    public static String SOURCE_TAG = "WorksRecommend";

    private WorkAdapter worksAdapter;
    /**
     * Created once, on the first 200 response, and kept so later pages don't add a second footer.
     */
    private RecyclerArrayAdapter.ItemView footer;
    /**
     * Current page, starting at 1. onMoreShow increments it before each request, and the failure
     * paths of a later-page load decrement it again.
     */
    private Integer pageNum = 1;
    private Integer pageSize = 10;
    /**
     * Next page as reported by the last 200 response; 0 makes onMoreShow stop loading more.
     */
    private Integer nextPage = 1;

    @Override
    protected int tryInitInflater() {
        registerEventBus();
        return R.layout.app_title_list;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra(TITLE_KEY);
        // A missing or empty title starts the exit slide, but the setup below still runs.
        if (title == null || title.equals("")) {
            exitWithSlideOut();
        }
        // A missing extra gives -1, which is sent to the server as the work type.
        workType = getIntent().getIntExtra(SOURCE_TAG, -1);
        titleView.setTitle(title);
        //设置布局管理器
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置分割线
        SpaceDecoration itemDecoration = new SpaceDecoration(UIUtil.dip2px(this, 18));

        recyclerView.addItemDecoration(itemDecoration);

        worksAdapter = new WorkAdapter(this);
        recyclerView.setAdapterWithProgress(worksAdapter);

        //设置底部
        View bottom = new View(this);
        // A zero-height view serves as the no-more view, so reaching the end adds nothing visible.
        bottom.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        //添加更多的View
        worksAdapter.setMore(R.layout.load_more, this);

        //加载完成
        worksAdapter.setNoMore(bottom);

        //监听信息
        worksAdapter.setOnItemClickListener(this);
        // The first load passes true, so it shows the loading indicator and a failure leaves
        // pageNum at 1.
        loadWorks(true);
    }

    @Override
    public void onItemClick(int position) {
        InlineResponse199Data inlineResponse199Data = worksAdapter.getItem(position);
        Intent work_details = new Intent(getActivityContext(), WorksDetailsActivity.class);
        work_details.putExtra("work_id", inlineResponse199Data.getId());
        startActivity(work_details);
    }

    @Override
    public void onMoreShow() {
        // A next page of 0 from the last response ends paging. Otherwise the page advances before
        // the request, for example from 2 to 3.
        if (nextPage == 0) {
            worksAdapter.stopMore();
            return;
        }
        pageNum++;
        loadWorks(false);
    }

    @Override
    public void onMoreClick() {

    }

    /**
     * showLoading also marks the initial load: only when it is false does a failure roll pageNum
     * back, so that page is requested again on the next load-more.
     */
    private void loadWorks(final boolean showLoading) {
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            bottomLayout.setVisibility(View.GONE);
            // For example, after onMoreShow moved pageNum from 2 to 3, going offline sets it back
            // to 2, and the next onMoreShow asks for 3 again.
            if (!showLoading) {
                pageNum--;
            }
            return;
        }
        if (showLoading) {
            showLoading();
        }

        MyApplication.api.recommendWork(workType, getAccessToken(), pageNum, pageSize, new Response.Listener<InlineResponse199>() {
            @Override
            public void onResponse(InlineResponse199 response) {
                handleResponse(response);
            }

            public void handleResponse(final InlineResponse199 response) {
                hideLoading();
                Integer code = response.getCode();
                if (code == 200) {
                    List<InlineResponse199Data> result = response.getData();
                    // The bottom bar appears only when this page has results, so an empty later
                    // page hides it as well.
                    if (result == null || result.isEmpty()) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }

                    //第一页
                    if (pageNum == 1 && result != null && result.size() > 0) {
                        recyclerView.showRecycler();
                    }

                    // When the adapter creates the footer view, its image is loaded from the msg
                    // of the response that created the footer.
                    if (footer == null) {
                        footer = new RecyclerArrayAdapter.ItemView() {
                            @Override
                            public View onCreateView(ViewGroup parent) {
                                ImageView image = new ImageView(WorksRecommendActivity.this);
                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                loadImage(image, response.getMsg());
                                return image;
                            }

                            @Override
                            public void onBindView(View headerView) {
                            }
                        };
                        worksAdapter.addFooter(footer);
                    }

                    worksAdapter.addAll(result);
                    // This is stored after adding results, so the next call to onMoreShow() decides whether
                    // to stop.
                    nextPage = response.getNext_page();
                } else if (code == 500) {
                    // Only 500 is handled as an error here; other non-200 codes leave the list and
                    // pageNum as they are.
                    showServerError();
                    bottomLayout.setVisibility(View.GONE);
                    if (!showLoading) {
                        pageNum--;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                bottomLayout.setVisibility(View.GONE);
                if (!showLoading) {
                    pageNum--;
                }
            }
        });
    }

    @Override
    protected void initListeners() {

        //监听点击底部小人
        roborImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("WorksRecommendActivity", "播放动画");
            }
        });

        //监听点击在线咨询
        jumpMqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat session is keyed to the user's id.
                Intent intent = new MQIntentBuilder(getActivityContext()).setCustomizedId(MeiqiaLauncher.customerId(getActivityContext())).build();
                startActivity(intent);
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
    }

    @Override
    protected void initState() {

    }

    @Override
    public void onReload() {
        LogUtil.log("重新获取数据", "重新获取数据");
    }

    @Override
    public void beforeExit() {

    }


    /**
     * Every row of this adapter is a WorkViewHolder.
     */
    private class WorkAdapter extends RecyclerArrayAdapter<InlineResponse199Data> {

        public WorkAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new WorkViewHolder(parent);
        }
    }

    private class WorkViewHolder extends BaseViewHolder<InlineResponse199Data> {
        ImageView imageView;
        TextView nameView;

        public WorkViewHolder(ViewGroup parent) {
            super(parent, R.layout.gaoqing_item);

            imageView = $(R.id.image);
            nameView = $(R.id.name);
        }


        @Override
        public void setData(InlineResponse199Data data) {
            // Both branches load the same image; the size fields only affect the height set below.
            if (data.getImageWidth() != null && data.getImageHeight() != null) {
                //适应方图和长图
                loadImage(imageView, data.getImage());
            } else {
                loadImage(imageView, data.getImage());
            }
            nameView.setText(data.getName());
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            //要保持宽带和，要显示的列数一样
            layoutParams.width = (screenWidth - UIUtil.dip2px(WorksRecommendActivity.this, 54)) / 2;
            if (data.getImageWidth() != null && data.getImageHeight() != null) {
                //调整长宽比
                float ratio = (float) data.getImageHeight() / (float) data.getImageWidth();

                layoutParams.height = (int) (ratio * layoutParams.width);
            }

            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sticky, so a RecommendRefreshEvent posted as sticky before registration is delivered on
     * register. The reload starts again from the first page, in place of the works shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RecommendRefreshEvent refreshEvent) {
        // Delivered while tryInitInflater registers, the list is not made yet; initData loads it.
        if (worksAdapter == null) {
            return;
        }
        // Going back to page 1 makes the response take the first-page branch and show the recycler
        // again.
        pageNum = 1;
        worksAdapter.clear();
        loadWorks(true);
    }
}
