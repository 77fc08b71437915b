/*
 * Hosts a BridgeWebView page for a URL given in the arguments, which newInstance, initParams and
 * saveParams carry under the same three keys. onCreateView looks up the web view; if it is absent,
 * the error panel shows and initViews skips bridge and cookie setup until a retry inflates the
 * stub and finds it. A login event re-syncs cookies and answers the page's pending showLoginFlow
 * callback. Load errors from hosts other than the API server only dismiss the loading dialog.
 */
package com.almerix.lender.module.webpage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.events.EventUserLoginOrRegisterSuccess;
import com.almerix.lender.module.network.HeaderInfoHelper;
import com.almerix.lender.module.network.ServerApiConfig;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvano.idnbaselib.widget.RetryableWebViewContainer;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LenderWebViewFragment extends LenderBaseWebViewFragment {

  /**
   * Not bound by ButterKnife: it is looked up in onCreateView and again after a retry inflates the
   * stub, and it stays null if the layout lacks it.
   */
  @Nullable
  BridgeWebView wvWebView;

  @BindView(R.id.stub_web_view)
  RetryableWebViewContainer retryableWebViewContainer;

  protected boolean showLoading;
  protected String actionUrl;
  protected boolean showWebOnCreate;

  /**
   * Set when onCreateView finds no web view. It makes initViews skip bridge and cookie setup, and
   * it is cleared once a retry finds the web view.
   */
  private boolean webViewUnavailable = false;
  private LenderJsBridgeHandler jsBridgeHandler;

  @BindView(R.id.ll_net_error)
  LinearLayout llErrorContent;

  private void syncCookies() {
    // Without a web view there is nothing to receive cookies, so the copy for actionUrl is
    // skipped.
    if (wvWebView == null) {
      return;
    }
    LenderCookieManagerHelper cookieManagerHelper = new LenderCookieManagerHelper();
    cookieManagerHelper.syncCookiesToWebView(activity, actionUrl);
  }

  private void initJsBridge(BridgeWebView webView) {
    if (webView == null) {
      return;
    }
    // A new handler replaces any earlier one, so onEventLoginOrRegister only looks up callbacks
    // held by the latest handler.
    jsBridgeHandler = new LenderJsBridgeHandler();
    jsBridgeHandler.registerHandlers(webView, activity);
  }

  public static LenderWebViewFragment newInstance(String actionUrl, boolean showWebOnCreate, boolean showLoading) {
    LenderWebViewFragment fragment = new LenderWebViewFragment();
    Bundle bundle = new Bundle();
    bundle.putString("actionUrl", actionUrl);
    bundle.putBoolean("showWebOnCreate", showWebOnCreate);
    bundle.putBoolean("showLoading", showLoading);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void initViews() {
    super.initViews();
    if (webViewUnavailable) {
      return;
    }
    setLoadingVisibility(View.GONE);
    initJsBridge(getWebView());
    syncCookies();
  }

  @Override
  protected String getUserAgentPrefix() {
    return HeaderInfoHelper.getUserAgent(activity);
  }

  @Override
  protected void setLoadingVisibility(int visibility) {
    // Despite the method name, this shows or hides the network error panel: VISIBLE reveals the
    // error and GONE hides it.
    llErrorContent.setVisibility(visibility);
  }

  public void loadWebPage() {
    if (showLoading) {
      showLoadingDialog();
    }
    loadUrl(actionUrl);
  }

  @Override
  public int getLayoutID() {
    return R.layout.lender_fragment_web_view;
  }

  @Override
  public BridgeWebView getWebView() {
    return wvWebView;
  }

  @Override
  protected void initData() {
    // When showWebOnCreate is false nothing loads here; the page loads only when loadWebPage or a
    // retry runs.
    if (showWebOnCreate) {
      if (showLoading) {
        showLoadingDialog();
      }
      loadUrl(actionUrl);
    }
  }

  @Override
  protected void initParams(@NonNull Bundle bundle) {
    super.initParams(bundle);
    actionUrl = bundle.getString("actionUrl");
    showWebOnCreate = bundle.getBoolean("showWebOnCreate");
    showLoading = bundle.getBoolean("showLoading");
  }

  @OnClick(R.id.btn_retry)
  public void onClickRetry(View view) {
    // Guard on top of the binding's debounced listener: a click flagged by
    // BaseUtils.isRapidClick500 is ignored.
    if (BaseUtils.isRapidClick500()) {
      return;
    }
    WebView webView = this.wvWebView;
    if (webView != null) {
      // With an existing web view, the retry reloads the current page, hides the error panel and
      // clears loadFailed.
      webView.reload();
      setLoadingVisibility(View.GONE);
      if (showLoading) {
        showLoadingDialog();
      }
      loadFailed = false;
      return;
    }
    // With no web view, it is looked up again after inflateStub. If still absent, the retry
    // ends with the error panel showing.
    retryableWebViewContainer.inflateStub();
    View parentView = getView();
    if (parentView == null) {
      return;
    }
    wvWebView = parentView.findViewById(R.id.wv_web_view);
    if (wvWebView == null) {
      return;
    }

    setLoadingVisibility(View.GONE);
    webViewUnavailable = false;
    // initViews now passes its webViewUnavailable check, so it sets up the bridge and cookies
    // before loadWebPage requests actionUrl.
    initViews();
    loadWebPage();
    loadFailed = false;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so login events reach the fragment from
    // creation to destruction, even while its view is gone.
    EventBus.getDefault().register(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    wvWebView = view.findViewById(R.id.wv_web_view);
    if (wvWebView == null) {
      webViewUnavailable = true;
      setLoadingVisibility(View.VISIBLE);
    }
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventLoginOrRegister(EventUserLoginOrRegisterSuccess eventUserLoginSuccess) {
    // re-sync cookies after login, then answer the pending showLoginFlow callback
    syncCookies();
    if (jsBridgeHandler != null) {
      CallBackFunction callBackFunction = jsBridgeHandler.getCallbacks().get("showLoginFlow");
      if (callBackFunction != null) {
        // Answered with an empty string; if no showLoginFlow callback is stored, the event only
        // re-syncs cookies.
        callBackFunction.onCallBack("");
      }
    }
  }

  @Override
  protected void onWebReceivedError(int errorCode, String url) {
    // Starts true so that a malformed URL, caught below, still gets the default handling. Hosts
    // are compared ignoring case, so an API host of api.example.com matches a failing URL on
    // API.EXAMPLE.COM; a failing URL on any other host only dismisses the loading dialog.
    boolean apiUrlIsTheSameHost = true;
    try {
      URL apiServerUrl = ServerApiConfig.getInstance().getWebServer();
      URL failingUrl = new URL(url);
      apiUrlIsTheSameHost = apiServerUrl.getHost().equalsIgnoreCase(
          failingUrl.getHost());
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    // only errors from the API host go through the default error handling
    if (apiUrlIsTheSameHost) {
      super.onWebReceivedError(errorCode, url);
    } else {
      dismissLoadingDialog();
    }
  }

  @SuppressLint("CheckResult")
  @Override
  public Disposable runOnCreated(@NonNull Runnable action) {
    // This and the next three methods delegate to LifecycleUtils with this fragment as the
    // lifecycle owner and return its Disposable to the caller.
    return LifecycleUtils.runWhenCreated(this, action);
  }

  @SuppressLint("CheckResult")
  @Override
  public Disposable runOnDestroy(@NonNull Runnable action) {
    return LifecycleUtils.runWhenDestroyed(this, action);
  }

  @SuppressLint("CheckResult")
  @Override
  public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable action) {
    return LifecycleUtils.runWhenReached(this, lifecycleEvent, action);
  }

  @Override
  public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable action) {
    return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, action);
  }

  @Override
  protected void saveParams(@NonNull Bundle bundle) {
    // Writes the same three keys that initParams reads, so the arguments can be read back from
    // this bundle.
    super.saveParams(bundle);
    bundle.putString("actionUrl", actionUrl);
    bundle.putBoolean("showWebOnCreate", showWebOnCreate);
    bundle.putBoolean("showLoading", showLoading);
  }
}
