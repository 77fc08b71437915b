/*
 * Serializable base class that gives subclasses a single public title field.
 */
package com.lanvano.easycash.models.intentionorder;

import java.io.Serializable;

//第二三层级UI显示文案
//有title字段
public class TitleBaseBean implements Serializable {

    public String title;

}
