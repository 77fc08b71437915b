/*
 * Sits beside a selectable row and decides, on each selection request, whether to ask its listener
 * for labels or to open a two-level picker over the labels it already holds. The picker holder is
 * created on first show and then reused, and its picks are forwarded to the view listener.
 */
package com.almerix.lender.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.almerix.lender.module.LabelBean;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.statistics.autotrack.DataPrivate;

import java.util.ArrayList;
import java.util.List;

public class LenderTwoRowSelectCompanion {
  String title = "";

  protected ArrayList<LabelBean> labels = new ArrayList<>();

  private LenderTwoRowPickViewHolder<LabelBean> pickViewHolder;
  private View anchorView;
  private Activity activity;
  private TwoRowSelectViewListener viewListener;

  public LenderTwoRowSelectCompanion(String title, View anchorView, Activity activity) {
    this.title = title;
    this.anchorView = anchorView;
    this.activity = activity;
  }

  public interface TwoRowSelectViewListener {
    void onSelectRequested();

    void onItemSelected(View view, LabelBean parent, LabelBean child);
  }

  private void dispatchSelected(View v, LabelBean parent, LabelBean child) {
    if (viewListener != null) viewListener.onItemSelected(v, parent, child);
  }

  public void requestSelection() {
    // Its callers drop taps inside the rapid-click window.
    if (CollectionUtils.isEmpty(labels)) {
      // With no labels yet, only the listener is told and nothing is shown; if no listener is set,
      // the request does nothing.
      if (viewListener != null) viewListener.onSelectRequested();
    } else {
      showPicker();
    }
  }

  public void setLabels(List<LabelBean> list) {
    // The list is refilled in place because a picker holder, once built, keeps a reference to this
    // same list object. A null argument throws from addAll.
    labels.clear();
    labels.addAll(list);
  }

  public void setViewListener(TwoRowSelectViewListener listener) {
    viewListener = listener;
  }

  public void showPicker() {
    if (pickViewHolder == null) {
      // The anchor view's text is the picker's first title. It is replaced below when the
      // companion has a non-empty title of its own.
      pickViewHolder = new LenderTwoRowPickViewHolder<>(activity, labels, null, DataPrivate.getViewText(anchorView));
      pickViewHolder.setSelectListener((view, parent, child) -> dispatchSelected(view, parent, child));

      if (!TextUtils.isEmpty(title)) {
        pickViewHolder.setPickerTitle(title);
      }
    }
    pickViewHolder.showDialog();
  }
}
