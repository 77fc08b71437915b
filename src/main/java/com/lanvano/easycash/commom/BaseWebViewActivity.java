/*
 * Abstract activity that hosts a BridgeWebView page and serves as its IWebPage. initView gets the
 * view from createWebView (a view in the layout, an inflated stub, or one requested from
 * WebViewCore), wraps it as an IWebViewInstance, loads actionUrl when needed, starts the proxy
 * core and attaches this page. The web layer then calls back here for SSL errors, host lookup
 * errors, load errors, page finish and file chooser requests. These callbacks switch between web
 * view and empty view, reload, or answer the pending ValueCallback through camera or picker
 * results in onActivityResult. Back presses go to the page's JS handler when the page asked for
 * it, with a 3 second fallback.
 */
package com.lanvano.easycash.commom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.business.nsrender.BridgeWebViewInstanceProxy;
import com.lanvano.easycash.business.nsrender.IWebPage;
import com.lanvano.easycash.business.nsrender.IWebViewInstance;
import com.lanvano.easycash.business.nsrender.WebPageLifecycle;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.widght.LoanWebViewContainer;
import com.lanvano.easycash.widght.webViewPart.CookieManagerHelper;
import com.lanvano.easycash.widght.webViewPart.JsFunctions;
import com.lanvano.idnbaselib.SentryTransactionConstants;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.phonetools.NetworkUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.io.File;
import java.util.concurrent.TimeUnit;

public abstract class BaseWebViewActivity extends EasyCashCommonActivity implements IWebPage {

  private static final String TRACK_WEB_SOURCE_PREFIX = "idn_BaseWebAct_";
  private static final String TAG = "EasyCash";

  /**
   * Request codes for startActivityForResult; onActivityResult sends camera results to
   * sendPhotoToWeb, treats both picker codes the same way, and passes any other code to the base
   * class.
   */
  public static final int REQUEST_CODE_CAMERA = 101;
  public static final int REQUEST_CODE_FILE_CHOOSER = 102;
  public static final int REQUEST_CODE_SELECT_FILE = 103;

  /**
   * Load error codes that onWebReceivedError answers with the empty view whether or not the
   * network is up.
   */
  public static final int ERROR_CODE_DEFAULT = -2;
  public static final int ERROR_CODE_TIME_OUT = -8;

  /**
   * Set by onWebReceivedError; webPageFinished uses it to choose between web view and empty view,
   * and onBackPressed bypasses the page while it is true.
   */
  protected boolean isDisplayEmptyView = false;

  /**
   * Pending file chooser callback from the page, stored by onShowFileChooser; answering it with
   * null cancels the page's request.
   */
  private ValueCallback<Uri[]> valueCallback;
  /**
   * File the camera app is asked to write into; sendPhotoToWeb reports it only if it exists
   * afterwards.
   */
  private File cameraFile;
  /**
   * Host for which the user pressed continue in the SSL dialog; later SSL errors on that host
   * proceed without asking. Only one host is held, so a later choice replaces it.
   */
  private String userChooseTrustSslErrorHost = "";

  /**
   * URL this page shows; used for loading, cookie sync, the back-press transaction tag and
   * tracking.
   */
  protected String actionUrl;

  /**
   * Subclasses show or hide their empty view; called with View.VISIBLE or View.GONE.
   */
  protected abstract void setEmptyViewVisibility(int visibility);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * When an instance already exists it restores its own params; otherwise they are kept in
   * h5Params, and createWebView later hands them to a requested instance.
   */
  @Override
  protected void initParams(@NonNull Bundle savedInstanceState) {
    super.initParams(savedInstanceState);
    if (webViewInstance != null) {
      webViewInstance.initParams(savedInstanceState);
    } else {
      h5Params = JsFunctions.JSFunctionUtils.getParams(savedInstanceState);
    }
  }

  @Override
  protected void saveParams(@NonNull Bundle bundle) {
    super.saveParams(bundle);
    if (webViewInstance != null) {
      webViewInstance.saveParams(bundle);
    }
  }

  /**
   * Subclasses supply the view used for JS handlers, history and WebView lifecycle calls; most
   * callers here skip their work when it returns null.
   */
  public abstract BridgeWebView getWebView();

  @Override
  protected void initView() {
    super.initView();

    // If createWebView requested a view from WebViewCore, it has already set webViewInstance. The
    // branches below replace that with the view itself when it implements IWebViewInstance, or
    // else with a proxy around getWebView().
    BridgeWebView webView = createWebView();
    if (webView != null) {
      ScreenUtils.webviewAdapterForKeyBoard(this, webView, findViewById(android.R.id.content), true);
      if (webView instanceof IWebViewInstance) {
        IWebViewInstance aWebViewInstance = (IWebViewInstance) webView;
        webViewInstance = aWebViewInstance;
        // Only an uninitialized instance gets loaded; one that is already initialized keeps its
        // content.
        if (!aWebViewInstance.isInitialized()) {
          WebViewCore.getInstance().loadIfAbsent(aWebViewInstance, actionUrl);
        }
        // After loadIfAbsent, whose init replaces the instance's proxy core: the page's monitor starts on the core in use.
        aWebViewInstance.getWebViewProxyCore().onActivityCreate(this, actionUrl);
        aWebViewInstance.attachPage(this);
      } else {
        // A plain BridgeWebView is wrapped so the rest of the class can use the IWebViewInstance
        // API; this path always calls loadIfAbsent.
        webViewInstance = new BridgeWebViewInstanceProxy(getWebView());
        WebViewCore.getInstance().loadIfAbsent(webViewInstance, actionUrl);
        webViewInstance.getWebViewProxyCore().onActivityCreate(this, actionUrl);
        webViewInstance.attachPage(this);
      }

      if (getWebView() != null) {
        // Through backCheck the page reports whether it handles back itself. The data is trimmed
        // and parsed, so only "true", in any letter case, sets the flag and anything else clears
        // it.
        getWebView().registerHandler("backCheck", (data, function) -> {
          isNeedBack = Boolean.parseBoolean(data.trim());
        });
      }
    }
  }

  /**
   * Set when dealHostLookUpError reloads, so that onPageReady clears history once more after the
   * reloaded page reports ready.
   */
  private boolean isNeedToClearHistory;

  /**
   * Reloads from scratch with the URL given by the web layer. actionUrl is assigned before
   * initCookieManager because the cookie sync reads it, and cookies are synced before loadUrl so
   * the request carries them.
   */
  @Override
  public void dealHostLookUpError(@NonNull String actionUrl) {
    if (getWebView() != null) {
      getWebView().clearHistory();
    }
    isNeedToClearHistory = true;
    this.actionUrl = actionUrl;
    initCookieManager();
    loadUrl(actionUrl);
  }

  /**
   * Empty URL or missing host cancels the request; the host the user already accepted proceeds;
   * any other host opens the dialog. For example, after the user accepts host A, an error on
   * another path of A proceeds silently, while an error on host B asks again.
   */
  @Override
  public void dealThirdPartiesUrlSslError(String url, SslErrorHandler handler) {
    if (TextUtils.isEmpty(url)) {
      cancel(handler);
      return;
    }
    Uri parse = Uri.parse(url);
    String host = parse.getHost();
    if (TextUtils.isEmpty(host)) {
      cancel(handler);
      return;
    }
    if (host.equals(userChooseTrustSslErrorHost)) {
      proceed(handler);
      return;
    }
    displaySSLDialog(handler, host);
  }

  /**
   * The dialog is not cancelable, so once shown the user must press one of the two buttons, and
   * each button answers the handler.
   */
  private void displaySSLDialog(SslErrorHandler handler, String host) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.safe_warnings));
    builder.setMessage(getString(R.string.received_ssl_error_tip));
    builder.setCancelable(false);
    // Continue lets the load go on and remembers the host so later errors on it skip the dialog;
    // the click is reported to both tracking helpers.
    builder.setPositiveButton(getString(R.string.continue_write), (dialog, which) -> {
      proceed(handler);
      userChooseTrustSslErrorHost = host;
      AutoTrackHelper.trackViewOnClick(dialog, which);
      SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    });
    // Back cancels the load and also dismisses the loading dialog, since no page-finished callback
    // is expected to hide it.
    builder.setNegativeButton(getString(R.string.back), (dialog, which) -> {
      cancel(handler);
      dismissLoadingDialog();
      AutoTrackHelper.trackViewOnClick(dialog, which);
      SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    });
    Dialog dialog = builder.create();
    // The dialog is built first but shown only while the activity window is alive, meaning the
    // activity is not finishing and its fragment manager is not destroyed.
    if (isFinishing()) {
      return;
    }
    if (getSupportFragmentManager().isDestroyed()) {
      return;
    }
    dialog.show();
  }

  private void cancel(SslErrorHandler handler) {
    handler.cancel();
  }

  private void proceed(SslErrorHandler handler) {
    handler.proceed();
  }

  /**
   * The view found, inflated or added by createWebView; null when none could be made.
   */
  @Nullable
  protected BridgeWebView wvWebView;

  /**
   * The wrapper the web layer goes through; it is null until createWebView or initView sets it,
   * and every use here checks for null.
   */
  @Nullable
  protected IWebViewInstance webViewInstance;

  /**
   * 加载链接
   *
   * @param url
   *     链接
   */
  protected void loadUrl(String url) {
    // Without an instance nothing is loaded, and afterURLLoaded is not called either.
    if (webViewInstance == null) {
      return;
    }
    // A preloaded instance is not rendered again; the visit goes to reportIllegalVisit instead,
    // and afterURLLoaded still runs in both cases.
    if (webViewInstance.isPreloaded()) {
      webViewInstance.reportIllegalVisit(url);
    } else {
      webViewInstance.renderPage(url);
    }
    afterURLLoaded(url);
  }

  /**
   * Hook for subclasses, run after loadUrl has passed the URL to the instance.
   */
  protected void afterURLLoaded(String url){

  }

  /**
   * Tries three sources in order: a wv_web_view already in the layout, a LoanWebViewContainer stub
   * that is inflated to create it, or a view from WebViewCore added to wv_container. Returns null
   * when the layout has none of these or WebViewCore gives no instance.
   */
  protected BridgeWebView createWebView() {
    wvWebView = findViewById(R.id.wv_web_view);
    if (wvWebView != null) {
      return wvWebView;
    }

    View webViewStub = findViewById(R.id.stub_web_view);
    if (webViewStub instanceof LoanWebViewContainer) {
      ((LoanWebViewContainer) webViewStub).inflateStub();
      wvWebView = findViewById(R.id.wv_web_view);
      return wvWebView;
    }

    ViewGroup container = findViewById(R.id.wv_container);
    if (container == null) {
      return null;
    }

    // Only this path sets webViewInstance inside createWebView.
    webViewInstance = WebViewCore.getInstance().requestWebView(this, actionUrl, true);
    if (webViewInstance == null) {
      // With no instance there is no view to show; subclasses react through this hook.
      dealWebViewNotInstall();
      return null;
    }
    wvWebView = webViewInstance.getWebView();
    // The requested view gets the wv_web_view id, so later findViewById calls find it, and it
    // fills the container.
    wvWebView.setId(R.id.wv_web_view);
    container.addView(wvWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));

    // Passes on the params that initParams stored while no instance existed.
    webViewInstance.setH5Params(h5Params);
    return wvWebView;
  }

  protected void dealWebViewNotInstall() {

  }

  private String h5Params;

  /**
   * When a page is shown and the empty view is not, back is offered to the page if it opted in
   * through backCheck. Its JS onBackPressed handler is called and a Sentry transaction tracks the
   * call. If the JS callback has not arrived after 3 seconds, the timer ends the transaction as
   * INTERNAL_ERROR and, when h5AuthAutoBack is on, finishes the activity. A callback in time
   * disposes the timer and ends the transaction as OK. All other cases use normal back handling.
   */
  @Override
  public void onBackPressed() {
    if (getWebView() != null && !isDisplayEmptyView && !TextUtils.isEmpty(getWebView().getUrl())) {
      if (!isNeedBack) {
        Logger.getInstance().debug("h5 not need back");
        super.onBackPressed();
        return;
      }
      ITransaction transaction =
        Sentry.startTransaction(SentryTransactionConstants.jsFuncCallTransaction, "op_h5");
      transaction.setTag("url", actionUrl);
      transaction.setTag("name", "onBackPressed");
      Disposable disposable = Flowable.timer(3, TimeUnit.SECONDS).subscribe(aLong -> {
        transaction.finish(SpanStatus.INTERNAL_ERROR);
        if (userSession.getEcConfig().appCustomConfig.h5AuthAutoBack && !isFinishing()) {
          finish();
        }
      }, (Throwable throwable) -> {
      });
      onSubscribe(disposable);
      // The page's reply stops the fallback timer, so the page stays in control of what back does.
      getWebView().callHandler("onBackPressed", "", s -> {
        RxUtil.dispose(disposable);
        transaction.setTag("result", s + "");
        transaction.finish(SpanStatus.OK);
        Logger.getInstance().info("web process onBackPressed " + s);
      });
    } else {
      Logger.getInstance().info("direct onBackPressed");
      super.onBackPressed();
    }
  }

  /**
   * WebView.onPause is skipped while the config flag isInterceptWebViewOnPause is set.
   */
  @Override
  protected void onPause() {
    super.onPause();
    if (getWebView() != null && !userSession.getEcConfig().appCustomConfig.isInterceptWebViewOnPause) {
      getWebView().onPause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (getWebView() != null) {
      getWebView().onResume();
      // invalidate asks for a redraw of the resumed view.
      getWebView().invalidate();
    }
  }

  /**
   * The proxy core gets onDestroy before the base teardown and before the WebView itself is
   * destroyed, while the view still exists.
   */
  @Override
  protected void onDestroy() {
    if (this.webViewInstance != null) {
      if (this.webViewInstance.getWebViewProxyCore() != null) {
        this.webViewInstance.getWebViewProxyCore().onDestroy();
      }
    }
    super.onDestroy();
    if (getWebView() != null) {
      getWebView().destroy();
    }
  }

  @Override
  protected void onFirstFameShow() {
    super.onFirstFameShow();
    // Once the first frame has shown, the instance is told to release, but only if an instance
    // exists.
    if (this.webViewInstance != null) {
      this.webViewInstance.release();
    }
  }

  /**
   * Answers the pending chooser. Camera results go to sendPhotoToWeb; picker results pass the
   * single returned Uri, or null when none came back; a result other than OK cancels by sending
   * null. Picker results are dropped if no callback is pending.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_CODE_CAMERA) {
      if (resultCode == Activity.RESULT_OK) {
        sendPhotoToWeb();
      } else {
        cancelCallback();
      }
    } else if (requestCode == REQUEST_CODE_FILE_CHOOSER || requestCode == REQUEST_CODE_SELECT_FILE) {
      if (resultCode == Activity.RESULT_OK) {
        if (valueCallback == null) {
          return;
        }
        Uri datas = data.getData();
        if (datas == null) {
          valueCallback.onReceiveValue(null);
        } else {
          Uri[] uris = {datas};
          valueCallback.onReceiveValue(uris);
        }
      } else {
        cancelCallback();
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Sends null, which WebView treats as a cancelled chooser, then drops the callback so it is not
   * answered twice.
   */
  private void cancelCallback() {
    if (valueCallback != null) {
      valueCallback.onReceiveValue(null);
      valueCallback = null;
    }
  }

  /**
   * 展示相机拍照透传拍照结果
   */
  private void sendPhotoToWeb() {
    // Reports the captured image as a file Uri when the camera wrote cameraFile, otherwise null,
    // and clears the callback either way.
    if (valueCallback == null) {
      return;
    }
    if (cameraFile == null || !cameraFile.exists()) {
      valueCallback.onReceiveValue(null);
    } else {
      Uri uri = Uri.fromFile(cameraFile);
      Uri[] uris = {uri};
      valueCallback.onReceiveValue(uris);
    }
    valueCallback = null;
  }

  @Override
  protected void init() {
    super.init();
  }

  @Override
  public void onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> valueCallback,
                                WebChromeClient.FileChooserParams fileChooserParams) {
    this.valueCallback = valueCallback;
    if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && (
      "image/*".equals(fileChooserParams.getAcceptTypes()[0]))) {
      goTakePhoto();
    } else {
      if (fileChooserParams == null) {
        goChoosePhoto(null);
      } else {
        Intent intent = fileChooserParams.createIntent(); // system api
        goChoosePhoto(intent);
      }
    }
  }

  /**
   * 跳转到照相界面
   */
  private void goTakePhoto() {
    // When the permission is denied, a toast is shown and the callback gets null, so the page's
    // chooser is not left waiting.
    permissionHelper.requestPermissions(this, new PermissionHelper.CallBack() {
      @Override
      public void denied(String failurePermission) {
        BaseUtils.showErrorToastText(BaseWebViewActivity.this, getString(R.string.open_camera_permission));
        if (valueCallback != null) {
          valueCallback.onReceiveValue(null);
        }
      }

      @Override
      public void granted(String permission) {
        selectPicFromCamera();
      }
    }, Manifest.permission.CAMERA);
  }

  /**
   * 使用照相机拍照获取图片,
   */
  protected void selectPicFromCamera() {
    // The current time in milliseconds goes into the file name, so each capture gets a new file in
    // the external cache. The camera app writes to it through a FileProvider content Uri, which is
    // why the write grant flag is needed. Any exception, such as ActivityNotFoundException when no
    // camera app handles the intent, cancels the callback and shows the toast.
    try {
      cameraFile = new File(getExternalCacheDir(), "web_" + System.currentTimeMillis() + ".jpg");
      Uri uriFromFile = FileProvider.getUriForFile(BaseWebViewActivity.this,
        "com.almerix.idnEasycash.google.ECFileProvider", cameraFile);

      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFromFile);
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      startActivityForResult(intent, REQUEST_CODE_CAMERA);
    } catch (Exception e) {
      e.printStackTrace();
      cancelCallback();
      BaseUtils.showErrorToastText(BaseWebViewActivity.this, getString(R.string.open_camera_permission));
    }
  }

  /**
   * 跳转到文件选择界面
   */
  private void goChoosePhoto(Intent params) {
    if (params != null) {
      try {
        if (TextUtils.isEmpty(params.getType())) {
          params.setType("*/*");
        }
        startActivityForResult(params, REQUEST_CODE_SELECT_FILE);
      } catch (ActivityNotFoundException e) {
        cancelCallback();
      }
    } else {
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      intent.setType("*/*");
      startActivityForResult(Intent.createChooser(intent, "File Browser"), REQUEST_CODE_FILE_CHOOSER);
    }
  }

  @Override
  protected void adaptForNavigationBar() {

  }

  @Override
  public void webPageFinished(WebView view) {
    getCookieFromUrl(getWebView(), actionUrl);
    if (!isDisplayEmptyView) {
      setEmptyViewVisibility(View.GONE);
      view.setVisibility(View.VISIBLE);
    } else {
      setEmptyViewVisibility(View.VISIBLE);
      view.setVisibility(View.GONE);
    }
    dismissLoadingDialog();
  }

  /**
   * Hook for subclasses to read cookies once a page has finished; empty here.
   */
  protected void getCookieFromUrl(WebView view, String url) {

  }

  /**
   * Timeout and default errors always show the empty view. Any other code shows it only when the
   * device has no network; otherwise the flag is cleared and webPageFinished shows the web view
   * again.
   */
  @Override
  public void onWebReceivedError(int i, String s) {
    dismissLoadingDialog();
    if (i == ERROR_CODE_TIME_OUT || i == ERROR_CODE_DEFAULT) {
      isDisplayEmptyView = true;
      setEmptyViewVisibility(View.VISIBLE);
    } else if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
      isDisplayEmptyView = true;
      setEmptyViewVisibility(View.VISIBLE);
    } else {
      isDisplayEmptyView = false;
    }
  }

  /**
   * Completes the reload started by dealHostLookUpError: history is cleared once the new page is
   * ready, and the flag is reset so this happens once per reload.
   */
  @Override
  public void onPageReady(String url, boolean isReady) {
    if (isReady && isNeedToClearHistory && getWebView() != null) {
      getWebView().clearHistory();
      isNeedToClearHistory = false;
    }
  }

  @Override
  protected boolean isNeedPreInitState() {
    return true;
  }

  @Override
  protected boolean isNeedKeyboardAdjustResize() {
    return false;
  }

  @Override
  public void execPendingTasks() {
    WebPageLifecycle.initialize(this);
  }

  /**
   * The task runs only when getWebView() is non-null; otherwise an IllegalStateException is passed
   * to DevUtil.throwIfDebug and the task is skipped.
   */
  protected void safeRunWithWebView(Runnable runnable) {
    if (getWebView() != null) {
      runnable.run();
    } else {
      DevUtil.throwIfDebug(new IllegalStateException("webView is null!"));
    }
  }

  /**
   * Sends the retry tracking event with the URL (actionUrl + "" turns null into "null") and the
   * fixed name Borrower; any exception from building or sending goes to DevUtil.throwIfDebug.
   */
  protected void logErrorPageRetryEvent() {
    try {
      ThirdPartEventUtils.onSensorEvent(this, TechSensorTrackEvent.ERROR_PAGE_RETRY,
          new JsonParamsBuilder().forKey("url").putValue(actionUrl + "")
              .forKey("name").putValue("Borrower").getParams());
    } catch (Exception e) {
      DevUtil.throwIfDebug(e);
    }
  }

  /**
   * Syncs cookies for the current actionUrl, so callers must set actionUrl first.
   */
  protected void initCookieManager() {
    new CookieManagerHelper();
    CookieManagerHelper.syncActivityCookies(this, actionUrl);
  }

  @Override
  public Context getActivity() {
    return this;
  }

  @Nullable
  public IWebViewInstance getWebViewInstance() {
    return webViewInstance;
  }

  /**
   * 是否需要返回上一页面以及逐层退出
   */
  protected boolean isNeedBack = false;

  /**
   * These run methods hand lifecycle-bound tasks to LifecycleUtils for this activity, and the
   * returned Disposable lets the caller drop a task before its event arrives.
   */
  @Override
  @SuppressLint("CheckResult")
  public Disposable runOnCreated(@NonNull Runnable onCreated) {
    return LifecycleUtils.runWhenCreated(this, onCreated);
  }

  @Override
  @SuppressLint("CheckResult")
  public Disposable runOnDestroy(@NonNull Runnable onDestroy) {
    return LifecycleUtils.runWhenDestroyed(this, onDestroy);
  }

  @Override
  public Disposable runOnActiveEvent(Runnable onActiveEvent) {
    return LifecycleUtils.runOnceResumed(this, onActiveEvent);
  }

  @Override
  @SuppressLint("CheckResult")
  public Disposable runOnEvent(@NonNull LifecycleEvent event,
                               @Nullable Runnable onEvent) {
    return LifecycleUtils.runWhenReached(this, event, onEvent);
  }

  @Override
  public Disposable runOnEvents (@NonNull LifecycleEvent[] events,
                                 @Nullable Runnable onEvent) {
    return LifecycleUtils.runWhenAnyEvent(this, events, onEvent);
  }

  /**
   * Uses the runtime class, so each concrete subclass reports its own simple name.
   */
  @Override
  public String getPageName() {
    return this.getClass().getSimpleName();
  }

  public String getActionUrl() {
    return actionUrl;
  }
}
