/*
 * Declares the Retrofit contract for the app's loan backend. Each abstract method stands for one
 * HTTP call. Its annotations pick the verb, the relative path and how each argument is encoded:
 * query string, form field, multipart part, converter-serialized body or path segment. A Retrofit
 * instance built elsewhere turns the interface into a proxy; relative paths resolve against that
 * instance's base URL, while the two @Url methods take their address per call. Every method
 * returns an RxJava Observable, so nothing is sent until subscription and each new subscription
 * sends the request again. All methods except openAppStatistic wrap results in Response, so HTTP
 * error statuses come through as normal emissions that callers must check with isSuccessful, while
 * transport failures still end in onError.
 */
package com.lanvano.easycash.net;

import androidx.annotation.Nullable;

import com.almerix.livenessdetection.advance.models.AuthorizationCodeResponse;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.authentication.models.BindCardInitCopyWritingResponse;
import com.lanvano.easycash.authentication.models.UploadLivingInfoV6Response;
import com.lanvano.easycash.models.AppListRequest;
import com.lanvano.easycash.models.AppListWithTypeRequest;
import com.lanvano.easycash.models.CashAppAuthSwitchConfig;
import com.lanvano.easycash.models.LiveAreaDataResponse;
import com.lanvano.easycash.models.LoanReapplyRequest;
import com.lanvano.easycash.models.SubmitCalcCreditsRequest;
import com.lanvano.easycash.models.address.ContactInfoResponse;
import com.lanvano.easycash.models.address.LabelBeanListResponse;
import com.lanvano.easycash.models.auth.AuthOrderStepsResponse;
import com.lanvano.easycash.models.bank.SupportedBankResponse;
import com.lanvano.easycash.models.bill.InstalmentRepaymentCalculateResponse;
import com.lanvano.easycash.models.coupon.TrialCouponListResponse;
import com.lanvano.easycash.models.enums.CollectInformationTypeEnum;
import com.lanvano.easycash.models.home.ClickBackDialogResponse;
import com.lanvano.easycash.models.home.CreditsInfoResponse;
import com.lanvano.easycash.models.home.GetLatestOrderResponse;
import com.lanvano.easycash.models.home.SendContractResponse;
import com.lanvano.easycash.models.intentionorder.IntentionCalculateRequest;
import com.lanvano.easycash.models.intentionorder.IntentionCalculateResponse;
import com.lanvano.easycash.models.intentionorder.IntentionProductRequest;
import com.lanvano.easycash.models.ktp.IdCardImageOptionResponse;
import com.lanvano.easycash.models.ktp.IdCardImageOptionV2Response;
import com.lanvano.easycash.models.ktp.MergeAccountCheckResponse;
import com.lanvano.easycash.models.ktp.UploadFrontIdCardResponse;
import com.lanvano.easycash.models.loan.AfterCreateOrderCheckResponse;
import com.lanvano.easycash.models.marketmessage.requestparams.MarketingPointParams;
import com.lanvano.easycash.models.marketmessage.requestparams.NSelectOneRequestParams;
import com.lanvano.easycash.models.marketmessage.requestparams.ResourceV2RequestParams;
import com.lanvano.easycash.models.me.AmountCenterEntranceResponse;
import com.lanvano.easycash.models.me.ECUserStatusResponse;
import com.lanvano.easycash.models.me.MeResponse;
import com.lanvano.easycash.models.order.AllOrdersRecordResponse;
import com.lanvano.easycash.models.order.BillCouponResponse;
import com.lanvano.easycash.models.order.BillFeeDetailResponse;
import com.lanvano.easycash.models.order.BillingOrderCountTipResponse;
import com.lanvano.easycash.models.order.BillingOrderDetailResponse;
import com.lanvano.easycash.models.order.FetchBillPageH5ResultResponse;
import com.lanvano.easycash.models.order.InstalmentListRepose;
import com.lanvano.easycash.models.order.ListAgreementUrlLoanResponse;
import com.lanvano.easycash.models.productiveloan.LoanPurposeInfoRequest;
import com.lanvano.easycash.models.productiveloan.LoanPurposeInfoResponse;
import com.lanvano.easycash.models.repayment.RepaymentResponse;
import com.lanvano.easycash.models.request.AdditionalLoanAccountInfoRequest;
import com.lanvano.easycash.models.response.AddBankAccountResponse;
import com.lanvano.easycash.models.response.AddContactResponse;
import com.lanvano.easycash.models.response.AlibabaIpRegisterResponse;
import com.lanvano.easycash.models.response.AppPushShowCheckResponse;
import com.lanvano.easycash.models.response.AppResourceInfoResponseV2;
import com.lanvano.easycash.models.response.CouponListResponse;
import com.lanvano.easycash.models.response.CreateOrderCheckResponse;
import com.lanvano.easycash.models.response.DirectDebitAccountLinkResponse;
import com.lanvano.easycash.models.response.DirectDebitQueryResponse;
import com.lanvano.easycash.models.response.DirectDebitRepayCreateResponse;
import com.lanvano.easycash.models.response.FeeDataResponse;
import com.lanvano.easycash.models.response.HomeResponse;
import com.lanvano.easycash.models.response.ImmediateContactInfoDetailResponse;
import com.lanvano.easycash.models.response.IndustryVocationResponse;
import com.lanvano.easycash.models.response.ListOrdersResponse;
import com.lanvano.easycash.models.response.ListPaymentCredentialResponse;
import com.lanvano.easycash.models.response.ListRepaymentResponse;
import com.lanvano.easycash.models.response.LoanUseResponse;
import com.lanvano.easycash.models.response.MarketPointResponse;
import com.lanvano.easycash.models.response.ModifyMobileNumberResponse;
import com.lanvano.easycash.models.response.OrderResponse;
import com.lanvano.easycash.models.response.OtherPlatformLoanResponse;
import com.lanvano.easycash.models.response.ProductDetailResponse;
import com.lanvano.easycash.models.response.QueryBankAccountResponse;
import com.lanvano.easycash.models.response.RelationShipResponse;
import com.lanvano.easycash.models.response.RepayListBankCardResponse;
import com.lanvano.easycash.models.response.RepaymentAccountResponse;
import com.lanvano.easycash.models.response.SceneConfigResponse;
import com.lanvano.easycash.models.response.ServiceContactResponse;
import com.lanvano.easycash.models.response.SourceOfIncomeResponse;
import com.lanvano.easycash.models.response.SpiderOriginResponse;
import com.lanvano.easycash.models.response.SubmitSupplementRiskResponse;
import com.lanvano.easycash.models.response.SurveyResponse;
import com.lanvano.easycash.models.response.UploadIdentityInfoResponse;
import com.lanvano.easycash.models.response.UploadImageResponse;
import com.lanvano.easycash.models.response.VerificationDialogResponse;
import com.lanvano.easycash.models.reupload.ReUploadDocumentsRequest;
import com.lanvano.easycash.models.reupload.ReUploadTypesResponse;
import com.lanvano.easycash.models.sign.BizCheckResultResponse;
import com.lanvano.easycash.models.survey.SubmitAnswerRequest;
import com.lanvano.easycash.models.tongdun.TongDunInfoResponse;
import com.lanvano.idnbaselib.model.AppGeneralConfigResponse;
import com.lanvano.idnbaselib.model.AppResourceReportInfo;
import com.lanvano.idnbaselib.model.CaptchaKeyResponse;
import com.lanvano.idnbaselib.model.CashListResponse;
import com.lanvano.idnbaselib.model.CheckCertificateInfoResponse;
import com.lanvano.idnbaselib.model.ChooseMigrateResponse;
import com.lanvano.idnbaselib.model.CustomerServiceUrlResponse;
import com.lanvano.idnbaselib.model.DeleteAccountRequest;
import com.lanvano.idnbaselib.model.FloatingIconResponse;
import com.lanvano.idnbaselib.model.ForceMergeAccountResponse;
import com.lanvano.idnbaselib.model.ForceUpdateResponse;
import com.lanvano.idnbaselib.model.GetAgreementUrlResponse;
import com.lanvano.idnbaselib.model.GetQiNiuUploadTokenResponse;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.model.MessageUnreadCountResponse;
import com.lanvano.idnbaselib.model.MobileNumberPreCheckResponse;
import com.lanvano.idnbaselib.model.PageConfigResponse;
import com.lanvano.idnbaselib.model.PrivyIdRegisterResponse;
import com.lanvano.idnbaselib.model.QuestionnaireResponse;
import com.lanvano.idnbaselib.model.SecureStepResponse;
import com.lanvano.idnbaselib.model.SplashScreenResponse;
import com.lanvano.idnbaselib.model.UploadBindCardInfoResponse;
import com.lanvano.idnbaselib.model.live.FaceComparisonRequest;
import com.lanvano.idnbaselib.model.live.FaceComparisonResultResponse;
import com.lanvano.idnbaselib.model.live.FacePPBizTokenResponse;
import com.lanvano.idnbaselib.model.live.LivenessDetectionRequest;
import com.lanvano.idnbaselib.model.live.VerifyLivenessMethodResponse;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.model.response.CanDeleteResponse;
import com.lanvano.idnbaselib.model.response.ConfigCenterGrayResponse;
import com.lanvano.idnbaselib.model.response.DeleteUserResponse;
import com.lanvano.idnbaselib.model.response.EmptyResponse;
import com.lanvano.idnbaselib.model.response.LocalWebResourceConfigWrap;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The interface holds no state and imposes no call order of its own, so multi-step flows such as
 * sending an OTP and then verifying it rely on callers issuing the requests in sequence. Paths
 * without a leading slash are appended to the base URL's last directory, so the base URL must end
 * with a slash for every route here to resolve under it.
 */
public interface IApiRoutes {

    /**
     * 获取用户所有的订单
     *
     * @return
     */
    @GET("api/cashloan/allOrders")
    Observable<Response<AllOrdersRecordResponse>> allOrders(
            @Query("status") String status,
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * 获取用户的订单列表
     *
     * @param offset
     * @param limit
     * @return
     */
    @GET("api/v2/cashloan/listOrders")
    Observable<Response<ListOrdersResponse>> listOrders(
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * 获取订单信息
     * @return
     */
    @GET("api/cashloan/allActivityOrders")
    Observable<Response<AllOrdersRecordResponse>> allActivityOrders(
            @Query("status") String status,
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * 获取还款列表
     * @return
     */
    @GET("api/v2/cashloan/listRepayments")
    Observable<Response<ListRepaymentResponse>> listRepayments(
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * 获取首页相关的数据
     * @return
     */
    @GET("api/v5/cashloan/home")
    Observable<Response<HomeResponse>> getHomeResponseInfo(@Query("triggerSource") String triggerSource);

    /**
     * 获取营销点红点红点
     * @param request
     * @return
     */
    @POST("api/user/getMarketingPoint")
    Observable<Response<MarketPointResponse>> getMarketingPoint(@Body MarketingPointParams request);


    /**
     * 上传联系人信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/loan/uploadContactInfoNew")
    Observable<Response<BooleanResponse>> uploadContactInfo(
            @Field("contactInfo") String contactInfo
    );

    /**
     * 上传app列表
     * @param request
     * @return
     */
    @POST("api/loan/uploanAppInfo")
    Observable<Response<IdnBaseResult>> uploadAppListInfo(@Body AppListRequest request);

    /**
     * 上传app列表
     * @param request
     * @return
     */
    @POST("api/loan/uploadAppInfoWithType")
    Observable<Response<IdnBaseResult>> uploadAppInfoWithType(@Body AppListWithTypeRequest request);

    /**
     * 上传该用户手机里面的app列表
     * @param request
     * @return
     */
    @POST("api/user/uploadDeviceAppInfoWithType")
    Observable<Response<IdnBaseResult>> uploadDeviceAppInfoWithType(@Body AppListWithTypeRequest request);

    /**
     * 上传人脸信息
     * @param delta
     * @param file
     * @return
     */
    @Multipart
    @POST("api/loan/uploadLivingInfoV2")
    Observable<Response<BooleanResponse>> uploadLivingInfoV2(
            @Part("delta") RequestBody delta,
            @Part MultipartBody.Part[] file
    );

    /**
     * Form-encoded, so the single livenessId is sent as livenessId=value in the body; a null id is
     * dropped by Retrofit and the body becomes empty rather than carrying the literal text null.
     */
    @FormUrlEncoded
    @POST("api/loan/v3/uploadLivingInfo")
    Observable<Response<BooleanResponse>> uploadLiveInfoV3(
            @Field("livenessId") String livenessId);

    /**
     * The raw Map is handed to whatever body converter the Retrofit instance registers, so its
     * keys and value types must be ones that converter can serialize; passing null throws
     * IllegalArgumentException before any request is made.
     */
    @POST("api/facePP/v5/uploadActionPic")
    Observable<Response<BooleanResponse>> uploadActionPic(@Body Map params);

    /**
     * Mixes an unnamed MultipartBody.Part, which must already carry its own form-data name and
     * filename, with two named parts whose names come from the annotations; parts are written in
     * parameter order, file first.
     */
    @POST("api/signature/handWritten/upload")
    @Multipart
    Observable<Response<BooleanResponse>> handWrittenUpload(
            @Part MultipartBody.Part file,
            @Part("businessId") RequestBody businessId,
            @Part("businessType") RequestBody businessType);

    /**
     * Returns a richer UploadLivingInfoV6Response than the BooleanResponse of the v3 and v2
     * living-info uploads, so callers switching versions must also switch result handling.
     */
    @FormUrlEncoded
    @POST("api/loan/v6/uploadLivingInfo")
    Observable<Response<UploadLivingInfoV6Response>> uploadLivingInfoV6(
            @Field("bizToken") String bizToken
    );

    /**
     * Takes no arguments; any per-user choice the server makes depends on credentials attached
     * outside this interface, for example by an interceptor.
     */
    @GET("api/loan/getFrontLivingIdCardImageOption")
    Observable<Response<IdCardImageOptionResponse>> getFrontLivingIdCardImageOption();

    /**
     * Same path plus a V2 suffix and a different response model than the method above, so the two
     * cannot be swapped without changing the parsing side.
     */
    @GET("api/loan/getFrontLivingIdCardImageOptionV2")
    Observable<Response<IdCardImageOptionV2Response>> getFrontLivingIdCardImageOptionV2();

    /**
     * Fetches an upload token as a separate call; any upload that needs it has to wait for this
     * Observable to emit before starting.
     */
    @GET("api/loan/getQiniuUploadToken")
    Observable<Response<GetQiNiuUploadTokenResponse>> getQiNiuUploadToken();

    /**
     * 判断是否可以再进行一次借款
     * @return
     */
    @GET("api/loan/limitUseTime")
    Observable<Response<BooleanResponse>> getLimitUseTime(@Query("limitType") String limitType);

    /**
     * 该接口只用于复借再次验证人脸等信息点击后请求的接口
     * 再验证通过之后需要继续再复借的第一个接口
     * @return
     */
    @POST("api/v2/loan/reapply")
    Observable<Response<BooleanResponse>> reapply(@Body LoanReapplyRequest request);

    /**
     * keys is one query value, so several keys must be pre-joined by the caller into a single
     * string; a null keys drops the parameter entirely instead of sending keys=null.
     */
    @GET("api/generalConfig")
    Observable<Response<AppGeneralConfigResponse>> fetchGeneralConfig(@Query("keys") String keys);

    /**
     * Form field toPageName; with a null argument Retrofit skips the field, leaving an empty form
     * body.
     */
    @FormUrlEncoded
    @POST("api/cashloan/reportAutoJumpLevel2")
    Observable<Response<BooleanResponse>> reportAutoJumpLevel2(@Field("toPageName") String toPageName);

    /**
     * 上传用户额度确认行为
     * @return
     */
    @POST("api/loan/submitCreditsApplication")
    Observable<Response<BooleanResponse>> submitCreditsApplication(@Body AppListRequest request);

    /**
     * Body is serialized from NSelectOneRequestParams by the configured converter; a null request
     * throws IllegalArgumentException on call.
     */
    @POST("api/activity/choice/chooseOneV2")
    Observable<Response<BooleanResponse>> selectOneFromNOptions(@Body NSelectOneRequestParams request);

    /**
     * Parameterless GET, so repeated subscriptions re-fetch and nothing here caches the
     * MeResponse.
     */
    @GET("api/loan/me")
    Observable<Response<MeResponse>> me();

    /**
     * POST with no body parameter; Retrofit still sends a POST, with an empty request body.
     */
    @POST("api/activity/giftPackage/divide")
    Observable<Response<IdnBaseResult>> giftPackageDivide();

    /**
     * The mobile number travels in the URL query string, so it is URL-encoded; for example 0812
     * 3456 becomes mobileNumber=0812%203456.
     */
    @GET("api/advance/AuthorizationCode")
    Observable<Response<AuthorizationCodeResponse>> authorizationCode(@Query("mobileNumber") String mobileNumber);

    /**
     * Same query shape as authorizationCode but a different path and response model, so the two
     * token flows are not interchangeable.
     */
    @GET("api/facePP/v5/getBizToken")
    Observable<Response<FacePPBizTokenResponse>> getFacePPBizToken(@Query("mobileNumber") String mobileNumber);
    /**
     * All three values are form fields; any null one is silently omitted, so the server sees a
     * missing field rather than an empty one.
     */
    @POST("api/bizCheck/v2/result")
    @FormUrlEncoded
    Observable<Response<BizCheckResultResponse>> bizCheckResult(@Field("businessId") String businessId,
                                                                @Field("businessType") String businessType,
                                                                @Field("checkTypeGroup") String checkTypeGroup);

    /**
     * The Java parameter named checkUrl fills the checkType form field; the wire name comes from
     * the annotation, not the variable name.
     */
    @POST("api/signature/sendContract")
    @FormUrlEncoded
    Observable<Response<SendContractResponse>>  sendContract(@Field("signatureProvider") String signatureProvider,
                                                             @Field("signatureAccount") String signatureAccount,
                                                             @Field("businessId") String businessId,
                                                             @Field("businessType") String businessType,
                                                             @Field("checkType") String checkUrl);

    /**
     * Mirrors sendContract's field set but sends email in place of signatureAccount, and again the
     * parameter named checkUrl fills checkType.
     */
    @POST("api/signature/account/register")
    @FormUrlEncoded
    Observable<Response<PrivyIdRegisterResponse>>  privyIdRegister(@Field("signatureProvider") String signatureProvider,
                                                                   @Field("email") String email,
                                                                   @Field("businessId") String businessId,
                                                                   @Field("businessType") String businessType,
                                                                   @Field("checkType") String checkUrl);

    @GET
    Observable<Response<ConfigCenterGrayResponse>> fetchNewConfig(@Url String base,
                                                                  @Header("Authorization") String basicAuthorization,
                                                                  @Query("group") String group,
                                                                  @Query("name") String name,
                                                                  @Query("profile") String profile,
                                                                  @Query("deviceToken") String deviceToken,
                                                                  @Query("protocolVersion") String protocolVersion);

    /**
     * The boolean is rendered as true or false in the query, for example inAuthProcess=false;
     * purposeWarnCode is a String here, unlike the int-typed purposeWarnCode in the secure verify
     * calls.
     */
    @GET("api/loan/verifyLivenessMethod")
    Observable<Response<VerifyLivenessMethodResponse>> verifyLivenessMethod(@Query("mobileNumber") String mobileNumber,
                                                                            @Query("inAuthProcess") boolean inAuthProcess,
                                                                            @Query("purposeWarnCode") String purposeWarnCode);

    /**
     * 获取最近一笔借款单信息
     * @return
     */
    @GET("api/cashloan/getLatestOrder")
    Observable<Response<GetLatestOrderResponse>> getLatestOrder();

    /**
     * popupType picks which popup the server returns; a null type removes the parameter from the
     * query.
     */
    @GET("api/loan/popup")
    Observable<Response<ClickBackDialogResponse>> getClickBackPopup(@Query("popupType") String popupType);

    /**
     * Parameterless GET whose path ends in V2; the info it returns is what
     * updateServerTongDunStepData later reports progress against.
     */
    @GET("api/loan/getTongDunInfoV2")
    Observable<Response<TongDunInfoResponse>> getTongDunInfo();

    /**
     * POST with no body; it reports completion of the flow fetched by getTongDunInfo, so it is
     * meaningful only after that step.
     */
    @POST("api/loan/finishTongDunAuthorization")
    Observable<Response<BooleanResponse>> finishTongDunAuthorization();

    /**
     * 上传用户产品经理定义的借款信息的接口。
     * @param request
     * @return
     */
    @POST("api/loan/purpose")
    Observable<Response<BooleanResponse>> updateLoanPurposeInfo(@Body LoanPurposeInfoRequest request);

    /**
     * 获取用户填写借款信息的采集内容
     * @return
     */
    @GET("api/loan/purpose")
    Observable<Response<LoanPurposeInfoResponse>> getLoanPurposeInfo();

    /**
     * Read-only credits lookup with no inputs; results depend solely on the session attached to
     * the request.
     */
    @GET("api/loan/creditsInfo")
    Observable<Response<CreditsInfoResponse>> creditsInfo();

    /**
     * scene is a single query value such as scene=home; a null scene leaves the parameter out.
     */
    @GET("api/loan/al/sceneConfig")
    Observable<Response<SceneConfigResponse>> getSceneConfig(@Query("scene") String scene);

    /**
     * POST with an empty body; any device data must be attached outside this interface, for
     * example in headers.
     */
    @POST("api/advertisement/device/saveDeviceInfo")
    Observable<Response<EmptyResponse>> saveDeviceInfo();

    /**
     * Fetches a verify URL for the number; aLiIPRegisterOrLogin is the call that takes the outcome
     * of that flow.
     */
    @GET("api/user/alibaba/verifyUrl")
    Observable<Response<AlibabaIpRegisterResponse>> gainAliIPUrl(@Query("mobileNumber") String mobileNumber);

    /**
     * Twelve form fields; each null argument is dropped individually, so a login with no
     * attribution data sends only the non-null fields. Note the Java name appsFlyerId maps to the
     * lower-case wire name appsflyerId.
     */
    @FormUrlEncoded
    @POST("api/user/ali/registerOrLogin")
    Observable<Response<UserResponse>> aLiIPRegisterOrLogin(@Field("mobileNumber") String mobileNumber,
                                                         @Field("provider") String provider,
                                                         @Field("selectedSDKType") String selectedSDKType,
                                                         @Field("appsFlyerInfo") String appsFlyerInfo,
                                                         @Field("appsflyerId") String appsFlyerId,
                                                         @Field("channelName") String channelName,
                                                         @Field("appInstanceId") String appInstanceId,
                                                         @Field("adjustInfo") String adjustInfo,
                                                         @Field("adjustId") String adjustId,
                                                         @Field("transId") String transId,
                                                         @Field("sessionId") String sessionId,
                                                         @Field("sessionPayload") String sessionPayload);

    /**
     * 获取我的不同状态的借贷
     * @return
     */
    @FormUrlEncoded
    @POST("loan/user/pointContent")
    Observable<Response<ECUserStatusResponse>> queryUserStatus(@Field("scene") String scene);

    /**
     * 上传app日志
     * @param params
     * @return
     */
    @POST("api/loan/uploadAppLog")
    Observable<Response<BooleanResponse>> uploadAppLog(@Body HashMap params);

    /**
     * Returns a tree of industry entries in one response; no paging parameters exist.
     */
    @GET("api/loan/getIndustryStandardTree")
    Observable<Response<IndustryVocationResponse>> fetchIndustryVocationData();

    /**
     * Shares OtherPlatformLoanResponse with fetchOtherPlatformStatus, so one parser serves both
     * though the paths differ.
     */
    @GET("api/loan/getLoanAmountList")
    Observable<Response<OtherPlatformLoanResponse>> fetchOtherPlatformLoanList();

    /**
     * Same response type as fetchOtherPlatformLoanList; callers tell the two results apart only by
     * which call they made.
     */
    @GET("api/loan/getOtherPlatformStatus")
    Observable<Response<OtherPlatformLoanResponse>> fetchOtherPlatformStatus();

    /**
     * Parameterless GET returning LoanUseResponse for the loan-use choices.
     */
    @GET("api/loan/getLoanUse")
    Observable<Response<LoanUseResponse>> fetchLoanUseData();

    // 上传既有信息
    @POST("api/loan/submitSupplementRiskV2")
    Observable<Response<SubmitSupplementRiskResponse>> submitSupplementRisk(@Body HashMap params);

    /**
     * status narrows the list; passing null omits it from the query.
     */
    @GET("api/cashloan/instalmentList")
    Observable<Response<InstalmentListRepose>> instalmentList(@Query("status") String status);

    /**
     * Count-and-tip fetch with no arguments, separate from instalmentList, so showing both costs
     * two requests.
     */
    @GET("api/cashloan/billingOrderCountTip")
    Observable<Response<BillingOrderCountTipResponse>> billingOrderCountTip();

    /**
     * The instalmentId is written into the {id} segment, URL-encoded, so a slash in the value
     * becomes %2F instead of a new path level; a null id throws IllegalArgumentException.
     */
    @GET("api/cashloan/order/{id}")
    Observable<Response<BillingOrderDetailResponse>> billingOrderDetail(@Path("id") String instalmentId);

    /**
     * Same detail model and {id} rules as billingOrderDetail, but under activityOrder, so the two
     * id spaces are addressed separately.
     */
    @GET("api/cashloan/activityOrder/{id}")
    Observable<Response<BillingOrderDetailResponse>> activityOrderDetail(@Path("id") String orderId);

    /**
     * Both ids go in the query string; for example orderId 12 and instalmentId 3 produce
     * orderId=12&instalmentId=3, and a null one is left out.
     */
    @GET("api/cashloan/instalment/details")
    Observable<Response<BillFeeDetailResponse>> getFeeDetails(@Query("orderId") String orderId, @Query("instalmentId") String instalmentId);

    /**
     * Fetches the result for the bill page H5 flow with no parameters.
     */
    @GET("api/cashloan/fetchBillPageH5Result")
    Observable<Response<FetchBillPageH5ResultResponse>> fetchBillPageH5Result();

    // 注册
    @POST("api/v2/user/union/registerOrLogin")
    Observable<Response<UserResponse>> register(@Body HashMap params);

    /**
     * The body map is serialized by the converter, so its keys become the JSON-style field names;
     * unlike register, the map is typed String to String.
     */
    @POST("api/v2/user/union/login")
    Observable<Response<UserResponse>> login(@Body HashMap<String, String> body);

    /**
     * Parameterless GET for the splash screen data; any caching between launches lives outside
     * this interface.
     */
    @GET("api/splashScreen")
    Observable<Response<SplashScreenResponse>> getSplashScreen();

    // 及时联系人
    @GET("api/loan/fetchImmediateContactListV2")
    Observable<Response<AddContactResponse>> fetchImmediateContactListV2();

    /**
     * Parameterless GET for the service contact data.
     */
    @GET("api/official/getContact")
    Observable<Response<ServiceContactResponse>> getServiceContact();

    /**
     * Parameterless update check returning ForceUpdateResponse.
     */
    @GET("api/cashloan/checkUpdate")
    Observable<Response<ForceUpdateResponse>> fetchUpdateInfo();

    /**
     * Both payloads are strings placed as form fields, so callers must serialize nested data to
     * text first; a null one is dropped, not sent empty.
     */
    @FormUrlEncoded
    @POST("api/loan/uploadPersonalInfoV2")
    Observable<Response<BooleanResponse>> uploadUserInfo(
            @Field("contactInfo") String contactInfo,
            @Field("cashLoanEmploymentInfo") String cashLoanEmploymentInfo
    );

    // 上传工作信息
    @FormUrlEncoded
    @POST("api/loan/uploadCashLoanEmploymentInfoV4")
    Observable<Response<BooleanResponse>> uploadEmployeesInfo(@Field("cashLoanEmploymentInfo") String cashLoanEmploymentInfo);


    // 上传活体检测
    @POST("api/loan/uploadLivingInfo")
    Observable<Response<BooleanResponse>> uploadLiveInfo(@Body Map jsonObject);

    /**
     * int and long fields are written as decimal text, for example isCt=1 and
     * actualTimestamp=1700000000000, with no unit conversion applied here.
     */
    @POST("api/advertisement/saveMetaUtmContent")
    @FormUrlEncoded
    Observable<Response<IdnBaseResult>> saveMetaUtmContent(@Field("isCt") int isCt,
                                                           @Field("actualTimestamp") long actualTimestamp,
                                                           @Field("installReferrer") String installReferrer
    );

    // 渠道统计
    @FormUrlEncoded
    @POST("api/advertisement/openApp")
    Observable<ResponseBody> openAppStatistic(@Field("appsflyerId") String appsflyerId,
                                              @Field("appsFlyerInfo") String appsflyerInfo,
                                              @Field("adjustInfo") String adjustInfo,
                                              @Field("adjustId") String adjustId,
                                              @Field("openTimes") int reqTimes
    );


    // 注销用户前，检查改用户是否可以被注销
    @GET("api/user/canDelete")
    Observable<Response<CanDeleteResponse>> canDelete();

    // 删除用户
    @POST("api/user/deleteApply")
    Observable<Response<DeleteUserResponse>> deleteUser(@Body DeleteAccountRequest request);

    //判断用户是否可以进行修改手机号的操作(返回code)
    @GET("api/user/canModifyMobileNumber")
    Observable<Response<ModifyMobileNumberResponse>> canModifyMobileNumber();

    /** 银行卡列表 */
    @GET("api/v4/cashloan/getRepayAccount")
    Observable<Response<RepayListBankCardResponse>> getRepayBankCardList(@Query("orderType") String orderType);

    /** 添加银行卡 */
    @FormUrlEncoded
    @POST("api/v2/cashloan/addBankAccount")
    Observable<Response<AddBankAccountResponse>> addBankAccount(@Field("name") String name,
                                                                @Field("cardNumber") String cardNumber,
                                                                @Field("bankCode") String bankId,
                                                                @Field("source") String source);

    /**
     * Same three fields as addBankAccount minus source, sent to the idn path;
     * queryBankAccountWithTab is its matching status query.
     */
    @FormUrlEncoded
    @POST("api/idn/cashloan/addBankAccount")
    Observable<Response<AddBankAccountResponse>> addBankAccountWithTab(@Field("name") String name,
                                                                @Field("cardNumber") String cardNumber,
                                                                @Field("bankCode") String bankCode);

    /**
     * Field order in the Java signature does not matter on the wire; each value is keyed by its
     * annotation name, and verifyCode is the OTP obtained by an earlier send call.
     */
    @FormUrlEncoded
    @POST("api/v3/cashloan/addBankAccountWithIdNumber")
    Observable<Response<AddBankAccountResponse>> addBankAccountWithIdNumber(@Field("bankCode") String bankCode,
                                                                            @Field("name") String name,
                                                                            @Field("cardNumber") String cardNumber,
                                                                            @Field("identityNumber") String identityNumber,
                                                                            @Field("verifyCode") String verifyCode,
                                                                            @Field("source") String source);

    /**
     * Bank list for the idn flow; getSupportedEwallet reuses SupportedBankResponse for e-wallets.
     */
    @GET("api/idn/cashloan/getSupportedBank")
    Observable<Response<SupportedBankResponse>> getSupportedBank();

    /**
     * Shares the SupportedBankResponse model with getSupportedBank, so both lists parse the same
     * way.
     */
    @GET("api/idn/cashloan/getSupportedEwallet")
    Observable<Response<SupportedBankResponse>> getSupportedEwallet();

    /** 获取银行列表 */
    @GET("api/cashloan/getSupportedBankV2")
    Observable<Response<SupportedBankResponse>> fetchSupportBank();

    /** 查询银行卡授权结果 */
    @GET("api/v2/cashloan/queryBankAccount")
    Observable<Response<QueryBankAccountResponse>> queryBankAccount(@Query("loanBankAccountId") String loanBankAccountId,
                                                                    @Query("source") String source);

    /**
     * Query-only status lookup with no source parameter, unlike queryBankAccount.
     */
    @GET("api/idn/cashloan/queryBankAccount")
    Observable<Response<QueryBankAccountResponse>> queryBankAccountWithTab(@Query("loanBankAccountId") String loanBankAccountId);

    /** 选择银行的同时发送验证码 */
    @FormUrlEncoded
    @POST("api/loan/mobile/sendVerificationWithoutCaptcha")
    Observable<Response<IdnBaseResult>> sendVerificationWithoutCaptcha(@Field("mobileNumber") String mobileNumber,
                                                                       @Field("verificationPurpose") String verificationPurpose,
                                                                       @Field("notifType") String notifType);

    /**
     * 获取支付渠道
     * @return
     */
    @GET("api/loan/listPaymentCredentials")
    Observable<Response<ListPaymentCredentialResponse>> listPaymentCredentials();

    /**
     * 获取订单支付凭证。
     * @return
     */
    @GET("api/cashloan/createOrderCheck")
    Observable<Response<CreateOrderCheckResponse>> createOrderCheck(@Query("paymentMethod") String paymentMethod,
                                                                    @Query("paymentCredentialId") String paymentCredentialId,
                                                                    @Query("selectedProductId") String selectedProductId,
                                                                    @Query("loanAmount") String loanAmount);

    /**
     * Parameterless fetch of relationship options for contact forms.
     */
    @GET("api/loan/getRelationshipListV2")
    Observable<Response<RelationShipResponse>> getRelationShip();

    /**
     * Parameterless fetch of income-source options.
     */
    @GET("api/user/getSourceOfIncome")
    Observable<Response<SourceOfIncomeResponse>> fetchSourceOfIncome();

    /** 生成防插件验证码 */
    @POST("api/user/generateCaptcha")
    Observable<Response<CaptchaKeyResponse>> generateCaptcha();

    @FormUrlEncoded
    @POST("api/mobile/sendVerificationWithoutCaptcha")
    Observable<Response<BooleanResponse>> mobileVerification(@Field("mobileNumber") String mobileNumber,
                                                             @Field("verificationPurpose") String verificationPurpose,
                                                             @Field("captcha") @Nullable String captcha,
                                                             @Field("captchaKey") @Nullable String captchaKey,
                                                             @Field("notifType") String notifType);


    /**
     * openTimes is a String here while openAppStatistic takes it as an int; both arrive as decimal
     * text in the form body.
     */
    @FormUrlEncoded
    @POST("api/realTimeEvent/openApp")
    Observable<Response<IdnBaseResult>> realTimeEventOpenApp(@Field("openAppScene") String openAppScene,
                                                             @Field("openAppPage") String openAppPage,
                                                             @Field("pageSdkType") String pageSdkType,
                                                             @Field("openTimes") String openTimes);
    /** 设置密码(短信发送成功后，用户设置并且提交) */
    @FormUrlEncoded
    @POST("api/user/union/setPassword")
    Observable<Response<BooleanResponse>> setPassword(@Field("verificationCode") String verificationCode,
                                                      @Field("password") String password);

    /** 忘记密码 */
    @POST("api/user/union/forgetPassword")
    Observable<Response<UserResponse>> forgetPassword(@Body HashMap params);

    /**
     * 借贷申请review中，获取借贷金额及额度
     * @param loanAmount
     * @param productId
     * @param couponId
     * @return
     */
    @GET("api/cashloan/getFeeData")
    Observable<Response<FeeDataResponse>> getFeeData(@Query("productId") String productId,
                                                     @Query("amount") String loanAmount,
                                                     @Query("couponId") String couponId);

    /**
     * 更新同盾的数据源信息
     * @param taskId
     * @param channelCode
     * @return
     */
    @FormUrlEncoded
    @POST("api/loan/updateTongDunDataSource")
    Observable<Response<BooleanResponse>> updateServerTongDunStepData(@Field("taskId") String taskId,
                                                                      @Field("channelCode") String channelCode);


    /**
     * pid selects the parent area, so a cascading picker calls this once per level, feeding each
     * chosen id back as the next pid.
     */
    @GET("api/user/getAreaDataList")
    Observable<Response<LiveAreaDataResponse>> getAreaDataList(@Query("pid") String pid);

    /**
     * Sends one form field, appInstanceId; a null value yields an empty form body.
     */
    @FormUrlEncoded
    @POST("api/realTimeEvent/openApp/firebase")
    Observable<Response<IdnBaseResult>> firebase(@Field("appInstanceId") String appInstanceId);

    /**
     * Same shape as firebase and uploadAdjust, differing only in path and field name.
     */
    @FormUrlEncoded
    @POST("api/realTimeEvent/openApp/appsflyer")
    Observable<Response<IdnBaseResult>> appsflyer(@Field("appsflyerId") String appsflyerId);

    /**
     * key is a single query value selecting which customer service URL to return.
     */
    @GET("api/customerService/url")
    Observable<Response<CustomerServiceUrlResponse>> customerServiceUrl(@Query("key")String key);

    /**
     * optionType is passed as one query value; the returned labels are consumed as-is.
     */
    @GET("api/loan/getAuthOptionList")
    Observable<Response<LabelBeanListResponse>> getAuthOptionList(@Query("optionType")String optionType);

    /**
     * verificationPurpose chooses the dialog; it uses the same purpose naming as the
     * send-verification calls.
     */
    @GET("api/loan/mobile/getVerificationDialog")
    Observable<Response<VerificationDialogResponse>> getVerificationDialog(@Query("verificationPurpose")String verificationPurpose);

    /**
     * The boolean form field is sent as save=true or save=false; being primitive, it can never be
     * omitted.
     */
    @FormUrlEncoded
    @POST("api/loan/al/save")
    Observable<Response<IdnBaseResult>> saveAlSwitch(@Field("save")boolean save);

    /**
     * Parameterless fetch of the ordered authorization steps.
     */
    @GET("api/loan/v2/getAuthOrder")
    Observable<Response<AuthOrderStepsResponse>> getAuthOrder();

    /**
     * Parameterless fetch returning CashAppAuthSwitchConfig directly as the body model.
     */
    @GET("api/cashloan/getAppAuthConfig")
    Observable<Response<CashAppAuthSwitchConfig>> getAppAuthConfig();
    /**
     * A List query becomes a repeated parameter, so ["A","B"] yields sdkTypeList=A&sdkTypeList=B;
     * null elements are skipped and an empty list sends no parameter.
     */
    @GET("api/bottomTab")
    Observable<Response<PageConfigResponse>> bottomTab(@Query("sdkTypeList")List<String> sdkTypes);

    /**
     * Both address and body are per call; an absolute request URL bypasses the base URL, while a
     * relative one is resolved against it. Null for either throws.
     */
    @POST
    Observable<Response<SpiderOriginResponse>> getSpiderOriginTaskId(@Url String request,@Body HashMap params);


    /**
     * Like aLiIPRegisterOrLogin but carries code and redirectUri instead of transId and the
     * session fields; each null field is dropped individually.
     */
    @FormUrlEncoded
    @POST("api/user/cyteto/registerOrLogin")
    Observable<Response<UserResponse>> iPRegisterOrLogin(@Field("mobileNumber") String mobileNumber,
                                                         @Field("code") String code,
                                                         @Field("provider") String provider,
                                                         @Field("selectedSDKType") String selectedSDKType,
                                                         @Field("appsFlyerInfo") String appsFlyerInfo,
                                                         @Field("appsflyerId") String appsFlyerId,
                                                         @Field("channelName") String channelName,
                                                         @Field("appInstanceId") String appInstanceId,
                                                         @Field("adjustInfo") String adjustInfo,
                                                         @Field("adjustId") String adjustId,
                                                         @Field("redirectUri") String redirectUri);

    /**
     * Carries a token field in place of code; the remaining attribution fields match the other
     * register-or-login variants.
     */
    @FormUrlEncoded
    @POST("api/user/jiguang/registerOrLogin")
    Observable<Response<UserResponse>> mtVerifyRegisterOrLogin(@Field("mobileNumber") String mobileNumber,
                                                               @Field("token") String token,
                                                               @Field("provider") String provider,
                                                               @Field("selectedSDKType") String selectedSDKType,
                                                               @Field("appsFlyerInfo") String appsFlyerInfo,
                                                               @Field("appsflyerId") String appsFlyerId,
                                                               @Field("channelName") String channelName,
                                                               @Field("appInstanceId") String appInstanceId,
                                                               @Field("adjustInfo") String adjustInfo,
                                                               @Field("adjustId") String adjustId);

    /**
     * The enum is turned into text by Retrofit's string conversion, which by default calls
     * toString, giving the constant's name unless the enum overrides it.
     */
    @FormUrlEncoded
    @POST("api/cashloan/submitFormData")
    Observable<Response<BooleanResponse>> submitFormData(@Field("collectInformationTypeEnum") CollectInformationTypeEnum collectInformationTypeEnum,
                                                         @Field("submitData") String submitData);


    /**
     * The Java parameter request fills the checkParam form field.
     */
    @FormUrlEncoded
    @POST("api/appPushShowCheck")
    Observable<Response<AppPushShowCheckResponse>> appPushShowCheck(@Field("checkParam") String request);

    /**
     * Submits the intention order after the server prices it via intentionCalculate; the
     * EmptyResponse means success is judged by HTTP status.
     */
    @POST("api/cashloan/order/intention/submit")
    Observable<Response<EmptyResponse>> createIntentionOrder(@Body IntentionProductRequest productRequest);

    /**
     * Body-based pricing call whose result is usually shown before createIntentionOrder is sent.
     */
    @POST("api/cashloan/order/intention/calculate")
    Observable<Response<IntentionCalculateResponse>> intentionCalculate(@Body IntentionCalculateRequest request);

    /**
     * POST without a body; the server acts on the session user.
     */
    @POST("api/loan/uploadBindCardInfo")
    Observable<Response<UploadBindCardInfoResponse>> uploadBindCardInfo();

    // 问卷调查
    @FormUrlEncoded
    @POST("api/user/questionnaire")
    Observable<Response<QuestionnaireResponse>> questionnaire(@Field("eventType") String eventType);

    // 新增
    @POST("api/v2/cashloan/createOrder")
    Observable<Response<OrderResponse>> createLoanOrder(@Body HashMap param);

    /**
     * Raw HashMap body; a repayment flow typically runs this check before moving on to a payment
     * route.
     */
    @POST("api/cashloan/instalment/repayment/preCheck")
    Observable<Response<RepaymentResponse>> repaymentPreCheck(@Body HashMap param);

    /**
     * Four form fields; couponId left null is omitted, so the server sees no coupon rather than an
     * empty one.
     */
    @FormUrlEncoded
    @POST("api/cashloan/creditsDecreaseQuickOrder")
    Observable<Response<OrderResponse>> creditsDecreaseQuickOrder(
            @Field("principal") String principal,
            @Field("productId") String productId,
            @Field("scene") String scene,
            @Field("couponId") String couponId
    );

    /**
     * Counterpart to creditsDecreaseQuickOrder that declines the offer; POST with no body.
     */
    @POST("api/cashloan/ignoreCreditsDecreaseQuickOrder")
    Observable<Response<BooleanResponse>> ignoreCreditsDecreaseQuickOrder();

    /**
     * amount is text, not BigDecimal, so the caller controls its exact formatting.
     */
    @FormUrlEncoded
    @POST("api/loan/v2/user/coupon")
    Observable<Response<BillCouponResponse>> coupon(@Field("amount") String amount,
                                                    @Field("couponId") String couponId);


    /**
     * Disables the credential registered by enableBiometricCredential; empty-body POST.
     */
    @POST("api/user/disableBiometricCredential")
    Observable<Response<BooleanResponse>> disableBiometricCredential();

    /**
     * The credential string is sent as one form field; a null value sends an empty form.
     */
    @FormUrlEncoded
    @POST("api/user/enableBiometricCredential")
    Observable<Response<BooleanResponse>> enableBiometricCredential(@Field("biometricCredential") String biometricCredential);

    /**
     * Parameterless GET whose answer decides whether userMigrate is needed.
     */
    @GET("api/user/chooseMigrate")
    Observable<Response<ChooseMigrateResponse>> chooseMigrate();

    @FormUrlEncoded
    @POST("api/user/forceMergeAccount/confirm")
    Observable<Response<ForceMergeAccountResponse>> forceMergeAccountConfirm(
            @Field("idNo") String idNo,
            @Field("userName") String userName,
            @FieldMap Map<String, String> uploadInfo
    );

    /**
     * Raw Map body passed to the converter; pairs with chooseMigrate.
     */
    @POST("api/user/migrate")
    Observable<Response<IdnBaseResult>> userMigrate(@Body Map params);

    /**
     * The mobile number fills the path segment URL-encoded, so a leading plus sign is sent
     * encoded, and null throws instead of being skipped.
     */
    @GET("api/user/union/checkCertificateInfo/{mobileNumber}")
    Observable<Response<CheckCertificateInfoResponse>> checkCertificateInfo(@Path("mobileNumber") String mobileNumber);

    /**
     * sdk is the only form field; the response says only whether the account init succeeded.
     */
    @FormUrlEncoded
    @POST("api/user/initAccount")
    Observable<Response<BooleanResponse>> initAccount(@Field("sdk") String sdk);

    /**
     * Check half of the force-merge flow; forceMergeAccountConfirm sends the same idNo and
     * userName to commit it.
     */
    @GET("api/user/forceMergeAccount/check")
    Observable<Response<MergeAccountCheckResponse>> forceMergeAccountCheck(@Query("idNo") String idNo, @Query("userName") String userName);

    /**
     * Combines identity number, OTP and purposeWarnCode in one form, so the OTP must be requested
     * first with the same number.
     */
    @FormUrlEncoded
    @POST("api/secure/verify/identityAndOtp")
    Observable<Response<BooleanResponse>> identityAndOtp(@Field("identityNumber") String identityNumber,
                                                         @Field("verificationCode") String verificationCode,
                                                         @Field("mobileNumber") String mobileNumber,
                                                         @Field("purposeWarnCode") String purposeWarnCode);

    /**
     * Lookup keyed by the businessId and businessType pair also used by bizCheckResult and the
     * signature calls.
     */
    @GET("api/operation/agreement/listAgreementUrl")
    Observable<Response<ListAgreementUrlLoanResponse>> listAgreementUrl(@Query("businessId") String businessId,
                                                                        @Query("businessType") String businessType);

    /**
     * purposeWarnCode is an int written as decimal text, for example purposeWarnCode=2;
     * verifyUserId can be null and is then left out.
     */
    @FormUrlEncoded
    @POST("api/secure/verify/livingInfoForAdvance")
    Observable<Response<CashListResponse>> livingInfoForAdvance(@Field("livenessId") String livenessId,
                                                                @Field("purposeWarnCode") int purposeWarnCode,
                                                                @Field("verifyUserId") String verifyUserId,
                                                                @Field("mobileNumber") String mobileNumber);

    /**
     * Empty-body POST; clearing the local session is left to the caller.
     */
    @POST("api/user/logout")
    Observable<Response<IdnBaseResult>> logout();

    /**
     * Returns the same HomeResponse model as getHomeResponseInfo and takes the same triggerSource
     * query.
     */
    @GET("api/cashloan/subHomePage")
    Observable<Response<HomeResponse>> subHomePage(@Query("triggerSource") String triggerSource);

    /**
     * Typed request body, serialized by the converter; returns contact detail data rather than a
     * plain flag.
     */
    @POST("api/loan/submitLoanAccountAdditionalInfo")
    Observable<Response<ImmediateContactInfoDetailResponse>> submitLoanAccountAdditionalInfo(@Body AdditionalLoanAccountInfoRequest request);

    /**
     * Removal needs an OTP in verifyCode, so a send-verification call has to run first.
     */
    @FormUrlEncoded
    @POST("api/v3/loan/removePaymentCredential")
    Observable<Response<IdnBaseResult>> removePaymentBankcard(@Field("paymentMethod") String paymentMethod,
                                                              @Field("credentialId") String credentialId,
                                                              @Field("verifyCode") String verifyCode);

    /**
     * A HashMap's iteration order is unspecified, so the order of query parameters can differ
     * between calls; null keys or values throw.
     */
    @GET("api/user/union/mobileNumberPreCheck")
    Observable<Response<MobileNumberPreCheckResponse>> mobileNumberPreCheck(@QueryMap HashMap<String, String> queryMap);

    /**
     * Typed request body; the result is only a flag.
     */
    @POST("api/loan/submitCalcCredits")
    Observable<Response<BooleanResponse>> submitCalcCredits(@Body SubmitCalcCreditsRequest request);

    /**
     * Parameterless read of the stored contact info.
     */
    @GET("api/loan/getContactInfo")
    Observable<Response<ContactInfoResponse>> getContactInfo();

    /**
     * Re-reads the user profile and returns the same UserResponse model that the login routes
     * return.
     */
    @GET("api/v2/user/fetch")
    Observable<Response<UserResponse>> fetchUserInfo();

    /**
     * The argument named paymentMethod fills the password form field, so callers must pass the
     * account password there alongside the new number and its OTP.
     */
    @FormUrlEncoded
    @POST("api/v2/user/modifyMobileNumber")
    Observable<Response<BooleanResponse>> modifyMobileNum(@Field("password") String paymentMethod,
                                                          @Field("mobileNumber") String mobileNumber,
                                                          @Field("otp") String otp);

    /**
     * Returns UserResponse rather than a flag, so the updated user data comes back with the
     * result.
     */
    @FormUrlEncoded
    @POST("api/v2/user/modifyPassword")
    Observable<Response<UserResponse>> modifyPassword(@Field("oldPassword") String oldPassword,
                                                          @Field("newPassword") String newPassword);

    /**
     * Survey chosen by scene; getSurveyById fetches one by numeric id instead.
     */
    @GET("api/userSatisfactionSurvey/getSurvey")
    Observable<Response<SurveyResponse>> getSurvey(@Query("scene") String scene);

    /**
     * The int id is sent as decimal text, for example id=42.
     */
    @GET("api/userSatisfactionSurvey/getSurveyById")
    Observable<Response<SurveyResponse>> getSurveyById(@Query("id") int id);

    /**
     * Sends answers in a typed body; the answers apply to a survey from getSurvey or
     * getSurveyById.
     */
    @POST("api/userSatisfactionSurvey/submitAnswer")
    Observable<Response<IdnBaseResult>> submitAnswer(@Body SubmitAnswerRequest request);

    /**
     * Resubmits documents; getTypes lists which document types the server accepts.
     */
    @POST("api/loan/reupload")
    Observable<Response<BooleanResponse>> reUpload(@Body ReUploadDocumentsRequest request);

    /**
     * Parameterless listing of the reupload types.
     */
    @GET("api/loan/reupload/getTypes")
    Observable<Response<ReUploadTypesResponse>> getTypes();

    /**
     * file must be built with its own form-data name; uploadType's part name comes from the
     * annotation and its media type from the RequestBody.
     */
    @POST("api/loan/uploadFrontLivingIdCardImageV2")
    @Multipart
    Observable<Response<UploadFrontIdCardResponse>> uploadFrontIdCardImgV2(@Part MultipartBody.Part file,
                                                                            @Part("uploadType") RequestBody param);

    /**
     * Both fields always present except a null openAppScene; coldStart is sent as true or false.
     */
    @POST("api/app/startup")
    @FormUrlEncoded
    Observable<Response<EmptyResponse>> appStartUp(@Field("openAppScene") String openAppScene, @Field("coldStart") boolean coldStart);

    /**
     * Empty-body POST run after an order is created; the response model carries the check outcome.
     */
    @POST("api/cashloan/afterCreateOrderCheck")
    Observable<Response<AfterCreateOrderCheckResponse>> afterCreateOrderCheck();

    /**
     * Same optional captcha handling as mobileVerification, but keyed by an int purposeWarnCode
     * for the secure-check flows that later call secureVerifyOtp.
     */
    @POST("api/mobile/sendSecureCheckVerificationCode")
    @FormUrlEncoded
    Observable<Response<BooleanResponse>> getSecureVerifyOtp(
            @Field("mobileNumber") String mobileNumber,
            @Field("purposeWarnCode") int purposeWarnCode,
            @Field("captcha") @Nullable String captcha,
            @Field("captchaKey") @Nullable String captchaKey,
            @Field("notifType") String notifType
    );
    /**
     * Typed body; returns a comparison result model even though the route is named liveness
     * detection.
     */
    @POST("api/secure/livenessDetection")
    Observable<Response<FaceComparisonResultResponse>> livenessDetection(@Body LivenessDetectionRequest request);

    /**
     * Shares CashListResponse with the other secure-verify routes, so their results parse alike.
     */
    @POST("api/secure/faceComparison")
    Observable<Response<CashListResponse>> faceComparison(@Body FaceComparisonRequest request);

    /**
     * @param mobileNumber 用户手机号
     * @param purposeWarnCode 安全校验类型
     * @return
     */
    @GET("api/secure/step")
    Observable<Response<SecureStepResponse>> getSecureSteps(@Query("mobileNumber") String mobileNumber,
                                                            @Query("purposeWarnCode") int purposeWarnCode);

    /**
     * Same upload shape as uploadFrontIdCardImgV2 but with a ktpUploadType part.
     */
    @POST("api/loan/ktp/upload")
    @Multipart
    Observable<Response<UploadFrontIdCardResponse>> uploadKtp(@Part MultipartBody.Part file,
                                                              @Part("ktpUploadType") RequestBody param);

    /**
     * Both query values are optional in practice, since null ones are dropped.
     */
    @GET("api/operation/agreement/getAgreementUrl")
    Observable<Response<GetAgreementUrlResponse>> getAgreementUrl(@Query("scene") String scene,
                                                                  @Query("externalId") String externalId);

    /**
     * Parameterless fetch of the init copy for the bind-card screens.
     */
    @GET("api/idn/cashloan/getInitCopyWriting")
    Observable<Response<BindCardInitCopyWritingResponse>> getInitCopyWriting();

    /**
     * Raw HashMap body under the v3 path.
     */
    @POST("api/v3/cashloan/getRepaymentAccountByChannel")
    Observable<Response<RepaymentAccountResponse>> getRepaymentAccountByChannelV3(@Body HashMap request);

    /**
     * BigDecimal is converted with toString unless the Retrofit instance supplies its own string
     * converter, so new BigDecimal("1E+3") would be sent as amount=1E+3 rather than 1000.
     */
    @FormUrlEncoded
    @POST("api/cashloan/instalment/repayment/calculate")
    Observable<Response<InstalmentRepaymentCalculateResponse>> instalmentRepaymentCalculate(@Field("scene") String scene,
                                                                                            @Field("amount") BigDecimal amount,
                                                                                            @Field("canPartialRepayment") boolean canPartialRepayment,
                                                                                            @Field("repaymentChannelPageDisplayStrategy") String repaymentChannelPageDisplayStrategy);

    /**
     * amount here is text, while getCutInterestCoupons sends a BigDecimal; both return
     * TrialCouponListResponse.
     */
    @GET("api/loan/order/user/coupons")
    Observable<Response<TrialCouponListResponse>> getCouponsByAmount(
            @Query("amount") String orderAmount);

    /**
     * BigDecimal query values follow the same toString rule as the form fields, so 150000.00 keeps
     * its trailing zeros as amount=150000.00.
     */
    @GET("api/loan/order/user/cutInterestCoupons")
    Observable<Response<TrialCouponListResponse>> getCutInterestCoupons(
            @Query("productId") String productId,
            @Query("amount") BigDecimal amount);

    /**
     * Coupons filtered by status text; null returns the unfiltered query.
     */
    @GET("api/loan/user/coupons")
    Observable<Response<CouponListResponse>> getCouponsByStatus(
            @Query("status") String status);

    /**
     * 上传 adjustId
     */
    @FormUrlEncoded
    @POST("api/realTimeEvent/openApp/adjust")
    Observable<Response<IdnBaseResult>> uploadAdjust(@Field("adjustId") String adjustId);

    /**
     * Parameterless count fetch; polling frequency is up to the caller.
     */
    @GET("api/messages/unreadCount")
    Observable<Response<MessageUnreadCountResponse>> getMessageUnreadCount();

    /**
     * Parameterless fetch of the web resource version config.
     */
    @GET("api/experiment/getWebResourceVersion")
    Observable<Response<LocalWebResourceConfigWrap>> getWebResourceConfig();

    /**
     * idInfo is a single form field, so structured identity data must be serialized to text by the
     * caller.
     */
    @POST("api/loan/uploadIdentityInfoV3")
    @FormUrlEncoded
    Observable<Response<UploadIdentityInfoResponse>> uploadIdentityInfo (@Field("idInfo") String idInfo);

    /**
     * Single unnamed part, which must carry its own name and filename.
     */
    @POST("api/loan/uploadImage")
    @Multipart
    Observable<Response<UploadImageResponse>> uploadImage(@Part MultipartBody.Part image);
    /**
     * Form variant of the advance liveness check with record-and-limit; there is no verifyUserId,
     * unlike livingInfoForAdvance.
     */
    @FormUrlEncoded
    @POST("api/secure/verify/livingInfoForAdvance/withRecordAndLimit")
    Observable<Response<IdnBaseResult>> withRecordAndLimit(
            @Field("livenessId") String livenessId, @Field("purposeWarnCode") int purposeWarnCode,
            @Field("mobileNumber") String mobileNumber
    );

    /**
     * Each named value is a RequestBody, so numbers like purposeWarnCode must be wrapped in text
     * bodies first; array elements become repeated parts, and null elements are skipped.
     */
    @POST("api/secure/verify/livingInfo/withRecordAndLimit")
    @Multipart
    Observable<Response<IdnBaseResult>> secureVerifyWithRecordAndLimit(
            @Part("mobileNumber") RequestBody mobileNumber,
            @Part("purposeWarnCode") RequestBody purposeWarnCode,
            @Part("delta") RequestBody delta, @Part MultipartBody.Part[] faceImages
    );

    /**
     * Same as secureVerifyWithRecordAndLimit plus a verifyUserId part, and it returns
     * CashListResponse rather than a bare result.
     */
    @POST("api/secure/verify/livingInfo")
    @Multipart
    Observable<Response<CashListResponse>> secureVerifyFacePP(
            @Part("mobileNumber") RequestBody mobileNumber,
            @Part("purposeWarnCode") RequestBody purposeWarnCode,
            @Part("delta") RequestBody delta,
            @Part("verifyUserId") RequestBody verifyUserId, @Part MultipartBody.Part[] faceImages
    );

    /**
     * The OTP is checked against the code sent for the same mobileNumber and purposeWarnCode pair
     * by getSecureVerifyOtp.
     */
    @POST("api/secure/verify/verificationCode")
    @FormUrlEncoded
    Observable<Response<CashListResponse>> secureVerifyOtp(@Field("mobileNumber") String mobileNumber,
                                                           @Field("purposeWarnCode") int purposeWarnCode,
                                                           @Field("verificationCode") String verificationCode);

    /**
     * The argument named verificationCode is what fills the identityNumber field.
     */
    @POST("api/secure/verify/identityNumber")
    @FormUrlEncoded
    Observable<Response<CashListResponse>> secureVerifyIdNum(@Field("mobileNumber") String mobileNumber,
                                                             @Field("purposeWarnCode") int purposeWarnCode,
                                                             @Field("identityNumber") String verificationCode);

    /**
     * Same model as floatingIcon, for the sub home page.
     */
    @GET("api/loan/subHomePage/floatingIcon")
    Observable<Response<FloatingIconResponse>> subHomePageFloatingIcon();

    /**
     * Parameterless floating icon fetch for the main home page.
     */
    @GET("api/loan/floatingIcon")
    Observable<Response<FloatingIconResponse>> floatingIcon();

    /**
     * Both flags are strings, so callers choose the exact text, for example true or 1.
     */
    @FormUrlEncoded
    @POST("api/user/acceptPromotionPush")
    Observable<Response<BooleanResponse>> acceptPromotionPush(@Field("acceptPromotionPush") String acceptPromotionPush,
                                                              @Field("acceptBankPromotionPush") String acceptBankPromotionPush);

    /**
     * Empty-body POST with a flag result.
     */
    @POST("api/realTimeEvent/firstOpenApp")
    Observable<Response<BooleanResponse>> firstOpenApp();

    /**
     * triggerSource is passed the same way as in getHomeResponseInfo.
     */
    @GET("api/cashloan/amountCenter/entrance")
    Observable<Response<AmountCenterEntranceResponse>> amountCenterEntrance(@Query("triggerSource") String triggerSource);

    /**
     * Typed body reported through the converter; the reply is the base result.
     */
    @POST("api/appResource/report")
    Observable<Response<IdnBaseResult>> appResourceReport(@Body AppResourceReportInfo reportInfo);

    /**
     * Posts request params and gets back resource data, so although this is a POST it works as a
     * read.
     */
    @POST("api/appResourceV2")
    Observable<Response<AppResourceInfoResponseV2>> appResourceV2(@Body ResourceV2RequestParams request);

    /**
     * Raw HashMap body; the flag answers the assertion named in the path.
     */
    @POST("api/cashloan/assertNoInstalmentCompleted")
    Observable<Response<BooleanResponse>> assertNoInstalmentCompleted(@Body HashMap params);

    /**
     * Four query values; any null one is left out, so a missing adjustId simply drops that
     * parameter.
     */
    @GET("api/loan/authcomplete/award/material")
    Observable<Response<MediaRegisterAwardResponse>> authcompleteAwardMaterial(@Query("step") String step,
                                                                               @Query("appsFlyerInfo") String appsFlyerInfo,
                                                                               @Query("adjustInfo") String adjustInfo,
                                                                               @Query("adjustId") String adjustId);

    /**
     * Joins by activityId, sent as one form field.
     */
    @FormUrlEncoded
    @POST("api/loan/activity/commonJoinActivity")
    Observable<Response<BooleanResponse>> commonJoinActivity(@Field("activityId") String activityId);

    /**
     * Mixes a text amount with a BigDecimal motivateAmount, which is rendered via toString.
     */
    @GET("api/loan/orderReward/confirmReward")
    Observable<Response<BooleanResponse>> confirmReward(@Query("amount") String amount,
                                                        @Query("motivateAmount") BigDecimal motivateAmount,
                                                        @Query("activityId") String activityId);

    /**
     * Same parameters as createOrderCheck under a v2 path, so switching versions changes only the
     * route.
     */
    @GET("api/v2/cashloan/createOrderCheck")
    Observable<Response<CreateOrderCheckResponse>> createOrderCheckV2(@Query("paymentMethod") String paymentMethod,
                                                                      @Query("paymentCredentialId") String paymentCredentialId,
                                                                      @Query("selectedProductId") String selectedProductId,
                                                                      @Query("loanAmount") String loanAmount);

    /**
     * Starts linking; the account id in the reply feeds the otpAuthorize, otpResend, operate and
     * query calls.
     */
    @FormUrlEncoded
    @POST("api/directDebit/account/link")
    Observable<Response<DirectDebitAccountLinkResponse>> directDebitAccountLink(@Field("lastFourNumber") String lastFourNumber,
                                                                                @Field("mobileNumber") String mobileNumber,
                                                                                @Field("email") String email,
                                                                                @Field("bankName") String bankName);

    /**
     * accountId is a primitive int and so always sent; status text selects the operation.
     */
    @FormUrlEncoded
    @POST("api/directDebit/account/operate")
    Observable<Response<BooleanResponse>> directDebitAccountOperate(@Field("status") String status,
                                                                    @Field("accountId") int accountId);

    /**
     * Second step of linking: confirms with the OTP sent for that accountId.
     */
    @FormUrlEncoded
    @POST("api/directDebit/account/otpAuthorize")
    Observable<Response<DirectDebitAccountLinkResponse>> directDebitAccountOtpAuthorize(@Field("accountId") int accountId,
                                                                                        @Field("otp") String otp);

    /**
     * Re-sends the linking OTP for accountId; the later otpAuthorize uses the newest code.
     */
    @FormUrlEncoded
    @POST("api/directDebit/account/otpResend")
    Observable<Response<DirectDebitAccountLinkResponse>> directDebitAccountOtpResend(@Field("accountId") int accountId);

    /**
     * The BigDecimal amount follows the toString rule; the returned transNo identifies the payment
     * for the OTP and query calls.
     */
    @FormUrlEncoded
    @POST("api/directDebit/payment/create")
    Observable<Response<DirectDebitRepayCreateResponse>> directDebitAccountPaymentCreate(@Field("accountId") int accountId,
                                                                                         @Field("amount") BigDecimal amount);

    /**
     * Confirms a payment by its transNo from directDebitAccountPaymentCreate.
     */
    @FormUrlEncoded
    @POST("api/directDebit/payment/otpAuthorize")
    Observable<Response<DirectDebitRepayCreateResponse>> directDebitAccountPaymentVerifyOtp(@Field("transNo") String transNo,
                                                                                            @Field("otp") String otp);

    /**
     * Polls link status for accountId.
     */
    @GET("api/directDebit/account/query")
    Observable<Response<DirectDebitAccountLinkResponse>> directDebitAccountQuery(@Query("accountId") int accountId);

    /**
     * Polls payment status by transNo.
     */
    @GET("api/directDebit/payment/query")
    Observable<Response<DirectDebitRepayCreateResponse>> directDebitPaymentQuery(@Query("transNo") String transNo);

    /**
     * Parameterless listing of linked accounts.
     */
    @GET("api/directDebit/accountList")
    Observable<Response<DirectDebitQueryResponse>> queryDirectDebitAccount();

    /**
     * Raw Map body for the bank-card change check; verifyFacePPV2 sends the multipart form
     * instead.
     */
    @POST("api/user/modifyBankCardInfo/verifyFacePP")
    Observable<Response<BooleanResponse>> modifyBankCardLivingCheck(@Body Map params);

    /**
     * Like mobileNumberPreCheck, the HashMap's order fixes the query order, and null keys or
     * values throw.
     */
    @GET("api/cashloan/productDetail")
    Observable<Response<ProductDetailResponse>> productDetail(@QueryMap HashMap<String, String> queryMap);

    /**
     * notification is sent next to the token as text; a null notification is omitted.
     */
    @FormUrlEncoded
    @POST("api/operation/saveFirebaseToken")
    Observable<Response<IdnBaseResult>> refreshFireBaseToken(@Field("token") String token,
                                                             @Field("notification") String notification);

    /**
     * Empty-body POST returning a fresh UserResponse, whose data replaces what the caller held.
     */
    @POST("api/v2/user/refreshToken")
    Observable<Response<UserResponse>> refreshUserToken();

    /**
     * The URL is a form value here, so it is form-encoded as data and not followed as an address.
     */
    @FormUrlEncoded
    @POST("api/advertisement/deeplink/attribution")
    Observable<Response<IdnBaseResult>> uploadDeeplinkAttribution(@Field("attributionUrl") String attributionUrl);

    /**
     * Here the purpose is a String field named secureCheckPurpose, not the int purposeWarnCode of
     * the secure routes.
     */
    @FormUrlEncoded
    @POST("api/user/livingInfo/verifyAdvance")
    Observable<Response<BooleanResponse>> verifyAdvance(@Field("livenessId") String livenessId,
                                                        @Field("secureCheckPurpose") String secureCheckPurpose,
                                                        @Field("mobileNumber") String mobileNumber);

    /**
     * Multipart form of the bank-card face check; delta and each face image become separate parts
     * in that order.
     */
    @Multipart
    @POST("api/user/modifyBankCardInfo/verifyFacePPV2")
    Observable<Response<BooleanResponse>> verifyFacePPV2(@Part("delta") RequestBody delta,
                                                         @Part MultipartBody.Part[] faceImages);

}
