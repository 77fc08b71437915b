/*
 * Holds the login, task-registration and login-failure URLs plus an ordered list of
 * RedirectUrlAction steps. The list field stays null unless it is set.
 */
package com.lanvano.easycash.models.tongdun;

import java.io.Serializable;
import java.util.List;

public class SpiderOriginParamInfo implements Serializable {
    public String loginUrl;
    public String registerTaskUrl;
    public String loginFailedUrl;
    public List<RedirectUrlAction> redirectUrlActionResponseList;
}
