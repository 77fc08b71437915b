/*
 * Models a question's answer options and looks up, by option key, whether an option requires a
 * user comment. reprocessing copies each option's needComment flag into a private map, and
 * checkOptionNeedComment reads only that map, so reprocessing must run after options is filled.
 * shuffle reorders the options in place, which does not affect lookups because they go by key.
 */
package com.lanvano.easycash.models;

import androidx.annotation.NonNull;

import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerOption implements Serializable {
    private Map<String, Boolean> optionKeyAndNeedCommentMap = new HashMap<>();

    public List<Option> options;

    /**
     * 检查该选项是否需要填写备注
     *
     * @param optionKey 选项key
     * @return 为true，需要填写备注。反之，不需要
     */
    public boolean checkOptionNeedComment(@NonNull String optionKey) {
        // A key absent from the map, including every key before reprocessing has run, gives null
        // here and is reported as false.
        Boolean needComment = optionKeyAndNeedCommentMap.get(optionKey);
        return needComment == null ? Boolean.FALSE : needComment;
    }

    /**
     * Non-static inner class, so each Option has to be created through an enclosing AnswerOption
     * instance.
     */
    public class Option implements Serializable {
        public Option(String optionKey, String optionContent, boolean needComment) {
            this.optionKey = optionKey;
            this.optionContent = optionContent;
            this.needComment = needComment;
        }

        public String optionKey;

        public String optionContent;

        public boolean isChecked = false;

        public List<Question> relatedQuestionList = null;

        //用户填写的备注信息
        public String extraComment = "";

        public boolean needComment;
    }

    /**
     * 预处理
     */
    public void reprocessing() {
        // A null or empty options list leaves the map as it was instead of failing in the loop.
        if (CollectionUtils.isEmpty(options)) {
            return;
        }

        for (Option option : options) {
            // The map is never cleared, so options sharing a key overwrite each other (the last
            // flag wins) and keys from earlier lists remain.
            optionKeyAndNeedCommentMap.put(option.optionKey, option.needComment);
        }
    }

    public void shuffle() {
        Collections.shuffle(options);
    }
}
