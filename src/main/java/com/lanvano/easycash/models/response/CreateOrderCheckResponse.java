/*
 * Result of the pre-order check: the ordered check steps with the current index, OTP data,
 * amount-split info, contract and popup flags, and app resources that decide which dialogs to
 * show. Each get* method follows appResourceResponse to a MarketResource, then to its typed
 * detail, then to params, and returns null at the first missing link. Each isShow* method turns
 * one of those lookups into a boolean. A caller can therefore ask isShow* first and then fetch the
 * matching params, knowing they are non-null.
 */
package com.lanvano.easycash.models.response;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvano.easycash.models.OrderAmountSplitResponse;
import com.lanvano.easycash.models.home.CompleteInformationDetail;
import com.lanvano.easycash.models.home.CompleteInformationParam;
import com.lanvano.easycash.models.home.CreateOrderCheckAppResource;
import com.lanvano.easycash.models.home.CreateOrderIncentiveDetail;
import com.lanvano.easycash.models.home.CreateOrderIncreaseCreditActivity;
import com.lanvano.easycash.models.home.CreateOrderIncreaseCreditParam;
import com.lanvano.easycash.models.home.OrderIncentiveAwardInfo;
import com.lanvano.easycash.models.marketmessage.MarketResource;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;
import java.util.List;

public class CreateOrderCheckResponse extends IdnBaseResult {

    public Body body;

    /**
     * Only body is required; appResourceResponse and every other body field can still be null
     * after a true result.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    public static class Body implements Serializable {
        public CreateOrderCheckAppResource appResourceResponse;
        public List<String> createOrderCheckStepList;
        /**
         * The initial -1 lies below any valid index into createOrderCheckStepList.
         */
        public int currentStepIndex = -1;
        /**
         * Starts as an empty string rather than null.
         */
        public String verificationCode = "";
        public String otpContent;
        public boolean needSupplementProcess;
        public OrderAmountSplitResponse orderAmountSplitResponse;
        /**
         * 是否需要展示电签弹窗
         */
        public boolean needShowContract;
        @Nullable
        public String certificateInfo = null;
        public String createOrderPopupType;//弹窗类型

        /**
         * Resolves the add-contact-and-mother-name dialog params in three steps: resource, then
         * its complete-information detail, then params. It returns null if any step is missing.
         */
        @Nullable
        public CompleteInformationParam getAddContactAndMotherNameMarketParam() {
            MarketResource resource = getAddContactAndMotherNmaeMarketResource();
            if (resource == null) {
                return null;
            }
            CompleteInformationDetail completeInformationDetail = resource.asCompleteInformationDetail();
            if (completeInformationDetail == null) {
                return null;
            }
            return completeInformationDetail.params;
        }

        public MarketResource getAddContactAndMotherNmaeMarketResource() {
            if (appResourceResponse == null) {
                return null;
            }
            return appResourceResponse.getAddContactAndMotherNameDialogInfo();
        }

        /**
         * 获取添加联系人参数
         */
        @Nullable
        public CompleteInformationParam getAddContactMarketParam() {
            // Same three-step lookup as the contact-and-mother-name variant, but it starts from
            // the add-contact dialog resource.
            MarketResource resource = getAddContactMarketResource();
            if (resource == null) {
                return null;
            }
            CompleteInformationDetail completeInformationDetail = resource.asCompleteInformationDetail();
            if (completeInformationDetail == null) {
                return null;
            }
            return completeInformationDetail.params;
        }


        /**
         * 获取添加联系人营销资源
         */
        public MarketResource getAddContactMarketResource() {
            if (appResourceResponse == null) {
                return null;
            }
            return appResourceResponse.getAddContactDialogInfo();
        }

        /**
         * 获取补全信息营销资源
         */
        public MarketResource getCompleteInformationMarketResource() {
            if (appResourceResponse == null) {
                return null;
            }
            return appResourceResponse.getCompleteInformationDialogInfo();
        }

        /**
         * 获取补全信息参数
         */
        @Nullable
        public CompleteInformationParam getCompleteInformationParam() {
            // Same lookup again, starting from the complete-information dialog resource.
            MarketResource resource = getCompleteInformationMarketResource();
            if (resource == null) {
                return null;
            }
            CompleteInformationDetail completeInformationDetail = resource.asCompleteInformationDetail();
            if (completeInformationDetail == null) {
                return null;
            }
            return completeInformationDetail.params;
        }

        @Nullable
        public MarketResource getCreateOrderIncentiveActivity() {
            if (appResourceResponse == null) {
                return null;
            }
            return appResourceResponse.getCreateOrderIncentiveActivity();
        }

        /**
         * Unwraps the incentive activity into its typed detail; null when appResourceResponse or
         * the resource is absent, otherwise whatever asCreateOrderIncentiveDetail returns.
         */
        public CreateOrderIncentiveDetail getCreateOrderIncentiveDetail() {
            MarketResource marketResource = getCreateOrderIncentiveActivity();
            if (marketResource == null) {
                return null;
            }
            return marketResource.asCreateOrderIncentiveDetail();
        }

        /**
         * 下单激励奖励参数
         */
        @Nullable
        public OrderIncentiveAwardInfo getCreateOrderIncentiveParam() {
            // Two-step lookup: the incentive detail, then its params.
            CreateOrderIncentiveDetail param = getCreateOrderIncentiveDetail();
            if (param == null) {
                return null;
            }
            return param.params;
        }

        @Nullable
        public CreateOrderIncreaseCreditActivity getCreateOrderIncreaseCreditActivity() {
            if (appResourceResponse == null) return null;
            return appResourceResponse.getCreateOrderIncreaseCreditActivity();
        }

        @Nullable
        public CreateOrderIncreaseCreditParam getCreateOrderIncreaseCreditParam() {
            // isShowCreateOrderIncreaseCreditDialog already returns false when appResourceResponse
            // is null, so the next line only runs with it present; dropping this guard would let
            // that line throw a NullPointerException.
            if (!isShowCreateOrderIncreaseCreditDialog()) return null;
            return appResourceResponse.getCreateOrderIncreaseCreditParam();
        }

        /**
         * True only when split info exists and its needSplit flag is set.
         */
        public boolean isInAmountSplitMode() {
            return orderAmountSplitResponse != null && orderAmountSplitResponse.needSplit;
        }

        /**
         * Like the other isShow*Dialog methods here, this is true exactly when the matching
         * get*Param lookup gives a non-null value.
         */
        public boolean isShowAddContactAndMotherDialog() {
            return getAddContactAndMotherNameMarketParam() != null;
        }


        public boolean isShowAddContactDialog() {
            return getAddContactMarketParam() != null;
        }

        public boolean isShowCompleteInformationDialog() {
            return getCompleteInformationParam() != null;
        }

        /**
         * 显示创建订单额度提升弹窗提示
         */
        public boolean isShowCreateOrderIncreaseCreditDialog() {
            // The null check has to come first, because the parameter lookup on the next line
            // dereferences appResourceResponse.
            if (appResourceResponse == null) return false;
            return appResourceResponse.getCreateOrderIncreaseCreditParam() != null;
        }

        /**
         * Needs a detail with non-null params and a type of exactly
         * CREATE_ORDER_INCENTIVE_ACTIVITY; TextUtils.equals is null-safe, so a null type gives
         * false.
         */
        public boolean isShowOrderIncentiveDialog() {
            CreateOrderIncentiveDetail params = getCreateOrderIncentiveDetail();
            if (params == null) {
                return false;
            }
            return params.params != null && TextUtils.equals(params.type, "CREATE_ORDER_INCENTIVE_ACTIVITY");
        }

        //只有Web类型才算符合新激励弹框
        public boolean isShowOrderIncentiveV2Dialog() {
            // Stricter than the first version: the type must be CREATE_ORDER_INCENTIVE_ACTIVITY_V2
            // and webUrl must be non-empty. For example, type V2 with dialogType Web and an empty
            // webUrl gives false, and so does dialogType "web" in lower case.
            CreateOrderIncentiveDetail params = getCreateOrderIncentiveDetail();
            if (params == null) {
                return false;
            }
            return params.params != null && TextUtils.equals(params.type, "CREATE_ORDER_INCENTIVE_ACTIVITY_V2")
                    && TextUtils.equals(params.dialogType, "Web") && !TextUtils.isEmpty(params.webUrl);
        }
    }
}
