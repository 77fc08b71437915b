package com.lanvano.easycash.models.survey;

import java.util.List;

/**
 * Implementations return the cached answers for one question id.
 */
public interface SurveyAnswerCachedInterface {
    /**
     * query user's answer by questionId
     */
    List<SingleOptionAnswer> query(String questionId);
}
