/*
 * Wraps a page's survey questions; reprocessing calls each top-level question's own reprocessing
 * in list order, and a null or empty list does nothing.
 */
package com.lanvano.easycash.models;

import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class PageContent implements Serializable {
    public List<Question> questionList;

    public void reprocessing() {
        if (!CollectionUtils.isEmpty(this.questionList)) {
            for (Question question : this.questionList) {
                question.reprocessing();
            }
        }
    }
}
