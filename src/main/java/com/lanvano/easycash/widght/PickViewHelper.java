/*
 * Factory methods that build Bigkoo picker views for one-row and two-row label selection and for a
 * date. They can also wrap a picker in a FullScreenDialog so that dismissing the picker also
 * dismisses the dialog. Each selection first reaches the caller's callback and is then recorded
 * for analytics under the given trackKey with the selected values; a cancel records the same key
 * with null values. The one-row and two-row builders return the picker unshown, for
 * showPickViewFullScreenDialog or the caller to display.
 */
package com.lanvano.easycash.widght;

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
import com.almerix.lender.module.utils.LenderTrackUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.utils.TrackUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PickViewHelper {

    public interface SingleRowSelectionCallBack<T> {
        void onSelectCallBack(View clickView, T paramObj);
    }

    public interface DoubleRowSelectionCallBack {
        void onRowsSelected(View view, LabelBean paramA, LabelBean paramB);
    }

    public static <T extends LabelBean> OptionsPickerView<T> getSingleRowPickView(Context context,
                                                                                  final List<T> list,
                                                                                  @NonNull final String trackKey,
                                                                                  final SingleRowSelectionCallBack<T> callback) {
        OptionsPickerView<T> pickerView = new OptionsPickerView<T>(context);
        pickerView.setPicker(list);
        // Options are non-cyclic, so scrolling stops at the first and last entries.
        pickerView.setCyclic(false);
        pickerView.setOnOptionsSelectListener(new OptionPickerViewCallback() {
            @Override
            public void onOptionsSelect(View v, int options1, int option2, int options3) {
                // options1 indexes straight into list, so the list must not change while the
                // picker is open; the other two indices are ignored for a single row.
                callback.onSelectCallBack(v, list.get(options1));
                TrackUtils.trackMulSelectDialog(v, trackKey, TrackUtils.buildLabelValuesArray(list.get(options1)));
            }

            @Override
            public void onCancel(View view) {
                // A cancel is tracked under the same key with null values and does not call the
                // callback.
                TrackUtils.trackMulSelectDialog(view, trackKey, null);
            }
        });

        return pickerView;
    }

    public interface MultilayerPickViewData<T extends IPickerViewData> extends IPickerViewData {
    }

    public static FullScreenDialog getTimePickerViewDialog(Activity activity,
                                                           final String trackKey,
                                                           final com.almerix.lender.widget.PickViewHelper.TimeSelectionCallBack callback,
                                                           @Nullable FullScreenDialog.IFullScreenDialogInitCallBack<TimePickerView> initCallBack) {
        // Rows show day, month and a short year, starting from today's date.
        TimePickerView timePickerView = new TimePickerView(activity, TimePickerView.Type.DAY_MONTH_IN_SHORT_YEAR);
        timePickerView.setTime(new Date()); //设置默认选择日期
        timePickerView.setCancelable(true);
        timePickerView.setTextSize((int) activity.getResources().getDimension(R.dimen.fontsize32));
        timePickerView.setSubmitColor(activity.getResources().getColor(R.color.c_base_green));

        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(View view, Date date) {
                // The caller's callback sees the date before LenderTrackUtils.toDateArray(date) is
                // tracked.
                callback.onTimeSelect(view, date);
                LenderTrackUtils.trackMulSelectDialog(view, trackKey, LenderTrackUtils.toDateArray(date));
            }

            @Override
            public void onCancel(View view) {
                LenderTrackUtils.trackMulSelectDialog(view, trackKey, null);
            }
        });

        // The dialog is built but not shown; the caller decides when to show it.
        FullScreenDialog fullScreenDialog = new FullScreenDialog.Builder<TimePickerView>(activity)
                .setData(timePickerView)
                .setInitCallBack(initCallBack)
                .setCustomView(timePickerView.getContentView())
                .build();

        // When the picker reports dismissal, the wrapping dialog is dismissed too, so the dialog
        // does not stay up after the picker closes.
        timePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                fullScreenDialog.dismiss();
            }
        });

        return fullScreenDialog;
    }

    public interface TimeSelectionCallBack {
    }

    public static <T extends LabelBean> OptionsPickerView getTwoRowPickView(Context context,
                                                                            final ArrayList<T> rows,
                                                                            @NonNull final String trackKey,
                                                                            final DoubleRowSelectionCallBack callBack) {

        final OptionsPickerView pickerView = new OptionsPickerView(context);
        // Builds a list parallel to rows: index i holds row i's son list, giving the second
        // column's options for each first-column choice.
        ArrayList sonLists = new ArrayList<>();
        for (T row : rows) {
            sonLists.add(row.getSonList());
        }
        pickerView.setPicker(rows, sonLists, true);
        pickerView.setCyclic(false);

        pickerView.setOnOptionsSelectListener(new OptionPickerViewCallback() {
            @Override
            public void onOptionsSelect(View view, int options1, int option2, int options3) {
                LabelBean parentLabelBean = rows.get(options1);
                // Clamps the second index to the last child of the chosen parent: with three
                // children and option2 of 5, index 2 is used. Each row's son list must be
                // non-empty for this to land on an entry.
                int sonLabelBeanPosition = option2 >= parentLabelBean.getSonList().size() ? parentLabelBean.getSonList().size() - 1 : option2;
                LabelBean sonLabelBean = parentLabelBean.getSonList().get(sonLabelBeanPosition);
                // The first argument is the picker's content view, not the view passed into this method.
                callBack.onRowsSelected(pickerView.getContentView(), parentLabelBean, sonLabelBean);
                // Both labels are recorded in parent, child order.
                TrackUtils.trackMulSelectDialog(view, trackKey, TrackUtils.buildLabelValuesArray(parentLabelBean, sonLabelBean));
            }

            @Override
            public void onCancel(View view) {
                TrackUtils.trackMulSelectDialog(view, trackKey, null);
            }
        });
        pickerView.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.fontsize46));

        return pickerView;
    }

    /**
     * Wraps any picker in a FullScreenDialog built on the picker's content view, links the
     * picker's dismissal to the dialog and shows it at once; initCallBack may be null.
     */
    public static <E extends BasePickerView> void showPickViewFullScreenDialog(
            Activity activity,
            E pickerView,
            @Nullable FullScreenDialog.IFullScreenDialogInitCallBack<E> initCallBack) {
        FullScreenDialog dialog = new FullScreenDialog.Builder<E>(activity)
                .setData(pickerView)
                .setCustomView(pickerView.getContentView())
                .setInitCallBack(initCallBack)
                .build();
        pickerView.setOnDismissListener(o -> dialog.dismiss());
        dialog.show();
    }
}
