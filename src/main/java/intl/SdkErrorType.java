package intl;

/**
 * Error codes a session reports as its result; the name is what is reported.
 */
public enum SdkErrorType {
    UNDEFINED,
    ALREADY_INIT,
    AUTH_BAD_NETWORK,
    CHECKING_BAD_NETWORK,
    DEVICE_NOT_SUPPORT,
    MODEL_ERROR,
    NO_UPLOAD_IMAGE,
    USER_GIVE_UP
}
