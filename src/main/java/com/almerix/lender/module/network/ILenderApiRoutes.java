/*
 * Declares the lending client's HTTP endpoints as a Retrofit interface. Each method binds one verb
 * and relative path. Its arguments become query strings, form fields, multipart parts, path
 * segments or a converter-serialized body, depending on each parameter's annotation. Retrofit
 * generates the implementation at runtime, so no method here holds logic of its own. Every call
 * yields an RxJava 2 Observable of a retrofit2 Response, so the HTTP status and error body reach
 * the caller as data. Some flows need an order of calls, such as fetching a captcha key with
 * genCaptchaKey before sendVerification uses it.
 */
package com.almerix.lender.module.network;

import androidx.annotation.Nullable;

import com.almerix.lender.module.account.model.FetchUserResponse;
import com.almerix.lender.module.account.model.ForgetPasswordResponse;
import com.almerix.lender.module.account.model.HasRegisterResponse;
import com.almerix.lender.module.account.model.LoginResponse;
import com.almerix.lender.module.account.model.RegisterResponse;
import com.almerix.lender.module.bank.model.AddBankAccountResponse;
import com.almerix.lender.module.bank.model.QueryBankAccountResponse;
import com.almerix.lender.module.bank.model.SupportedBankResponse;
import com.almerix.lender.module.bank.model.UploadBindCardInfoResponseV2;
import com.almerix.lender.module.bank.model.VerifyBankAccountResponse;
import com.almerix.lender.module.coupon.model.CouponInfoResponse;
import com.almerix.lender.module.coupon.model.CouponStatusGroup;
import com.almerix.lender.module.ktp.models.UploadIdCardImageResponse;
import com.almerix.lender.module.lend.model.AutoReinvestRewardSummaryResponse;
import com.almerix.lender.module.lend.model.BorrowerListResponse;
import com.almerix.lender.module.lend.model.ExpectedEarningsResponse;
import com.almerix.lender.module.lend.model.FinVirtualAccountResponse;
import com.almerix.lender.module.lend.model.InvestCheckResponse;
import com.almerix.lender.module.lend.model.OrderInitResponse;
import com.almerix.lender.module.lend.model.ProductAutoReinvestRewardResponse;
import com.almerix.lender.module.lend.model.ProductDetailResponse;
import com.almerix.lender.module.maintab.model.ActionDialogResponse;
import com.almerix.lender.module.maintab.model.AppDownloadUrlResponse;
import com.almerix.lender.module.maintab.model.HomeResponse;
import com.almerix.lender.module.maintab.model.InviteConfigResponse;
import com.almerix.lender.module.maintab.model.TelNumberResponse;
import com.almerix.lender.module.maintab.model.UserStatusResponse;
import com.almerix.lender.module.orders.models.AutoDebtDetailsResponse;
import com.almerix.lender.module.orders.models.EarningsResponse;
import com.almerix.lender.module.orders.models.OrderDetailResponse;
import com.almerix.lender.module.orders.models.OrderFlowsResponse;
import com.almerix.lender.module.orders.models.OrderListResponse;
import com.almerix.lender.module.orders.models.PayTaxDetailsResponse;
import com.almerix.lender.module.orders.models.RiskAssessmentResponse;
import com.almerix.lender.module.profile.model.AreaStandardTreeResponse;
import com.almerix.lender.module.profile.model.CanModifyInformationResponse;
import com.almerix.lender.module.profile.model.StaticTextResponse;
import com.almerix.lender.module.profile.model.UserResponse;
import com.almerix.lender.module.rdl.model.AuthInfoResponse;
import com.almerix.lender.module.rdl.model.AuthInfoStepResponse;
import com.almerix.lender.module.rdl.model.AuthStepResponse;
import com.almerix.lender.module.rdl.model.GetAuthOptionListInfoResponse;
import com.almerix.lender.module.rdl.model.LenderIndustryVocationResponse;
import com.almerix.lender.module.rdl.model.RDLBalanceResponse;
import com.almerix.lender.module.rdl.model.RealNameVerificationResponseV2;
import com.almerix.lender.module.sign.models.AgreementSceneType;
import com.almerix.lender.module.sign.models.BizCheckResultResponseV3;
import com.almerix.lender.module.sign.models.CheckExistLivingInfoResponse;
import com.almerix.lender.module.sign.models.RealNameVerificationResponse;
import com.almerix.lender.module.sign.models.SendContractResponse;
import com.almerix.lender.module.sign.models.TriggerServiceAgreementResponse;
import com.almerix.lender.module.traderecord.model.ConfirmResponse;
import com.almerix.lender.module.traderecord.model.InitOrdersResponse;
import com.almerix.lender.module.traderecord.model.ListAgreementUrlResponse;
import com.almerix.lender.module.traderecord.model.MatchResponse;
import com.almerix.lender.module.traderecord.model.PendingEventResponse;
import com.almerix.lender.module.traderecord.model.ReinvestResponse;
import com.almerix.lender.module.traderecord.model.TradingRecordsResponse;
import com.almerix.lender.module.traderecord.model.UserAssetInfoResponse;
import com.lanvano.idnbaselib.model.AppGeneralConfigResponse;
import com.lanvano.idnbaselib.model.AppResourceReportInfo;
import com.lanvano.idnbaselib.model.CaptchaKeyResponse;
import com.lanvano.idnbaselib.model.CashListResponse;
import com.lanvano.idnbaselib.model.CheckCertificateInfoResponse;
import com.lanvano.idnbaselib.model.CustomerServiceUrlResponse;
import com.lanvano.idnbaselib.model.DeleteAccountRequest;
import com.lanvano.idnbaselib.model.FloatingIconResponse;
import com.lanvano.idnbaselib.model.ForceUpdateResponse;
import com.lanvano.idnbaselib.model.GetAgreementUrlResponse;
import com.lanvano.idnbaselib.model.GetQiNiuUploadTokenResponse;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.MessageUnreadCountResponse;
import com.lanvano.idnbaselib.model.MobileNumberPreCheckResponse;
import com.lanvano.idnbaselib.model.PageConfigResponse;
import com.lanvano.idnbaselib.model.PrivyIdRegisterResponse;
import com.lanvano.idnbaselib.model.QuestionnaireResponse;
import com.lanvano.idnbaselib.model.SecureStepResponse;
import com.lanvano.idnbaselib.model.SplashScreenResponse;
import com.lanvano.idnbaselib.model.live.FaceComparisonRequest;
import com.lanvano.idnbaselib.model.live.FaceComparisonResultResponse;
import com.lanvano.idnbaselib.model.live.FacePPBizTokenResponse;
import com.lanvano.idnbaselib.model.live.LivenessDetectionRequest;
import com.lanvano.idnbaselib.model.live.VerifyLivenessMethodResponse;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.model.response.CanDeleteResponse;
import com.lanvano.idnbaselib.model.response.DeleteUserResponse;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create turns this interface into a proxy. Every path lacks a leading slash, so it is
 * appended to the base URL's path instead of replacing it, and Retrofit rejects a base URL that
 * does not end in a slash. The Retrofit instance needs an RxJava 2 call adapter and converters for
 * the body and result types, or the method throws when first used. Because results are
 * Observable<Response<T>>, a non-2xx reply still emits one Response with a null body() and the raw
 * reply in errorBody(). Only transport or conversion failures go to onError. The request is sent
 * on subscription, and each new subscriber sends it again.
 */
public interface ILenderApiRoutes {
    // >>>> 投资端相关
    @GET("api/financing/invest/v3/home")
    Observable<Response<HomeResponse>> getHomeData();

    // 首页待处理事件数
    @GET("api/financing/invest/home/pendingEventCount")
    Observable<Response<PendingEventResponse>> getPendingEventCount();

    /**
     * Retrofit expands the list into one sdkTypeList parameter per element, converting each with
     * toString. A two-element list therefore yields sdkTypeList=A&sdkTypeList=B, with each value
     * URL-encoded separately. Null elements inside the list are skipped. An empty list adds no
     * parameter at all, and a null list is omitted the same way. In those cases the request
     * carries no sdkTypeList, and the reply depends on whatever the server does without it.
     */
    @GET("api/bottomTab")
    Observable<Response<PageConfigResponse>> bottomTab(@Query("sdkTypeList") List<String> sdkTypeList);

    /**
     * 取消投标
     */
    @FormUrlEncoded
    @POST("api/financing/invest/cancel")
    Observable<Response<BooleanResponse>> getCancelInvest(
            @Field("transId") String transId
    );

    /**
     * 获取待确认订单列表
     */
    @GET("api/financing/waitConfirmList")
    Observable<Response<ConfirmResponse>> getConfirmList();

    /**
     * 获取待匹配订单列表
     */
    @GET("api/financing/waitMatchList")
    Observable<Response<MatchResponse>> getMatchList();

    /**
     * 延期再投资获取待再投资的列表
     */
    @GET("api/financing/orderReservation/waitingList")
    Observable<Response<ReinvestResponse>> getWaitingList();

    /**
     * 获取待签章订单列表
     */
    @GET("api/financing/waitSignatureList")
    Observable<Response<InitOrdersResponse>> getWaitSignatureList();

    /**
     * 获取交易记录列表
     */
    @GET("api/financing/invest/getTradingRecords")
    Observable<Response<TradingRecordsResponse>> getTradingRecords(
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("type") String type
    );

    // 分页加载时，使用此接口
    @GET("api/financing/invest/v2/getTradingRecords")
    Observable<Response<TradingRecordsResponse>> getTradingRecordsV2(
            @Query("limit") int limit,
            @Query("lastTradingId") long lastTradingId,
            @Query("type") String type
    );

    // 获取交易记录中进行中列表
    @GET("api/financing/invest/getProcessingTradingRecords")
    Observable<Response<TradingRecordsResponse>> getProcessingTradingRecords(
            @Query("type") String type
    );

    // 创建订单
    @POST("api/financing/order/init/V2")
    Observable<Response<OrderInitResponse>> orderInit(@Body Map needOrderInfo);

    // 创建延期再投资订单
    @POST("api/financing/order/initForReinvest")
    Observable<Response<OrderInitResponse>> initForReinvest(@Body Map needOrderInfo);

    // 创建预约订单
    @POST("api/financing/orderReservation/init")
    Observable<Response<OrderInitResponse>> orderReservationInit(@Body Map needOrderInfo);

    // 余额充值
    @FormUrlEncoded
    @POST("api/v2/financing/invest/topup")
    Observable<Response<BooleanResponse>> topUp(
            @Field("amount") String balanceToDeposit
    );

    //余额提现
    @FormUrlEncoded
    @POST("api/financing/invest/v2/withdraw")
    Observable<Response<BooleanResponse>> withdraw(
            @Field("amount") String balanceToDeposit,
            @Field("verificationCode") String verificationNumber
    );

    //查询支持的银行
    @GET("api/financing/invest/getSupportedBank")
    Observable<Response<SupportedBankResponse>> getSupportedBank();

    //添加银行卡号
    @FormUrlEncoded
    @POST("api/financing/invest/addBankAccount")
    Observable<Response<AddBankAccountResponse>> addBankAccount(
            @Field("bankCode") String bankCode,
            @Field("name") String name,
            @Field("cardNumber") String cardNumber
    );

    //查询virtual account信息
    @GET("api/financing/invest/getFinVirtualAccountPage")
    Observable<Response<FinVirtualAccountResponse>> getFinVirtualAccount();

    //获取可用银行
    @GET("api/financing/invest/queryBankAccount")
    Observable<Response<QueryBankAccountResponse>> queryBankAccount();

    //根据Id获取可用银行
    @GET("api/financing/invest/queryBankAccountWithId")
    Observable<Response<QueryBankAccountResponse>> queryBankAccountWithId(
            @Query("loanBankAccountId") String loanBankAccountId
    );

    /**
     * 根据订单id，获取订单详情
     */
    @GET("api/financing/order/{orderId}")
    Observable<Response<OrderDetailResponse>> getOrderDetail(
            @Path("orderId") String orderId
    );

    // 获取订单列表
    @GET("api/financing/orders")
    Observable<Response<OrderListResponse>> getOrderList(
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * 查询订单的auto-debt详情
     */
    @GET("api/financing/order/{orderId}/autoDebtDetails")
    Observable<Response<AutoDebtDetailsResponse>> autoDebtDetails(@Path("orderId") String orderId);

    /**
     * 获取订单详情
     *
     * @param orderId 订单id
     */
    @FormUrlEncoded
    @POST("api/financing/orderInfo")
    Observable<Response<OrderDetailResponse>> getOrderDetailInfo(
            @Field("orderId") long orderId
    );

    /**
     * 延期再投资获取待再投取列表
     */
    @GET("api/financing/orderReservation/list")
    Observable<Response<OrderListResponse>> getReservationOrders(
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    //获取待划转列表数据
    @GET("api/financing/waitTransferList")
    Observable<Response<OrderListResponse>> getWaitTransferList(
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * Uses the same offset-and-limit paging as getOrderList, getReservationOrders and
     * getWaitTransferList. Both arguments are primitives, so they are always present in the URL:
     * offset 20 and limit 10 produce offset=20&limit=10. The interface keeps no paging state, so
     * the caller must advance offset between pages itself. This differs from getTradingRecordsV2,
     * which pages by passing the last seen trading id instead of a numeric offset.
     */
    @GET("api/financing/pastOrders")
    Observable<Response<OrderListResponse>> getPastOrders(
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * 获取用户资产信息
     */
    @GET("api/financing/userAssetInfo")
    Observable<Response<UserAssetInfoResponse>> getUserAssetInfo(
    );

    /**
     * 检测用户状态
     */
    @GET("api/financing/user/status")
    Observable<Response<UserStatusResponse>> getUserStatus(
    );

    /**
     * 订单详情更多按钮,撤销订单
     *
     * @param orderId 订单id
     */
    @POST("api/financing/order/cancel/{id}")
    Observable<Response<BooleanResponse>> cancelOrder(@Path("id") String orderId);

    /**
     * 主页更多按钮,取消延期再投资
     *
     * @param orderId 订单id
     */
    @POST("api/financing/orderReservation/cancel/{reservationId}")
    Observable<Response<BooleanResponse>> cancelReservationOrder(@Path("reservationId") String orderId);

    /**
     * 提前赎回
     *
     * @param orderId 订单id
     */
    @PATCH("api/financing/order/{orderId}/redeem")
    Observable<Response<BooleanResponse>> redeem(@Path("orderId") String orderId);

    /**
     * 获取用户的收益信息
     */
    @GET("api/financing/assetAndEarnings")
    Observable<Response<EarningsResponse>> getEarnings();

    /**
     * 会员信息盘点更新
     *
     * @return response
     */
    @FormUrlEncoded
    @POST("api/financing/invest/updateIdentityInfo")
    Observable<Response<BooleanResponse>> updateIdentityInfo(@Field("birthday") String birthday, @Field("province") String province, @Field("city") String city);

    /**
     * 人脸识别信息上传
     */
    @POST("api/financing/invest/uploadLivingInfo")
    Observable<Response<BooleanResponse>> uploadLiveInfo(@Body Map livingInfo);

    /**
     * 人脸识别图片上传
     *
     * @param delta       delta
     * @param livingInfos 活体图片
     * @return response
     */
    @Multipart
    @POST("api/financing/invest/uploadLivingInfoV2")
    Observable<Response<BooleanResponse>> uploadLiveInfoV2(@Part("delta") RequestBody delta, @Part MultipartBody.Part[] livingInfos);

    /**
     * 身份认证 1.0
     */
    @POST("api/financing/invest/uploadIdentityInfo")
    Observable<Response<IdnBaseResult>> uploadIdentityInfo(@Body HashMap identityInfo);

    /**
     * 身份认证 2.0
     */
    @POST("api/financing/v2/invest/uploadIdentityInfo")
    Observable<Response<IdnBaseResult>> uploadIdentityInfoV2(@Body HashMap identityInfo);

    /**
     * RDL认证接口调用
     */
    @POST("api/financing/invest/uploadRdlInfo")
    Observable<Response<IdnBaseResult>> uploadRdlInfo(@Body HashMap rdlInfo);

    /**
     * 获取RDL认证状态
     */
    @GET("api/financing/invest/authInfo")
    Observable<Response<AuthInfoResponse>> getAuthInfo();

    /**
     * 获取线性认证状态
     */
    @GET("api/financing/invest/getAuthInfoByAuthStep")
    Observable<Response<AuthInfoStepResponse>> getAuthInfoByAuthStep(@Query("financingAuthStep") String financingAuthStep);

    /**
     * optionType is the only input and is URL-encoded as one value. A null argument drops the
     * parameter from the URL instead of sending an empty one. The same
     * GetAuthOptionListInfoResponse type comes back for every optionType, so the caller reads the
     * list that matches the type it asked for.
     */
    @GET("api/financing/user/getAuthOptionList")
    Observable<Response<GetAuthOptionListInfoResponse>> getAuthOptionList(@Query("optionType") String optionType);

    /**
     * 获取认证步骤
     */
    @GET("api/financing/user/authStep")
    Observable<Response<AuthStepResponse>> getAuthStep();

    /**
     * 提交行业职业数据
     *
     * @return response
     */
    @POST("api/financing/invest/updateIndustryAndProfession")
    Observable<Response<IdnBaseResult>> updateIndustryAndProfession(@Body HashMap industryInfo);

    /**
     * 从服务器中获取 银行卡信息 进行绑定
     */
    @POST("api/financing/invest/uploadBindCardInfoV2")
    Observable<Response<UploadBindCardInfoResponseV2>> uploadBindCardInfo();

    /**
     * 校验绑定的银行卡
     *
     * @param verifyBankAccountId verifyBankAccountId
     * @param isVetoed            isVetoed 是否被否决  true 代表不通过  false 代表通过
     * @return VerifyBankAccountResponse
     */
    @FormUrlEncoded
    @POST("api/financing/invest/verifyBankAccountInfo")
    Observable<Response<VerifyBankAccountResponse>> verifyBankAccountInfo(@Field("bankAccountId") String verifyBankAccountId, @Field("isVetoed") Boolean isVetoed);

    /**
     * 上传KTP图片至服务器
     *
     * @param idCardImage idCardImage
     * @param foreigner   foreigner
     * @return UploadIdCardImageResponse
     */
    @Multipart
    @POST("api/financing/invest/uploadIdCardImage")
    Observable<Response<UploadIdCardImageResponse>> uploadIdCardImage(@Part MultipartBody.Part idCardImage, @Part("foreigner") RequestBody foreigner);

    /**
     * 检测是否存在活体信息
     *
     * @return CheckExistLivingInfoResponse
     */
    @GET("api/financing/invest/checkExistLivingInfo")
    Observable<Response<CheckExistLivingInfoResponse>> checkExistLivingInfo();

    /**
     * 获取活体验证方式
     */
    @GET("api/loan/verifyLivenessMethod")
    Observable<Response<VerifyLivenessMethodResponse>> verifyLivenessMethod(@Query("mobileNumber") String mobileNumber, @Query("inAuthProcess") boolean inAuthProcess);

    /**
     * 动作验证
     *
     * @param livingInfos  活体图片
     * @param delta        delta
     * @param mobileNumber 手机号
     * @return BooleanResponse
     */
    @POST("api/user/union/riskDevice/verifyFacePP")
    @Multipart
    Observable<Response<BooleanResponse>> riskDeviceVerifyFacePP(@Part MultipartBody.Part[] livingInfos, @Part("delta") RequestBody delta, @Part("mobileNumber") RequestBody mobileNumber);

    /**
     * 活体识别验证
     */
    @FormUrlEncoded
    @POST("api/secure/v2/verify/livingInfo")
    Observable<Response<CashListResponse>> livingInfo(@Field("bizToken") String bizToken, @Field("livenessType") String livenessType, @Field("megliveData") String megliveData, @Field("purposeWarnCode") String purposeWarnCode, @Field("mobileNumber") String mobileNumber);

    /**
     * 获取RDL余额
     */
    @GET("api/financing/rdl/balance")
    Observable<Response<RDLBalanceResponse>> getRDLBalance();

    /**
     * 实名认证
     *
     * @return RealNameVerificationResponse
     */
    @POST("api/financing/realName/verification")
    Observable<Response<RealNameVerificationResponse>> realNameVerification();

    /**
     * @return RealNameVerificationResponseV2
     */
    @POST("api/financing/realName/verificationV2")
    Observable<Response<RealNameVerificationResponseV2>> realNameVerificationV2();

    /**
     * 查询是否可以修改会员信息
     *
     * @return CanModifyInformationResponse
     */
    @GET("api/financing/realName/canModifyInformation")
    Observable<Response<CanModifyInformationResponse>> canModifyInformation();


    /**
     * 检测手机号是否已经注册过
     *
     * @param mobileNumber 需要验证的手机号
     * @return 是否注册过
     */
    @GET("api/user/hasRegistered")
    Observable<Response<HasRegisterResponse>> hasRegistered(@Query("mobileNumber") String mobileNumber);

    // 查询手机号对应的证件信息
    @GET("api/user/union/checkCertificateInfo/{mobileNumber}")
    Observable<Response<CheckCertificateInfoResponse>> checkCertificateInfo(@Path("mobileNumber") String mobileNumber);

    /**
     * 注册
     *
     * @return RegisterResponse
     */
    @POST("api/v2/user/union/register")
    Observable<Response<RegisterResponse>> register(@Body Map registerRequestBody);

    // 个人中心，忘记密码
    @FormUrlEncoded
    @POST("api/user/union/forgetPassword")
    Observable<Response<ForgetPasswordResponse>> forgetPassword(@Field("mobileNumber") String mobileNumber, @Field("verificationCode") String verificationCode, @Field("password") String password, @Field("identityNumber") String identityNumber, @Field("selectedSDKType") String selectedSDKType);

    // 个人中心，发送验证码
    @FormUrlEncoded
    @POST("api/financing/mobile/sendVerificationWithoutCaptcha")
    Observable<Response<BooleanResponse>> sendVerificationWithoutCaptcha(@Field("mobileNumber") String mobileNumber, @Field("verificationPurpose") String verificationPurpose, @Field("notifType") String notifType);

    //修改密码
    @FormUrlEncoded
    @POST("api/financing/user/modifyPassword")
    Observable<Response<ForgetPasswordResponse>> modifyPassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * Takes no parameters and carries no body. Any headers, cookies or credentials on this request
     * come from the OkHttp client behind the Retrofit instance, not from this declaration. Like
     * every method here, it sends nothing until subscribed, and subscribing twice sends two
     * requests.
     */
    @GET("api/splashScreen")
    Observable<Response<SplashScreenResponse>> getSplashScreen();


    /**
     * The report object is handed whole to the Retrofit request-body converter, so its field names
     * and values decide the payload. Retrofit throws IllegalArgumentException for a null body
     * argument before any request is sent. The reply uses the generic IdnBaseResult type that the
     * identity, RDL and industry uploads also return, so one result-handling path can serve all of
     * them.
     */
    @POST("api/appResource/report")
    Observable<Response<IdnBaseResult>> appResourceReport(@Body AppResourceReportInfo appResourceReportInfo);

    // 获取图形验证码的key，然后会与 captcha（填写的验证码）一起上传
    @POST("api/financing/user/generateCaptcha")
    Observable<Response<CaptchaKeyResponse>> genCaptchaKey();

    /**
     * Unlike sendVerificationWithoutCaptcha under api/financing/mobile, this one posts to
     * api/mobile and includes both the typed captcha and its captchaKey. The key therefore has to
     * be fetched with genCaptchaKey first and paired with the characters the user entered for that
     * same key. Any argument passed as null is left out of the form body, not sent as an empty
     * field. The other three fields name the phone number, purpose and channel for the code.
     */
    @FormUrlEncoded
    @POST("api/mobile/sendVerificationWithoutCaptcha")
    Observable<Response<BooleanResponse>> sendVerification(@Field("mobileNumber") String mobileNumber, @Field("captcha") String captcha, @Field("captchaKey") String captchaKey, @Field("verificationPurpose") String verificationPurpose, @Field("notifType") String notifType);


    /**
     * 查询客服链接
     *
     * @param key key
     * @return CustomerServiceUrlResponse
     */
    @GET("api/customerService/url")
    Observable<Response<CustomerServiceUrlResponse>> customerServiceUrl(@Query("key") String key);

    /**
     * Returns the same UserResponse type as refreshUserToken and thirdPartyRegister, so one
     * parsing path covers all three. fetchUserInfo reads a different route into FetchUserResponse.
     * No argument names the user, so which account is returned rests on credentials the HTTP
     * client attaches.
     */
    @GET("api/financing/user/v2/me")
    Observable<Response<UserResponse>> getUserInfo();

    // 刷新用户token
    @POST("api/financing/user/refreshToken")
    Observable<Response<UserResponse>> refreshUserToken();

    // 第三方注册
    @POST("api/user/thirdParty/register")
    Observable<Response<UserResponse>> thirdPartyRegister(@Body HashMap registerRequestBody);


    /**
     * 保存用户是否接受推广推送
     */
    @FormUrlEncoded
    @POST("api/user/acceptPromotionPush")
    Observable<Response<BooleanResponse>> acceptPromotionPush(
            @Field("acceptPromotionPush") String accept
    );

    /**
     * 获取用户最新信息
     */
    @GET("api/v2/user/fetch")
    Observable<Response<FetchUserResponse>> fetchUserInfo();


    /**
     * 同意债权降级
     */
    @POST("api/financing/agreeDebtDowngrade")
    Observable<Response<BooleanResponse>> agreeDebtDowngrade();

    /*-----------------主页修改-----------------------*/
    /**
     * 更新下载地址
     */
    @GET("api/versionConfig/downloadUrl")
    Observable<Response<AppDownloadUrlResponse>> downloadUrl(@Query("build") Long buildNumer);

    /**
     * 获取Home提示框
     *
     * @return ActionDialogResponse
     */
    @GET("api/financing/dialogs")
    Observable<Response<ActionDialogResponse>> checkActionDialog(@Query("types") String types);

    /**
     * 检查更新
     *
     * @return ForceUpdateResponse
     */
    @GET("api/financing/operation/checkUpdate")
    Observable<Response<ForceUpdateResponse>> checkUpdate();


    /**
     * 主页的  未读消息数统计
     *
     * @return MessageUnreadCountResponse
     */
    @GET("api/messages/unreadCount")
    Observable<Response<MessageUnreadCountResponse>> getMessageUnreadCount();


    /**
     * Looks up a single text by key. The key is URL-encoded as one query value, so an ampersand or
     * equals sign inside it stays part of the key and does not start a new parameter. A null key
     * drops the parameter entirely. This method uses the api/financing/operation prefix, while
     * getGeneralConfig reads from api/generalConfig.
     */
    @GET("api/financing/operation/staticText/getByKey")
    Observable<Response<StaticTextResponse>> getStaticText(@Query("key") String key);


    /**
     * 获取邀请活动配置
     *
     * @return InviteConfigResponse
     */
    @GET("api/financing/invitation/config")
    Observable<Response<InviteConfigResponse>> getInvitationConfig();

    /**
     * 获取优惠券信息
     */
    @GET("api/financing/coupon/getCouponInfoV2")
    Observable<Response<CouponInfoResponse>> getCouponInfo(
            @Query("status") CouponStatusGroup status,
            @Query("productId") String productId,
            @Query("amount") String amount
    );


    /*----------------我的模块--------------------*/
    /**
     * 个人中心，获取联系方式
     */
    @GET("api/financing/official/getContact")
    Observable<Response<TelNumberResponse>> getContact();

    // 个人中心，查询是否已签署服务协议
    @GET("api/financing/user/serviceAgreement/signed")
    Observable<Response<BooleanResponse>> signed();

    // 个人中心，获取地址标准化数据: 查询省
    @GET("api/user/getAreaDataList")
    Observable<Response<AreaStandardTreeResponse>> getAreaDataList(@Query("pid") String pid);

    // 个人中心，获取地址标准化数据: 查询市
    @GET("api/user/getCityList")
    Observable<Response<AreaStandardTreeResponse>> getCityList();

    // 触发服务协议
    @GET("api/financing/user/triggerServiceAgreement")
    Observable<Response<TriggerServiceAgreementResponse>> triggerServiceAgreement();

    /**
     * 初始化账户
     */
    @FormUrlEncoded
    @POST("api/user/initAccount")
    Observable<Response<BooleanResponse>> initAccount(@Field("sdk") String sdk);


    // 获取七牛上传token
    @GET("api/loan/getQiniuUploadToken")
    Observable<Response<GetQiNiuUploadTokenResponse>> getQiNiuUploadToken();

    /**
     * 查询校验结果
     * businessId   ： 传订单id
     */
    @FormUrlEncoded
    @POST("api/bizCheck/v3/result")
    Observable<Response<BizCheckResultResponseV3>> bizCheckResult3(@Field("businessId") String businessId, @Field("businessType") String businessType, @Field("checkTypeGroup") String checkTypeGroup);

    /**
     * 查询签署结果
     */
    @FormUrlEncoded
    @POST("api/bizCheck/sign/result")
    Observable<Response<BizCheckResultResponseV3>> querySignResult(@Field("businessId") String businessId, @Field("businessType") String businessType, @Field("checkTypeGroup") String checkTypeGroup, @Field("checkType") String checkType, @Field("relatedId") long relatedId);

    /**
     * keys is one String, so when several configuration entries are wanted, the caller must join
     * them into that single value itself. Retrofit URL-encodes the whole string as one parameter
     * and never splits it. A null argument omits keys from the URL. The reply is an
     * AppGeneralConfigResponse whichever keys were requested.
     */
    @GET("api/generalConfig")
    Observable<Response<AppGeneralConfigResponse>> getGeneralConfig(@Query("keys") String keys);

    /**
     * Retrofit converts the AgreementSceneType argument with its toString(), which for an enum
     * without an override is the constant's name. Renaming a constant therefore changes the value
     * the server receives. Passing null for either argument drops that parameter from the URL.
     * This call resolves a URL by scene and external id, whereas listAgreementUrl looks agreements
     * up by business id and business type.
     */
    @GET("api/operation/agreement/getAgreementUrl")
    Observable<Response<GetAgreementUrlResponse>> getAgreementUrl(@Query("scene") AgreementSceneType sceneType, @Query("externalId") String externalId);

    // 人脸比对
    @POST("api/secure/faceComparison")
    Observable<Response<CashListResponse>> faceComparison(@Body FaceComparisonRequest secureFaceComparisonRequest);


    /**
     * 身份验证：OTP 验证
     *
     * @param identityNumber      identityNumber
     * @param verificationCode    verificationCode
     * @param mobileNumber        mobileNumber
     * @param verificationPurpose verificationPurpose
     * @return success
     */
    @FormUrlEncoded
    @POST("api/secure/verify/identityAndOtp")
    Observable<Response<BooleanResponse>> identityAndOtp(
            @Field("identityNumber") String identityNumber,
            @Field("verificationCode") String verificationCode,
            @Field("mobileNumber") String mobileNumber,
            @Field("purposeWarnCode") String verificationPurpose
    );


    /**
     * 获取次数接口 GET /api/secure/step
     *
     * @param mobileNumber mobileNumber
     * @param code         purposeWarnCode
     * @return SecureStepResponse
     */
    @GET("api/secure/step")
    Observable<Response<SecureStepResponse>> getSecureSteps(@Query("mobileNumber") String mobileNumber, @Query("purposeWarnCode") int code);

    /**
     * 获取身份验证OTP
     *
     * @param mobileNumber 手机号
     * @param code         purposeWarnCode
     * @param captcha      图片验证码
     * @param key          图片验证码key
     */
    @FormUrlEncoded
    @POST("api/mobile/sendSecureCheckVerificationCode")
    Observable<Response<BooleanResponse>> getSecureVerifyOtp(@Field("mobileNumber") String mobileNumber, @Field("purposeWarnCode") int code, @Field("captcha") @Nullable String captcha, @Field("captchaKey") @Nullable String key, @Field("notifType") String notifType);

    /**
     * 身份证号验证
     * POST /api/secure/verify/identityNumber
     */
    @FormUrlEncoded
    @POST("api/secure/verify/identityNumber")
    Observable<Response<CashListResponse>> secureVerifyIdNum(@Field("mobileNumber") String mobileNumber, @Field("purposeWarnCode") int code, @Field("identityNumber") String identityNumber);

    /**
     * 身份验证 : OTP 验证
     *
     * @param mobileNumber     mobileNumber
     * @param code             code
     * @param verificationCode verificationCode
     * @return CashListResponse
     */
    @FormUrlEncoded
    @POST("api/secure/verify/verificationCode")
    Observable<Response<CashListResponse>> secureVerifyOtp(@Field("mobileNumber") String mobileNumber, @Field("purposeWarnCode") int code, @Field("verificationCode") String verificationCode);

    // 人脸上传
    @Multipart
    @POST("api/secure/verify/livingInfo")
    Observable<Response<CashListResponse>> secureVerifyFacePP(@Part("mobileNumber") RequestBody mobileNumber, @Part("purposeWarnCode") RequestBody purposeWarnCode, @Part("delta") RequestBody delta, @Part MultipartBody.Part[] livingInfos);


    /**
     * 活体检测
     */
    @POST("api/secure/livenessDetection")
    Observable<Response<FaceComparisonResultResponse>> livenessDetection(@Body LivenessDetectionRequest livenessDetectionRequest);

    /**
     * Has no inputs, so the InvestCheckResponse depends only on the session the HTTP client
     * carries, not on any product or amount. That contrasts with calcExpectedEarnings, which posts
     * the amount and product explicitly.
     */
    @GET("api/financing/order/investCheck")
    Observable<Response<InvestCheckResponse>> investCheck();

    /**
     * Keyed by the same businessId and businessType pair that bizCheckResult3, querySignResult,
     * sendContract and uploadSignature take. Values a caller already holds for those calls can be
     * passed here unchanged. Either argument given as null is left out of the query string, not
     * sent as an empty value.
     */
    @GET("api/operation/agreement/listAgreementUrl")
    Observable<Response<ListAgreementUrlResponse>> listAgreementUrl(@Query("businessId") String businessId, @Query("businessType") String businessType);

    /**
     * Sends a PATCH with the order id in the path and the map as the body. The id is
     * percent-encoded into a single segment, so a slash inside it becomes %2F rather than adding a
     * level. A null id makes Retrofit throw IllegalArgumentException before any request. The raw
     * HashMap goes to the body converter unchanged, so its keys become the payload's field names
     * and a null map is rejected the same way.
     */
    @PATCH("api/financing/orders/{id}/additionalInfo")
    Observable<Response<BooleanResponse>> orderAdditionalInfo(@Path("id") String id, @Body HashMap params);

    // 发送校验请求，告知服务器要启动签署合同
    @FormUrlEncoded
    @POST("api/signature/sendContract")
    Observable<Response<SendContractResponse>> sendContract(@Field("signatureProvider") String signatureProvider, @Field("signatureAccount") String signatureAccount, @Field("businessId") String businessId, @Field("businessType") String businessType, @Field("checkType") String checkType);

    /**
     * Posts the provider, email and business context as form fields. The response type is a
     * PrivyIdRegisterResponse. It shares signatureProvider, businessId, businessType and checkType
     * with sendContract, which passes a signatureAccount in place of the email. Null arguments are
     * omitted from the form body, not sent as empty strings.
     */
    @FormUrlEncoded
    @POST("api/signature/account/register")
    Observable<Response<PrivyIdRegisterResponse>> privyIdRegister(@Field("signatureProvider") String signatureProvider, @Field("email") String email, @Field("businessId") String businessId, @Field("businessType") String businessType, @Field("checkType") String checkType);

    // 上传手写签名
    @Multipart
    @POST("api/signature/handWritten/upload")
    Observable<Response<BooleanResponse>> uploadSignature(@Part MultipartBody.Part file, @Part("businessId") RequestBody businessId, @Part("businessType") RequestBody businessType);

    /*----------------RDL修改----------------------*/
    /**
     * 获取行业职业分类数据
     */
    @GET("api/financing/user/getIndustryStandardTree")
    Observable<Response<LenderIndustryVocationResponse>> fetchIndustryVocationData();

    // 根据产品id获取借款人列表
    @GET("api/financing/invest/getBorrowerList")
    Observable<Response<BorrowerListResponse>> getBorrowerList(@Query("productId") String productId, @Query("maxUserId") String maxUserId, @Query("limit") int limit);

    // 获取借款风险评估
    @GET("api/financing/debtMatchLoanDetail/riskAssessment")
    Observable<Response<RiskAssessmentResponse>> debtMatchLoanDetailRiskAssessment(@Query("loanAccountId") String loanAccountId);

    // 订单收益流水
    @GET("api/v2/financing/order/{orderId}/earningsFlows")
    Observable<Response<OrderFlowsResponse>> getEarningsFlows(@Path("orderId") String orderId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Uses the same offset-and-limit paging and the same OrderFlowsResponse result as
     * getEarningsFlows. This route has no orderId path segment, though, so the request does not
     * name any one order. Both ints are always sent, so offset 0 and limit 20 give
     * offset=0&limit=20, and the caller advances offset between pages.
     */
    @GET("api/v2/financing/orderFlows")
    Observable<Response<OrderFlowsResponse>> getOrderFlows(@Query("offset") int offset, @Query("limit") int limit);

    //计算预计收益
    @FormUrlEncoded
    @POST("api/v2/financing/calcAllExpectedEarnings")
    Observable<Response<ExpectedEarningsResponse>> calcExpectedEarnings(@Field("investAmount") String investAmount, @Field("productId") String productId, @Field("couponId") String couponId,
                                                                        @Field("transferType") String transferType, @Field("orderId") String orderId);


    /**
     * 获取产品的自动复投奖励
     */
    @GET("api/financing/product/{productId}/autoReinvestReward")
    Observable<Response<ProductAutoReinvestRewardResponse>> checkProductAutoReinvestReward(@Path("productId") String productId);

    // 获取自动复投奖励汇总
    @GET("api/financing/orders/autoReinvestReward")
    Observable<Response<AutoReinvestRewardSummaryResponse>> checkAutoReinvestRewardSummary();

    //查询产品详情
    @GET("api/financing/product/{id}")
    Observable<Response<ProductDetailResponse>> getProductDetail(@Path("id") String productId);

    // 获取付息详情
    @FormUrlEncoded
    @POST("api/financing/invest/v2/getPayTaxDetails")
    Observable<Response<PayTaxDetailsResponse>> getPayTaxDetails(@Field("transactionRecordId") long transactionRecordId);

    /**
     * Takes no parameters. The FloatingIconResponse is built by the converter on the Retrofit
     * instance. When the server answers with a non-2xx status, the Response still arrives through
     * onNext with a null body, so callers must check isSuccessful() before reading it. A network
     * failure instead ends the stream through onError.
     */
    @GET("api/financing/floatingIcon")
    Observable<Response<FloatingIconResponse>> floatingIcon();

    // 获取FacePP bizToken
    @GET("api/facePP/v5/getBizToken")
    Observable<Response<FacePPBizTokenResponse>> getFacePPBizToken(@Query("mobileNumber") String mobileNumber);

    // 获取外置借款人列表
    @GET("api/financing/invest/debt/getBorrowerList")
    Observable<Response<BorrowerListResponse>> getDebtBorrowerList(@Query("productId") String productId, @Query("amount") BigDecimal amount);

    // 获取分期借款人列表
    @GET("api/financing/invest/debt/getInstalmentBorrowerList")
    Observable<Response<BorrowerListResponse>> getInstalmentBorrowerList(@Query("productId") String productId, @Query("amount") BigDecimal amount, @Query("offset") Integer offset);

    // 删除账号
    @POST("api/user/deleteApply")
    Observable<Response<DeleteUserResponse>> deleteUser(@Body DeleteAccountRequest deleteAccountRequest);

    // 判断是否可以删除账号
    @GET("api/user/canDelete")
    Observable<Response<CanDeleteResponse>> canDelete();

    // 登录
    @POST("api/v2/user/union/login")
    Observable<Response<LoginResponse>> login(@Body Map loginRequestBody);

    // 手机号预校验
    @GET("api/user/union/mobileNumberPreCheck")
    Observable<Response<MobileNumberPreCheckResponse>> mobileNumberPreCheck(@QueryMap HashMap<String, String> params);

    // 退出登录
    @POST("api/financing/user/logout")
    Observable<Response<BooleanResponse>> logout();

    //设置密码
    @FormUrlEncoded
    @POST("api/user/union/setPassword")
    Observable<Response<BooleanResponse>> setPassword(@Field("verificationCode") String verificationCode, @Field("password") String password);

    //生日修改接口
    @FormUrlEncoded
    @POST("api/financing/birthday/modify")
    Observable<Response<IdnBaseResult>> modifyBirthday(@Field("birthday") String birthday);

    /**
     * 问卷调查
     */
    @FormUrlEncoded
    @POST("api/user/questionnaire")
    Observable<Response<QuestionnaireResponse>> questionnaire(@Field("eventType") String eventType);

}
