// Stand-in written for this project: a RecyclerView adapter over a list, with footers, a load-more / no-more slot and item clicks.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** A footer view: onCreateView creates it, onBindView binds it. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    /** Load-more slot: onMoreShow when it comes into view, onMoreClick when it is tapped. */
    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    /** Item click by position. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int TYPE_EVENT = -1;
    private static final int TYPE_FOOTER = -100;

    private final Context context;
    private final List<T> items = new ArrayList<T>();
    private final List<ItemView> footers = new ArrayList<ItemView>();
    private int moreLayout;
    private OnMoreListener moreListener;
    private View moreView;
    private View noMoreView;
    private boolean noMore;
    private boolean loadingMore;
    private OnItemClickListener onItemClickListener;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    /** The layout shown at the end while more can load, and who loads it. */
    public void setMore(int layoutRes, OnMoreListener listener) {
        moreLayout = layoutRes;
        moreListener = listener;
        notifyDataSetChanged();
    }

    /** The view shown at the end once nothing more loads. */
    public void setNoMore(View view) {
        noMoreView = view;
        notifyDataSetChanged();
    }

    /**
     * This stub takes footers only and has no header list; the library's adapter also accepts
     * header ItemViews through addHeader, which it places before the data items.
     */
    public void addFooter(ItemView footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    /** An empty batch means the end is reached. */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            items.addAll(collection);
        }
        loadingMore = false;
        if (collection == null || collection.isEmpty()) {
            noMore = true;
        }
        notifyDataSetChanged();
    }

    /** Shows the no-more view in the load-more slot. */
    public void stopMore() {
        noMore = true;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /** Empties the data items, so the list can load from its start again. */
    public void clear() {
        items.clear();
        noMore = false;
        loadingMore = false;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** Number of data items, without the footers. */
    public int getCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    private boolean hasEventSlot() {
        return (moreLayout != 0 || noMoreView != null) && !items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size() + (hasEventSlot() ? 1 : 0) + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < items.size()) {
            return 0;
        }
        int rest = position - items.size();
        if (hasEventSlot()) {
            if (rest == 0) {
                return TYPE_EVENT;
            }
            rest--;
        }
        return TYPE_FOOTER - rest;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= 0) {
            return OnCreateViewHolder(parent, viewType);
        }
        View view;
        if (viewType == TYPE_EVENT) {
            view = new FrameLayout(context);
        } else {
            view = footers.get(TYPE_FOOTER - viewType).onCreateView(parent);
        }
        ViewGroup.LayoutParams old = view.getLayoutParams();
        int height = old == null ? ViewGroup.LayoutParams.WRAP_CONTENT : old.height;
        if (parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp =
                    new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
        } else {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return new BaseViewHolder<Object>(view) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType >= 0) {
            holder.setData(items.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(pos);
                    }
                }
            });
        } else if (viewType == TYPE_EVENT) {
            bindEventSlot((FrameLayout) holder.itemView);
        } else {
            footers.get(TYPE_FOOTER - viewType).onBindView(holder.itemView);
        }
    }

    private void bindEventSlot(FrameLayout container) {
        container.removeAllViews();
        View shown;
        if (noMore) {
            shown = noMoreView;
        } else {
            if (moreView == null && moreLayout != 0) {
                moreView = LayoutInflater.from(context).inflate(moreLayout, container, false);
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (moreListener != null) {
                            moreListener.onMoreClick();
                        }
                    }
                });
            }
            shown = moreView;
            if (!loadingMore && moreListener != null) {
                loadingMore = true;
                // Posted, because the listener may change the adapter and this runs during layout.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        moreListener.onMoreShow();
                    }
                });
            }
        }
        if (shown != null) {
            if (shown.getParent() instanceof ViewGroup) {
                ((ViewGroup) shown.getParent()).removeView(shown);
            }
            container.addView(shown);
        }
    }
}
