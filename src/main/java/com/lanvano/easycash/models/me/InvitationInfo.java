/*
 * Serializable holder for an invited user count, an invitation code and an invitation url.
 */
package com.lanvano.easycash.models.me;

import java.io.Serializable;

public class InvitationInfo implements Serializable {
    public int invitedUserCount;
    public String invitationCode;
    public String invitationUrl;
}
