package com.lanvano.supertoolkit.widgets.yqgkeyboard;

/**
 * Only NUMBER changes how KeyBoardUtils handles the decimal-point key.
 */
public enum KeyBoardType {

    /* 身份证 */
    ID_CARD,

    /* 数字  */
    NUMBER,

    /* 小数  */
    DECIMAL,

    /* 密码 */
    PASSWORD;

}
