/*
 * Shows a two-column staggered grid of works that is loaded page by page from
 * MyApplication.api.gallery and opens a work's details when a cell is tapped. onViewCreated builds
 * the adapter, adds a load-more footer and requests the first page. After that, onMoreShow() moves
 * the shared page counter forward and calls loadGallery() again, but only while the last reply's
 * nextPage is non-zero. Each successful reply appends its items to the adapter, so earlier pages
 * stay in place. emptyLayout is reused for the offline view, the empty view and the server-error
 * view.
 */
package com.evronia.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.activity.WorksDetailsActivity;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.BaseFragment;
import com.evronia.app.base.StepActivity;
import com.evronia.app.utils.NetworkInputUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import io.swagger.client.model.WorkVOList1;
import io.swagger.client.model.WorkVOList1Data;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotation supplies the layout, and the fragment itself is the adapter's item-click
 * and load-more listener.
 */
@ContentView(R.layout.gallery_fragment)
public class GalleryFragment extends BaseFragment implements
        RecyclerArrayAdapter.OnItemClickListener, RecyclerArrayAdapter.OnMoreListener {


    @ViewInject(R.id.mPullToRefreshListView)
    EasyRecyclerView recyclerView;

    /**
     * Holds at most one child at a time, because every branch calls removeAllViews() before adding
     * error_view or emptyview.
     */
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    private GalleryAdapter adapter;

    /**
     * Page numbers start at 1. Only onMoreShow() changes this, and it only ever moves it forward one page
     * at a time.
     */
    int page = 1;
    /**
     * Sent with every gallery request as the number of items asked for per page.
     */
    int pageSize = 10;

    /**
     * Overwritten from every response before its code is checked. A value of 0 stops onMoreShow() from
     * requesting further pages.
     */
    private Integer nextPage = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Staggered rows let each cell keep the height that setData computes from the image's
        // aspect ratio.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置item的间隔
        SpaceDecoration itemDecoration = new SpaceDecoration(UIUtil.dip2px(getActivity(), 18));
        // The 54dp taken off the screen width in setData is three times this 18dp spacing.
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new GalleryAdapter(getActivity());
        recyclerView.setAdapterWithProgress(adapter);
        //添加一个空的view
        View view1 = new View(getActivity());
        // This zero-height view becomes the no-more footer, so nothing visible is shown once
        // stopMore() runs.
        ViewGroup.LayoutParams marginParames = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
        );
        view1.setLayoutParams(marginParames);
        // When this footer becomes visible, the adapter calls onMoreShow() on this fragment.
        adapter.setMore(R.layout.load_more, this);
        adapter.setNoMore(view1);
        adapter.setOnItemClickListener(this);

        // Only the first page is fetched here; later pages come through onMoreShow().
        loadGallery();
    }

    private class GalleryAdapter extends RecyclerArrayAdapter<WorkVOList1Data> {
        public GalleryAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new GalleryViewHolder(parent);
        }
    }

    /**
     * Binds one work into the gaoqing_item layout and sizes its image to the column width.
     */
    private class GalleryViewHolder extends BaseViewHolder<WorkVOList1Data> {
        ImageView image;
        TextView name;

        public GalleryViewHolder(ViewGroup parent) {
            super(parent, R.layout.gaoqing_item);
            image = $(R.id.image);
            name = $(R.id.name);
        }

        @Override
        public void setData(WorkVOList1Data data) {
            if (data.getImageHeight() != null && data.getImageWidth() != null) {
                showImage1(image, data.getImage());
            } else {
                showImage1(image, data.getImage());
            }

            name.setText(data.getName());

            ViewGroup.LayoutParams param = image.getLayoutParams();
            // 按照我们定义的规则来计算宽度和高度
            param.width = (((StepActivity) getActivity()).screenWidth - UIUtil.dip2px(getActivity(), 54)) / 2;
            if (data.getImageHeight() != null && data.getImageWidth() != null) {
                // Height follows the image's own ratio. A 800x600 image gives k = 0.75, so a 459px
                // width becomes a height of 344px after truncation.
                float k = (float) data.getImageHeight() / (float) data.getImageWidth();
                param.height = (int) (param.width * k);
            } else {
                // With either dimension missing, the cell takes whatever height the loaded image
                // gives it.
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            image.setLayoutParams(param);
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), WorksDetailsActivity.class);
        // position indexes the adapter's accumulated items across all pages loaded so far.
        intent.putExtra("work_id", adapter.getItem(position).getId());
        getActivity().startActivity(intent);
    }

    @Override
    public void onMoreShow() {
        if (nextPage == 0) {
            // A nextPage of 0 from the last reply means there are no more pages. stopMore() swaps
            // the footer for the zero-height no-more view.
            adapter.stopMore();
        } else {
            // page is advanced before the request, so after page 1 this call asks for page 2.
            page = page + 1;
            loadGallery();
        }

    }

    /**
     * Tapping the footer does nothing; loading is driven only by onMoreShow().
     */
    @Override
    public void onMoreClick() {

    }

    /**
     * With no network it shows error_view and sends no request. Otherwise it asks for the current
     * page and size with the user's token and handles the reply below.
     */
    protected void loadGallery() {
        if (!NetworkInputUtils.isNetworkAvailable(getContext())) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(error_view);
        } else {
            MyApplication.api.gallery(page, pageSize, getToken(), new Response.Listener<WorkVOList1>() {
                @Override
                public void onResponse(WorkVOList1 response) {
                    handleResponse(response);
                }

                public void handleResponse(WorkVOList1 response) {

                    Integer code = response.getCode();
                    nextPage = response.getNextPage();

                    if (code == 200) {

                        List<WorkVOList1Data> dataList = response.getData();

                        if (dataList == null || dataList.isEmpty()) {
                            // Only an empty first page shows the empty view. An empty later page
                            // leaves the items already loaded.
                            if (page == 1) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.removeAllViews();
                                emptyLayout.addView(emptyview);
                            }

                        } else {
                            // Appends rather than replaces, so the grid grows one page at a time
                            // in request order.
                            adapter.addAll(dataList);

                            recyclerView.showRecycler();

                            adapter.notifyDataSetChanged();

                            emptyLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Any code other than 200 covers the grid with emptyview and shows a
                        // "server error" toast.
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyview);
                        showToastSafe("服务器出错");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyview);
                    // On a network error, the progress lock is dismissed as well as showing the
                    // empty view.
                    dismissLockTransProgress();
                }
            });

        }
    }
}
