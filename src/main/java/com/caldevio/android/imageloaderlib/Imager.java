package com.caldevio.android.imageloaderlib;

import com.bumptech.glide.DrawableRequestBuilder;

/**
 * The app's one image loader, backed by Glide.
 */
public class Imager {
    private static final IImageLoader<DrawableRequestBuilder> loader = new GlideImageLoader();

    public static IImageLoader<DrawableRequestBuilder> getInstance() {
        return loader;
    }
}
