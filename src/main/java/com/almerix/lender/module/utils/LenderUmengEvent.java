/*
 * Holds one event key string as a mutable public static field.
 */
package com.almerix.lender.module.utils;

public class LenderUmengEvent {

    public static String restructureClickEvent = "ec_productdetail_restructure_click";
}
