/*
 * One chosen option: its key, its content and an extra comment, all set once by the constructor.
 */
package com.lanvano.easycash.models.survey;

import java.io.Serializable;

public class SingleOptionAnswer implements Serializable{

    public String optionKey;
    public String content;
    public String extraComment;

    public SingleOptionAnswer(String optionKey, String content, String extraComment) {
        this.optionKey = optionKey;
        this.content = content;
        this.extraComment = extraComment;
    }
}
