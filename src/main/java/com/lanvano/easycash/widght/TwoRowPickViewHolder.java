/*
 * Wraps a two-column parent/child picker in a full-screen dialog and writes the chosen pair into
 * an optional TextView as "parent child". PickViewHelper builds the picker with onSelect as its
 * callback, and the picker is placed in a FullScreenDialog. Each dialog initialisation sets the
 * font size and restores the last pair through syncSelection. Dismissing the picker closes the
 * dialog, and show does nothing while the dialog is already showing.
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

import java.util.ArrayList;

public class TwoRowPickViewHolder<T extends LabelBean> {

    private final Activity activity;
    private final TextView textView;
    /**
     * Public, and read by syncSelection to restore the wheels; both stay null until a pick is
     * stored.
     */
    public LabelBean selectedParent;
    public LabelBean selectedChild;
    private final ArrayList<T> data;
    private final FullScreenDialog dialog;
    private OptionsPickerView pickerView;
    private TwoRowSelectListener selectListener;

    public interface TwoRowSelectListener {
        void onSelect(View contentView, LabelBean t1, LabelBean t2);
    }

    public TwoRowPickViewHolder(@NonNull Activity activity, @NonNull ArrayList<T> data, @Nullable TextView tv, @NonNull String title, float leftWeight) {
        this.activity = activity;
        this.data = data;
        this.textView = tv;
        pickerView = PickViewHelper.getTwoRowPickView(activity, data, title, (v, parent, child) ->
                TwoRowPickViewHolder.this.onSelect(v, parent, child));
        pickerView.setLineSpacingMultiplier(leftWeight);

        dialog = new FullScreenDialog.Builder<OptionsPickerView>(activity)
                .setData(pickerView)
                .setCustomView(pickerView.getContentView())
                .setInitCallBack((activity1, dialog1, contentView, pickView) ->
                        TwoRowPickViewHolder.this.onDialogShow(activity, activity1, dialog1, contentView, pickView)).build();
        pickerView.setOnDismissListener(o -> onDismiss(o));

    }

    private void syncSelection() {
        if (pickerView != null && selectedParent != null && selectedChild != null) {
            // The parent index is looked up in the top-level data and the child index in that
            // parent's getSonList, both through equals.
            pickerView.setSelectOptions(data.indexOf(selectedParent), selectedParent.getSonList().indexOf(selectedChild));
        }
    }

    private void onSelect(View v, LabelBean parent, LabelBean child) {
        if (textView != null) {
            // The pair is stored only when a TextView was supplied, so without one the wheels are
            // not restored on the next show; the listener is notified either way.
            this.selectedParent = parent;
            this.selectedChild = child;
            // For example, labels "A" and "B" give the text "A B".
            textView.setText(String.format("%s %s", parent.label, child.label));
        }
        if (selectListener != null) {
            selectListener.onSelect(v, parent, child);
        }
    }

    private void onDialogShow(Activity context, Activity activity, FullScreenDialog dialog, View contentView, OptionsPickerView pickView) {
        pickView.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.fontsize26));
        syncSelection();
    }

    private void onDismiss(Object o) {
        dialog.dismiss();
    }

    public void setTitle(String title) {
        pickerView.setTitle(title);
        // Setting a title also makes the picker cancelable.
        pickerView.setCancelable(true);
    }

    public void setSelectListener(TwoRowSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void show() {
        if (dialog.isShowing()) return;
        dialog.show();
    }

}
