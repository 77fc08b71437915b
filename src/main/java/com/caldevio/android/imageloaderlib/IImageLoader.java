package com.caldevio.android.imageloaderlib;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Image loading calls; T is the engine's request builder that options may adjust.
 */
public interface IImageLoader<T> {

    interface IImageLoaderListener<M> {
        /**
         * Returns true when it has handled the failure itself.
         */
        boolean onException(Exception e, M model);

        /**
         * Returns true when it sets the image itself, so the loader does not.
         */
        boolean onResourceReady(M model);
    }

    interface IImageLoaderOptions<T> {
        /**
         * Gets the prepared request builder and returns the one to load.
         */
        T wrap(T builder);
    }

    void loadGifIntoView(Context context, @NonNull String url, @NonNull ImageView target,
                         @NonNull IImageLoaderListener<String> listener);

    void loadIntoViewDontAnimate(Context context, @NonNull String url, @NonNull ImageView target);

    void loadIntoView(Context context, @NonNull String url, @NonNull ImageView target);

    void loadIntoView(Activity activity, @NonNull String url, @NonNull ImageView target);

    void loadIntoView(Fragment fragment, @NonNull String url, @NonNull ImageView target);

    void loadIntoView(FragmentActivity activity, @NonNull String url, @NonNull ImageView target);

    void loadIntoView(Context context, @DrawableRes int resourceId, @NonNull ImageView target);

    void loadIntoView(Activity activity, @DrawableRes int resourceId, @NonNull ImageView target);

    void loadIntoView(Fragment fragment, @DrawableRes int resourceId, @NonNull ImageView target);

    void loadIntoView(FragmentActivity activity, @DrawableRes int resourceId, @NonNull ImageView target);

    void loadIntoView(Context context, @NonNull String url, @NonNull ImageView target,
                      @NonNull IImageLoaderListener<String> listener);

    void loadIntoView(Context context, @NonNull byte[] btArray, @NonNull ImageView target);

    void loadIntoView(Context context, @NonNull Uri url, @NonNull ImageView target);

    void loadIntoView(Context context, @NonNull String url, @NonNull ImageView target,
                      IImageLoaderOptions<T> options);

    void loadIntoView(Context context, @NonNull byte[] decodeBytes, @NonNull ImageView target,
                      IImageLoaderOptions<T> options);

    void loadIntoView(Context context, @DrawableRes int resourceId, @NonNull ImageView target,
                      IImageLoaderOptions<T> options);
}
