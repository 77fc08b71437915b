/*
 * Runs a two-level choice in a bottom dialog, with the same flow as the single-row companion.
 * Clicks that come too fast are dropped, and an empty list triggers onNoOptions. Otherwise an
 * EasyCashBottomSelectDialog, built on first use and then reused, is shown. The result array is
 * split into its first and second options and reported with the anchor view, and the show event is
 * passed on through onDialogShown.
 */
package com.lanvano.easycash.widght.selectLabelBeanView;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomSelectDialog;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class TwoRowSelectCompanion {
    String title = "";
    /**
     * Declared as ArrayList and kept as one instance that setLabelBeans refills; the dialog gets
     * this same reference when it is first built.
     */
    protected ArrayList<LabelBean> labelBeans = new ArrayList<>();
    private TwoRowSelectViewListener listener;
    private EasyCashBottomSelectDialog dialog;
    private View anchorView;
    private Activity activity;

    public interface TwoRowSelectViewListener {
        void onNoOptions();

        void onOptionsSelected(View v, LabelBean optionsOne, LabelBean optionTwo);

        void onDialogShown();
    }

    public TwoRowSelectCompanion(String title, View anchorView, Activity activity) {
        this.title = title;
        this.anchorView = anchorView;
        this.activity = activity;
    }

    private void notifySelected(LabelBean[] select) {
        if (listener != null) {
            // Reads two elements, so the dialog's result must hold at least two entries or this
            // throws.
            listener.onOptionsSelected(anchorView, select[0], select[1]);
        }
    }

    /**
     * The DialogInterface argument is not used; it is there only to match the show-listener
     * lambda.
     */
    private void onDialogShown(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onDialogShown();
        }
    }

    public void onSelectClick() {
        if (BaseUtils.isRapidClick500()) return;
        if (CollectionUtils.isEmpty(labelBeans)) {
            if (listener != null) {
                listener.onNoOptions();
            }
            return;
        }
        // showDialog repeats the emptiness check, so callers that skip this click path still get
        // onNoOptions.
        showDialog();
    }

    public void setLabelBeans(List<LabelBean> labelBeans) {
        this.labelBeans.clear();
        this.labelBeans.addAll(labelBeans);
    }

    public void setListener(TwoRowSelectViewListener listener) {
        this.listener = listener;
    }

    public void createAndShowDialog() {
        if (dialog == null) {
            // Built once; later calls only register the show listener again and show the same
            // dialog.
            dialog = new EasyCashBottomSelectDialog(activity, title, labelBeans, result -> notifySelected(result));
        }
        dialog.setOnShowListener(dialogInterface -> onDialogShown(dialogInterface));
        dialog.show();
    }

    /**
     * With no options yet the listener is asked for them (it shows the dialog once it has them).
     */
    public void showDialog() {
        if (CollectionUtils.isEmpty(labelBeans)) {
            if (listener != null) {
                listener.onNoOptions();
            }
            return;
        }
        createAndShowDialog();
    }
}
