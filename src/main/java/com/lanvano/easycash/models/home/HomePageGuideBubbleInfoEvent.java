/*
 * Wraps a HomePageGuideBubbleInfo in its own type, with no added fields.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class HomePageGuideBubbleInfoEvent implements Serializable {
    public HomePageGuideBubbleInfo homePageGuideBubbleInfo;
}
