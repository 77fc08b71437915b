/*
 * Runs a single-choice bottom dialog for a row that is not itself a picker. A click is dropped if
 * it comes too fast, and an empty option list is reported to the listener instead of opening
 * anything. Otherwise one EasyCashBottomSelectDialog is built on first use and reused after that.
 * The chosen option is reported together with the anchor view, so callers can tell rows apart, and
 * the listener also hears when the dialog becomes visible.
 */
package com.lanvano.easycash.widght.selectLabelBeanView;

import android.app.Activity;
import android.view.View;

import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomSelectDialog;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleRowSelectCompanion {
    private EasyCashBottomSelectDialog dialog;
    String title = "";
    /**
     * One list instance for the companion's whole life; the dialog gets this same reference when
     * first built, and setLabelBeans refills it in place.
     */
    protected List<LabelBean> labelBeans = new ArrayList<>();
    private SingleRowSelectViewListener listener;
    private View anchorView;
    private Activity activity;

    public SingleRowSelectCompanion(String title, View anchorView, Activity activity) {
        this.title = title;
        this.anchorView = anchorView;
        this.activity = activity;
    }

    public interface SingleRowSelectViewListener {
        void onOptionSelected(View v, LabelBean option);

        void onNoOptions();

        void onDialogShown();
    }

    private void notifySelected(LabelBean[] result) {
        if (listener != null) {
            // Only the first element of the result is read, so the dialog must deliver at least
            // one option.
            listener.onOptionSelected(anchorView, result[0]);
        }
    }

    public void onSelectClick() {
        // Repeat clicks inside the rapid-click window are dropped before the option check.
        if (BaseUtils.isRapidClick500()) return;
        if (CollectionUtils.isEmpty(labelBeans)) {
            if (listener != null) {
                listener.onNoOptions();
            }
            return;
        }
        showDialog();
    }

    public void setLabelBeans(List<LabelBean> labelBeans) {
        this.labelBeans.clear();
        this.labelBeans.addAll(labelBeans);
    }

    public void setListener(SingleRowSelectViewListener listener) {
        this.listener = listener;
    }

    public void createAndShowDialog() {
        if (dialog == null) {
            // Built only once, and later calls reuse it; the title string passed here is the one
            // the dialog keeps, even if the field changes afterwards.
            dialog = new EasyCashBottomSelectDialog(activity, title, false, labelBeans, result -> notifySelected(result));
        }
        // The show listener is set again on every call; the lambda parameter named dialog is the
        // DialogInterface, not the field.
        dialog.setOnShowListener(dialog -> {
            if (listener != null) {
                listener.onDialogShown();
            }
        });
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
