/*
 * Implements the IImageLoader contract on Glide, turning each overload into one chained request.
 * The chain picks a request manager from the given Context, Activity or Fragment, loads a URL,
 * Uri, resource ID or byte array, usually with source-only disk caching, and then draws into the
 * ImageView. Listener overloads adapt Glide's RequestListener to IImageLoaderListener, passing
 * back only the model and the exception. Options overloads let an IImageLoaderOptions reshape the
 * DrawableRequestBuilder before it runs. The GIF path falls back to the plain listener load when
 * Glide reports a failure without an exception.
 */
package com.caldevio.android.imageloaderlib;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 基于 Glide 的图片加载器
 */
public class GlideImageLoader implements IImageLoader<DrawableRequestBuilder> {
    /**
     * On success the model goes to the listener, and its answer is returned; a true return tells
     * Glide the listener has handled the target, so Glide does not set the GIF itself.
     */
    @Override
    public void loadGifIntoView(final Context context, @NonNull final String url, @NonNull final ImageView target,
            @NonNull final IImageLoaderListener<String> listener) {
        Glide.with(context).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(
                new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model,
                            Target<GifDrawable> glideTarget, boolean isFromMemoryCache,
                            boolean isFirstResource) {
                        return listener.onResourceReady(model);
                    }

                    @Override
                    public boolean onException(Exception e, String model,
                            Target<GifDrawable> glideTarget, boolean isFirstResource) {
                        // The plain-image retry is taken only when Glide reports a failure with a
                        // null exception for a non-empty model; any other failure goes straight to
                        // the caller's listener.
                        if (e != null || TextUtils.isEmpty(model)) {
                            return listener.onException(e, model);
                        } else {
                            // 不是 GIF 时按普通图片重新加载
                            loadIntoView(context, url, target,
                                    new IImageLoaderListener<String>() {
                                        // This listener only forwards both callbacks, so the
                                        // caller sees the retry's outcome as if from the first
                                        // request; the retry uses Glide's default disk caching,
                                        // not SOURCE.
                                        @Override
                                        public boolean onException(Exception e, String model) {
                                            return listener.onException(e, model);
                                        }

                                        @Override
                                        public boolean onResourceReady(String t) {
                                            return listener.onResourceReady(t);
                                        }
                                    });
                            // True tells Glide the failure is handled, so it skips its own error
                            // handling for the GIF request while the retry started above fills the
                            // same ImageView.
                            return true;
                        }
                    }
                }).into(target);
    }

    /**
     * dontAnimate makes the image appear without Glide's default cross-fade, on the same
     * SOURCE-cached request as loadIntoView.
     */
    @Override
    public void loadIntoViewDontAnimate(Context context, @NonNull final String url, @NonNull final ImageView target) {
        Glide.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    /**
     * DiskCacheStrategy.SOURCE keeps only the original downloaded data on disk, not resized
     * results, so later loads decode and resize from that copy again.
     */
    @Override
    public void loadIntoView(Context context, @NonNull String url, @NonNull ImageView target) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    /**
     * The Activity and Fragment overloads bind the request to that lifecycle, so it pauses and is
     * cancelled along with it. Glide 3 knows no androidx Fragment, so a fragment's request follows
     * its host activity.
     */
    @Override
    public void loadIntoView(Activity activity, @NonNull String url, @NonNull ImageView target) {
        Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    @Override
    public void loadIntoView(Fragment fragment, @NonNull String url, @NonNull ImageView target) {
        // getActivity() returns null once the fragment is detached, so call this only while the
        // fragment is attached to its activity.
        Glide.with(fragment.getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    @Override
    public void loadIntoView(FragmentActivity activity, @NonNull String url, @NonNull ImageView target) {
        Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    /**
     * Resource ID loads use the same chain, with a drawable ID in place of the URL.
     */
    @Override
    public void loadIntoView(Context context, @DrawableRes int resourceId, @NonNull ImageView target) {
        Glide.with(context).load(resourceId).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    @Override
    public void loadIntoView(Activity activity, @DrawableRes int resourceId, @NonNull ImageView target) {
        Glide.with(activity).load(resourceId).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    @Override
    public void loadIntoView(Fragment fragment, @DrawableRes int resourceId, @NonNull ImageView target) {
        Glide.with(fragment.getActivity()).load(resourceId).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    @Override
    public void loadIntoView(FragmentActivity activity, @DrawableRes int resourceId, @NonNull ImageView target) {
        Glide.with(activity).load(resourceId).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    /**
     * Unlike the other URL overloads, this one sets no disk strategy, so Glide's default applies;
     * each callback passes on only the model and the exception, and returns the listener's answer
     * to Glide.
     */
    @Override
    public void loadIntoView(Context context, @NonNull String url, @NonNull final ImageView target,
            @NonNull final IImageLoaderListener<String> listener) {
        Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onResourceReady(GlideDrawable resource, String model,
                    Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return listener.onResourceReady(model);
            }

            @Override
            public boolean onException(Exception e, String model,
                    Target<GlideDrawable> target, boolean isFirstResource) {
                return listener.onException(e, model);
            }
        }).into(target);
    }

    /**
     * Loads an encoded image held in memory from the byte array.
     */
    @Override
    public void loadIntoView(Context context, @NonNull byte[] btArray, @NonNull ImageView target) {
        Glide.with(context).load(btArray).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    @Override
    public void loadIntoView(Context context, @NonNull Uri url, @NonNull ImageView target) {
        // The Uri load sets no disk strategy, so it runs with Glide's default.
        Glide.with(context).load(url).into(target);
    }

    @Override
    public void loadIntoView(Context context, @NonNull String url, @NonNull ImageView target,
            IImageLoaderOptions<DrawableRequestBuilder> options) {
        // wrap receives the builder already set to SOURCE caching and may return a changed or new
        // builder. into is called on whatever it returns, so options can override any setting, and
        // a null options throws NullPointerException.
        options.wrap(Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)).into(target);
    }

    @Override
    public void loadIntoView(Context context, @NonNull byte[] decodeBytes, @NonNull ImageView ivPortrait,
            IImageLoaderOptions<DrawableRequestBuilder> options) {
        // Same as the URL options overload, with encoded bytes as the source and ivPortrait as the
        // target.
        options.wrap(Glide.with(context).load(decodeBytes).diskCacheStrategy(DiskCacheStrategy.SOURCE)).into(ivPortrait);
    }

    @Override
    public void loadIntoView(Context context, @DrawableRes int resourceId,
            @NonNull ImageView target, IImageLoaderOptions<DrawableRequestBuilder> options) {
        options.wrap(Glide.with(context).load(resourceId).diskCacheStrategy(DiskCacheStrategy.SOURCE)).into(target);
    }

}
