// Stand-in written for this project: compression settings (byte limit, longest side, keep the original) for picked photos.
package com.bananalab.takephoto_library.a;

public class CompressConfig {

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        /** Largest size of the compressed file, in bytes. */
        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        /** Longest side of the compressed image, in pixels. */
        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        /** true keeps the original file next to the compressed one. */
        public Builder enableReserveRaw(boolean reserveRaw) {
            config.reserveRaw = reserveRaw;
            return this;
        }

        public CompressConfig create() {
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
