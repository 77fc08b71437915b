package com.lanvano.easycash.models.home;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 用于信用额减少场景展示
 */
public class ReduceCreditsResponse implements Serializable {
    //信用额减少之前可以申请的最大额度
    public BigDecimal maxCredits;
    //信用额减少弹窗上移到首页的文案
    public String reduceCreditContent;
    //信用额减少弹窗上移到首页的文案-详情标题
    public String reduceCreditDetailTitle;
    //信用额减少弹窗上移到首页的文案-详情
    public String reduceCreditDetailContent;
    //点击弹窗后跳转的链接
    public String redirectUrl;
}
