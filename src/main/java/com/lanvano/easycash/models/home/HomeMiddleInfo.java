/*
 * Holds the list of home middle-area entries, each a HomeMiddleData.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;
import java.util.List;

public class HomeMiddleInfo implements Serializable {


    public List<HomeMiddleData> data;
}
