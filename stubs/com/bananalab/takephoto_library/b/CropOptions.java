// Stand-in written for this project: crop settings (output height and width) for picked photos.
package com.bananalab.takephoto_library.b;

public class CropOptions {

    public static class Builder {
        private final CropOptions options = new CropOptions();

        /** Output height in pixels; the crop keeps the height:width ratio. */
        public Builder setOutputHeight(int height) {
            options.height = height;
            return this;
        }

        /** Output width in pixels. */
        public Builder setOutputWidth(int width) {
            options.width = width;
            return this;
        }

        /** Accepted for the caller; the crop is always done in this process. */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }

    int height;
    int width;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
