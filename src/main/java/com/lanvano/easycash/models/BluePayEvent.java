/*
 * Empty serializable type that carries no data, only its class identity.
 */
package com.lanvano.easycash.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class BluePayEvent implements Serializable {
}
