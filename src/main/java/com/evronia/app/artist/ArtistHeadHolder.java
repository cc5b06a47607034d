package com.evronia.app.artist;

import android.support.v7.widget.RecyclerView;

public class ArtistHeadHolder extends RecyclerView.ViewHolder {

    /**
     * Protected, with no view parameter; it passes null as the item view.
     */
    protected ArtistHeadHolder() {
        super(null);
    }

}
