/*
 * Gathers the chosen options for one question. The constructor starts an empty list, so addAnswer
 * and addAnswers can append right away.
 */
package com.lanvano.easycash.models.survey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserAnswer implements Serializable {

    /**
     * Package-private, so only code in this package reads these fields directly.
     */
    String questionId;
    List<SingleOptionAnswer> answers;

    public UserAnswer(String questionId) {
        this.questionId = questionId;
        this.answers = new ArrayList<>();
    }

    public void addAnswer(SingleOptionAnswer answer) {
        this.answers.add(answer);
    }

    /**
     * Appends in the given order and keeps duplicates; passing a null list throws from
     * ArrayList.addAll.
     */
    public void addAnswers(List<SingleOptionAnswer> answers) {
        this.answers.addAll(answers);
    }
}
