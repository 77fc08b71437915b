/*
 * Serializable holder for a credit increase link, two content strings and an icon URL, with no
 * logic.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class MinimalistProcessIncreaseCreditsInfo implements Serializable {
    public String increaseCreditsUrl;
    public String frontIncreaseCreditsContent;
    public String backendIncreaseCreditsContent;
    public String increaseCreditsIconUrl;
}
