/*
 * Scene dialog configuration with title, content, display type and upload/dialog flags. Body may
 * be null even on success, since isSuccess is inherited.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class SceneConfigResponse extends IdnBaseResult {

    public Body body;

    public class Body {
        public String title;
        public String content;
        //displayType 枚举   NEWUSER("新用户") AUTHRORIZE("授权") APPLYSTATUS("申请状态") , LOCATION("位置页")
        public String displayType;
        public boolean forceUpload;
        public boolean showDialog;
    }
}
