/*
 * Survey result whose body holds pages plus timing fields. Success needs the base check and at
 * least one page. After that, reprocessing runs each page's own reprocessing, and isDelayTrigger
 * reads popTime.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.PageContent;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class SurveyResponse extends IdnBaseResult {

    public Body body;

    /**
     * True only with a body and when CollectionUtils.isEmpty(body.pageContents) is false.
     */
    private boolean verityData() {
        return body != null && !CollectionUtils.isEmpty(body.pageContents);
    }

    public boolean isDelayTrigger(){
        // Any positive popTime counts as delayed; zero, a negative value or a missing body do not.
        return body != null && body.popTime > 0;
    }

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && verityData();
    }

    public void reprocessing() {
        // body is used without a null check, so call this only after isSuccess returned true; a
        // null or empty page list is skipped.
        if (!CollectionUtils.isEmpty(body.pageContents)) {
            for (PageContent content : body.pageContents) {
                content.reprocessing();
            }
        }
    }

    public class Body implements Serializable {
        public List<PageContent> pageContents;

        public String status;
        public int id;
        public String surveyName;
        public long startTime;
        public long endTime;
        public String surveyType;
        public String appSceneType;
        public long popTime;
    }
}
