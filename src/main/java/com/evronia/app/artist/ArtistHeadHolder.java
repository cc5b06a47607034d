package com.evronia.app.artist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ArtistHeadHolder extends RecyclerView.ViewHolder {

    /**
     * Protected; a subclass passes its own item view, which must not be null.
     */
    protected ArtistHeadHolder(View itemView) {
        super(itemView);
    }

}
