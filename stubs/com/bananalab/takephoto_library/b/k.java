// Stand-in written for this project: picker options (use the system gallery, turn photos upright from their EXIF orientation).
package com.bananalab.takephoto_library.b;

public class k {

    public static class a {
        private final k options = new k();

        /** Accepted for the caller; the system gallery is always used. */
        public a a(boolean withOwnGallery) {
            return this;
        }

        /** true turns cropped and compressed output upright from the photo's EXIF orientation. */
        public a b(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public k a() {
            return options;
        }
    }

    boolean correctImage;

    public boolean isCorrectImage() {
        return correctImage;
    }
}
