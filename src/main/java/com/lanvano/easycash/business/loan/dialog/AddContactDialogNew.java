/*
 * Collects one or two emergency contacts, and optionally the mother's name, in a full-screen
 * dialog and submits them as loan account additional info. Text watchers on each field store a
 * trimmed copy in a String field and push the raw text into a BehaviorSubject. setupValidation
 * combines those subjects so the submit button is enabled only when every required field is valid.
 * Relationship options and history contacts are fetched from the API, and the contact picker is
 * launched through the owning fragment, whose result must come back through onContactPicked.
 * Submitting sends the stored fields, then closes the dialog on success or marks each phone the
 * server rejected.
 */
package com.lanvano.easycash.business.loan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.HistoryContactAdapter;
import com.lanvano.easycash.adapters.RelationAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.EasyCashHomeLoanInputFragment;
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.models.home.CompleteInformationParam;
import com.lanvano.easycash.models.home.ContactIntent;
import com.lanvano.easycash.models.request.AdditionalLoanAccountInfoRequest;
import com.lanvano.easycash.models.response.AddContactResponse;
import com.lanvano.easycash.models.response.ImmediateContactInfoDetailResponse;
import com.lanvano.easycash.models.response.RelationShipResponse;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.DefaultTextWatcher;
import com.lanvano.idnbaselib.widget.TouchDelegateComposite;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.ToastUtil;
import com.caldevio.android.bananalibrary.infrastructure.Logger;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.StatisticsTextWatcher;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddContactDialogNew extends FullScreenDialog {

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.content)
    ConstraintLayout content;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_mother_last_name)
    TextView tvMotherLastName;
    @BindView(R.id.et_mother_name)
    EditText etMotherName;
    @BindView(R.id.tv_contact_one_relation_title_content)
    TextView tvContactOneRelationTitleContent;
    @BindView(R.id.tv_contact_two_relation_title_content)
    TextView tvContactTwoRelationTitleContent;
    @BindView(R.id.cl_contact_one)
    ConstraintLayout clContactOne;
    @BindView(R.id.cl_contact_two)
    ConstraintLayout clContactTwo;
    @BindView(R.id.et_contact_one_name_content)
    EditText etContactOneNameContent;
    @BindView(R.id.et_contact_two_name_content)
    EditText etContactTwoNameContent;
    @BindView(R.id.et_contact_one_phone_number)
    EditText etContactOnePhoneNumber;
    @BindView(R.id.et_contact_two_phone_number)
    EditText etContactTwoPhoneNumber;
    @BindView(R.id.iv_contact_one_icon_contact)
    ImageView ivContactOneIconContact;
    @BindView(R.id.iv_contact_two_icon_contact)
    ImageView ivContactTwoIconContact;
    @BindView(R.id.tv_history_contact)
    TextView tvHistoryContact;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rcv_history_contact)
    RecyclerView rcvHistoryContact;
    @BindView(R.id.rcv_one_relation)
    RecyclerView rcvOneRelation;
    @BindView(R.id.rcv_two_relation)
    RecyclerView rcvTwoRelation;
    @BindView(R.id.v_contact_one_line_phone)
    View vContactOneLinePhone;
    @BindView(R.id.v_contact_two_line_phone)
    View vContactTwoLinePhone;
    @BindView(R.id.tv_contact_one_phone_number_error_message)
    TextView tvContactOnePhoneNumberErrorMessage;
    @BindView(R.id.tv_contact_two_phone_number_error_message)
    TextView tvContactTwoPhoneNumberErrorMessage;
    @BindView(R.id.v_shadow)
    View viewShadow;

    /**
     * Adapters for the two relationship pickers. Each stays null until the relationship API
     * answers for that slot, and the title click handlers use this to decide whether to fetch.
     */
    private RelationAdapter oneRelationAdapter;
    private RelationAdapter twoRelationAdapter;

    /**
     * Request codes passed to startActivityForResult and matched again in onContactPicked to
     * choose which contact's fields receive the picked name and phone.
     */
    private static final int REQUEST_CONTACT_ONE = 1001;
    private static final int REQUEST_CONTACT_TWO = 1002;
    private final int maxContactCount = 3;
    /**
     * Scroll offset seen by the previous scroll callback; onScrollChanged compares the current
     * offset against it to toggle the shadow.
     */
    private int lastScrollY = 0;
    private EasyCashCommonActivity activity;
    /**
     * True from the moment a finger goes down on the scroll view until it lifts or the gesture is
     * cancelled, so only user-driven scrolls hide the keyboard.
     */
    private boolean touching = false;
    /**
     * Stored values that submitContacts sends. Names and mother's name are trimmed, phones have
     * all whitespace removed, and relations end up holding the label text shown in the title view.
     */
    private String contactOneName = "";
    private String contactOnePhone = "";
    private String contactOneRelation = "";
    private String contactTwoName = "";
    private String contactTwoPhone = "";
    private String contactTwoRelation = "";
    private String motherName = "";
    /**
     * Whether the mother's name row is shown and required for submit; it is fixed at construction.
     */
    private boolean motherNameEnabled;
    /**
     * Number of contacts asked for, parsed from completeParam.addCount in setupValidation. A value
     * of 1 shows and submits only the first contact; any other value shows both sections.
     */
    private int contactCount = 0;
    private CompleteInformationParam completeParam;
    private HistoryContactAdapter historyContactAdapter;
    /**
     * Each subject starts with an empty string, so combineLatest in setupValidation emits at once,
     * with submit disabled, instead of waiting until every field has been typed into. The subjects
     * receive raw, untrimmed text.
     */
    private BehaviorSubject<String> contactOneNameSubject = BehaviorSubject.createDefault("");
    private BehaviorSubject<String> contactOnePhoneSubject = BehaviorSubject.createDefault(contactOnePhone);
    private BehaviorSubject<String> contactOneRelationSubject = BehaviorSubject.createDefault(contactOneRelation);
    private BehaviorSubject<String> contactTwoNameSubject = BehaviorSubject.createDefault(contactTwoName);
    private BehaviorSubject<String> contactTwoPhoneSubject = BehaviorSubject.createDefault(contactTwoPhone);
    private BehaviorSubject<String> contactTwoRelationSubject = BehaviorSubject.createDefault(contactTwoRelation);
    private BehaviorSubject<String> motherNameSubject = BehaviorSubject.createDefault(motherName);
    /**
     * Holds the validation subscriptions, which are disposed through activity.runOnDestroy rather
     * than on dismiss.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private CompleteInformationDialogListener listener;
    /**
     * Kept so that the same listener instance can later be removed from the view tree observer.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    /**
     * Composite delegates that enlarge the tap area of the close and contact icons. They are
     * created in setupTouchDelegates and filled once layout has run.
     */
    private TouchDelegateComposite closeTouchDelegate;
    private TouchDelegateComposite iconOneTouchDelegate;
    private TouchDelegateComposite iconTwoTouchDelegate;
    EasyCashHomeLoanInputFragment inputFragment;
    /**
     * Shared map that buildTrackParams reuses on every call, overwriting only the
     * contactDialogType key.
     */
    private final Map<String, String> trackParams = new HashMap<>();
    /**
     * Registered with ThirdPartEventUtils in show and removed in dismiss. The strong trackCallback
     * field below keeps the referent reachable for as long as this dialog is.
     */
    private WeakReference trackCallbackRef;
    private final ThirdPartEventUtils.TrackCallback trackCallback = () -> buildTrackParams();

    /**
     * Only stores collaborators, because views are not bound yet. motherNameEnable is unboxed on
     * assignment, so a null Boolean throws NullPointerException.
     */
    public AddContactDialogNew(EasyCashCommonActivity context, EasyCashHomeLoanInputFragment easyCashHomeLoanInput, Boolean motherNameEnable, CompleteInformationParam completeInformationParam, CompleteInformationDialogListener listener) {
        super(context, R.layout.easycash_dialog_add_contact);
        this.activity = context;
        this.inputFragment = easyCashHomeLoanInput;
        this.motherNameEnabled = motherNameEnable;
        this.completeParam = completeInformationParam;
        this.listener = listener;
    }

    /**
     * Passes only when both contacts have a non-blank name and relation and a phone that
     * isValidPhone accepts; a single bad field disables submit.
     */
    private boolean isTwoContactsValid(
            String name1, String phone1, String rel1,
            String name2, String phone2, String rel2) {

        return !isBlank(name1) && isValidPhone(phone1) && !isBlank(rel1) &&
                !isBlank(name2) && isValidPhone(phone2) && !isBlank(rel2);
    }

    private boolean isSingleContactValid(String name, String phone, String rel) {
        return !isBlank(name) && isValidPhone(phone) && !isBlank(rel);
    }

    /**
     * Errors go to IdnObserver's default handling through super.onError, and a success hands the
     * response to showHistoryContacts.
     */
    private void loadHistoryContacts() {
        activity.apiHelper.getApi().fetchImmediateContactListV2().subscribe(new IdnObserver<AddContactResponse>(activity) {
            @Override
            protected void onError(Throwable throwable, AddContactResponse commonResponse) {
                super.onError(throwable, commonResponse);
            }

            @Override
            public void onSuccess(AddContactResponse response) {
                showHistoryContacts(response);
            }
        });
    }

    private void setupScrollListener() {
        // The touch listener only tracks finger state and never consumes the event, so the scroll
        // view still scrolls normally.
        scrollView.setOnTouchListener((v, motionEvent) -> onTouchScroll(v, motionEvent));
        scrollChangedListener = () -> onScrollChanged();
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    /**
     * Does nothing when no view in the dialog has focus. After hiding the keyboard it clears
     * focus, so no field stays focused.
     */
    public static void hideKeyboard(Dialog dialog) {
        View focusedView = dialog.getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager imm = (InputMethodManager) dialog.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            focusedView.clearFocus();
        }
    }

    private void initView() {

        // When isRapidClick500 reports a repeat, the click is tracked but nothing else happens.
        // Otherwise the listener is told before dismiss runs. Every click handler below uses this
        // same early return, with tracking on each path.
        ivClose.setOnClickListener(view -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (listener != null) listener.onCloseClicked();
            dismiss();
            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The boolean passed to bindPhoneValidation selects which contact's phone setter receives
        // the text: true for the first contact, false for the second.
        updateMotherNameVisibility();
        bindPhoneValidation(etContactOnePhoneNumber, vContactOneLinePhone, tvContactOnePhoneNumberErrorMessage, true);
        bindPhoneValidation(etContactTwoPhoneNumber, vContactTwoLinePhone, tvContactTwoPhoneNumberErrorMessage, false);

        setupWindowInsets();
        setupScrollListener();


        // Each name watcher feeds its setter, which updates the stored value and the subject, and
        // switches the field to bold once it holds non-blank text.
        etMotherName.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                setMotherName(editable.toString());
                updateNameTypeface(etMotherName, editable);
            }
        });

        etContactOneNameContent.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                setContactOneName(editable.toString());
                updateNameTypeface(etContactOneNameContent, editable);
            }
        });

        etContactTwoNameContent.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                setContactTwoName(editable.toString());
                updateNameTypeface(etContactTwoNameContent, editable);
            }
        });

        // Tapping a relation title opens its option list, and a tap while the list is already open
        // does nothing. The API is called only when no adapter with labels exists yet, so each
        // slot's options load once.
        tvContactTwoRelationTitleContent.setOnClickListener(v -> {
            if(BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (rcvTwoRelation.getVisibility() == View.VISIBLE) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            rcvTwoRelation.setVisibility(View.VISIBLE);
            if (twoRelationAdapter != null && twoRelationAdapter.hasLabels()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            loadRelationShip(false);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvContactOneRelationTitleContent.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (rcvOneRelation.getVisibility() == View.VISIBLE) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            rcvOneRelation.setVisibility(View.VISIBLE);
            if (oneRelationAdapter != null && oneRelationAdapter.hasLabels()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            loadRelationShip(true);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        ivContactOneIconContact.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            pickContact(REQUEST_CONTACT_ONE);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivContactTwoIconContact.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            pickContact(REQUEST_CONTACT_TWO);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // showHistoryContacts already filled this list and left it hidden; this handler only
        // reveals it.
        tvHistoryContact.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            rcvHistoryContact.setVisibility(View.VISIBLE);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvSubmit.setOnClickListener(v -> {
            if(BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            submitContacts();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Null, empty and whitespace-only strings all count as blank; for example, "  " is blank.
     */
    private boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Hides the submit button while the soft keyboard is visible and shows it again once the IME
     * inset is gone. The insets are returned unchanged.
     */
    private WindowInsetsCompat onImeInsetsChanged(View view, WindowInsetsCompat compat) {
        boolean keyboardVisible = compat.isVisible(WindowInsetsCompat.Type.ime());
        if (keyboardVisible) {
            tvSubmit.setVisibility(View.GONE);
        } else {
            tvSubmit.setVisibility(View.VISIBLE);
        }
        return compat;
    }

    /**
     * ACTION_DOWN and ACTION_MOVE set touching, and ACTION_UP and ACTION_CANCEL clear it. Every
     * branch returns false, so the event is never consumed here.
     */
    private boolean onTouchScroll(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                return false;
            default:
                return false;
        }
    }

    /**
     * The shadow is visible only while the offset has changed since the last callback: a last
     * value of 120 and a current value of 150 show it, and equal values hide it. lastScrollY is
     * updated last so the next callback compares against this one.
     */
    private void onScrollChanged() {
        int currentY = scrollView.getScrollY();
        if (touching) {
            hideKeyboardOnScroll(currentY, lastScrollY);
        }
        viewShadow.setVisibility((currentY - lastScrollY == 0) ? View.GONE : View.VISIBLE);
        lastScrollY = currentY;
    }

    /**
     * Runs from post, after layout, so getHitRect returns real bounds, and skips if the dialog has
     * closed in the meantime. The rect, in the coordinates of the icon's parent, grows by ds30
     * pixels on each side: a 40x40 rect at (100,100) grown by 30px becomes (70,70)-(170,170).
     */
    private void expandCloseHitArea() {
        if (!isShowing()) return;
        Rect rect = new Rect();
        ivClose.getHitRect(rect);
        int expandPx = activity.getResources().getDimensionPixelSize(R.dimen.ds30);
        rect.left -= expandPx;
        rect.top -= expandPx;
        rect.right += expandPx;
        rect.bottom += expandPx;
        closeTouchDelegate.addDelegate(ivClose, rect);
    }

    /**
     * Same enlargement for the first contact icon, added to the delegate installed on the first
     * contact section.
     */
    private void expandContactOneIconHitArea() {
        if (!isShowing()) return;
        Rect rect = new Rect();
        ivContactOneIconContact.getHitRect(rect);
        int expandPx = activity.getResources().getDimensionPixelSize(R.dimen.ds30);
        rect.left -= expandPx;
        rect.top -= expandPx;
        rect.right += expandPx;
        rect.bottom += expandPx;
        iconOneTouchDelegate.addDelegate(ivContactOneIconContact, rect);
    }

    /**
     * Same enlargement for the second contact icon, added to the delegate installed on the second
     * contact section.
     */
    private void expandContactTwoIconHitArea() {
        if (!isShowing()) return;
        Rect rect = new Rect();
        ivContactTwoIconContact.getHitRect(rect);
        int expandPx = activity.getResources().getDimensionPixelSize(R.dimen.ds30);
        rect.left -= expandPx;
        rect.top -= expandPx;
        rect.right += expandPx;
        rect.bottom += expandPx;
        iconTwoTouchDelegate.addDelegate(ivContactTwoIconContact, rect);
    }

    /**
     * ThirdPartEventUtils calls this through trackCallback. It tags events with the dialog
     * variant, chosen by motherNameEnabled, and returns the shared map itself.
     */
    private Map buildTrackParams() {
        String contactDialogType = motherNameEnabled
                ? "COLLECT_INFORMATION_MOTHER_NAME_AND_CONTACT"
                : "COLLECT_INFORMATION_CONTACT";

        trackParams.put("contactDialogType", contactDialogType);

        return trackParams;
    }

    /**
     * selectRelation writes the label into the title first. The final assignment then replaces the
     * value the setter had just trimmed with the untrimmed label text, while the subject still
     * receives the label.
     */
    private void onContactOneRelationSelected(View view, int i, LabelBean labelBean) {
        selectRelation(tvContactOneRelationTitleContent, rcvOneRelation, labelBean);
        setContactOneRelation(labelBean.label);
        contactOneRelation = tvContactOneRelationTitleContent.getText().toString();
        AutoTrackHelper.trackRecyclerViewItemOnClick(view,i, labelBean);
    }

    /**
     * Here the setter runs before selectRelation, but the field ends with the title text, the same
     * as in the first slot.
     */
    private void onContactTwoRelationSelected(View view, int i, LabelBean labelBean) {
        setContactTwoRelation(labelBean.label);
        selectRelation(tvContactTwoRelationTitleContent, rcvTwoRelation, labelBean);
        contactTwoRelation = tvContactTwoRelationTitleContent.getText().toString();
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, i, labelBean);
    }

    private void disposeAll() {
        RxUtil.dispose(disposables);
    }

    /**
     * Sends the contact count as text, for example "2", plus an error payload. The payload is
     * empty for a missing body, the JSON of the server's contact list after a reply, or the status
     * code when the request fails.
     */
    private void trackSubmitClick(String verificationError) {
        HashMap<String, String> map = new HashMap<>();
        map.put("add_contacts_num", contactCount + "");
        map.put("verification_error", verificationError);
        trackSensorEvent(SensorTrackEvent.EC_ADD_CONTACT_DIALOG_SUBMIT_CLICK, map);
    }

    /**
     * setupValidation must run first because it parses contactCount, which both the visibility
     * choice here and submitContacts depend on.
     */
    private void initContactSections() {
        setupValidation();
        if (contactCount == 1) {
            clContactOne.setVisibility(View.VISIBLE);
            clContactTwo.setVisibility(View.GONE);
        } else {
            clContactOne.setVisibility(View.VISIBLE);
            clContactTwo.setVisibility(View.VISIBLE);
        }
        loadHistoryContacts();
    }

    /**
     * The isShowing check drops a response that arrives after the dialog has closed. A null or
     * empty list hides the history entry. Otherwise the adapter is installed, but the list stays
     * hidden until tvHistoryContact is tapped.
     */
    private void showHistoryContacts(AddContactResponse response) {
        if (!isShowing() || response == null || response.body == null) return;
        if (response.body.contactInfos == null || response.body.contactInfos.isEmpty()) {
            tvHistoryContact.setVisibility(View.GONE);
            return;
        }
        tvHistoryContact.setVisibility(View.VISIBLE);
        historyContactAdapter = new HistoryContactAdapter(activity, response.body.contactInfos);
        rcvHistoryContact.setLayoutManager(new LinearLayoutManager(activity));
        rcvHistoryContact.setAdapter(historyContactAdapter);
        rcvHistoryContact.setVisibility(View.GONE);
    }

    /**
     * The loading dialog is dismissed before any null check, so it closes on every successful
     * reply. A null first list returns for either slot. Otherwise contact one uses the first list
     * and contact two the second, each with a horizontal layout and its own selection callback.
     */
    private void showRelationList(RelationShipResponse relationShipResponse, boolean first) {
        activity.dismissLoadingDialog();
        if (relationShipResponse == null || relationShipResponse.body == null) return;

        RelationShipResponse.RelationBean relationBean = relationShipResponse.body;
        ArrayList<LabelBean> first1 = relationBean.first;
        ArrayList<LabelBean> second = relationBean.second;

        if (first1 == null) return;

        if (first) {
            oneRelationAdapter = new RelationAdapter(activity, first1);
            rcvOneRelation.setAdapter(oneRelationAdapter);
            rcvOneRelation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            oneRelationAdapter.setItemClickListener((view, i, labelBean) -> onContactOneRelationSelected(view, i, labelBean));
        } else {
            twoRelationAdapter = new RelationAdapter(activity, second);
            rcvTwoRelation.setAdapter(twoRelationAdapter);
            rcvTwoRelation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            twoRelationAdapter.setItemClickListener((view, i, labelBean) -> onContactTwoRelationSelected(view, i, labelBean));
        }
    }

    /**
     * A null body is tracked with an empty error. A null or empty contactInfos list means no
     * contact was rejected, so the listener is told, the dialog closes and a toast is shown.
     * Otherwise the dialog stays open, and each item with a non-empty phone that matches a stored
     * phone shows its errorMsg under that field with a red underline.
     */
    private void handleSubmitResponse(ImmediateContactInfoDetailResponse response) {
        if (response == null || response.body == null) {
            trackSubmitClick("");
            return;
        }
        String errorRes = GsonUtil.getGson().toJson(response.body.contactInfos);
        trackSubmitClick(errorRes);

        ArrayList<ImmediateContactInfoDetailResponse.ContactInfo> list = response.body.contactInfos;
        if (list == null || list.isEmpty()) {
            if (listener != null) listener.onSubmitSuccess();
            dismiss();
            ToastUtil.showLong(activity, activity.getString(R.string.ec_submit_successfully));
            return;
        }

        for (int i = 0; i < response.body.contactInfos.size(); i++) {
            ImmediateContactInfoDetailResponse.ContactInfo item = response.body.contactInfos.get(i);
            if (TextUtils.isEmpty(item.mobilePhoneNo)) continue;

            // Compares against the stored, whitespace-stripped phone, not the raw text in the
            // field. The two checks are independent, so one item can mark both fields when both
            // phones are equal.
            if (contactOnePhone.equals(item.mobilePhoneNo)) {
                tvContactOnePhoneNumberErrorMessage.setText(item.errorMsg);
                tvContactOnePhoneNumberErrorMessage.setVisibility(View.VISIBLE);
                vContactOneLinePhone.setBackgroundColor(activity.getResources().getColor(R.color.c_base_red));
            }
            if (contactTwoPhone.equals(item.mobilePhoneNo)) {
                tvContactTwoPhoneNumberErrorMessage.setText(item.errorMsg);
                tvContactTwoPhoneNumberErrorMessage.setVisibility(View.VISIBLE);
                vContactTwoLinePhone.setBackgroundColor(activity.getResources().getColor(R.color.c_base_red));
            }
        }
    }

    /**
     * Can be called repeatedly, because it returns once the field is null. isAlive is checked
     * because removing a listener from a dead ViewTreeObserver throws IllegalStateException.
     */
    private void removeScrollListener() {
        if (scrollView == null || scrollChangedListener == null) return;
        if (scrollView.getViewTreeObserver().isAlive())
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        scrollChangedListener = null;
    }

    /**
     * Shows the loading dialog; isOneRelation is passed through so showRelationList fills the slot
     * whose title was tapped.
     */
    private void loadRelationShip(boolean isOneRelation) {
        activity.showLoadingDialog();
        activity.apiHelper.getApi()
                .getRelationShip()
                .subscribe(new IdnObserver<RelationShipResponse>(activity) {
            @Override
            public void onSuccess(RelationShipResponse response) {
                showRelationList(response, isOneRelation);
            }
        });
    }

    /**
     * Queries the picked phone data URI for number and display name only, and reads the first row.
     * Setting the EditTexts fires their watchers, so stored fields, subjects and phone validation
     * all update as if the text had been typed. A null URI returns without a toast. Any exception,
     * such as a missing column index of -1 or a query the resolver refuses, shows an error toast
     * and is logged.
     */
    private void readContact(Intent data, EditText nameEdit, EditText phoneEdit) {
        Uri uri = data.getData();
        String phoneNumber = null;
        String contactName = null;

        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        };

        if (uri == null) return;

        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

                // The number passes through FieldRuleUtils.normalizePhoneNumber before it is
                // displayed; the name is used as returned.
                phoneNumber = FieldRuleUtils.normalizePhoneNumber(cursor.getString(numberIndex));
                contactName = cursor.getString(nameIndex);

                nameEdit.setText(contactName);
                phoneEdit.setText(phoneNumber);
            }
        } catch (Exception e) {
            BaseUtils.showErrorToastText(activity, activity.getString(R.string.easycash_get_contact_error));
            Logger.getInstance().error(Log.getStackTraceString(e));
        }
    }

    /**
     * Whitespace-only text counts as empty and gets the normal typeface; any other text is bold.
     */
    private void updateNameTypeface(EditText editText, Editable s) {
        if (TextUtils.isEmpty(s.toString().trim())) {
            editText.setTypeface(null, Typeface.NORMAL);
        } else {
            editText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
    }

    /**
     * On success the loading dialog is dismissed and the response handled. On error the observer's
     * default handling runs, and the response status code is tracked as the error payload.
     */
    private void submitAdditionalInfo(AdditionalLoanAccountInfoRequest request) {
        activity.apiHelper.getApi().submitLoanAccountAdditionalInfo(request)
                .subscribe(new IdnObserver<ImmediateContactInfoDetailResponse>(activity) {
                    @Override
                    protected void onError(Throwable throwable, ImmediateContactInfoDetailResponse commonResponse) {
                        super.onError(throwable, commonResponse);
                        trackSubmitClick(commonResponse.status.code + "");
                    }

                    @Override
                    public void onSuccess(ImmediateContactInfoDetailResponse response) {
                        activity.dismissLoadingDialog();
                        handleSubmitResponse(response);
                    }
                });
    }

    /**
     * The stored value is trimmed, but the subject receives the raw text. The subjects are created
     * at construction, so the null check always passes.
     */
    public void setContactTwoRelation(String relation) {
        this.contactTwoRelation = relation.trim();
        if (contactTwoRelationSubject != null) {
            contactTwoRelationSubject.onNext(relation);
        }
    }

    /**
     * Same pattern as the other setters; submitContacts sends the trimmed field.
     */
    public void setMotherName(String name) {
        this.motherName = name.trim();
        if (motherNameSubject != null) {
            motherNameSubject.onNext(name);
        }
    }

    /**
     * Removes every whitespace character, so "0812 3456 789" becomes "08123456789". An empty input
     * returns null rather than an empty string.
     */
    public String stripWhitespace(String phone) {
        if (phone.isEmpty()) {
            return null;
        }
        return phone.replaceAll("\\s", "").trim();
    }

    /**
     * Listens on the window's decor view so that keyboard visibility changes reach
     * onImeInsetsChanged.
     */
    public void setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (view, insets) -> onImeInsetsChanged(view, insets));
    }

    /**
     * An empty field shows no error. Non-empty text that fails isValidRegisterPhoneNumber shows
     * the tip and a red underline; otherwise the grey underline comes back. The text then goes to
     * the first contact's setter when type is true and to the second's otherwise. type is unboxed,
     * so a null value throws.
     */
    public void bindPhoneValidation(EditText editText, View lineView, TextView errorText, Boolean type) {
        editText.addTextChangedListener(new StatisticsTextWatcher(editText) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                boolean isNeedShowError = !TextUtils.isEmpty(s)
                        && !FieldRuleUtils.isValidRegisterPhoneNumber(s.toString());

                if (isNeedShowError) {
                    lineView.setBackgroundColor(activity.getResources().getColor(R.color.c_base_red));
                    errorText.setText(activity.getString(R.string.easycash_phone_number_check_tip));
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    errorText.setText("");
                    lineView.setBackgroundColor(activity.getResources().getColor(R.color.c_e9e9e9));
                    errorText.setVisibility(View.GONE);
                }

                if (type) {
                    setContactOnePhone(s.toString());
                } else {
                    setContactTwoPhone(s.toString());
                }

                updateNameTypeface(editText, s);
            }
        });
    }

    /**
     * When disabled, the label and the field are both hidden, and setupValidation then picks a
     * branch that leaves the mother's name out.
     */
    public void updateMotherNameVisibility() {
        if (motherNameEnabled) {
            tvMotherLastName.setVisibility(View.VISIBLE);
            etMotherName.setVisibility(View.VISIBLE);
        } else {
            tvMotherLastName.setVisibility(View.GONE);
            etMotherName.setVisibility(View.GONE);
        }
    }

    /**
     * Each delegate starts around an empty ViewStub and is installed on its layout immediately.
     * The enlarged icon rects are added later, after layout, through post.
     */
    public void setupTouchDelegates() {
        closeTouchDelegate = new TouchDelegateComposite(new ViewStub(activity));
        content.setTouchDelegate(closeTouchDelegate);
        ivClose.post(() -> expandCloseHitArea());

        iconOneTouchDelegate = new TouchDelegateComposite(new ViewStub(activity));
        clContactOne.setTouchDelegate(iconOneTouchDelegate);
        ivContactOneIconContact.post(() -> expandContactOneIconHitArea());

        iconTwoTouchDelegate = new TouchDelegateComposite(new ViewStub(activity));
        clContactTwo.setTouchDelegate(iconTwoTouchDelegate);
        ivContactTwoIconContact.post(() -> expandContactTwoIconHitArea());
    }

    /**
     * For example, null, "" and "  " all fail before the format check runs.
     */
    public boolean isValidPhone(String phone) {
        return !isBlank(phone) && FieldRuleUtils.isValidRegisterPhoneNumber(phone);
    }

    /**
     * Shows the chosen label in bold dark text and closes the option list.
     */
    public void selectRelation(TextView titleTextView, RecyclerView recyclerView, LabelBean labelBean) {
        titleTextView.setText(labelBean.label);
        titleTextView.setTextColor(activity.getResources().getColor(R.color.c_base_dark_black));
        titleTextView.setTypeface(null, Typeface.BOLD);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Unhooks the scroll listener and the tracking callback before the dialog closes.
     */
    @Override
    public void dismiss() {
        removeScrollListener();
        if (trackCallbackRef != null) {
            ThirdPartEventUtils.removeTrackCallback(trackCallbackRef);
        }
        super.dismiss();
    }

    public void trackSensorEvent(SensorTrackEvent event, HashMap<String, String> map) {
        ThirdPartEventUtils.onSensorEvent(activity, inputFragment, event, map);
    }

    /**
     * Called from onScrollChanged only while a finger is on the scroll view.
     */
    protected void hideKeyboardOnScroll(int currentY, int lastScrollY) {
        hideKeyboard(this);
    }

    /**
     * Filtering on the phone content type makes the picker return a phone data row, which
     * readContact then queries for number and name. The picker is started from inputFragment, so
     * the result arrives there. When no app handles the intent, nothing happens.
     */
    public void pickContact(int codeOne) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            inputFragment.startActivityForResult(intent, codeOne);
        }
    }

    /**
     * The order matters: ButterKnife binding first, then initContactSections, which sets
     * contactCount and the subscriptions, then the listeners, then the touch delegates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initContactSections();
        initView();
        setupTouchDelegates();
    }

    /**
     * Resets scroll and touch state each time the dialog starts, so the first scroll callback
     * compares against the current offset.
     */
    @Override
    protected void onStart() {
        super.onStart();
        lastScrollY = scrollView.getScrollY();
        touching = false;
    }

    @Override
    protected void onStop() {
        removeScrollListener();
        super.onStop();
    }

    /**
     * Contact one is always sent, and contact two only when contactCount is 2 or more. Values come
     * from the stored fields. The mother's name is sent even when its row is hidden, as an empty
     * string unless text was entered.
     */
    public void submitContacts() {
        AdditionalLoanAccountInfoRequest request = new AdditionalLoanAccountInfoRequest();
        request.motherName = this.motherName;

        ArrayList<AdditionalLoanAccountInfoRequest.ContactInfo> infoList = new ArrayList<>();

        AdditionalLoanAccountInfoRequest.ContactInfo one = new AdditionalLoanAccountInfoRequest.ContactInfo();
        one.name = this.contactOneName;
        one.mobilePhoneNo = this.contactOnePhone;
        one.relationship = this.contactOneRelation;
        infoList.add(one);

        if (contactCount >= 2) {
            AdditionalLoanAccountInfoRequest.ContactInfo two = new AdditionalLoanAccountInfoRequest.ContactInfo();
            two.name = this.contactTwoName;
            two.mobilePhoneNo = this.contactTwoPhone;
            two.relationship = this.contactTwoRelation;
            infoList.add(two);
        }

        request.contactInfos = infoList;
        submitAdditionalInfo(request);
    }

    /**
     * Request codes other than the two contact codes are ignored.
     */
    public void onContactPicked(ContactIntent contactIntent) {
        if (contactIntent.requestCode == REQUEST_CONTACT_ONE) {
            readContact(contactIntent.data, etContactOneNameContent, etContactOnePhoneNumber);
        } else if (contactIntent.requestCode == REQUEST_CONTACT_TWO) {
            readContact(contactIntent.data, etContactTwoNameContent, etContactTwoPhoneNumber);
        }
    }

    /**
     * Registers tracking after super.show; a new reference is created on each show and removed in
     * dismiss.
     */
    @Override
    public void show() {
        super.show();
        trackCallbackRef = new WeakReference<>(trackCallback);
        ThirdPartEventUtils.addTrackCallback(trackCallbackRef);
    }

    /**
     * addCount must be a decimal integer string, or parseInt throws NumberFormatException. The
     * branch sets how many subjects feed combineLatest: 4 for one contact with mother's name, 3
     * for one without, 7 for two with, and 6 for two without. Every other combination, including
     * counts above 2, also uses the last branch. Each emission sets the submit button's enabled
     * state.
     */
    public void setupValidation() {
        contactCount = Integer.parseInt(completeParam.addCount);

        if (contactCount == 1 && motherNameEnabled) {
            // Validate single contact info and mother's name
            disposables.add(Observable.combineLatest(
                    motherNameSubject,
                    contactOneNameSubject,
                    contactOnePhoneSubject,
                    contactOneRelationSubject,
                    (mother, oneName, onePhone, oneRel) ->
                            !isBlank(mother) && isSingleContactValid(oneName, onePhone, oneRel)
            ).subscribe(enabled -> tvSubmit.setEnabled(enabled)));
        } else if (contactCount == 1 && !motherNameEnabled) {
            // Only validate single contact info, no mother's name
            disposables.add(Observable.combineLatest(
                    contactOneNameSubject,
                    contactOnePhoneSubject,
                    contactOneRelationSubject,
                    (oneName, onePhone, oneRel) ->
                            isSingleContactValid(oneName, onePhone, oneRel)
            ).subscribe(enable -> tvSubmit.setEnabled(enable)));
        } else if (contactCount == 2 && motherNameEnabled) {
            // Validate two contacts info and mother's name
            disposables.add(Observable.combineLatest(
                    motherNameSubject,
                    contactOneNameSubject,
                    contactOnePhoneSubject,
                    contactOneRelationSubject,
                    contactTwoNameSubject,
                    contactTwoPhoneSubject,
                    contactTwoRelationSubject,
                    (mother, oneName, onePhone, oneRel, twoName, twoPhone, twoRel) ->
                            !isBlank(mother) && isTwoContactsValid(oneName, onePhone, oneRel, twoName, twoPhone, twoRel)
            ).subscribe(enabled -> tvSubmit.setEnabled(enabled)));
        } else {
            // Validate two contacts info only
            disposables.add(Observable.combineLatest(
                    contactOneNameSubject,
                    contactOnePhoneSubject,
                    contactOneRelationSubject,
                    contactTwoNameSubject,
                    contactTwoPhoneSubject,
                    contactTwoRelationSubject,

                    (oneName, onePhone, oneRel, twoName, twoPhone, twoRel) -> isTwoContactsValid(oneName, onePhone, oneRel, twoName, twoPhone, twoRel)
            ).subscribe(enable -> tvSubmit.setEnabled(enable)));
        }

        // The subscriptions live until the host activity is destroyed, through its runOnDestroy
        // hook.
        activity.runOnDestroy(() -> disposeAll());
    }

    /**
     * Trims the stored name and emits the raw text.
     */
    public void setContactOneName(String contactOneName) {
        this.contactOneName = contactOneName.trim();
        if (contactOneNameSubject != null) {
            contactOneNameSubject.onNext(contactOneName);
        }
    }

    /**
     * The stored phone is whitespace-stripped, or null for empty text, while the subject receives
     * the raw text, so isValidPhone checks exactly what was typed.
     */
    public void setContactOnePhone(String contactOnePhone) {
        this.contactOnePhone = stripWhitespace(contactOnePhone);
        if (contactOnePhoneSubject != null) {
            contactOnePhoneSubject.onNext(contactOnePhone);
        }
    }

    public void setContactOneRelation(String contactOneRelation) {
        this.contactOneRelation = contactOneRelation.trim();
        if (contactOneRelationSubject != null) {
            contactOneRelationSubject.onNext(contactOneRelation);
        }
    }

    public void setContactTwoName(String contactTwoName) {
        this.contactTwoName = contactTwoName.trim();
        if (contactTwoNameSubject != null) {
            contactTwoNameSubject.onNext(contactTwoName);
        }
    }

    public void setContactTwoPhone(String contactTwoPhone) {
        this.contactTwoPhone = stripWhitespace(contactTwoPhone);
        if (contactTwoPhoneSubject != null) {
            contactTwoPhoneSubject.onNext(contactTwoPhone);
        }
    }

    /**
     * Callbacks to the host. onSubmitSuccess runs when the server returns no per-contact errors,
     * just before dismiss. onCloseClicked runs before dismiss when the close icon is tapped.
     */
    public interface CompleteInformationDialogListener {
        void onSubmitSuccess();

        void onCloseClicked();
    }
}
