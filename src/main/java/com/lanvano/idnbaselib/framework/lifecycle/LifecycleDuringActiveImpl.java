/*
 * Wraps a lazily created Flowable so that its values reach the subscriber in step with the
 * Activity or Fragment lifecycle of a LifecycleObservable. Each subscription first listens to
 * lifecycleObs(). The first lifecycle event creates the value flow through flowCreator; in drop
 * mode it is the first active event instead. Values then go to the emitter directly, or in drop
 * mode only while the owner is active, with the latest inactive value held in pendingValue until
 * the next active event. DESTROYED stops the value flow, and downstream cancellation releases the
 * lifecycle subscription, the value flow and the computation worker.
 */
package com.lanvano.idnbaselib.framework.lifecycle;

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
    /**
     * Source of the lifecycle events, the current event and the owner type; every activity
     * decision in this class reads it.
     */
    private final LifecycleObservable observable;

    public LifecycleDuringActiveImpl(LifecycleObservable observable) {
        this.observable = observable;
    }

    /**
     * 绑定生命周期创建数据流：dropEventsCreatedWhenInactive 为 true 时，活跃后才创建上游数据流，
     * 非活跃期间只保留最后一个值，待再次活跃时分发
     */
    public <T> Flowable<T> bindWhenActive(LifecycleFunc0<Flowable<T>> flowCreator, boolean dropEventsCreatedWhenInactive) {
        // All state below is created per subscriber, so each subscription gets its own lifecycle
        // subscription, value flow, worker and pending slot. With BUFFER, values emitted faster
        // than downstream requests are queued without bound rather than dropped.
        return Flowable.<T>create(new FlowableOnSubscribe<T>() {

            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                // Captured on the thread that subscribes; dispatch compares it with the thread
                // each value arrives on to decide whether to change threads.
                final boolean subscribedOnMainThread = Looper.myLooper() == Looper.getMainLooper();

                // Disposing the SerialDisposable disposes the wrapped Disposable, which completes
                // the emitter. It ends the stream when flowCreator returns null, and its disposed
                // state gates the lifecycle request and drop-mode emissions.
                final Disposable lifecycleDestroyDisposable = new SerialDisposable(
                        new Disposable() {
                            @Override
                            public boolean isDisposed() {
                                return emitter.isCancelled();
                            }

                            @Override
                            public void dispose() {
                                // Any exception thrown while completing is printed, so it never
                                // escapes dispose.
                                try {
                                    emitter.onComplete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );

                // The lifecycle subscription drives everything: its events create the value flow,
                // flush the pending value and stop the flow on destroy.
                observable.lifecycleObs().subscribe(new Subscriber<LifecycleEvent>() {
                    // Becomes true once the value flow exists, so later events never call
                    // flowCreator again; it is read and written only in onNext.
                    boolean started = false;

                    // Null until flowCreator has run; disposed on destroy, downstream cancel,
                    // lifecycle error or a failed emit.
                    Disposable valueObsDisposable;

                    // One worker per subscription so values handed to the computation pool run in order.
                    final Scheduler.Worker computationWorker = Schedulers.computation().createWorker();

                    // Latest value that arrived while the owner was inactive; a newer value
                    // overwrites an older one, so at most one is delivered on the next active
                    // event.
                    volatile T pendingValue;

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Downstream cancellation releases all three resources this subscriber
                        // owns.
                        emitter.setCancellable(() -> {
                            s.cancel();
                            RxUtil.dispose(valueObsDisposable);
                            computationWorker.dispose();
                        });
                        // Lifecycle events are requested without limit, so they are never
                        // back-pressured.
                        if (!RxUtil.isDisposed(lifecycleDestroyDisposable)) {
                            s.request(Long.MAX_VALUE);
                        }
                    }

                    // Picks the delivery thread from two facts: whether subscription happened on
                    // main, and whether the current thread is main. E.g. subscribed on main with a
                    // value produced on an IO thread takes the second branch and is posted to
                    // main; subscribed on a worker with a value produced on main takes the last
                    // branch and goes to this subscriber's computation worker.
                    private void dispatch(T value) {
                        if (subscribedOnMainThread && Looper.getMainLooper() == Looper.myLooper()) {
                            // 同步执行最快
                            emit(value);
                        } else if (subscribedOnMainThread && Looper.getMainLooper() != Looper.myLooper()) {
                            // 主线程订阅，子线程分发时，切回主线程异步执行
                            AndroidSchedulers.mainThread().scheduleDirect(() -> deliverOnMainThread(value));
                        } else if (Looper.getMainLooper() != Looper.myLooper()) {
                            // 子线程订阅，子线程分发时，同步执行最快
                            emit(value);
                        } else {
                            // 子线程订阅，主线程分发时，切到子线程异步执行
                            computationWorker.schedule(() -> deliverOnComputation(value));
                        }
                    }

                    private void deliverOnMainThread(T value) {
                        emit(value);
                    }

                    private void deliverOnComputation(T value) {
                        emit(value);
                    }

                    // Used by non-drop mode, which emits each value on the thread that produced
                    // it, with no activity check.
                    private void deliverDirect(T value) throws Exception {
                        emit(value);
                    }

                    // If onNext throws, the value flow is disposed and the error is passed
                    // downstream before completion is signalled.
                    private void emit(T value) {
                        try {
                            emitter.onNext(value);
                        } catch (Exception e) {
                            // 如果发生了异常，则解除绑定，不再处理上游数据
                            RxUtil.dispose(valueObsDisposable);

                            // 本次异常，让当前整条链返回异常
                            emitter.onError(e);

                            // 保证当前整条链返回完成，不再传播上游数据
                            emitter.onComplete();
                        }
                    }

                    // Drop-mode handler for each value. Once lifecycleDestroyDisposable is
                    // disposed, values are ignored. Otherwise the owner's current event, read when
                    // the value arrives rather than the last event seen here, decides between
                    // dispatching now and parking the value in pendingValue.
                    private void emitWhenActive(T value) throws Exception {
                        if (RxUtil.isDisposed(lifecycleDestroyDisposable)) {
                            return;
                        }

                        if (isEventActive(LifecycleDuringActiveImpl.this, getObservable(LifecycleDuringActiveImpl.this).currentLifecycleEvent())) {
                            dispatch(value);
                        } else {
                            // Locks this subscriber so the write cannot interleave with the
                            // take-and-clear in onNext.
                            synchronized (this) {
                                pendingValue = value;
                            }
                        }
                    }

                    @Override
                    public void onNext(LifecycleEvent event) {
                        // First phase, creating the value flow. In drop mode, events before the
                        // first active one are skipped, so no upstream work starts while inactive.
                        // E.g. for an Activity, CREATED is skipped and STARTED creates the flow.
                        if (!started) {
                            if (dropEventsCreatedWhenInactive) {
                                if (isEventActive(LifecycleDuringActiveImpl.this, event)) {
                                    final Flowable<T> valueObs = flowCreator.call();
                                    // A null flow ends the stream by disposing
                                    // lifecycleDestroyDisposable, which completes the emitter.
                                    if (valueObs == null) {
                                        RxUtil.dispose(lifecycleDestroyDisposable);
                                        return;
                                    }

                                    // Errors and completion of the value flow end the outer stream
                                    // directly.
                                    valueObsDisposable = valueObs.subscribe(
                                            (value) -> emitWhenActive(value),
                                            emitter::onError,
                                            emitter::onComplete
                                    );

                                    started = true;
                                }
                            } else {

                                // Non-drop mode creates the flow on the very first lifecycle
                                // event, whatever its state.
                                final Flowable<T> valueObs = flowCreator.call();
                                if (valueObs == null) {
                                    RxUtil.dispose(lifecycleDestroyDisposable);
                                    return;
                                }

                                valueObsDisposable = valueObs.subscribe(
                                        (value) -> deliverDirect(value),
                                        emitter::onError,
                                        emitter::onComplete
                                );

                                started = true;
                            }
                        } else {
                            // Second phase: DESTROYED disposes the value flow so it produces no
                            // more values.
                            if (event.isDestroyed()) {
                                RxUtil.dispose(valueObsDisposable);
                            } else {
                                if (RxUtil.isDisposed(lifecycleDestroyDisposable)) {
                                    RxUtil.dispose(valueObsDisposable);
                                } else {
                                    // Only drop mode ever fills pendingValue. It is taken and
                                    // cleared in one step so it is delivered once.
                                    if (isEventActive(LifecycleDuringActiveImpl.this, event) && pendingValue != null) {
                                        if (dropEventsCreatedWhenInactive) {
                                            T value;
                                            synchronized (this) {
                                                value = pendingValue;
                                                pendingValue = null;
                                            }
                                            // Checked again because another thread may have taken
                                            // the value between the unlocked check above and the
                                            // lock; dispatching outside the lock keeps delivery
                                            // from running while the monitor is held.
                                            if (value != null) {
                                                dispatch(value);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A lifecycle-flow error ends the outer stream and stops the value flow.
                    @Override
                    public void onError(Throwable t) {
                        // 结束，不再传播上游数据
                        emitter.onError(t);
                        RxUtil.dispose(valueObsDisposable);
                    }

                    @Override
                    public void onComplete() {
                        // Completion of the lifecycle flow ends the outer stream.
                        emitter.onComplete();
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Static accessors that let the anonymous subscriber reach the owner and the private activity
     * rule.
     */
    static LifecycleObservable getObservable(LifecycleDuringActiveImpl impl) {
        return impl.observable;
    }

    static boolean isEventActive(LifecycleDuringActiveImpl impl, LifecycleEvent event) {
        return impl.isActiveForType(event);
    }

    /**
     * ACTIVITY counts STARTED and RESUMED as active through isGoingActive, while FRAGMENT and any
     * other type count only RESUMED. E.g. STARTED is active for an Activity but not for a
     * Fragment.
     */
    private boolean isActiveForType(LifecycleEvent event) {
        final LifecycleObservable.LifecycleObservableType type = observable.lifecycleObservableType();

        if (type == LifecycleObservable.LifecycleObservableType.ACTIVITY) {
            return event.isGoingActive();
        } else if (type == LifecycleObservable.LifecycleObservableType.FRAGMENT) {
            return event.isResumed();
        } else {
            return event.isResumed();
        }
    }
}
