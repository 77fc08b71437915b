/*
 * Holds one marketing resource (its id, type, tracking map and a typed detail) and the Gson
 * deserializer that builds it. The deserializer first parses the top-level fields without
 * "detail". It then picks an adapter from a map keyed by resourceType and turns "detail" into a
 * MarketDetail subclass; unmapped types fall back to the home-message adapter, which picks the
 * class from a type string. Afterwards it copies the id, type, point map, raw JSON and a flattened
 * report string onto the detail. Problems are sent as "MarketResourceError" business events, and
 * the as… accessors give callers a typed view of the detail or null.
 */
package com.lanvano.easycash.models.marketmessage;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvano.easycash.models.CommonDeserializer;
import com.lanvano.easycash.models.HomeMessage;
import com.lanvano.easycash.models.home.CompleteInformationDetail;
import com.lanvano.easycash.models.home.CreateOrderIncentiveDetail;
import com.lanvano.easycash.models.marketmessage.details.CommonDialogDetail;
import com.lanvano.easycash.models.marketmessage.details.CouponNSelectOneDetail;
import com.lanvano.easycash.models.marketmessage.details.ImageDetail;
import com.lanvano.easycash.models.marketmessage.details.LoanTaskRewardDetail;
import com.lanvano.easycash.models.marketmessage.details.OrderIncentiveDetail;
import com.lanvano.easycash.models.marketmessage.details.ProductChangeInfoDetail;
import com.lanvano.easycash.models.marketmessage.details.TextDetail;
import com.lanvano.easycash.models.retaindialog.RetainDialogDetail;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.data.GsonUtil;

import io.sentry.Sentry;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

@Keep
public class MarketResource implements Serializable {

    /**
     * resourceType is the key used to choose the detail adapter; both values are also copied onto
     * the detail and into the report content.
     */
    public String resourceId, resourceType;
    /**
     * Tracking parameters for the resource; businessDeserialize replaces a null with an empty map
     * and then merges it into the detail's own pointMap.
     */
    public Map<String, String> pointMap = new HashMap<>();
    /**
     * Null when the JSON has no "detail" or the chosen adapter returned null.
     */
    @Nullable
    public MarketDetail detail;
    /**
     * Uses isInstance, so subclasses match; for example asDetail(HomeMessage.class) returns a
     * CommonDialogDetail detail, because that class is assignable to HomeMessage. It returns null
     * when the detail is missing or of another type.
     */
    @SuppressWarnings("unchecked")
    public <T extends MarketDetail> T asDetail(Class<T> clazz) {
        if (detail == null)
            return null;
        if (clazz.isInstance(detail))
            return (T) detail;
        return null;
    }

    /**
     * Each typed accessor below is an instanceof check that yields null for a missing detail or a
     * different subclass, so callers must null-check.
     */
    @Nullable
    public CommonDialogDetail asCommonDialogDetail() {
        if (detail instanceof CommonDialogDetail)
            return (CommonDialogDetail) detail;
        return null;
    }

    @Nullable
    public ImageDetail asImageDetail() {
        if (detail instanceof ImageDetail)
            return (ImageDetail) detail;
        return null;
    }

    @Nullable
    public TextDetail asTextDetail() {
        if (detail instanceof TextDetail)
            return (TextDetail) detail;
        return null;
    }

    /**
     * Filled by the COLLECT_INFORMATION, COLLECT_INFORMATION_CONTACT and
     * COLLECT_INFORMATION_MOTHER_NAME_AND_CONTACT adapters.
     */
    @Nullable
    public CompleteInformationDetail asCompleteInformationDetail() {
        if (detail instanceof CompleteInformationDetail)
            return (CompleteInformationDetail) detail;
        return null;
    }

    /**
     * Matches details from HOME_LOAN_TASK and from the four reward message types that the
     * home-message adapter maps to LoanTaskRewardDetail.
     */
    @Nullable
    public LoanTaskRewardDetail asHLoanTaskRewardDetail() {
        if (detail instanceof LoanTaskRewardDetail) {
            return (LoanTaskRewardDetail) detail;
        }
        return null;
    }

    /**
     * Only the CREATE_ORDER_INCENTIVE_ACTIVITY adapter produces this class; the home-message
     * reward type produces OrderIncentiveDetail instead.
     */
    public @Nullable
    CreateOrderIncentiveDetail  asCreateOrderIncentiveDetail() {
        if (detail instanceof CreateOrderIncentiveDetail) {
            return (CreateOrderIncentiveDetail) detail;
        }
        return null;
    }

    /**
     * The adapter map and fallback are instance fields filled in the constructor, so every
     * instance is fully set up before businessDeserialize runs.
     */
    public static class MarketDetailDeserializer extends CommonDeserializer<MarketResource> {
        public MarketDetailDeserializer() {
            // Overrides adapter so the class is chosen from the resourceType argument; its
            // adaptClass result is never used by this override. For example, REGISTER_BANNER is
            // passed as its own resource type, matches no branch and yields a CommonDialogDetail.
            MarketDetailTypeAdapter homeMessageTypeAdapter = new MarketDetailTypeAdapter() {
                @Override
                Class<? extends MarketDetail> adaptClass() {
                    return HomeMessage.class;
                }

                @Override
                MarketDetail adapter(JsonDeserializationContext context, final MarketResource marketResource, final String resourceType, final JsonElement detailElement) {
                    HomeMessage homeMessage;

                    // Exceptions from context.deserialize in these branches are not caught here,
                    // unlike in the base adapter, so they leave businessDeserialize.
                    if (HomeMessage.MessageType.LOAN_HOME_PAGE_N_SELECT_ONE_POPUP.name()
                            .equals(resourceType)) {
                        homeMessage = context.deserialize(detailElement, CouponNSelectOneDetail.class);
                    } else if (HomeMessage.MessageType.CREATE_ORDER_INCENTIVE_ACTIVITY_REWARD
                            .name().equals(resourceType)) {
                        homeMessage = context.deserialize(detailElement, OrderIncentiveDetail.class);
                    } else if (HomeMessage.MessageType.LOAN_TASK_REWARD_NOTIFICATION_V2.name()
                            .equals(resourceType)
                            || HomeMessage.MessageType.LOAN_TASK_REWARD_OBTAINED_V2.name()
                            .equals(resourceType)
                            || HomeMessage.MessageType.NEW_USER_GIFT_PACK_REWARD_NOTIFICATION.name().equals(resourceType)
                            || HomeMessage.MessageType.NEW_USER_GIFT_PACK_REWARD_OBTAINED.name().equals(resourceType)) {
                        // Four message types share LoanTaskRewardDetail.
                        homeMessage = context.deserialize(detailElement, LoanTaskRewardDetail.class);
                    } else if (HomeMessage.MessageType.PRODUCT_BECOME_LONGER.name().equals(resourceType)) {
                        homeMessage = context.deserialize(detailElement, ProductChangeInfoDetail.class);
                    } else {
                        homeMessage = context.deserialize(detailElement, CommonDialogDetail.class);
                    }


                    // The resource id goes into both resourceId and id. The unknown-type check
                    // uses the detail's own "type" field: a non-H5 detail with type "FOO" is
                    // reported as "FOO type unknown", but it is still returned.
                    if (homeMessage != null) {
                        homeMessage.resourceId = marketResource.resourceId;
                        homeMessage.id = marketResource.resourceId;
                        homeMessage.resourceType = marketResource.resourceType;

                        if (!homeMessage.isH5Dialog()
                                && HomeMessage.MessageType.fromName(homeMessage.type) ==
                                    HomeMessage.MessageType.UNKONW) {
                            trackError(detailElement, marketResource,
                                    homeMessage.type + " type unknown");
                        }
                    }
                    return homeMessage;
                }
            };
            // The same instance is also the fallback for unmapped resource types and serves
            // SUB_HOME_MESSAGE, REGISTER_BANNER and REGISTER_AND_LOGIN_RETAIN_DIALOG.
            MarketDetailTypeAdapter commonMarketTypeAdapter = homeMessageTypeAdapter;
            this.commonMarketTypeAdapter = commonMarketTypeAdapter;
            // HOME_MESSAGE is the only key for which businessDeserialize passes the detail's
            // "type" instead of the resource type.
            marketDetailTypeAdapterHashMap.put("HOME_MESSAGE", homeMessageTypeAdapter);
            marketDetailTypeAdapterHashMap.put("SUB_HOME_MESSAGE", commonMarketTypeAdapter);

            // The remaining keys use the base adapter with a fixed class. Lookup is an exact,
            // case-sensitive match, so "orderPageBackButtonPopup" must keep its camel case.
            // Several keys deliberately share CommonDialogDetail or CompleteInformationDetail.
            marketDetailTypeAdapterHashMap.put("LOAN_COUPON_PAGE_N_SELECT_ONE_POPUP", new MarketDetailTypeAdapter() {
                @Override
                Class<? extends MarketDetail> adaptClass() {
                    return CouponNSelectOneDetail.class;
                }
            });
            marketDetailTypeAdapterHashMap.put("LOAN_COUPON_PAGE_BANNER", new MarketDetailTypeAdapter() {
                @Override
                Class<? extends MarketDetail> adaptClass() {
                    return ImageDetail.class;
                }
            });
            marketDetailTypeAdapterHashMap.put("LOAN_ME_PAGE_COUPON_TAG_TEXT", new MarketDetailTypeAdapter() {
                @Override
                Class<? extends MarketDetail> adaptClass() {
                    return TextDetail.class;
                }
            });
            marketDetailTypeAdapterHashMap.put("HOME_LOAN_TASK", new MarketDetailTypeAdapter() {
                @Override
                Class<? extends MarketDetail> adaptClass() {
                    return LoanTaskRewardDetail.class;
                }
            });

            marketDetailTypeAdapterHashMap.put("COLLECT_INFORMATION", new MarketDetailTypeAdapter() {
                @Override
                Class<? extends MarketDetail> adaptClass() {
                    return CompleteInformationDetail.class;
                }
            });

            marketDetailTypeAdapterHashMap.put("ME_POP_UP", new MarketDetailTypeAdapter() {
                @Override
                Class<? extends MarketDetail> adaptClass() {
                    return CommonDialogDetail.class;
                }
            });

            marketDetailTypeAdapterHashMap.put("COLLECT_INFORMATION_CONTACT", new MarketDetailTypeAdapter() {
                @Override
                Class<? extends MarketDetail> adaptClass() {
                    return CompleteInformationDetail.class;
                }
            });

            marketDetailTypeAdapterHashMap.put("COLLECT_INFORMATION_MOTHER_NAME_AND_CONTACT", new MarketDetailTypeAdapter() {
                @Override
                Class<? extends MarketDetail> adaptClass() {
                    return CompleteInformationDetail.class;
                }
            });
            marketDetailTypeAdapterHashMap.put("orderPageBackButtonPopup", new MarketDetailTypeAdapter() {
                @Override
                Class<? extends MarketDetail> adaptClass() {
                    return RetainDialogDetail.class;
                }
            });
            /**
             * 还款提醒弹窗
             */
            marketDetailTypeAdapterHashMap.put("REPAY_NOTICE_POP_UP", new MarketDetailTypeAdapter() {
                @Override
                Class<? extends MarketDetail> adaptClass() {
                    return CommonDialogDetail.class;
                }
            });
            /**
             * 通用弹窗
             */
            marketDetailTypeAdapterHashMap.put("ALERT_POP_UP", new MarketDetailTypeAdapter() {
                @Override
                Class<? extends MarketDetail> adaptClass() {
                    return CommonDialogDetail.class;
                }
            });
            /**
             * 会员还款提醒
             */
            marketDetailTypeAdapterHashMap.put("EASY_PLUS_UNPAID_GUIDE", new MarketDetailTypeAdapter() {
                @Override
                Class<? extends MarketDetail> adaptClass() {
                    return CommonDialogDetail.class;
                }
            });
            marketDetailTypeAdapterHashMap.put("REGISTER_BANNER",commonMarketTypeAdapter);

            marketDetailTypeAdapterHashMap.put("CREATE_ORDER_INCENTIVE_ACTIVITY", new MarketDetailTypeAdapter() {
                @Override
                Class<? extends MarketDetail> adaptClass() {
                    return CreateOrderIncentiveDetail.class;
                }
            });
            marketDetailTypeAdapterHashMap.put("REGISTER_AND_LOGIN_RETAIN_DIALOG", commonMarketTypeAdapter);
        }

        /**
         * Deserializes the detail into adaptClass(). Any exception goes to DevUtil.throwIfDebug;
         * if that returns, the adapter yields null and businessDeserialize reports "detail parse
         * error". The marketResource and resourceType parameters are used only by the home-message
         * override.
         */
        public abstract static class MarketDetailTypeAdapter {
            @Nullable
            MarketDetail adapter(JsonDeserializationContext context, final MarketResource marketResource, final String resourceType, final JsonElement detailElement) {
                try {
                    return context.deserialize(detailElement, adaptClass());
                } catch (Exception e) {
                    DevUtil.throwIfDebug(e);
                    return null;
                }
            }

            abstract Class<? extends MarketDetail> adaptClass();
        }
        /**
         * Fallback used when marketDetailTypeAdapterHashMap has no entry for the resource type,
         * including a null type.
         */
        MarketDetailTypeAdapter commonMarketTypeAdapter;
        HashMap<String, MarketDetailTypeAdapter> marketDetailTypeAdapterHashMap = new HashMap<>();

        /**
         * A non-null "reportContent" on the resource wins and is returned as JSON text, so a
         * string value keeps its quotes. Otherwise every detail field becomes a string: primitives
         * by value, and objects, arrays and JSON null as their JSON text. For example
         * {"title":"Hi","n":3,"popupInfo":{"dialogType":"Web"}} gives "n":"3", resourceTitle "Hi",
         * pop_info "" and dialogType "Web". Because the fixed keys are added last, they overwrite
         * detail fields with the same name. On any exception it reports "reportContentError" and
         * returns fail.
         */
        private String produceReportContent(JsonElement jsonElement, MarketResource marketResource,
                                            JsonObject originObject, JsonElement detailElement, String fail) {
            try {
                JsonElement reportContent = originObject.get("reportContent");
                if (reportContent != null && !reportContent.isJsonNull())
                    return reportContent.toString();
                //为了产生干净的上报数据,要把所有字段都转成string

                JsonObject detailJsonObject = detailElement.getAsJsonObject();

                JsonObject jsonObject = new JsonObject();
                for (Map.Entry<String, JsonElement> entry : detailJsonObject.entrySet()) {
                    JsonElement value = entry.getValue();
                    if (value == null) {
                        jsonObject.addProperty(entry.getKey(), "");
                    } else if (value.isJsonPrimitive()) {
                        jsonObject.addProperty(entry.getKey(), entry.getValue().getAsString());
                    } else {
                        jsonObject.addProperty(entry.getKey(), entry.getValue().toString());
                    }
                }
                jsonObject.addProperty("pop_id", marketResource.resourceId);
                jsonObject.addProperty("resourceId", marketResource.resourceId);
                jsonObject.addProperty("resourceType", marketResource.resourceType);
                jsonObject.addProperty("resourceContent", getStringValue(detailJsonObject, "content", ""));
                jsonObject.addProperty("resourceTitle", getStringValue(detailJsonObject, "title", ""));
                jsonObject.addProperty("pop_info", getStringValue(detailJsonObject, "type", ""));
                JsonElement popupInfo = detailJsonObject.get("popupInfo");
                if (popupInfo == null || !popupInfo.isJsonObject()) {
                    jsonObject.addProperty("dialogType", "Native");
                } else {
                    String dialogType = getStringValue(popupInfo.getAsJsonObject(), "dialogType", "Native");
                    jsonObject.addProperty("dialogType", dialogType);
                }
                return jsonObject.toString();
            } catch (Exception e) {
                trackError(jsonElement, marketResource, "reportContentError");
                DevUtil.throwIfDebug(e);
                return fail;
            }

        }

        /**
         * Returns the default when the object is null, the key is absent or the value is JSON
         * null. A nested object value makes getAsString throw rather than return the default.
         */
        private String getStringValue(JsonObject jsonObject, String key, String defaultValue) {

            if (jsonObject != null && jsonObject.has(key) && !jsonObject.get(key).isJsonNull()) {
                return jsonObject.get(key).getAsString();
            }
            return defaultValue;
        }

        /**
         * The + "" appends make null values arrive as the text "null" instead of failing. The
         * whole element is sent as "detail" and also added as a Sentry breadcrumb.
         */
        private void trackError(JsonElement jsonElement, MarketResource marketResource, String reason) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("resourceType", marketResource.resourceType + "");
            eventParams.put("resourceId", marketResource.resourceId + "");
            eventParams.put("error_reason", reason + "");
            if (jsonElement != null) {
                eventParams.put("detail", jsonElement.toString() + "");
                Sentry.addBreadcrumb(jsonElement.toString() + "");
            }
            ThirdPartEventUtils.sendBusinessEventWithParams("MarketResourceError", eventParams);
        }

        /**
         * The order matters: parse the top level, stamp "id", build the report, choose and run the
         * adapter, then copy the shared fields onto the detail. Only a missing detail returns
         * early.
         */
        @Override
        public MarketResource businessDeserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            final JsonObject jsonObject = json.getAsJsonObject();

            MarketResource marketResource;
            try {
                // Parsing a deep copy without "detail" lets the shared Gson read only the
                // top-level fields and leaves the detail to the adapters, while json itself stays
                // intact. If parsing fails, a bare resource is built from the raw strings, with ""
                // for missing values and an empty pointMap.
                JsonElement jsonElement = json.deepCopy();
                jsonElement.getAsJsonObject().remove("detail");
                marketResource = GsonUtil.getGson().fromJson(jsonElement, MarketResource.class);
            } catch (Exception e) {
                DevUtil.throwIfDebug(e);
                marketResource = new MarketResource();
                marketResource.resourceType = getStringValue(jsonObject, "resourceType", "");
                marketResource.resourceId = getStringValue(jsonObject, "resourceId", "");
            }

            // This changes the caller's JSON, so originDetailJson stored later includes the added
            // "id".
            json.getAsJsonObject().addProperty("id", marketResource.resourceId);
            final JsonElement detailElement = jsonObject.get("detail");
            // In this case detail stays null and the event reason is "detail is null".
            if (detailElement == null || detailElement.isJsonNull()) {
                trackError(json, marketResource, "detail is null");
                return marketResource;
            }
            // Passed as the failure value, so reportContent ends up null when flattening fails.
            String fail = null;
            final String reportContent = produceReportContent(json, marketResource, jsonObject,
                    detailElement, fail);

            final MarketDetailTypeAdapter marketDetailTypeAdapter = marketDetailTypeAdapterHashMap.get(marketResource.resourceType);
            // This is the detail's own "type", or "" when it is absent; it is the class selector
            // for HOME_MESSAGE and for unmapped resource types.
            final String originResourceType = getStringValue(detailElement.getAsJsonObject(), "type", "");
            // A missing adapter is accepted quietly only when the detail's top-level dialogType
            // equals DialogType.Web and webUrl is non-empty. Any other case is reported as "miss
            // resourceType". In both cases the detail is still parsed by the home-message
            // fallback, using the detail's type.
            if (marketDetailTypeAdapter == null) {
                final JsonObject detailJsonObject = detailElement.getAsJsonObject();
                String finalDialogType = getStringValue(detailJsonObject, "dialogType", "Native");
                String finalDialogUrl = getStringValue(detailJsonObject, "webUrl", "");
                if (!HomeMessage.DialogType.Web.name().equals(finalDialogType) || TextUtils.isEmpty(finalDialogUrl)) {
                    DevUtil.throwIfDebug(new IllegalStateException("miss adapter resourceType " + marketResource.resourceType + " resourceId " + marketResource.resourceId));
                    trackError(json, marketResource, "miss resourceType");
                }
                marketResource.detail = commonMarketTypeAdapter.adapter(context, marketResource, originResourceType, detailElement);
            } else {
                //ResourceType变成了很多种,所以默认用resourceType,HOME_MESSAGE 用类型的原始类型
                if ("HOME_MESSAGE".equals(marketResource.resourceType)) {
                    // For HOME_MESSAGE the home-message adapter chooses the class from the
                    // detail's type. The other keys pass the resource type, which fixed-class
                    // adapters ignore.
                    marketResource.detail = marketDetailTypeAdapter.adapter(context, marketResource, originResourceType, detailElement);
                } else {
                    marketResource.detail = marketDetailTypeAdapter.adapter(context, marketResource, marketResource.resourceType, detailElement);
                }
            }

            // The resource-level pointMap is merged last, so its entries replace same-named keys
            // in the detail's map. originDetailJson holds the whole resource JSON, not only the
            // detail. A failed isValid check is only reported; the detail is kept.
            if (marketResource.detail != null) {
                if (marketResource.detail.pointMap == null) {
                    marketResource.detail.pointMap = new HashMap<>();
                }
                if (marketResource.pointMap == null) {
                    marketResource.pointMap = new HashMap<>();
                }
                marketResource.detail.pointMap.putAll(marketResource.pointMap);
                marketResource.detail.originDetailJson = json.toString();
                marketResource.detail.reportContent = reportContent;
                marketResource.detail.resourceId = marketResource.resourceId;
                marketResource.detail.resourceType = marketResource.resourceType;
                if (!marketResource.detail.isValid()) {
                    trackError(json, marketResource, "popupInfo Invalid");
                }
            } else {
                // Reached when the adapter returned null.
                trackError(json, marketResource, "detail parse error");
            }
            return marketResource;
        }
    }
}
