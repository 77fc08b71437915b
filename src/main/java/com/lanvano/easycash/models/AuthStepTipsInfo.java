/*
 * Pairs a tip text with an icon id; the no-argument constructor leaves content null and iconId
 * zero.
 */
package com.lanvano.easycash.models;

public class AuthStepTipsInfo {
    public String content;
    public int iconId;


    public AuthStepTipsInfo(){}

    public AuthStepTipsInfo(String content, int iconId) {
        this.content = content;
        this.iconId = iconId;
    }
}
