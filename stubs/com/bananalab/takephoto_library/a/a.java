// Stand-in written for this project: compression settings (byte limit, longest side, keep the original) for picked photos.
package com.bananalab.takephoto_library.a;

public class a {

    public static class a_2 {
        private final a config = new a();

        /** Largest size of the compressed file, in bytes. */
        public a_2 a(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        /** Longest side of the compressed image, in pixels. */
        public a_2 b(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        /** true keeps the original file next to the compressed one. */
        public a_2 a(boolean reserveRaw) {
            config.reserveRaw = reserveRaw;
            return this;
        }

        public a a() {
            return config;
        }
    }

    int maxSize = 100 * 1024;
    int maxPixel = 1200;
    boolean reserveRaw = true;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public boolean isReserveRaw() {
        return reserveRaw;
    }
}
