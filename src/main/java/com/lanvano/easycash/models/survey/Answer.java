/*
 * Serializable wrapper around the list of per-question UserAnswer entries, marked with NoProguard.
 */
package com.lanvano.easycash.models.survey;

import com.lanvano.easycash.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class Answer implements Serializable {

    public List<UserAnswer> userAnswers;
}
