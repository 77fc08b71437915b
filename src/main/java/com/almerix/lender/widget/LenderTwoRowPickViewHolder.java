/*
 * Runs a two-level picker for labels that carry child lists, shown inside a full-screen dialog
 * built once in the constructor. A pick stores the parent and child, writes both to the optional
 * display view and forwards them to the select listener. Each time the dialog opens, its init
 * callback sets the picker's text size and moves the picker back to the stored pick. When the
 * picker dismisses, it closes the wrapping dialog too.
 */
package com.almerix.lender.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.OptionsPickerView;
import com.almerix.lender.R;
import com.almerix.lender.module.LabelBean;

import java.util.ArrayList;

public class LenderTwoRowPickViewHolder<T extends LabelBean> {
  private final Activity activity;
  private final ArrayList<T> options;
  private final TextView displayView;
  private final FullScreenDialog dialog;

  private OptionsPickerView pickerView;
  private TwoRowSelectListener selectListener;

  /**
   * Both stay null until the first pick. They are public, so callers can preset them to choose
   * which row shows on the next open.
   */
  public LabelBean selectedParent;
  public LabelBean selectedChild;

  public LenderTwoRowPickViewHolder(@NonNull Activity activity,
                                    @NonNull ArrayList<T> optionList,
                                    @Nullable TextView displayTextView,
                                    @NonNull String title) {
    this.activity = activity;
    options = optionList;
    this.displayView = displayTextView;

    pickerView = PickViewHelper.getTwoRowPickView(activity, optionList,
        title, this::onOptionsPicked);

    dialog = new FullScreenDialog.Builder<OptionsPickerView>(activity)
        .setInitData(pickerView)
        .setCustomView(pickerView.getContentView())
        .setInitCallback((showingPoppedActivity, self, view, data) -> onDialogShown(activity, showingPoppedActivity, self, view, data))
        .build();

    pickerView.setOnDismissListener(this::onPickerDismissed);
  }

  private void selectCurrent() {
    // Nothing is restored until both levels have been picked, so the first opening keeps the
    // picker's own starting position.
    if (pickerView != null && selectedParent != null && selectedChild != null) {
      // Positions come from indexOf, which matches by equals. The stored child is looked up in its
      // own parent's child list.
      pickerView.setSelectOptions(options.indexOf(selectedParent), selectedParent.getSonList().indexOf(selectedChild));
    }
  }

  private void onOptionsPicked(View v, LabelBean parent, LabelBean child) {
    selectedParent = parent;
    selectedChild = child;
    if (displayView != null) {
      // Joins the two labels with a space; for example, a parent labelled A and a child labelled B
      // give "A B".
      displayView.setText(String.format("%s %s", parent.label, child.label));
    }
    if (selectListener != null) {
      selectListener.onSelected(v, parent, child);
    }
  }

  private void onDialogShown(Activity activity, Activity showingPoppedActivity, FullScreenDialog self, View view, OptionsPickerView data) {
    data.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.fontsize26));
    selectCurrent();
  }

  private void onPickerDismissed(Object data) {
    dialog.dismiss();
  }

  public void setPickerTitle(String title) {
    pickerView.setTitle(title);
    // Setting a title also makes the picker cancelable.
    pickerView.setCancelable(true);
  }

  public void setSelectListener(TwoRowSelectListener listener) {
    selectListener = listener;
  }

  public void showDialog() {
    // The guard stops repeated calls from showing the dialog again while it is already open.
    if (!dialog.isShowing()) dialog.show();
  }

  public interface TwoRowSelectListener {
    void onSelected(View view, LabelBean parent, LabelBean child);
  }
}
