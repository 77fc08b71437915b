/*
 * Base fragment that publishes a LifecycleEvent stream in which hiding and showing count as pause
 * and resume, and that forwards page visibility to onPageHide and onPageShow. Most events pass
 * through dispatchLifecycleEvent, which drops an event equal to the current one, so paired
 * callbacks such as onResume and onHiddenChanged emit a transition once. Each visibility and view
 * callback reports to FragmentTrackHelper after its own work.
 */
package com.lanvano.idnbaselib.framework;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvano.supertoolkit.lifecycle.LifecycleDuringActiveImpl;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleObservable;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.BehaviorProcessor;

public class ECBaseFragment extends Fragment implements LifecycleObservable {

  /**
   * All duringActive variants delegate to this proxy's whenActive.
   */
  private LifecycleDuringActiveImpl proxy = new LifecycleDuringActiveImpl(this);

  protected final BehaviorProcessor<LifecycleEvent> lifecycleEventProcessor =
      BehaviorProcessor.createDefault(LifecycleEvent.INITIALIZED);

  private void dispatchLifecycleEvent(LifecycleEvent lifecycleEvent) {
    // After onResume pushes RESUMED, a later onHiddenChanged(false) dispatches RESUMED again and
    // it is dropped, although onPageShow still runs.
    if (currentLifecycleEvent() == lifecycleEvent) {
      return;
    }
    lifecycleEventProcessor.onNext(lifecycleEvent);
  }

  public <T> Flowable<T> duringActiveWithFlag(Flowable<T> upstream, boolean ignoreChange) {
    return proxy.whenActive(() -> upstream, ignoreChange);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Pushes INITIALIZED after detach, which returns the stream to its starting value.
    dispatchLifecycleEvent(LifecycleEvent.INITIALIZED);
  }

  @Override
  public void onStart() {
    super.onStart();
    dispatchLifecycleEvent(LifecycleEvent.STARTED);
  }

  @Override
  public void onStop() {
    super.onStop();
    dispatchLifecycleEvent(LifecycleEvent.STOPPED);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    dispatchLifecycleEvent(LifecycleEvent.DESTROYED);
  }

  /**
   * Fragment 被隐藏/显示时，分别发出 PAUSED/RESUMED 事件
   */
  @Override
  @CallSuper
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // A fragment shown while not resumed emits nothing here; onResume emits RESUMED later, because
    // the fragment is then not hidden.
    if (hidden) {
      dispatchLifecycleEvent(LifecycleEvent.PAUSED);
      onPageHide();
    } else if (isResumed()) {
      // 仅在已 resumed 时才视为页面显示
      dispatchLifecycleEvent(LifecycleEvent.RESUMED);
      onPageShow();
    }
    FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
  }

  /**
   * 页面隐藏（进入后台，或显示新的子Fragment）
   */
  protected void onPageHide() {
  }

  /**
   * 页面显示（返回前台，或子Fragment回退栈弹出 --> 当前Fragment可见）
   */
  @CallSuper
  protected void onPageShow() {
    // Overrides of onPageShow must call super, otherwise this light status bar is not reapplied
    // when the page shows.
    setTranslucentStatusBar();
  }

  @Override
  @SensorsDataInstrumented
  public void onPause() {
    super.onPause();
    // A hidden fragment already emitted PAUSED from onHiddenChanged, so the pause and onPageHide
    // are skipped here.
    if (!isHidden()) {
      dispatchLifecycleEvent(LifecycleEvent.PAUSED);
      onPageHide();
    }
    FragmentTrackHelper.trackFragmentPause(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onResume() {
    super.onResume();

    // Skipped while hidden, so a hidden fragment that resumes with its activity stays paused until
    // it is shown.
    if (!isHidden()) {
      dispatchLifecycleEvent(LifecycleEvent.RESUMED);
      onPageShow();
    }
    FragmentTrackHelper.trackFragmentResume(this);
  }

  @Override
  @CallSuper
  @SensorsDataInstrumented
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Pushed directly rather than through dispatchLifecycleEvent, so CREATED is emitted on every
    // view creation.
    lifecycleEventProcessor.onNext(LifecycleEvent.CREATED);
    FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  public void setTranslucentStatusBar() {
    // Returns early when not attached to an activity.
    if (getActivity() == null) {
      return;
    }
    ScreenUtils.setLightStatusBar(true, getActivity().getWindow());
  }

  /**
   * Same as duringActiveWithFlag with ignoreChange true.
   */
  public <T> Flowable<T> duringActive(Flowable<T> upstream) {
    return proxy.whenActive(() -> upstream, true);
  }

  @Override
  public LifecycleEvent currentLifecycleEvent() {
    return lifecycleEventProcessor.getValue();
  }

  @Override
  public Flowable<LifecycleEvent> lifecycleObs() {
    return lifecycleEventProcessor;
  }

  @Override
  public LifecycleObservableType lifecycleObservableType() {
    return LifecycleObservableType.FRAGMENT;
  }

  /**
   * The runOn methods pass this fragment to LifecycleUtils, which follows the stream above.
   */
  @Override
  public Disposable runOnActiveEvent(Runnable runnable) {
    return LifecycleUtils.runOnceResumed(this, runnable);
  }

  @SuppressLint("CheckResult")
  @Override
  public Disposable runOnCreated(@NonNull Runnable runnable) {
    return LifecycleUtils.runWhenCreated(this, runnable);
  }

  @SuppressLint("CheckResult")
  @Override
  public Disposable runOnDestroy(@NonNull Runnable runnable) {
    return LifecycleUtils.runWhenDestroyed(this, runnable);
  }

  @SuppressLint("CheckResult")
  @Override
  public Disposable runOnEvent(@NonNull LifecycleEvent event,
      @Nullable Runnable runnable) {
    return LifecycleUtils.runWhenReached(this, event, runnable);
  }

  @Override
  public Disposable runOnEvents(@NonNull LifecycleEvent[] events,
      @Nullable Runnable runnable) {
    return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
  }

  /**
   * 神策 Fragment 埋点拦截
   */
  @Override
  @SensorsDataInstrumented
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
  }
}
