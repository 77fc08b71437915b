/*
 * Adds an integer logic value to AttributeResult; parseResult fills it for idcard_number. toString
 * keeps the parent's label and appends logic.
 */
package com.megvii.inaidcard.ocr;

public class LogicResult extends AttributeResult {
    private int logic;

    public LogicResult setLogic(int logic) {
        this.logic = logic;
        return this;
    }

    public int getLogic() {
        return this.logic;
    }

    public String toString() {
        return "AttrStruct{text='" + getText() + '\'' + ", confidence=" + getConfidence() + ", rectF=" + getRect() + ", logic=" + this.logic + '}';
    }
}
