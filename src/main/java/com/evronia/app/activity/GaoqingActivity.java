/*
 * Shows works from gaoqingList in a two-column staggered grid and opens WorksDetailsActivity with
 * the tapped item's work id. initData sets up the title, layout manager, spacing and adapter and
 * computes itemWidth, and initListeners sends the request for page 1 with ten items.
 * GaoqingViewHolder reads itemWidth to size each picture, so its height follows the image's own
 * ratio.
 */
package com.evronia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.view.BackActionTitleViwe;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import io.swagger.client.model.InlineResponse20051;
import io.swagger.client.model.InlineResponse2005List;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.xutils.view.annotation.ViewInject;

public class GaoqingActivity extends StepActivity {

    @ViewInject(R.id.titleview)
    private BackActionTitleViwe titleView;

    @ViewInject(R.id.recyclerView)
    private EasyRecyclerView recyclerView;

    private GaoqingAdapter adapter;
    /**
     * Requested page number; only a response for page 1 is added to the adapter.
     */
    private Integer page = 1;
    /**
     * Pixel width of one column's picture, set in initData before any holder binds.
     */
    private int itemWidth;


    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

        titleView.setTitle("高清作品鉴赏");
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });

        StaggeredGridLayoutManager layoutManager2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager2.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager2);
        // Puts 18 dp of space between cells.
        SpaceDecoration spaceDecoration = new SpaceDecoration(UIUtil.dip2px(this, 18D));
        recyclerView.addItemDecoration(spaceDecoration);

        adapter = new GaoqingAdapter(this);
        recyclerView.setAdapter(adapter);
        // Subtracting 54 dp (three 18 dp spaces) and halving gives the column width. For example,
        // a 1080 px screen at density 3 gives (1080 - 162) / 2 = 459 px.
        itemWidth = (screenWidth - UIUtil.dip2px(this, 54D)) / 2;

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent();
                // The item's work id is passed under the work_id key.
                intent.putExtra("work_id", adapter.getItem(position).getWorkid());
                intent.setClass(GaoqingActivity.this, WorksDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initState() {

    }

    @Override
    protected void initListeners() {
        fetchGaoqingList();
    }

    private void fetchGaoqingList() {

        // Asks for ten items of the current page. A 200 code with an empty list shows the empty
        // view, while other codes and network errors show the error view.
        MyApplication.api.gaoqingList(page, 10, new Response.Listener<InlineResponse20051>() {
            @Override
            public void onResponse(InlineResponse20051 response) {

                handleResponse(response);
            }

            public void handleResponse(InlineResponse20051 returnVO) {

                int rCode = returnVO.getCode();
                if (rCode == 200) {

                    List<InlineResponse2005List> list = returnVO.getList();

                    // For any other page the adapter is left untouched.
                    if (page == 1) {
                        if (list.size() > 0) {
                            adapter.addAll(list);
                            recyclerView.showRecycler();
                            adapter.notifyDataSetChanged();
                        } else {
                            recyclerView.showEmpty();
                        }
                    }
                } else {
                    recyclerView.showError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                recyclerView.showError();
            }
        });
    }

    @Override
    protected int tryInitInflater() {
        return R.layout.gaoqing_layout;
    }

    @Override
    public void beforeExit() {

    }

    @Override
    public void onReload() {

    }

    private class GaoqingViewHolder extends BaseViewHolder<InlineResponse2005List> {

        /**
         * Field initializers run after super(parent, layout) returns, so $ looks up views in the
         * item layout that has already been inflated.
         */
        ImageView imageView = $(R.id.image);
        TextView nameText = $(R.id.name);

        public GaoqingViewHolder(ViewGroup parent) {
            super(parent, R.layout.gaoqing_item);
        }

        @Override
        public void setData(InlineResponse2005List data) {

            // Both sizes arrive as strings, and a non-numeric value throws NumberFormatException.
            // The picture takes the column's width and keeps the image's aspect ratio.
            if (data.getImageWidth() != null && data.getImageHeight() != null) {
                int width = Integer.parseInt(data.getImageWidth());
                int height = Integer.parseInt(data.getImageHeight());
                // Float division keeps the ratio before scaling. An 800 by 1200 image at itemWidth
                // 459 gives 1200/800*459 = 688.5, which is truncated to 688 px.
                int itemHeight = (int) ((float) height / width * itemWidth);
                imageView.getLayoutParams().height = itemHeight;
                loadImage(imageView, data.getImage());
            } else {
                // When either size is missing, the view keeps the height from its layout.
                loadImage(imageView, data.getImage());
            }

            nameText.setText(data.getName());
        }
    }

    private class GaoqingAdapter extends RecyclerArrayAdapter<InlineResponse2005List> {

        public GaoqingAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // This is the only view type, so every item uses GaoqingViewHolder.
            return new GaoqingViewHolder(parent);
        }
    }
}
