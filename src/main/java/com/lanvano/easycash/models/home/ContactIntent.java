/*
 * Pairs an Android request code with the Intent used to open contacts.
 */
package com.lanvano.easycash.models.home;

import android.content.Intent;

import java.io.Serializable;

public class ContactIntent implements Serializable {
    /**
     * 返回码
     */
    public int requestCode;

    /**
     * 打开通讯录的intent
     */
    public Intent data;
}
