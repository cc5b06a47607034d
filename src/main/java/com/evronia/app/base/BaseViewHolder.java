/*
 * Caches child lookups by id in a SparseArray, so each id is searched with findViewById once per
 * holder.
 */
package com.evronia.app.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }


    /**
     * A missing id caches null and is searched again on the next call; the returned type is an
     * unchecked cast.
     */
    public <T extends View> T getViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getItemView(){
        return itemView;
    }
}
