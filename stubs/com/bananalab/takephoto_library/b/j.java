// Stand-in written for this project: the photos a pick returned.
package com.bananalab.takephoto_library.b;

import java.util.ArrayList;
import java.util.List;

public class j {
    private final List<h> images;

    public j(List<h> images) {
        this.images = images == null ? new ArrayList<h>() : images;
    }

    /** The first photo, or null for a failed pick. */
    public h b() {
        return images.isEmpty() ? null : images.get(0);
    }

    public List<h> getImages() {
        return images;
    }

    @Override
    public String toString() {
        return "TResult{images=" + images + "}";
    }
}
