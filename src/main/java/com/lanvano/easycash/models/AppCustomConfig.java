package com.lanvano.easycash.models;

import androidx.annotation.Keep;

import com.lanvano.easycash.net.dns.NetWorkOPTConfig;

import java.io.Serializable;
import java.util.List;

/**
 * App自定义配置
 */
@Keep
@SuppressWarnings("AlibabaRemoveCommentedCode")
public class AppCustomConfig implements Serializable {
    /**
     * 优化埋点
     */
    public boolean useNewSp = false;

    /**
     * Flags with no initializer start as false, unlike the many fields here that default to true.
     * A value the incoming configuration leaves out keeps the default declared here when the
     * object is built through its constructor.
     */
    public boolean useNewConfigManager;

    /**
     * The nested configs netWorkOPTConfig and bundleSizeGuardConfig are created eagerly and so
     * start non-null. preLoadImgList has no initializer and may be null.
     */
    public boolean isNeedFallbackLoan;

    public boolean h5AuthAutoBack;

    /**
     * The float rollout fields take a percentage from 0 to 100, so 0 turns a rollout off. For
     * example, collectDeviceInfoRatio at 0.05 means 0.05 percent, not 5 percent, and
     * preloadHomeRateV2 with no initializer starts at 0.
     */
    public boolean isDelayHomeSubTabInitV2;

    /**
     * 使用EventBus线程替换
     */
    public boolean useNewEventHost = true;

    /**
     * 预请求AlScene配置
     * 0-100: 控制放量
     */
    public float preRequestAlSceneConfig = 0;

    /**
     * Get Bank Account List 提前请求接口
     * 0-100: 控制放量
     */
    public float preRequestBankConfig = 0;

    /**
     * 后续获取权限阿里埋点SceneId传入switch
     * 0-100: 控制放量
     */
    public float subsequentGainAuthSwitch = 0.0F;

    /**
     * 是否需要订阅Topic,true 订阅 false 不订阅
     */
    public boolean isFirebaseSubscribeToTopic = true;

    /**
     * 是否需要开启sensors自动部分自动化埋点
     */
    public boolean isEnableSensorsAutoTrackV2 = true;

    /**
     * sensors异步线程操作开关，false同步
     */
    public boolean isEnableSensorsV2 = true;

    /**
     * 网络异常优化
     */
    public NetWorkOPTConfig netWorkOPTConfig = new NetWorkOPTConfig();

    /**
     * cold startup 0-100: 控制放量
     */
    public float isUseStartColdImprove = 0.0F;

    /**
     * cold startup 0-100: 控制放量
     */
    public float isUseStartColdImproveV2 = 0F;

    /**
     * 冷启动优化 0-100: 控制放量
     */
    public float isUseStartColdImproveV3 = 0F;

    /**
     * 45分钟限额刷新
     */
    public boolean isEnableCreditInfoAutoRefreshHome = true;

    /**
     * 允许 H5 页面进行预热
     */
    public boolean isOpenH5Preheat = true;

    /**
     * Android 14 以上允许系统默认字体放大
     */
    public boolean isEnableFontScaleLimitForAndroid14Plus = true;

    /**
     * 允许H5页面预热按钮，控制预热生效 0-100: 控制放量
     */
    public float preloadHomeRateV2;
    /**
     * h5 loading 和 全局loading 超时时间
     */
    public long h5_loading_timeout = 15;

    /**
     * 是否开启 native 处理 js 事件
     */
    public boolean isEnableNativeJsHandler = true;

    /**
     * 是否开启采集设备信息上报，黑盒除外
     */
    public boolean isEnableCollectDevice = true;

    /**
     * 采集设备信息上报采集点概率 0-100
     */
    public float collectDeviceInfoRatio = 0.05f;

    /**
     * 是否拦截 H5 onPause 方法执行
     */
    public boolean isInterceptWebViewOnPause = false;

    /**
     * 是否启用新版的活体检测封装方案
     */
    public boolean isNeedBlockLoanSecureIssue = false;

    /**
     * 设置活体检测H5突袭返回群发消息时间
     */
    public int h5LoanFuncTimeoutInSeconds = Integer.MAX_VALUE;

    /**
     * 是否将appsflyerId和appInstanceId添加到header头部
     */
    public boolean isAddAppInstanceIdAppsflyerIdToHeaderInfo = true;

    /**
     * 是否屏蔽webview 网络异常时弹出使用系统弹框【使用本地自定义的view】
     */
    public boolean isBlockH5DialogErrorView = false;

    /**
     * 设置h5 loading dialog等待时间
     */
    public long h5RetainDialogLoadingTimeoutInMills = 3200L;

    /**
     * 是否在注册/登录时将postIPCheck的结果，去掉除ipClassType 外的全部参数
     */
    public boolean isReportPromotionWithIPRegister = true;

    /**
     * 是否启用最新版本js bridge json解析方式
     */
    public boolean jsBridgeJson = false;

    /**
     * 是否开启JSBridge 使用eval 形式传递参数
     */
    public boolean jsBridgeUseEval = false;

    /**
     *  sensors 最大同时上传条目
     */
    public int sensorParamsLimit = 500;

    /**
     * 是否开启sensors 双Host上报
      */
    public boolean isEnableDoubleHostSDK = true;
    /**
     * 是否开启H5 拦截 Dialog
     */
    public boolean isOpenDialogIntercept = true;
    /**
     * 是否开启H5 自动网络请求预热
     */
    public boolean isEnableWebImgPreload = true;
    /**
     * 是否需要预加载资源图片
     */
    public List<String> preLoadImgList;
    /**
     * 收单页面，是否开启阻塞User获取，请勿启用
     */
    public boolean blockH5DialogHiddenLoading ;

    /**
     * 账单页面loading timeout
     */
    public long h5BillLoadingTimeoutInMills = 7000L ;

    /**
     * 账单页面降级超时
     */
    public long h5BillDowngradeTimeInMills = 15000L;

    /**
     * 是否开启活体信息文件加密
     */
    public boolean isLivingFileHashed = false;


    /*
     *  用户交互 loading超时时间，默认7s
     */
    public long h5LoanMarketCardTimeoutInMills = 7000L;

    /**
     * 是否开启metaInstallReferrer
     */
    public boolean enableMetaInstallReferrer = true;

    /**
     * 未登录H5 启动加载失败重试次数
     */
    public int h5BillRetryTimes = 2;

    /**
     * cyteto/checkPhoneCheckFlag接口返回后，活体闭环逻辑会将对应的数据蓄水给黑盒
     * 之后无论阿里是否成功，都不会做任何操作
     * 默认false，注册流程，cyteto/checkPhoneCheckFlag接口返回后，数据继续通过黑盒发送阿里，阿里报错则阿里蓄水等待黑盒
     */
    public boolean ipRegisterInterceptFinish = false;

    /**
     * H5 设置协程异步持久化Cookie, 默认be true
     */
    public boolean cookieFlushAsynchronous = true;

    /**
     * H5 设置协程异步获取定位信息, 默认为 true
     */
    public boolean locationRequestAsynchronous = true;

    /**
     * 是否提前获取 token
     */
    public boolean ensureUserTokenBeforeFlush = false;

    /**
     * JSBridgeCall是否开始 对于单引号转义，默认false
     *
     */
    public boolean jsBridgeEscapeSingleQuote = false;

    /**
     * JSBridge 是否使用安全分发，默认false
     */

    public boolean jsBridgeUseSafeDispatch = false;

    /**
     * @see BundleSizeGuardConfig
     */
    public BundleSizeGuardConfig bundleSizeGuardConfig = new BundleSizeGuardConfig();

    /**
     * 是否上传活体全部截图，默认false，有上传风险
     */
    public boolean enableUploadAllLivenessImages = false;

    /**
     * 进件页是否可以使用多币种
     */
    public boolean loanInputFinishOnUnSupportedStatus = true;
}
