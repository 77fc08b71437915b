/*
 * Wires the add-contact screen's views into the fields of an ECAddContactActivity, and clears them
 * again in unbind. The one-argument constructor searches the activity's whole window, and the
 * two-argument one searches a root the caller passes; either way every lookup uses that one source
 * view. Each field is found by resource id and, for most fields, checked against its expected view
 * class. unbind must come after construction and may run only once, because it drops the stored
 * target before nulling every field it set.
 */
package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class ECAddContactActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. Null marks the binding as already released, and
   * unbind checks for that to reject a second call.
   */
  private ECAddContactActivity target;

  @UiThread
  public ECAddContactActivity_ViewBinding(ECAddContactActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's content or
    // window decoration can be found. The layout must already be inflated into the window, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECAddContactActivity_ViewBinding(ECAddContactActivity target, View source) {
    // The target is stored before any lookup so unbind can find the same activity later. If a
    // lookup below throws, construction stops and the remaining fields stay unset.
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing from the source tree. The AsType form also fails when the view it finds is not of
    // the given class, so a layout change that drops or retypes one of these ids shows up here
    // rather than as a later null.
    target.ivToolbarCustomerServiceIcon = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_customer_service_icon, "field 'ivToolbarCustomerServiceIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivIconRight = Utils.findRequiredViewAsType(source, R.id.iv_icon_right, "field 'ivIconRight'", ImageView.class);
    target.vLeftCircle = Utils.findRequiredViewAsType(source, R.id.v_left_circle, "field 'vLeftCircle'", ImageView.class);
    target.vRightCircle = Utils.findRequiredViewAsType(source, R.id.v_right_circle, "field 'vRightCircle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // Plain findRequiredView keeps these line, divider and shadow views as View, with no class
    // check or cast.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.clContactOne = Utils.findRequiredViewAsType(source, R.id.cl_contact_one, "field 'clContactOne'", ConstraintLayout.class);
    target.tvContactOneNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_contact_one_name_title, "field 'tvContactOneNameTitle'", TextView.class);
    target.etContactOneNameContent = Utils.findRequiredViewAsType(source, R.id.et_contact_one_name_content, "field 'etContactOneNameContent'", EditText.class);
    target.vContactOneLineName = Utils.findRequiredView(source, R.id.v_contact_one_line_name, "field 'vContactOneLineName'");
    target.tvContactOnePhoneNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_contact_one_phone_number_title, "field 'tvContactOnePhoneNumberTitle'", TextView.class);
    target.etContactOnePhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_contact_one_phone_number, "field 'etContactOnePhoneNumber'", EditText.class);
    target.ivContactOneIconContact = Utils.findRequiredViewAsType(source, R.id.iv_contact_one_icon_contact, "field 'ivContactOneIconContact'", ImageView.class);
    target.vContactOneLinePhone = Utils.findRequiredView(source, R.id.v_contact_one_line_phone, "field 'vContactOneLinePhone'");
    target.tvContactOnePhoneNumberErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_contact_one_phone_number_error_message, "field 'tvContactOnePhoneNumberErrorMessage'", TextView.class);
    target.tvContactOneRelationTitle = Utils.findRequiredViewAsType(source, R.id.tv_contact_one_relation_title, "field 'tvContactOneRelationTitle'", TextView.class);
    target.tvContactOneRelationTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_contact_one_relation_title_content, "field 'tvContactOneRelationTitleContent'", TextView.class);
    target.ivContactOneSelectRelation = Utils.findRequiredViewAsType(source, R.id.iv_contact_one_select_relation, "field 'ivContactOneSelectRelation'", ImageView.class);
    // Both relation lists are bound here, between the two contacts' blocks. Each lookup is
    // independent of the others, so their order does not change the result.
    target.rcvOneRelation = Utils.findRequiredViewAsType(source, R.id.rcv_one_relation, "field 'rcvOneRelation'", RecyclerView.class);
    target.rcvTwoRelation = Utils.findRequiredViewAsType(source, R.id.rcv_two_relation, "field 'rcvTwoRelation'", RecyclerView.class);
    target.clContactTwo = Utils.findRequiredViewAsType(source, R.id.cl_contact_two, "field 'clContactTwo'", ConstraintLayout.class);
    target.tvContactTwoNameTitle = Utils.findRequiredViewAsType(source, R.id.et_contact_two_name_title, "field 'tvContactTwoNameTitle'", TextView.class);
    target.etContactTwoNameContent = Utils.findRequiredViewAsType(source, R.id.et_contact_two_name_content, "field 'etContactTwoNameContent'", EditText.class);
    target.vContactTwoLineName = Utils.findRequiredView(source, R.id.v_contact_two_line_name, "field 'vContactTwoLineName'");
    target.tvContactTwoPhoneNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_contact_two_phone_number_title, "field 'tvContactTwoPhoneNumberTitle'", TextView.class);
    target.etContactTwoPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_contact_two_phone_number, "field 'etContactTwoPhoneNumber'", EditText.class);
    target.ivContactTwoIconContact = Utils.findRequiredViewAsType(source, R.id.iv_contact_two_icon_contact, "field 'ivContactTwoIconContact'", ImageView.class);
    target.vContactTwoLinePhone = Utils.findRequiredView(source, R.id.v_contact_two_line_phone, "field 'vContactTwoLinePhone'");
    target.tvContactTwoPhoneNumberErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_contact_two_phone_number_error_message, "field 'tvContactTwoPhoneNumberErrorMessage'", TextView.class);
    target.tvContactTwoRelationTitle = Utils.findRequiredViewAsType(source, R.id.tv_contact_two_relation_title, "field 'tvContactTwoRelationTitle'", TextView.class);
    target.tvContactTwoRelationTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_contact_two_relation_title_content, "field 'tvContactTwoRelationTitleContent'", TextView.class);
    target.ivContactTwoSelectRelation = Utils.findRequiredViewAsType(source, R.id.iv_contact_two_select_relation, "field 'ivContactTwoSelectRelation'", ImageView.class);
    target.tvHistoryContact = Utils.findRequiredViewAsType(source, R.id.tv_history_contact, "field 'tvHistoryContact'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.rcvHistoryContact = Utils.findRequiredViewAsType(source, R.id.rcv_history_contact, "field 'rcvHistoryContact'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.viewShadow = Utils.findRequiredView(source, R.id.v_shadow, "field 'viewShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so the field can be cleared first. A second unbind then hits
    // the null check and throws instead of nulling the fields twice.
    ECAddContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field stops the activity from holding its view tree through these fields.
    // Any activity code that reads one of them after unbind sees null.
    target.ivToolbarCustomerServiceIcon = null;
    target.toolbar = null;
    target.ivIconRight = null;
    target.vLeftCircle = null;
    target.vRightCircle = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.vLine = null;
    target.clContactOne = null;
    target.tvContactOneNameTitle = null;
    target.etContactOneNameContent = null;
    target.vContactOneLineName = null;
    target.tvContactOnePhoneNumberTitle = null;
    target.etContactOnePhoneNumber = null;
    target.ivContactOneIconContact = null;
    target.vContactOneLinePhone = null;
    target.tvContactOnePhoneNumberErrorMessage = null;
    target.tvContactOneRelationTitle = null;
    target.tvContactOneRelationTitleContent = null;
    target.ivContactOneSelectRelation = null;
    target.rcvOneRelation = null;
    target.rcvTwoRelation = null;
    target.clContactTwo = null;
    target.tvContactTwoNameTitle = null;
    target.etContactTwoNameContent = null;
    target.vContactTwoLineName = null;
    target.tvContactTwoPhoneNumberTitle = null;
    target.etContactTwoPhoneNumber = null;
    target.ivContactTwoIconContact = null;
    target.vContactTwoLinePhone = null;
    target.tvContactTwoPhoneNumberErrorMessage = null;
    target.tvContactTwoRelationTitle = null;
    target.tvContactTwoRelationTitleContent = null;
    target.ivContactTwoSelectRelation = null;
    target.tvHistoryContact = null;
    target.tvSubmit = null;
    target.rcvHistoryContact = null;
    target.scrollView = null;
    target.viewShadow = null;
  }
}
