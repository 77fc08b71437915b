/*
 * Adds an integer logic value to an AttrStruct; IDCardOcrResult uses it for the ID number field.
 */
package com.megvii.inaidcard.manager;

/**
 * <p>
 * 证件逻辑结果class
 */
public class IDCardNumberAttrStruct extends AttrStruct{

    private int logic;

    public int getLogic() {
        return logic;
    }

    /**
     * Returns the subtype, so call setLogic before setRectF when chaining, since setRectF returns
     * a plain AttrStruct without setLogic.
     */
    public IDCardNumberAttrStruct setLogic(int logic) {
        this.logic = logic;
        return this;
    }

    @Override
    public String toString() {
        return "AttrStruct{" +
                "text='" + getText() + '\'' +
                ", confidence=" + getConfidence() +
                ", rectF=" + getRectF() +
                ", logic=" + logic +
                '}';
    }
}
