/*
 * Client settings object whose field initializers are the values in effect until something assigns
 * new ones. Callers read and write the public fields directly; there are no setters or validation.
 * Most nested config objects are created along with this object, so reading them does not need a
 * null check unless null is assigned later. registerPageDefaultSelected and operationTabConfig are
 * the exceptions and start null. The only logic is getSensorParamLimit, which falls back to a
 * fixed limit when appCustomConfig has been cleared.
 */
package com.lanvano.easycash.models;

import com.lanvano.easycash.models.enums.BindBankAccountPageType;
import com.lanvano.easycash.models.enums.KtpPhotographyType;
import com.lanvano.idnbaselib.model.CashLoanTkbConfig;
import com.lanvano.idnbaselib.model.OperationTabConfig;
import com.lanvano.idnbaselib.model.RegisterPageDefaultSelected;
import com.lanvano.idnbaselib.model.VerificationConfig;
import com.lanvano.idnbaselib.model.VerificationConfigOrder;
import com.lanvano.idnbaselib.model.customer.SupportCSWebPathConfig;

import java.util.HashMap;
import java.util.Map;

public class ECConfig {
    public String customerServiceNumber = "5550100";
    public String workingTime;
    public String announcement = "TKB90=100%";
    public boolean isRefreshAppList = false;
    public String appStoreUrl;
    public String bizToken;
    public String minimalistProcessAuthContent;
    public boolean sdkPageBackToRegister;
    public boolean uploadByBackend;
    /**
     * 单位byte, 服务端传值为准，，默认2M=2097152byte
     */
    public int handHeldIdCardMaxSize = 2097152;
    /**
     * 单位byte, 服务端传值为准，，默认2M=2097152byte
     */
    public int idCardMaxSize = 2097152;
    /**
     * 限制身份信息认证时ktp图片上传的宽度，单位px，默认4096px
     */
    public int limitKtpImageWidth = 4096;
    /**
     * 注册页面是否要展示推广信息
     */
    public boolean registerPageDisplayPromotionSwitch = true;

    /**
     * 注册页面，用户是否默认勾选推广复选框
     */
    public boolean registerPageDefaultSelectedPromotion = false;

    /**
     * 注册页面，用户是否默认勾选协议复选框
     */
    public boolean registerPageDefaultSelectedRegisterProtocol = false;

    /**
     * Starts null, unlike the nested config objects below, so readers must check for null before
     * use.
     */
    public RegisterPageDefaultSelected registerPageDefaultSelected = null;

    /**
     * 认证流程手持身份证拍照自动拍摄的时间，单位：秒
     */
    public int ktpAutoTakePhotoSecond = 20;
    /**
     * 添加/修改银行卡 是否需要活体人脸检测，默认需要
     */
    public boolean modifyBankInfoNeedLiving = true;

    /**
     * 登陆业务类型
     */
    public String loginBusinessType = "BORROWER";
    /**
     * 注册页是否提供 Google 手机号提示选择
     */
    public boolean selectPhoneNumber;
    /**
     * 签约后评分弹窗开关,决定是否在用户签约后弹出评价引导.
     */
    public Boolean storeRatingPopupAfterSign = true;
    /**
     * 是否验证身份证的时候，是否暂时忽略｛身份证高光｝检测. <p>
     */
    public boolean idCardCheckIgnoreHighlight = false;
    /**
     * 验证身份证的时候，是否暂时忽略｛身份证阴影｝检测. <p>
     */
    public boolean idCardCheckIgnoreShadow = false;

    /**
     * 注册页是否显示设置密码按钮
     */
    public boolean needDisplaySetPasswordButtonWhenRegister = false;

    /**
     * 阅读协议的时候是否强制用户勾选确认按钮
     */
    public boolean agreementNeedConfirm = false;

    /**
     * 是否展示客服按钮
     */
    public boolean showCustomerService = false;

    /**
     * Created with this object, so it is non-null unless something replaces it with null.
     */
    public VerificationConfig verificationConfig = new VerificationConfig();

    public VerificationConfigOrder orderVerificationConfig = new VerificationConfigOrder();


    /**
     * 是否支持根据IP进行注册登注册时
     */
    public boolean isSupportRegisterByIp = true;

    /**
     * 是否立即联系人界面改成 下拉列表板式.默认否
     */
    public boolean immediateContactBySelect = false;

    /**
     * OperationTab的A/B test，用于在相互独立的实验分支之间确定最终引流至哪一分支
     */
    public String defaultOperationTabAbResult = "A";

    /**
     * No initializer, so it stays null until assigned; callers must null-check it, unlike
     * verificationConfig above.
     */
    public OperationTabConfig operationTabConfig;

    /**
     * Separate from defaultOperationTabAbResult, though both start as "A"; changing one does not
     * change the other.
     */
    public String operationTabAbResult = "A";

    /**
     * 我的钱包界面，小费用说明入口的文案
     */
    public String personalCenterWalletText = null;


    /**
     * 协议阅读强度配置，默认为null
     **/
    public String agreementReadMethod = null;


    /**
     * 是否强制采集谷歌邮箱地址
     */
    public boolean authCollectEmail = false;

    /**
     * 获取ipification授权码等待超时时间，单位秒。
     */
    public int cytetoWaitSecondLimit = 5;

    /**
     * 阿里一键登陆恶意请求拦截和超时拦截
     */
    public AliRegisterTimeoutConfig aliRegisterTimeoutConfig = new AliRegisterTimeoutConfig();

    /**
     * 极光认证一键登陆超时
     */
    public JiGuangRegisterTimeoutConfig jiguangRegisterTimeoutConfig = new JiGuangRegisterTimeoutConfig();

    /**
     * 推送图片等待时间
     */
    public PushImageWaitLimitConfig pushImageWaitLimitConfig = new PushImageWaitLimitConfig();


    /**
     * Starts as the A constant of KtpPhotographyType.
     */
    public KtpPhotographyType ktpPhotographyType = KtpPhotographyType.A;

    /**
     * 绑定银行卡的页面样式，默认是展示 银行和电子钱包
     */
    public BindBankAccountPageType bindBankAccountPageType = BindBankAccountPageType.BANK_AND_EWALLET;

    /**
     * 阿里登录流程开关
     * 默认值： "newProcess"
     */
    public String alSwitch = "newProcess";


    /**
     * Colour in "#RRGGBB" hex form, the same form as toolBarIconColor below.
     */
    public String invasiveToolBarColor = "#48E572";
    public String toolBarIconColor = "#189211";

    /**
     * 发起贷款时候，配置的合身合意最低分数，
     */
    public float surveyLimitConfig = 48.0f;
    /**
     * 客服url地址
     */
    public String urlCustomerService = "https://app.example/webview/help-center";

    /**
     * 工作信息是否展示新的选填文案
     */
    public boolean workInfoNewOptionalText = false;
    public long showDiscountsTipsDialogTimingInterval = 300L;

    /**
     * Created with this object, but it can be set to null; getSensorParamLimit guards that case.
     */
    public AppCustomConfig appCustomConfig = new AppCustomConfig();
    /**
     * Returns appCustomConfig.sensorParamsLimit, or 500 when appCustomConfig is null; e.g. after
     * appCustomConfig = null this reads 500 instead of throwing NullPointerException.
     */
    public int getSensorParamLimit() {
        return appCustomConfig == null ? 500 : appCustomConfig.sensorParamsLimit;
    }

    //客服url配置
    public SupportCSWebPathConfig supportCSWebPathConfig = SupportCSWebPathConfig.createDefault();

    /**
     * 是否提前获取loanScene接口
     */
    public boolean isPreRequestALSceneConfig = false;
    /**
     * 是否提前获取银行卡列表
     */
    public boolean isPreRequestBankConfig = false;

    /**
     * 是否采集后续权限
     */
    public boolean isSubsequentGainAuthSwitch = false;

    /**
     * 发起贷款相关链式请求配置
     */
    public LoanRequestSequenceConfig loanRequestSequenceConfig = new LoanRequestSequenceConfig();

    /**
     * Created with this object, so it is non-null by default like the other nested configs.
     */
    public CashLoanTkbConfig cashLoanTkbConfig = new CashLoanTkbConfig();

    /**
     * ktp姓名和mom姓名开关
     */
    public boolean authKtpMomNameCheck = false;

    /**
     * ktp和dukcapil活体照地址校验开关
     */
    public boolean authLivingAddressCheck = false;
    /**
     * 活体照地址校验失败是否返回
     */
    public boolean authLivingAddressReturn = false;

    /**
     * Defaults to false.
     */
    public boolean authLivingFailedTryAllProcessAgain = false;

    /**
     * 当多币种切换页面的ktpDisplay和首页的ktpDisplay不一致时的处理方法
     */
    public String ktpDisplayType = "";

    /**
     * 跳转绑卡流程是否展示返回按钮（发起贷款、订会、其他支付）
     */
    public boolean returnButton372Flag = false;

    /**
     * 动态配置挽留弹窗
     */
    public Map<String, Object> retainDialogConfigMap = new HashMap<>();

    /**
     * 挽留弹窗免打扰次数
     */
    public int retainDialogInterceptedNumber = 0;

    /**
     * 账单页面跳转的具体地址
     */
    public String billUrlPath = "rc/repay/bill";
}
