/*
 * Inflates layout resources on one shared background thread and hands each result to a listener,
 * retrying on the handler's thread when background inflation fails. A call fills a pooled
 * InflateRequest and queues it. The worker thread inflates it and rejects layouts that hold a
 * WebView. It then sends a successful view straight to the caller's executor, or posts the request
 * to the handler. The handler callback retries failed requests, picks the delivery thread, and
 * deliverResult calls the listener before returning the request to the pool. All instances share
 * the single worker thread, its ten-slot queue and its request pool.
 */
package com.lanvano.easycash.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.asynclayoutinflater.view.AsyncLayoutFactory;
import androidx.core.util.Pools;

import com.lanvano.idnbaselib.utils.DevUtil;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;

public final class SafeAsyncLayoutInflater {

    LayoutInflater inflater;
    /**
     * Built with the no-looper constructor, so it binds to the looper of the thread that
     * constructs this object; retries and executor-less delivery run there.
     */
    Handler handler;
    InflateThread inflateThread;

    public SafeAsyncLayoutInflater(@NonNull Context context) {
        this.inflater = new BasicInflater(context);
        this.handler = new Handler(this.callback);
        this.inflateThread = InflateThread.getInstance();
    }

    public SafeAsyncLayoutInflater(@NonNull Context context, @NonNull AsyncLayoutFactory factory) {
        this.inflater = new BasicInflater(context);
        // Set on the fresh inflater before any inflation, since a LayoutInflater accepts only one
        // Factory2.
        this.inflater.setFactory2(factory);
        this.handler = new Handler(this.callback);
        this.inflateThread = InflateThread.getInstance();
    }

    /**
     * This call is the same as
     * {@link LayoutInflater#inflate(int, ViewGroup)}, but executed asynchronously.
     *
     * @param resId    The resource id of the layout to be inflated.
     * @param parent   The parent to which the inflated content will be added.
     * @param callback The interface-encapsulated callback function, which is called when the inflation finishes.
     * @throws NullPointerException Thrown when the callback is null.
     */
    @UiThread
    public void inflate(@LayoutRes int resId, @Nullable ViewGroup parent,
                        @NonNull OnInflateFinishedListener callback) {
        this.inflateInternal(resId, parent, callback, this.inflater, null);
    }

    /**
     * 可指定回调执行器的版本。
     */
    @UiThread
    public void inflate(@LayoutRes int resId, @Nullable ViewGroup parent,
                        @Nullable Executor executor,
                        @NonNull OnInflateFinishedListener callback) {
        this.inflateInternal(resId, parent, callback, this.inflater, executor);
    }

    private void inflateInternal(@LayoutRes int resId, @Nullable ViewGroup parent,
                                 @NonNull OnInflateFinishedListener callback,
                                 LayoutInflater inflater, Executor executor) {
        // Checked on the caller's thread; a null listener would otherwise fail later inside
        // deliverResult on another thread.
        if(callback == null) {
            throw new NullPointerException("callback argument may not be null!");
        }
        // Every field is overwritten here, so a recycled request carries nothing from its previous
        // use.
        InflateRequest request = this.inflateThread.obtainRequest();
        request.inflater = inflater;
        request.handler = this.handler;
        request.resId = resId;
        request.parent = parent;
        request.callback = callback;
        request.executor = executor;
        // Blocks the calling thread while ten requests are already waiting.
        this.inflateThread.enqueue(request);
    }



    /**
     * Receives every request the worker did not hand straight to an executor: background successes
     * without an executor, background failures and rejected WebView layouts.
     */
    private Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            InflateRequest request = (InflateRequest)msg.obj;
            try {
                // Retry on the UI thread when the background inflation failed
                if (request.view == null && !request.backgroundRejected) {
                    request.view = request.inflater.inflate(request.resId, request.parent, false);
                    if (containsWebView(request.view)) {
                        request.view = null;
                    }

                }
            } catch (Exception ex) {
                SentryLogcatAdapter.w("SafeAsyncLayoutInflater", "Failed to inflate resource on the UI thread!", ex);
            }
            // A retried request still goes to the executor when one was given, so the listener's
            // thread does not depend on where inflation succeeded.
            if(request.executor != null) {
                request.executor.execute(()->deliverRequest(request));
            } else {
                deliverResult(request, inflateThread);
            }
            return true;
        }

        private void deliverRequest(InflateRequest request) {
            deliverResult(request, inflateThread);
        }
    };

    /**
     * Calls the listener before recycling, because releaseRequest clears the view, parent and
     * callback fields the listener reads.
     */
    static void deliverResult(InflateRequest request, InflateThread thread) {
        request.callback.onInflateFinished(request.view, request.resId, request.parent);
        thread.releaseRequest(request);
    }

    static boolean containsWebView(View view) {
        return containsWebViewRecursive(view);
    }

    /**
     * Depth-first search that stops at the first WebView found at any depth; a null view matches
     * neither type and gives false.
     */
    private static boolean containsWebViewRecursive(View view) {
        if (view instanceof WebView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (containsWebViewRecursive(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface OnInflateFinishedListener {

        /**
         * Called when the inflate request is completed.
         *
         * @param view     The newly created view. Can be null if the inflation phase failed.
         * @param resId    The resource id that was inflated.
         * @param parent   The parent the view will be attached to.
         */
        void onInflateFinished(@Nullable View view, @LayoutRes int resId,
                               @Nullable ViewGroup parent);
    }

    /**
     * Created directly from a context, so it starts with no Factory2 until the constructor sets
     * one.
     */
    private static class BasicInflater extends LayoutInflater {

        private static final String[] classPrefixes = { "android.widget.", "android.webkit.", "android.app." };

        BasicInflater(Context context) {
            super(context);
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            return new BasicInflater(newContext);
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            // Bare tag names are tried against each prefix in order; for example WebView misses
            // android.widget., throws ClassNotFoundException, and is found under android.webkit.
            for(String prefix : classPrefixes) {
                try {
                    View view = createView(name, prefix, attrs);
                    if(view != null) {
                        return view;
                    }
                } catch(ClassNotFoundException e) {
                    //在这里不处理，有错误继续在下面处理
                }
            }
            // The base implementation tries the android.view. prefix, so names such as View or
            // SurfaceView still resolve.
            return super.onCreateView(name, attrs);
        }
    }

    /**
     * Mutable holder that travels from caller to worker to handler and back to the pool; view and
     * backgroundRejected carry the background outcome.
     */
    private static class InflateRequest {
        LayoutInflater inflater;
        Handler handler;
        int resId;
        ViewGroup parent;
        OnInflateFinishedListener callback;
        View view;
        Executor executor;
        boolean backgroundRejected;
        InflateRequest() {}
    }

    private static class InflateThread extends Thread {
        /**
         * Created and started once, when the class is first loaded.
         */
        private static final InflateThread instance = new InflateThread();

        static {
            instance.setName("SafeAsyncLayoutInflator");
            instance.start();
        }

        public static InflateThread getInstance() {
            return instance;
        }

        private ArrayBlockingQueue<InflateRequest> requestQueue = new ArrayBlockingQueue<>(10);
        /**
         * Keeps at most ten released requests; extra releases are dropped and obtainRequest then
         * allocates new ones.
         */
        private Pools.SynchronizedPool<InflateRequest> requestPool = new Pools.SynchronizedPool<>(10);

        private void deliver(InflateRequest request) {
            SafeAsyncLayoutInflater.deliverResult(request, this);
        }

        public void enqueue(InflateRequest request) {
            try {
                requestQueue.put(request);
            } catch(Exception ex) {
                DevUtil.throwIfDebug(new RuntimeException("Failed to enqueue async inflate request", ex));
            }
        }

        public InflateRequest obtainRequest() {
            InflateRequest request = requestPool.acquire();
            if(request == null) {
                request = new InflateRequest();
            }
            return request;
        }

        /**
         * A pooled request keeps no reference to views, contexts or listeners, and a reused one
         * starts with backgroundRejected false.
         */
        public void releaseRequest(InflateRequest request) {
            request.callback = null;
            request.inflater = null;
            request.handler = null;
            request.parent = null;
            request.resId = 0;
            request.view = null;
            request.executor = null;
            request.backgroundRejected = false;
            requestPool.release(request);
        }

        public void inflateNext() {
            InflateRequest request;
            try {
                request = requestQueue.take();
            } catch (InterruptedException ex) {
                SentryLogcatAdapter.w("SafeAsyncLayoutInflater", ex);
                return;
            }
            try {
                // Layouts containing a WebView are rejected in the background
                request.view = request.inflater.inflate(request.resId, request.parent, false);
                if (containsWebView(request.view)) {
                    String logStr = "WebView should not be inflated in the background!";
                    DevUtil.throwIfDebug(new RuntimeException(logStr));
                    request.view = null;
                    request.backgroundRejected = true;
                }

            } catch(Exception e) {
                // The view stays null here, which routes the request through the handler for a
                // retry.
                SentryLogcatAdapter.w("SafeAsyncLayoutInflater", "Failed to inflate resource in the background! Retrying on the UI thread", e);
            }
            // Only a successful background view skips the handler.
            if(request.view != null && request.executor != null) {
                request.executor.execute(()->deliver(request));
            } else {
                Message.obtain(request.handler, 0, request).sendToTarget();
            }
        }

        @Override
        public void run() {
            // Loops for the life of the process, one request per pass.
            while (true) {
                inflateNext();
            }
        }
    }

}
