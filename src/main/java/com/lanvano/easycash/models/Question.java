/*
 * Models a survey question whose answer options can reveal follow-up questions. reprocessing
 * prepares a question tree before display: it may call shuffle on the options, recurses into
 * nested questions, then attaches each RelationQuestion's questions to the options named by its
 * trigger keys. getDisplayQuestions reads those attachments for checked options, so it finds them
 * only after reprocessing has run.
 */
package com.lanvano.easycash.models;

import com.lanvano.easycash.models.survey.InteractiveType;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Question implements Serializable {
    public String questionId;
    public InteractiveType interactiveType;
    public AnswerOption answerOption;
    public String questionContent;
    public boolean optional;
    public boolean randomDisplay;

    public List<RelationQuestion> relationQuestions;

    /**
     * Flattens one level of relation questions whatever options are checked; the nested questions'
     * own relations are not added.
     */
    public List<Question> getAllRelatedQuestions() {
        List<Question> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(relationQuestions)) {
            for (RelationQuestion relationQuestion : relationQuestions) {
                if (CollectionUtils.isEmpty(relationQuestion.questions)) {
                    continue;
                }
                result.addAll(relationQuestion.questions);
            }
        }
        return result;
    }

    /**
     * Collects the relatedQuestionList of every checked option in option order; when two checked
     * options share one list its questions appear twice.
     */
    public List<Question> getDisplayQuestions() {
        List<Question> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(answerOption.options)) {
            return result;
        }
        for (AnswerOption.Option option : answerOption.options) {
            if (option.isChecked && !CollectionUtils.isEmpty(option.relatedQuestionList)) {
                result.addAll(option.relatedQuestionList);
            }
        }
        return result;
    }

    public void reprocessing() {
        if (answerOption != null) {
            if (randomDisplay && interactiveType.isSupportRandom()) {
                answerOption.shuffle();
            }
            answerOption.reprocessing();
        }
        // Children are processed first, so the lists attached to options below already hold
        // processed questions.
        if (!CollectionUtils.isEmpty(relationQuestions)) {
            for (RelationQuestion relationQuestion : relationQuestions) {
                if (CollectionUtils.isEmpty(relationQuestion.questions)) {
                    continue;
                }
                for (Question question : relationQuestion.questions) {
                    question.reprocessing();
                }
            }
        }
        if (!CollectionUtils.isEmpty(relationQuestions)) {
            Map<String, AnswerOption.Option> optionMap = new HashMap<>();
            if (answerOption != null && !CollectionUtils.isEmpty(answerOption.options)) {
                for (AnswerOption.Option option : answerOption.options) {
                    // If two options share an optionKey the later one wins the map slot and only
                    // it receives related questions.
                    optionMap.put(option.optionKey, option);
                }
            }
            for (RelationQuestion relationQuestion : relationQuestions) {
                if (CollectionUtils.isEmpty(relationQuestion.triggerOptionKeys)) {
                    continue;
                }
                for (String key : relationQuestion.triggerOptionKeys) {
                    AnswerOption.Option option = optionMap.get(key);
                    if (option != null) {
                        // When several RelationQuestions name the same key, the last one replaces
                        // earlier ones: triggers [A]→Q1 then [A]→Q2 leave option A with Q2 only.
                        // Keys with no matching option are skipped.
                        option.relatedQuestionList = relationQuestion.questions;
                    }
                }
            }
        }
    }
}
