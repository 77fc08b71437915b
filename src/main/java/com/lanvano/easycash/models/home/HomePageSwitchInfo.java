/*
 * Holds a single home page flag, displayProductDays, with no logic.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class HomePageSwitchInfo implements Serializable {
    public boolean displayProductDays;
}
