/*
 * One movement in an order's money flow; the amount is kept as text, so callers parse it before
 * any arithmetic.
 */
package com.almerix.lender.module.orders.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

/**
 * Feature: orderFlow
 */
@NoProguard
public class OrderFlow implements Serializable {
    public String id; // 投资流水id
    public String amount; // 变动金额
    public long timeCreated; // 变动时间
    public String type; // 类型
}
