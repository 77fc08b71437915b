/*
 * Gates a lazily built upstream Flowable by the lifecycle of a LifecycleObservable. whenActive
 * subscribes to the owner's event stream first, and the first event (or, with skipOutdatedValue,
 * the first active event) triggers the provider call and the upstream subscription. In skipping
 * mode, values that arrive while the owner is inactive are held as one pending value and flushed
 * on the next active event. A destroy event, or disposal of the completion handle, drops the
 * upstream. Values go to the main thread if the subscription was made there, and stay off it
 * otherwise.
 */
package com.lanvano.supertoolkit.lifecycle;

import android.os.Looper;

import com.lanvano.supertoolkit.rxjavatools.RxUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class LifecycleDuringActiveImpl {
    final LifecycleObservable lifecycleObservable;

    public LifecycleDuringActiveImpl(LifecycleObservable lifecycleObservable) {
        this.lifecycleObservable = lifecycleObservable;
    }

    /**
     * Activity events pass if flagged going active (STARTED or RESUMED), while fragments and any
     * other type pass only on RESUMED, so a fragment in STARTED still holds its values.
     */
    final boolean shouldDeliver(LifecycleEvent event) {
        LifecycleObservable.LifecycleObservableType lifecycleObservableType = lifecycleObservable.lifecycleObservableType();
        if (lifecycleObservableType == LifecycleObservable.LifecycleObservableType.ACTIVITY) {
            return event.isGoingActive();
        } else if (lifecycleObservableType == LifecycleObservable.LifecycleObservableType.FRAGMENT) {
            return event.isResumed();
        } else {
            // treat unknown as fragment
            return event.isResumed();
        }
    }

    /**
     * With skipOutdatedValue false, the provider is called on the first lifecycle event and every
     * value is emitted at once on the upstream's thread, with no gating. With true, the provider
     * waits for an active event and values are gated. BUFFER queues values until downstream
     * requests them.
     */
    public <T> Flowable<T> whenActive(LifecycleFunc0<Flowable<T>> flowableProvider,
                                      boolean skipOutdatedValue) {

        return Flowable.create(new FlowableOnSubscribe<T>() {

            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {

                // Captured once at subscribe time; doEmit compares the emitting thread with it to
                // pick where to deliver.
                final boolean onMainThread = (Looper.myLooper() == Looper.getMainLooper());

                // Completion handle: its dispose completes the emitter, so disposing it ends the
                // output with onComplete rather than an error.
                final Disposable disposable = new SerialDisposable(new Disposable() {
                    @Override
                    public void dispose() {
                        try {
                            emitter.onComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean isDisposed() {
                        return emitter.isCancelled();
                    }
                });

                lifecycleObservable.lifecycleObs().subscribe(new Subscriber<LifecycleEvent>() {

                    private Disposable upstreamDisposable;
                    // Only the latest held-back value is kept, since a newer one overwrites it; it
                    // is read and written under the lock on this subscriber.
                    volatile Object pendingValue;
                    boolean subscribed = false;
                    // One worker per subscription so values handed to io run in order. It is made
                    // on first use (on main), as it holds an io thread while it lives.
                    volatile Scheduler.Worker ioWorker;

                    // Subscribed on main: emit directly on main, or post to the main scheduler
                    // from another thread. Subscribed off main: emit directly off main, or hop
                    // from main to the io worker.
                    private void doEmit(Object value) {
                        if (onMainThread && Looper.getMainLooper() == Looper.myLooper()) {
                            emit(value);
                        } else if (onMainThread && Looper.getMainLooper() != Looper.myLooper()) {
                            AndroidSchedulers.mainThread().scheduleDirect(
                                    () -> emit(value));
                        } else if (Looper.getMainLooper() != Looper.myLooper()) {
                            emit(value);
                        } else {
                            // Lazy, so subscriptions that never reach this branch hold no io
                            // thread; the cancellable set in onSubscribe disposes it.
                            if (ioWorker == null) {
                                ioWorker = Schedulers.io().createWorker();
                            }
                            ioWorker.schedule(() -> emit(value));
                        }
                    }

                    private void emit(Object value) {
                        try {
                            emitter.onNext((T) value);
                        } catch (Exception e) {
                            // The upstream is dropped before the error is signalled, so it pushes
                            // nothing more after the emitter fails.
                            RxUtil.dispose(upstreamDisposable);

                            emitter.onError(e);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Downstream cancellation tears down the lifecycle subscription, the
                        // upstream and the io worker together.
                        emitter.setCancellable(() -> {
                            s.cancel();
                            RxUtil.dispose(upstreamDisposable);
                            RxUtil.dispose(ioWorker);
                        });
                        // Once the handle is disposed, lifecycle events are never requested, so
                        // this subscriber receives none.
                        if (!RxUtil.isDisposed(disposable)) {
                            s.request(Long.MAX_VALUE);
                        }
                    }

                    @Override
                    public void onNext(LifecycleEvent lifecycleEvent) {

                        // Each event is a chance to create the upstream until one exists;
                        // subscribed stays false when the provider returns null.
                        if (!subscribed) {
                            if (!skipOutdatedValue) {
                                Flowable<T> upsFlowable = flowableProvider.call();
                                if (upsFlowable == null) {
                                    RxUtil.dispose(disposable);
                                } else {
                                    upstreamDisposable = upsFlowable
                                            .subscribe(
                                                    value -> emit(value),
                                                    emitter::onError,
                                                    emitter::onComplete
                                            );
                                    subscribed = true;
                                }
                            } else {
                                // subscribe only if current is after activated
                                if (shouldDeliver(lifecycleEvent)) {
                                    Flowable<T> upsFlowable = flowableProvider.call();
                                    if (upsFlowable == null) {
                                        RxUtil.dispose(disposable);
                                    } else {
                                        upstreamDisposable = upsFlowable
                                                .subscribe(
                                                        value -> {
                                                            if (RxUtil.isDisposed(disposable)) {
                                                                return;
                                                            }

                                                            // Reads the owner's current event, not the one that
                                                            // triggered the subscription. Example: a fragment
                                                            // that moved to STARTED stores the value, and the
                                                            // next RESUMED event flushes it.
                                                            if (shouldDeliver(lifecycleObservable.currentLifecycleEvent())) {
                                                                doEmit(value);
                                                            } else {
                                                                // A lambda has no this of its own, so this locks the
                                                                // enclosing subscriber, pairing with the
                                                                // take-and-clear below.
                                                                synchronized (this) {
                                                                    pendingValue = value;
                                                                }
                                                            }
                                                        },
                                                        emitter::onError,
                                                        emitter::onComplete
                                                );
                                        subscribed = true;
                                    }
                                }
                            }
                        } else {
                            // Destroy stops the upstream but does not complete the output.
                            if (lifecycleEvent.isDestroyed()) {
                                RxUtil.dispose(upstreamDisposable);
                            } else if (RxUtil.isDisposed(disposable)) {
                                RxUtil.dispose(upstreamDisposable);
                            } else if (shouldDeliver(lifecycleEvent) && pendingValue != null && skipOutdatedValue) {
                                Object value;
                                // Take-and-clear under the lock, so a value is flushed at most
                                // once; one stored just after stays pending for the next active
                                // event.
                                synchronized (this) {
                                    value = pendingValue;
                                    pendingValue = null;
                                }
                                if (value != null) {
                                    doEmit(value);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        emitter.onError(throwable);
                        RxUtil.dispose(upstreamDisposable);
                    }

                    @Override
                    public void onComplete() {
                        // Completing the emitter also runs the cancellable set in onSubscribe.
                        emitter.onComplete();
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }

}
