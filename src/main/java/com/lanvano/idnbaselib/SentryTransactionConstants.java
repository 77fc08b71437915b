/*
 * Groups string constants used for Sentry transaction names. Most nested interfaces here are empty
 * and serve only as named groups; two enums map picker types to their text keys, and a few static
 * strings give transaction names.
 */
package com.lanvano.idnbaselib;

public class SentryTransactionConstants {
    public interface AccountInputInformation {
    }

    public interface CardType {
    }

    public interface KtpMode {
    }

    public interface AccountInputGetChannel {
    }

    public interface AccountRegisterInformation {
    }

    public interface AccountOtpLoginInformation {
    }

    public interface OtpChannel {
    }

    public interface AccountPwLoginInformation {
    }

    public interface AccountBiometricLoginInformation {
    }

    public interface OpenTime {
    }

    public interface GPSTime {
    }

    public interface MetaInstallInferrer {
    }

    public interface AuthParametersKey {
    }

    public interface RetentionNextValue {
    }

    public interface LoginAlertTypeValue {
    }

    public interface ErrorCode {
    }

    public interface AuthErrorCode {
    }

    /**
     * Each constant stores the camelCase string given in its declaration, and getText returns that
     * string unchanged. For example, HOUSE_TYPE gives "houseType".
     */
    public enum AuthContactPickerType {
        EDUCATION("education"), // 学历
        HOUSE_TYPE("houseType"),
        MARITAL_STATUS("maritalStatus"),
        FIRST_RELATION("firstRelation"),
        SECOND_RELATION("secondRelation"),
        LIVE_ADDRESS("liveAddress");
        /**
         * Set only by the constructor, although the field is not declared final.
         */
        private String text;

        AuthContactPickerType(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Works the same way as AuthContactPickerType. For example, PAY_DAY gives "payDay".
     */
    public enum AuthWorkPickerType {
        INDUSTRY("industry"), // 所处行业
        MONTH_YEAR_OF_WORKING("monthYearOfWorking"),
        SOURCE_OF_INCOME("sourceOfIncome"),
        PAY_DAY("payDay"),
        LOAN_USE("loanUse"),
        LOAN_STATUS("loanStatus"),
        OWED_AMOUNT("owedAmount"),
        COMPANY_ADDRESS("companyAddress"),
        AUTH_MEDIA_SOURCE("authMediaSource");
        private String text;

        AuthWorkPickerType(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public interface AuthKTPInformation {
    }

    public interface AuthLivePrepare {
    }

    public interface LivePrepare {
    }

    public interface AuthContactPrepare {
    }

    public interface AuthBankCard {
    }

    public interface OldLoanPage {
    }

    public interface NewLoanHomePage {
    }

    public interface NewLoanPage {
    }

    public interface Tags {
    }

    /**
     * These transaction names are public static non-final strings, so they can be reassigned.
     */
    public static String h5PageLoadTransaction = "H5PageLoad";
    public static String lottieDefaultTransaction = "LottieDefault";
    public static String initFireBaseTransaction = "initFireBase";
    public static String homeClickDialogDataExceptionTransaction = "HomeClickDialogDataException";

    public interface ErrorReason {
    }

    /**
     * Interfaces nested in an interface are implicitly public and static, so these inner groups
     * can be referenced as UserAuthOrder.KtpCaptureType and so on.
     */
    public interface UserAuthOrder {
        interface KtpCaptureType {
        }

        interface LiveDetect {
        }
    }

    public interface LoginAndRegister {
        interface LoginWay {
        }
    }

    public interface Business {
    }

    public interface UserLoanOrder {
    }

    public interface HomeDialog {
    }

    public interface LottieDefault {
    }

    public static String jsFuncCallTransaction = "JSFuncCall";

    public interface SPAN {
    }

    public interface AuthWorkInformation {
    }

    public static String authH5LowMemoryTransaction = "AuthH5LowMemory";

    public interface OP {
    }
}
