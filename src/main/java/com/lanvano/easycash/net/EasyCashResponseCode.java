/*
 * Response codes the server can return, each paired with a Chinese description. Callers compare
 * the code field against values received from the server and can show the text.
 */
package com.lanvano.easycash.net;

public enum EasyCashResponseCode {
    UNKNOWN(-1, "未知"),

    // 用户模块
    COMMON_SUCCESS(0,"成功"),
    COMMON_ILLEGAL_MOBILE_NUMBER(1010,"手机号格式不正确"),
    MOBILE_ALREADY_EXIST(2003,"输入的手机号已被注册"),
    MOBILE_ALREADY_REGISTER_IN_YQD(2008,"输入的手机号已在无敌鸭注册"),
    MOBILE_DOES_NOT_EXIST_WHILE_FORGET_PASSWORD(2014,"忘记密码的手机号不存在"),
    INVALID_CAPTCHA(3009,"请输入正确的4位图形验证码"),
    // 短信验证码
    RE_SEND_SMS_CODE(9028,"重新发送验证码"),
    // 安全检查
    SECURE_API_UNAUTHORIZED_USER(4001,"用户无权访问"),
    NEED_CHECK_CAPTCHA(30017,"需要验证图形码"),
    NEED_LOGIN_CAPTCHA(114018,"登陆需要验证图形验证码"),
    // 登录
    COLLECTION_ADMIN_UNAUTHORIZED_USER(114004, "用户未登录,请先登录"),     // 资产管理-登录

    // ---------预验卡--------
    PRE_VERIFY_CARD_FALSE(85013,"验卡失败: 持卡人账号信息和身份信息不匹配"),


    SEND_SMS_TOO_FAST_CODE(3011, "您发送短信验证码速度过快，请1分钟后再试"),    //发送短信速度过快

    // 个人信息管理页-修改手机号
    USER_EXIST_MOBILE_WHEN_MODIFY(300002, "输入的手机号已被注册"),  //用户存在

    MOBILE_NUMBER_WAS_CANCELLED(300006, "手机号已被注销"),//手机号已被注销

    // 人脸比对未通过
    LIVING_IMAGE_NOT_MATCH(300007, "人脸比对未通过"),

    //提额过期
    CASH_LOAN_CREDITS_EXPIRED(97197, "用户提额过期"),   //速贷 credits 过期

    USER_SECURE_CHECK_EXPIRED(400000, "用户安全检查过期"),

    SIGNATURE_DOWNGRADE_STRATEGY(290008, "电子签名降级为手动签名"),   //手动签名

    SIGNATURE_EMPTY_MAGIC_LINK(290010, "电子签名没有magicLink"),

    SIGNATURE_THIRD_PARTY_RESPONSE_ERROR(290011, "电子签名超时"),

    SECURE_CHECK_NEEDED_PREFIX(400001, "需要安全检测前缀"),

    /**
     * A distinct code in its own right, separate from the 400001 prefix entry above; a match
     * against it must use the full value.
     */
    SECURE_CHECK_AFTER_LOGIN_OR_REGISTER(40000110, "注册登录成功后触发安全校验"),

    HAVE_BILL_PAID_OFF(97203,"有账单已还清"),
    USER_INVALID_ADDRESS_INPUT(30050,"地址输入不合法"),

    EXPECT_EXCEPTION_NEED_FLASH_HOME(1999999, "预期出现异常，需要刷新home及subhome");


    /**
     * All codes in this enum are distinct, but the texts are not: 2003 and 300002 share the same
     * message. Matching should therefore be done on code.
     */
    public int code;
    public String text;

    EasyCashResponseCode(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
