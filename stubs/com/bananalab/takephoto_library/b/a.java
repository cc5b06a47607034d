// Stand-in written for this project: crop settings (output height and width) for picked photos.
package com.bananalab.takephoto_library.b;

public class a {

    public static class a_2 {
        private final a options = new a();

        /** Output height in pixels; the crop keeps the height:width ratio. */
        public a_2 a(int height) {
            options.height = height;
            return this;
        }

        /** Output width in pixels. */
        public a_2 b(int width) {
            options.width = width;
            return this;
        }

        /** Accepted for the caller; the crop is always done in this process. */
        public a_2 a(boolean withOwnCrop) {
            return this;
        }

        public a a() {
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
