package com.almerix.h5dialog;

/**
 * Callbacks for one H5Dialog's lifecycle, from page loading through showing, exposure and
 * dismissal. Load errors arrive as a code and message, and other failures arrive as an
 * H5DialogException.
 */
public interface IH5DialogLoadListener {

    /**
     * 开始加载
     */
    void onLoadStart();

    /**
     * 完成加载
     */
    void onLoadFinish();

    /**
     * 显示h5 dialog
     *
     * @param h5Dialog h5 dialog
     */
    void onDialogShow(H5Dialog h5Dialog);

    /**
     * 是否拦截物理返回键
     */
    boolean shouldInterceptBack();

    /**
     * dialog dismiss
     */
    void onDismiss();

    void onDialogReady(H5Dialog h5Dialog);

    void onDialogShown(H5Dialog h5Dialog);

    void onDialogClosed(H5Dialog h5Dialog);

    /**
     * 加载错误
     *
     * @param h5Dialog h5 dialog
     * @param errCode  错误码
     * @param s        错误信息
     */
    void onLoadError(H5Dialog h5Dialog, int errCode, String s);

    /**
     * 完成页面所有资源加载
     *
     * @param h5Dialog h5 dialog
     * @param url      url
     */
    void onPageLoaded(H5Dialog h5Dialog, String url);

    /**
     * 曝光
     *
     * @param h5Dialog h5 dialog
     */
    void onExposure(H5Dialog h5Dialog);

    /**
     * 遇到异常
     *
     * @param h5Dialog  h5 dialog
     * @param exception exception
     */
    void onException(H5Dialog h5Dialog, H5DialogException exception);
}
