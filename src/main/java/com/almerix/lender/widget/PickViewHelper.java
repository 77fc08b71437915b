/*
 * Builds wheel pickers for a date, for a single list of labels, or for labels paired with their
 * child lists, and hosts them in a FullScreenDialog. Each picker first hands the chosen value to
 * the caller's callback. It then reports the choice to LenderTrackUtils.trackMulSelectDialog under
 * the caller's trigger name, or reports a null value on cancel. Dismissing a picker also dismisses
 * the dialog that hosts it. getTimePickerViewDialog returns its dialog unshown, while
 * showPickViewFullScreenDialog wraps a picker from the other builders and shows it at once.
 */
package com.almerix.lender.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.OptionPickerViewCallback;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;
import com.almerix.lender.module.LabelBean;
import com.almerix.lender.module.utils.LenderTrackUtils;
import com.lanvano.supertoolkit.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PickViewHelper {

    /**
     * Receives the date picked and the view that the picker's listener passes along.
     */
    public interface TimeSelectionCallBack {
        void onTimeSelect(View v, Date date);
    }

    /**
     * Receives the picker's content view and the list element selected in the single column.
     */
    public interface SingleRowSelectionCallBack<T> {
        void onSelectCallBack(View view, T LabelBean);
    }

    /**
     * Declares no members of its own; it only joins a picker entry type to IPickerViewData.
     */
    public interface MultilayerPickViewData<T extends IPickerViewData>
            extends IPickerViewData {
    }

    /**
     * The optional init callback and the picker itself are handed to the dialog builder, so the
     * callback can adjust the picker when the dialog initialises.
     */
    public static FullScreenDialog getTimePickerViewDialog(
            Activity activity, String triggerName, final TimeSelectionCallBack callBack,
            @Nullable FullScreenDialog.IFullScreenDialogInitCallBack<TimePickerView> callback) {
        TimePickerView pickerView = new TimePickerView(activity,
                TimePickerView.Type.DAY_MONTH_IN_SHORT_YEAR);
        // The wheel starts at the current date and time.
        pickerView.setTime(new Date());
        pickerView.setCancelable(true);
        pickerView.setTextSize((int) activity.getResources().getDimension(com.caldevio.android.bananalibrary.R.dimen.fontsize32));
        pickerView.setSubmitColor(activity.getResources().getColor(com.lanvano.idnbaselib.R.color.c_base_blue));
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(View v, Date date) {
                callBack.onTimeSelect(v, date);
                // Tracking runs after the caller's callback, with the date converted to the array
                // form that LenderTrackUtils expects.
                LenderTrackUtils.trackMulSelectDialog(v, triggerName, LenderTrackUtils.toDateArray(date));
            }

            @Override
            public void onCancel(View v) {
                // A cancel is tracked with a null value, which separates it from a selection.
                LenderTrackUtils.trackMulSelectDialog(v, triggerName, null);
            }
        });


        // The picker's content view becomes the dialog body, so the picker itself is never shown
        // as a separate window.
        FullScreenDialog dialog = new FullScreenDialog.Builder<TimePickerView>(activity)
                .setInitData(pickerView)
                .setInitCallback(callback)
                .setCustomView(pickerView.getContentView())
                .build();

        // Ties the dialog's lifetime to the picker, so a picker dismissal also closes the
        // full-screen host.
        pickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                dialog.dismiss();
            }
        });
        // Returned unshown; the caller must call show on it.
        return dialog;
    }


    /**
     * 标签单列选择器
     */
    public static <T extends LabelBean> OptionsPickerView<T> getSingleRowPickView(
            Context context, final List<T> list,
            @NonNull final String triggerName,
            final SingleRowSelectionCallBack<T> callBack) {
        // options1 in the listener is an index into this same list, so the list must not change
        // while the picker is open.
        final OptionsPickerView<T> pickerView = new OptionsPickerView<>(context);
        pickerView.setPicker(list);
        // Non-cyclic, so the wheel stops at the first and last entries instead of wrapping.
        pickerView.setCyclic(false);
        pickerView.setTextSize((int) context.getResources().getDimension(R.dimen.fontsize32));
        pickerView.setSubmitColor(context.getResources().getColor(com.lanvano.idnbaselib.R.color.c_base_blue));
        pickerView.setOnOptionsSelectListener(new OptionPickerViewCallback() {
            @Override
            public void onOptionsSelect(View v, int options1, int option2, int options3) {
                // The callback receives the picker's content view, while tracking uses the view
                // the listener was given.
                callBack.onSelectCallBack(pickerView.getContentView(), list.get(options1));
                LenderTrackUtils.trackMulSelectDialog(v, triggerName, LenderTrackUtils.toLabelValueArray(list.get(options1)));
            }

            @Override
            public void onCancel(View v) {
                LenderTrackUtils.trackMulSelectDialog(v, triggerName, null);
            }
        });
        return pickerView;
    }

    /**
     * Receives the selected parent label and the selected child from that parent's son list.
     */
    public interface DoubleRowSelectionCallBack {
        void onDoubleRowSelect(View view, LabelBean labelBeanOne, LabelBean labelBeanTwo);
    }

    /**
     * 标签双列选择器
     */
    public static <T extends LabelBean> OptionsPickerView getTwoRowPickView(
            Context context, final ArrayList<T> beans,
            @NonNull final String triggerName,
            final DoubleRowSelectionCallBack callBack) {

        final OptionsPickerView pickerView = new OptionsPickerView<>(context);
        // Second column data sits at the same index as its parent. For example, beans [A, B] give
        // optionsChild [A.getSonList(), B.getSonList()], so the second wheel shows A's children
        // while A is selected.
        ArrayList optionsChild = new ArrayList<>();
        for (T b : beans) {
            optionsChild.add(b.getSonList());
        }
        pickerView.setPicker(beans, optionsChild, true);
        pickerView.setCyclic(false);
        pickerView.setSubmitColor(context.getResources().getColor(com.lanvano.idnbaselib.R.color.c_base_blue));
        pickerView.setOnOptionsSelectListener(new OptionPickerViewCallback() {
            @Override
            public void onOptionsSelect(View v, int options1, int option2, int options3) {
                LabelBean labelBeanOne = beans.get(options1);
                // option2 indexes the selected parent's son list, which is the same list that was
                // added to optionsChild.
                LabelBean labelBeanTwo = labelBeanOne.getSonList().get(option2);
                callBack.onDoubleRowSelect(pickerView.getContentView(), labelBeanOne, labelBeanTwo);
                LenderTrackUtils.trackMulSelectDialog(v, triggerName, LenderTrackUtils.toLabelValueArray(labelBeanOne, labelBeanTwo));
            }

            @Override
            public void onCancel(View v) {
                LenderTrackUtils.trackMulSelectDialog(v, triggerName, null);
            }
        });
        pickerView.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.fontsize32));
        return pickerView;
    }

    /**
     * 将pickView展示全屏化
     */
    public static <E extends BasePickerView> void showPickViewFullScreenDialog(Activity activity, E pickerView, @Nullable FullScreenDialog.IFullScreenDialogInitCallBack<E> callBack) {
        // Unlike getTimePickerViewDialog, this shows the dialog before returning, so the caller
        // keeps no handle to it.
        FullScreenDialog dialog = new FullScreenDialog.Builder<E>(activity)
                .setInitData(pickerView)
                .setCustomView(pickerView.getContentView())
                .setInitCallback(callBack)
                .build();

        // Same linkage as above: when the picker is dismissed, its host dialog closes too.
        pickerView.setOnDismissListener(o -> dialog.dismiss());

        dialog.show();
    }

}
