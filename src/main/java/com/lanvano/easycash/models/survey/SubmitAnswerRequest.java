/*
 * Request body for submitting a survey: the survey id, a complete value held as a String, and the
 * Answer carrying the answers to each question.
 */
package com.lanvano.easycash.models.survey;

import com.lanvano.easycash.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class SubmitAnswerRequest implements Serializable {

    public String surveyId;
    public String complete;
    public Answer answer;


}
