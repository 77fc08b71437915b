/*
 * Serializable holder for the mobile number, the email text and color, and the profile page url.
 */
package com.lanvano.easycash.models.me;

import java.io.Serializable;

public class UserProfile implements Serializable {
    public String mobileNumber;
    public String emailContent;
    public String emailColor;
    public String profileUrl;
}
