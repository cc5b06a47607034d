// Stand-in written for this project: picker options (use the system gallery, turn photos upright from their EXIF orientation).
package com.bananalab.takephoto_library.b;

public class TakePhotoOptions {

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        /** Accepted for the caller; the system gallery is always used. */
        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        /** true turns cropped and compressed output upright from the photo's EXIF orientation. */
        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }

    boolean correctImage;

    public boolean isCorrectImage() {
        return correctImage;
    }
}
