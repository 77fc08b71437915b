/*
 * Attaches the views of the add-contact dialog to fields of an AddContactDialogNew and detaches
 * them again. The constructor resolves every id under a root view, throwing if an id is absent or
 * the view has the wrong type, and stores each result on the dialog. No click listeners are
 * installed. unbind nulls the same fields and may be called only once, so the dialog must not
 * touch those fields afterwards.
 */
package com.lanvano.easycash.business.loan.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

/**
 * @Description 添加联系人对话框的视图绑定
 */
public class AddContactDialogNew_ViewBinding implements Unbinder {
    /**
     * The dialog being bound; unbind sets it to null to mark the binding as released.
     */
    private AddContactDialogNew target;

    @UiThread
    public AddContactDialogNew_ViewBinding(AddContactDialogNew target) {
        // The dialog window's decor view is the search root, so the dialog's content view must
        // already be set or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddContactDialogNew_ViewBinding(AddContactDialogNew target, View source) {
        // Kept so that unbind can later reach the same dialog and clear every field set below.
        this.target = target;

        // findRequiredViewAsType both finds and casts. The quoted string names the field in the
        // exception if the id is missing or the type does not match.
        target.clContactOne = Utils.findRequiredViewAsType(source, R.id.cl_contact_one, "field 'clContactOne'", ConstraintLayout.class);
        target.etMotherName = Utils.findRequiredViewAsType(source, R.id.et_mother_name, "field 'etMotherName'", EditText.class);
        target.etContactOneNameContent = Utils.findRequiredViewAsType(source, R.id.et_contact_one_name_content, "field 'etContactOneNameContent'", EditText.class);
        target.etContactOnePhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_contact_one_phone_number, "field 'etContactOnePhoneNumber'", EditText.class);
        target.ivContactOneIconContact = Utils.findRequiredViewAsType(source, R.id.iv_contact_one_icon_contact, "field 'ivContactOneIconContact'", ImageView.class);
        // The two divider lines are bound as plain View through findRequiredView, so no type check
        // is made for them.
        target.vContactOneLinePhone = Utils.findRequiredView(source, R.id.v_contact_one_line_phone, "field 'vContactOneLinePhone'");
        target.vContactTwoLinePhone = Utils.findRequiredView(source, R.id.v_contact_two_line_phone, "field 'vContactTwoLinePhone'");
        // Each contact has its own error-message and relation-title views; the second contact's
        // set is bound further down in the same way.
        target.tvContactOnePhoneNumberErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_contact_one_phone_number_error_message, "field 'tvContactOnePhoneNumberErrorMessage'",
                TextView.class);
        target.tvContactOneRelationTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_contact_one_relation_title_content, "field 'tvContactOneRelationTitleContent'",
                TextView.class);
        // There are two relation lists, one per contact, bound as separate RecyclerViews.
        target.rcvOneRelation = Utils.findRequiredViewAsType(source, R.id.rcv_one_relation, "field 'rcvOneRelation'", RecyclerView.class);
        target.rcvTwoRelation = Utils.findRequiredViewAsType(source, R.id.rcv_two_relation, "field 'rcvTwoRelation'", RecyclerView.class);
        target.clContactTwo = Utils.findRequiredViewAsType(source, R.id.cl_contact_two, "field 'clContactTwo'", ConstraintLayout.class);
        target.etContactTwoNameContent = Utils.findRequiredViewAsType(source, R.id.et_contact_two_name_content, "field 'etContactTwoNameContent'", EditText.class);
        target.etContactTwoPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_contact_two_phone_number, "field 'etContactTwoPhoneNumber'", EditText.class);
        target.ivContactTwoIconContact = Utils.findRequiredViewAsType(source, R.id.iv_contact_two_icon_contact, "field 'ivContactTwoIconContact'", ImageView.class);
        target.tvContactTwoPhoneNumberErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_contact_two_phone_number_error_message, "field 'tvContactTwoPhoneNumberErrorMessage'",
                TextView.class);
        target.tvContactTwoRelationTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_contact_two_relation_title_content, "field 'tvContactTwoRelationTitleContent'",
                TextView.class);
        // Each lookup is independent of the others, so the order of these assignments does not
        // matter.
        target.tvHistoryContact = Utils.findRequiredViewAsType(source, R.id.tv_history_contact, "field 'tvHistoryContact'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.rcvHistoryContact = Utils.findRequiredViewAsType(source, R.id.rcv_history_contact, "field 'rcvHistoryContact'", RecyclerView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvMotherLastName = Utils.findRequiredViewAsType(source, R.id.tv_mother_last_name, "field 'tvMotherLastName'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ConstraintLayout.class);
        // The shadow view is also untyped, like the divider lines.
        target.viewShadow = Utils.findRequiredView(source, R.id.v_shadow, "field 'viewShadow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AddContactDialogNew target = this.target;
        // Calling unbind twice throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released before the fields are cleared.
        this.target = null;

        // Every field set in the constructor is reset here, so the dialog holds no views from the
        // old layout after unbinding.
        target.clContactOne = null;
        target.etMotherName = null;
        target.etContactOneNameContent = null;
        target.etContactOnePhoneNumber = null;
        target.ivContactOneIconContact = null;
        target.vContactOneLinePhone = null;
        target.vContactTwoLinePhone = null;
        target.tvContactOnePhoneNumberErrorMessage = null;
        target.tvContactOneRelationTitleContent = null;
        target.rcvOneRelation = null;
        target.rcvTwoRelation = null;
        target.clContactTwo = null;
        target.etContactTwoNameContent = null;
        target.etContactTwoPhoneNumber = null;
        target.ivContactTwoIconContact = null;
        target.tvContactTwoPhoneNumberErrorMessage = null;
        target.tvContactTwoRelationTitleContent = null;
        target.tvHistoryContact = null;
        target.tvSubmit = null;
        target.rcvHistoryContact = null;
        target.ivClose = null;
        target.tvMotherLastName = null;
        target.scrollView = null;
        target.content = null;
        target.viewShadow = null;
    }
}
