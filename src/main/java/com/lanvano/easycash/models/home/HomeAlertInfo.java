/*
 * Serializable alert payload: title, content, alert and popup flags, and an experiment key string.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class HomeAlertInfo implements Serializable {
    public String title;
    public String content;
    public boolean showAlert;
    public boolean showPopup;
    public String experimentKey;
}
