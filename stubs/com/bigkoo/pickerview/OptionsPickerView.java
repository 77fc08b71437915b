/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a picker of one option, or
 * of an option and one of its children. Written from the project's callers; not the real library.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private NumberPicker wheel2;
    private List<T> options1 = new ArrayList<>();
    private List<? extends List<T>> options2;
    private OptionPickerViewCallback callback;
    private float lineSpacingMultiplier = 1.6f;

    public OptionsPickerView(Context context) {
        super(context);
        wheel1 = addWheel();
        btnSubmit.setOnClickListener(v -> {
            if (callback != null) {
                callback.onOptionsSelect(v, wheel1.getValue(), wheel2 == null ? -1 : wheel2.getValue(), -1);
            }
            dismiss();
        });
        btnCancel.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancel(v);
            }
            dismiss();
        });
    }

    private static String label(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    private static String[] labels(List<?> items) {
        String[] labels = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(items.get(i));
        }
        return labels;
    }

    public void setPicker(List<T> options) {
        options1 = options;
        setWheelValues(wheel1, labels(options));
    }

    /**
     * Two columns; with linkage the second lists the children of the option chosen in the first.
     */
    public void setPicker(List<T> options, List<? extends List<T>> children, boolean linkage) {
        setPicker(options);
        options2 = children;
        if (wheel2 == null) {
            wheel2 = addWheel();
        }
        refreshChildren();
        if (linkage) {
            wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> refreshChildren());
        }
    }

    private void refreshChildren() {
        int index = wheel1.getValue();
        List<T> children = options2 != null && index < options2.size() ? options2.get(index) : null;
        setWheelValues(wheel2, labels(children));
    }

    public void setSelectOptions(int option1) {
        if (option1 >= 0 && option1 < options1.size()) {
            wheel1.setValue(option1);
            if (wheel2 != null) {
                refreshChildren();
            }
        }
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1);
        if (wheel2 != null && option2 >= 0 && option2 <= wheel2.getMaxValue()) {
            wheel2.setValue(option2);
        }
    }

    public void setCyclic(boolean cyclic) {
        wheel1.setWrapSelectorWheel(cyclic);
        if (wheel2 != null) {
            wheel2.setWrapSelectorWheel(cyclic);
        }
    }

    /**
     * Spacing of the wheel rows as a multiple of the text height; the wheels here keep their own
     * row height, so it is only kept.
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    public void setOnOptionsSelectListener(OptionPickerViewCallback callback) {
        this.callback = callback;
    }
}
