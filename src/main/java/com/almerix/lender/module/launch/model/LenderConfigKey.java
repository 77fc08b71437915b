/*
 * Defines the server config keys the lender app reads, each prefixed with "app_config.". It also
 * provides three builders that group keys for different fetches. Each builder returns a new
 * ArrayList in insertion order, so callers may change the result freely. Several keys belong to
 * more than one group, and some appear only as string literals inside the builders.
 */
package com.almerix.lender.module.launch.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.ArrayList;
import java.util.List;

@NoProguard
public class LenderConfigKey {

    public static final String vipH5Url = "app_config.fin_vip_h5_url";

    public static final String balancePrompt = "app_config.asset_page_balance_tips";

    public static final String SHOW_WITHHOLDING_TAX_SLIP = "app_config.show_withholding_tax_slip"; // 是否显示 利息扣税说明的availability

    public static final String SUPPORT_FOREIGNER_FINANCING = "app_config.support_foreigner_financing"; // 是否为外国人提供金融服务

    public static final String lendAmountBaseNum = "app_config.lend_amount_base_num";

    public static final String financingWithdrawQuestionnaireSwitch = "app_config.financing_withdraw_questionnaire_switch"; // 开启提现前问卷调查的开关

    public static final String LENDER_CUSTOMER_SERVICE_URL = "app_config.lender_customer_service_center_page_url"; // 出借人客户服务

    public static final String withdrawTimesLimit = "app_config.fin_withdraw_times_limit"; // 提现限制

    public static final String withdrawMinAmount = "app_config.fin_withdraw_min_amount"; // 提现最小金额

    public static final String withdrawMaxAmount = "app_config.fin_withdraw_max_amount"; // 提现最大金额

    public static final String topUpMinAmount = "app_config.fin_topup_min_amount"; // 投资最小金额

    public static final String LENDER_HOMEPAGE_AL_TIPS = "app_config.lender_homepage_al_tips"; // 出借人首页AL金额下配文

    public static final String FIN_RECORD_API_THRESHOLD = "app_config.fin_record_api_threshold"; // 交易记录接口 每次请求记录数

    public static final String FIN_TAB_OPERATION = "app_config.fin_tab_operation"; // 钱包tab运营位

    public static final String NIK_NPWP_SYNC_URL = "app_config.nik_and_npwp_sync_page_url";

    public static final String IS_RDL_USER = "app_config.is_rdl_user";

    public static final String DEBT_PRODUCT_TYPE = "app_config.debt_product_type";

    public static final String WA_NUMBER_IN_PASSPORT_PAGE = "app_config.wa_number_in_passport_page"; // 上传护照页面的 WA 按钮下面的号码

    /**
     * Builds the general app key list, which has 20 entries with no repeats.
     */
    public static List<String> getAppConfigKeyList() {
        List<String> appConfigList = new ArrayList<>();
        appConfigList.add(withdrawMaxAmount); // 出借人提现最大金额
        appConfigList.add(withdrawMinAmount); // 出借人提现最小金额
        appConfigList.add(topUpMinAmount); // 最小投资金额

        appConfigList.add(withdrawTimesLimit);
        appConfigList.add(balancePrompt);
        appConfigList.add(lendAmountBaseNum);
        appConfigList.add(financingWithdrawQuestionnaireSwitch);
        appConfigList.add(vipH5Url);
        appConfigList.add(SHOW_WITHHOLDING_TAX_SLIP);
        // This literal also appears in getRegisterConfigKeyList. Renaming the key means editing
        // every copy, because no constant ties them together.
        appConfigList.add("app_config.agreement_need_confirm_field"); // 需要显示的协议
        appConfigList.add("app_config.verification_display_config");
        appConfigList.add("app_config.living_info_action_number");
        appConfigList.add("app_config.agreement_read_method");

        appConfigList.add("app_config.cash_loan_tbk_90");

        appConfigList.add(FIN_RECORD_API_THRESHOLD);

        appConfigList.add(LENDER_CUSTOMER_SERVICE_URL);
        appConfigList.add(DEBT_PRODUCT_TYPE);
        appConfigList.add(LENDER_HOMEPAGE_AL_TIPS);
        appConfigList.add(NIK_NPWP_SYNC_URL);

        appConfigList.add("app_config.sentry_sample_config");
        return appConfigList;
    }

    /**
     * Builds the 7 keys needed by the registration screens. Four of them (the agreement,
     * verification, read-method and tax-slip keys) are also in the general list.
     */
    public static List<String> getRegisterConfigKeyList() {
        List<String> appConfigList = new ArrayList<>();
        appConfigList.add("app_config.register_page_display_promotion_switch");
        appConfigList.add("app_config.user_register_page_display");
        appConfigList.add("app_config.need_display_set_password_button_when_register");
        appConfigList.add("app_config.agreement_need_confirm_field"); // 需要显示的协议
        appConfigList.add("app_config.verification_display_config");
        appConfigList.add("app_config.agreement_read_method");
        appConfigList.add(LenderConfigKey.SHOW_WITHHOLDING_TAX_SLIP);
        return appConfigList;
    }

    /**
     * Builds the 4 keys tied to the user's own account type. DEBT_PRODUCT_TYPE is also requested
     * in the general list.
     */
    public static List<String> getUserNecessaryConfigKeyList() {
        List<String> appConfigList = new ArrayList<>();
        appConfigList.add("app_config.is_ojk_demo_user");
        appConfigList.add(LenderConfigKey.IS_RDL_USER);
        appConfigList.add(LenderConfigKey.DEBT_PRODUCT_TYPE);
        appConfigList.add("app_config.upload_by_backend");

        return appConfigList;
    }
}
