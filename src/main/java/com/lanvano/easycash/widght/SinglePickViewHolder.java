/*
 * Wraps a one-column options picker in a full-screen dialog and mirrors the choice into an
 * optional TextView. The constructor builds the picker from the data through PickViewHelper, then
 * a FullScreenDialog around the picker's content view. Each time the dialog initialises,
 * onDialogShow sets the font size and scrolls the wheel to the last chosen item. A pick writes the
 * item's label to the TextView, stores it as selectedBean and forwards it to the listener, and
 * dismissing the picker closes the dialog.
 */
package com.lanvano.easycash.widght;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.List;

public class SinglePickViewHolder<T extends LabelBean> {

    private final Activity activity;
    private final TextView textView;
    private final List<T> data;
    private final FullScreenDialog dialog;
    private OptionsPickerView<T> pickerView;
    private T selectedBean;
    private SelectListener<T> selectListener;

    public SinglePickViewHolder(@NonNull Activity activity, @NonNull List<T> data, @Nullable TextView tv, @NonNull String title, float textSize) {
        this.activity = activity;
        this.data = data;
        this.textView = tv;
        pickerView = PickViewHelper.getSingleRowPickView(activity, data, title, new PickViewHelper.SingleRowSelectionCallBack<T>() {
            @Override
            public void onSelectCallBack(View view, T t) {
                if (textView != null) {
                    textView.setText(t.label);
                }
                selectedBean = t;
                if (selectListener != null) {
                    // dialog is read only when a pick fires, after the constructor has assigned
                    // it; the listener gets the dialog's content view, not the view passed to this
                    // callback.
                    selectListener.onSelect(dialog.contentView, selectedBean);
                }
            }
        });
        pickerView.setLineSpacingMultiplier(textSize);

        dialog = new FullScreenDialog.Builder<OptionsPickerView<T>>(activity)
                .setData(pickerView)
                .setCustomView(pickerView.getContentView())
                .setInitCallBack((activity1, dialog1, contentView, pickView) ->
                        SinglePickViewHolder.this.onDialogShow(activity, activity1, dialog1, contentView, pickView)).build();
        pickerView.setOnDismissListener(o -> onDismiss(o));
    }

    private void syncSelection(OptionsPickerView<T> pickerView) {
        if (selectedBean != null && data != null) {
            // The wheel index comes from indexOf, so it depends on the item's equals; nothing is
            // restored until something has been picked.
            pickerView.setSelectOptions(data.indexOf(selectedBean));
        }
    }

    private void onDialogShow(Activity context, Activity activity, FullScreenDialog dialog, View contentView, OptionsPickerView pickView) {
        // The first parameter is the holder's own activity and is the one used for resources; the
        // second comes from the dialog callback.
        pickView.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.fontsize32));
        syncSelection(pickView);
    }

    private void onDismiss(Object o) {
        dialog.dismiss();
    }

    public void setSelectListener(SelectListener<T> selectListener) {
        this.selectListener = selectListener;
    }

    public void show() {
        // When CollectionUtils reports the list empty, the dialog is not opened.
        if (CollectionUtils.isEmpty(data)) return;
        dialog.show();
    }

    public void setOptionsPickerLeftTitle(@NonNull String title) {
        pickerView.setTitle(title);
        // Setting a title also makes the picker cancelable.
        pickerView.setCancelable(true);
    }

    public interface SelectListener<T> {
        void onSelect(View contentView, T t);
    }

}
