/*
 * Screen that collects one or two emergency contacts (name, phone, relationship), checks them as
 * the user types and submits them to the loan backend. Input arrives through text watchers, the
 * system phone picker and relationship lists loaded on demand. Each update method stores a
 * normalized copy in a field and pushes the raw text to a BehaviorSubject. After the contact-count
 * response sets count, setupFieldObservables combines those subjects to enable the submit button;
 * count also decides whether the second contact block is shown and sent. The submit reply either
 * closes the screen or marks rejected phone numbers in red, and analytics events record show,
 * cancel and submit.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.HistoryContactAdapter;
import com.lanvano.easycash.adapters.RelationAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AppListWithTypeRequest;
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.models.event.InitCheckOrderSuccessEvent;
import com.lanvano.easycash.models.request.AdditionalLoanAccountInfoRequest;
import com.lanvano.easycash.models.response.AddContactResponse;
import com.lanvano.easycash.models.response.ImmediateContactInfoDetailResponse;
import com.lanvano.easycash.models.response.RelationShipResponse;
import com.lanvano.easycash.utils.CreateOrderSuccessUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.applist.AppListUtils;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.idnbaselib.widget.DefaultTextWatcher;
import com.lanvano.idnbaselib.widget.TouchDelegateComposite;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.sdk.util.ToastUtil;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity;
import com.caldevio.android.bananalibrary.infrastructure.Logger;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.StatisticsTextWatcher;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ECAddContactActivity extends EasyCashCommonActivity {

  /**
   * Bundle keys for the first contact's phone, name and relation; saveParams writes the fields
   * under these keys and initParams reads them back, so both methods must keep using the same
   * strings.
   */
  private static final String PARAM_EMERGENCY_CONTACT_PHONE = "contactOnePhoneNumber";
  private static final String PARAM_EMERGENCY_CONTACT_NAME = "contactOneName";
  private static final String PARAM_RELATION_SHIP = "contactOneRelation";

  private static final String PARAM_EMERGENCY_CONTACT_PHONE_OTHER = "contactTwoPhoneNumber";
  private static final String PARAM_EMERGENCY_CONTACT_NAME_OTHER = "contactTwoName";
  private static final String PARAM_RELATION_SHIP_OTHER = "contactTwoRelation";
  /**
   * Request codes for the system phone picker; onActivityResult uses them to decide whether the
   * picked name and number go into the first or the second contact's fields.
   */
  private static final int REQUEST_CODE_JUMP_TO_CONTACT_FIRST_RELATION = 1001;
  private static final int REQUEST_CODE_JUMP_TO_CONTACT_SECOND_RELATION = 1002;
  /**
   * Key shared by the launch intent, saveParams and initParams; when true the screen shows the
   * create-order titles, uploads the app list once and, if the user info has uiV2, posts
   * InitCheckOrderSuccessEvent on destroy.
   */
  private static final String PARAM_IS_FROM_CREATE_ORDER = "isFromCreateOrder";
  /**
   * Analytics parameter keys: the number of requested contacts and the server's verification
   * result, attached to the cancel and submit events.
   */
  private static final String ADD_CONTACTS_NUM = "add_contacts_num";
  private static final String VERIFICATION_ERROR = "verification_error";

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.iv_toolbar_customer_service_icon)
  ImageView ivToolbarCustomerServiceIcon;

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_tips)
  TextView tvTips;

  @BindView(R.id.cl_contact_one)
  ConstraintLayout clContactOne;
  // 第一联系人关系
  @BindView(R.id.tv_contact_one_relation_title)
  TextView tvContactOneRelationTitle;
  @BindView(R.id.iv_contact_one_select_relation)
  ImageView ivContactOneSelectRelation;
  @BindView(R.id.tv_contact_one_relation_title_content)
  TextView tvContactOneRelationTitleContent;
  @BindView(R.id.rcv_one_relation)
  RecyclerView rcvOneRelation;
  @BindView(R.id.iv_contact_one_icon_contact)
  ImageView ivContactOneIconContact;
  @BindView(R.id.v_line)
  View vLine;

  // 第一联系人名字
  @BindView(R.id.tv_contact_one_name_title)
  TextView tvContactOneNameTitle;
  @BindView(R.id.et_contact_one_name_content)
  EditText etContactOneNameContent;
  @BindView(R.id.v_contact_one_line_name)
  View vContactOneLineName;

  // 第一联系人手机
  @BindView(R.id.tv_contact_one_phone_number_title)
  TextView tvContactOnePhoneNumberTitle;
  @BindView(R.id.et_contact_one_phone_number)
  EditText etContactOnePhoneNumber;
  @BindView(R.id.tv_contact_one_phone_number_error_message)
  TextView tvContactOnePhoneNumberErrorMessage;
  @BindView(R.id.v_contact_one_line_phone)
  View vContactOneLinePhone;
  @BindView(R.id.iv_icon_right)
  ImageView ivIconRight;

  // 第二联系人关系
  @BindView(R.id.cl_contact_two)
  ConstraintLayout clContactTwo;
  @BindView(R.id.tv_contact_two_relation_title)
  TextView tvContactTwoRelationTitle;
  @BindView(R.id.iv_contact_two_select_relation)
  ImageView ivContactTwoSelectRelation;
  @BindView(R.id.tv_contact_two_relation_title_content)
  TextView tvContactTwoRelationTitleContent;
  @BindView(R.id.rcv_two_relation)
  RecyclerView rcvTwoRelation;
  @BindView(R.id.iv_contact_two_icon_contact)
  ImageView ivContactTwoIconContact;

  // 联系人二名字
  @BindView(R.id.et_contact_two_name_title)
  TextView tvContactTwoNameTitle;
  @BindView(R.id.et_contact_two_name_content)
  EditText etContactTwoNameContent;
  @BindView(R.id.v_contact_two_line_name)
  View vContactTwoLineName;

  // 联系人二手机号
  @BindView(R.id.tv_contact_two_phone_number_title)
  TextView tvContactTwoPhoneNumberTitle;
  @BindView(R.id.et_contact_two_phone_number)
  EditText etContactTwoPhoneNumber;
  @BindView(R.id.tv_contact_two_phone_number_error_message)
  TextView tvContactTwoPhoneNumberErrorMessage;
  @BindView(R.id.v_contact_two_line_phone)
  View vContactTwoLinePhone;

  // 历史联系人
  @BindView(R.id.tv_history_contact)
  TextView tvHistoryContact;
  @BindView(R.id.rcv_history_contact)
  RecyclerView rcvHistoryContact;
  // 底部操作区域
  @BindView(R.id.tv_submit)
  TextView tvSubmit;

  @BindView(R.id.scroll_view)
  NestedScrollView scrollView;
  @BindView(R.id.v_shadow)
  View viewShadow;

  @BindView(R.id.v_left_circle)
  ImageView vLeftCircle;
  @BindView(R.id.v_right_circle)
  ImageView vRightCircle;

  /**
   * Created only when the contact-count response carries previous contacts.
   */
  private HistoryContactAdapter historyContactAdapter;

  /**
   * Kept so removeScrollListener can unregister exactly this listener from the view tree observer.
   */
  private ViewTreeObserver.OnScrollChangedListener mScrollListener;
  /**
   * Scroll offset seen by the previous scroll callback, compared with the current one to detect
   * upward scrolling.
   */
  private int mLastScrollY = 0;
  /**
   * True between a touch down or move and the matching up or cancel, so the scroll callback can
   * tell finger-driven scrolling from programmatic scrolling.
   */
  private boolean mIsUserScrolling = false;

  /**
   * Normalized values used to build the submit request and to match server errors: names are
   * trimmed, phones have all whitespace removed and become null when the input was empty.
   */
  private String contactOneName = "";
  private String contactOnePhoneNumber = "";
  private String contactOneRelation = "";

  private String contactTwoName = "";
  private String contactTwoPhoneNumber = "";
  private String contactTwoRelation = "";

  /**
   * Each subject starts with an empty string so combineLatest in setupFieldObservables can emit at
   * once; that first result is false and keeps submit disabled. The subjects receive the raw,
   * unnormalized text.
   */
  private BehaviorSubject<String> contactOneNameSubject = BehaviorSubject.createDefault("");
  private BehaviorSubject<String> contactOnePhoneSubject = BehaviorSubject.createDefault(contactOnePhoneNumber);
  private BehaviorSubject<String> contactOneRelationSubject = BehaviorSubject.createDefault(contactOneRelation);

  private BehaviorSubject<String> contactTwoNameSubject = BehaviorSubject.createDefault(contactTwoName);
  private BehaviorSubject<String> contactTwoPhoneSubject = BehaviorSubject.createDefault(contactTwoPhoneNumber);
  private BehaviorSubject<String> contactTwoRelationSubject = BehaviorSubject.createDefault(contactTwoRelation);

  /**
   * Null until the first successful relation request for that contact; later clicks reuse a loaded
   * adapter instead of requesting again.
   */
  private RelationAdapter relationOneAdapter;
  private RelationAdapter relationTwoAdapter;

  private boolean isFromCreateOrder = false;

  /**
   * Set on each contact block so the contact-picker icons get an enlarged tap area; the bounds are
   * added only after layout has run.
   */
  private TouchDelegateComposite touchDelegateComposite;
  private TouchDelegateComposite twoTouchDelegateComposite;
  /**
   * Created lazily by getAppListUtils.
   */
  private AppListUtils appListUtils;
  /**
   * Launch options for the one-time app list upload; initView clears appListAdditionalType after
   * uploading, so saveParams stores null and a recreated screen does not upload again.
   */
  private String supplementId = "";
  private AppListWithTypeRequest.AdditionalType appListAdditionalType;
  /**
   * Number of contacts the server asks for, taken from addCount: 1 checks and sends only the first
   * contact, 2 or more checks and sends both. It is also reported in analytics.
   */
  private int count = 0;

  /**
   * Holds the submit-button subscription; disposed on destroy through runOnDestroy.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  public static void startECAddContactActivity(Activity activity,
                                               boolean isFromCreateOrder,
                                               AppListWithTypeRequest.AdditionalType appListAdditionalType,
                                               String supplementId) {
    // Extra keys are the same strings saveParams and initParams use.
    Intent intent = new Intent(activity, ECAddContactActivity.class);
    intent.putExtra(PARAM_IS_FROM_CREATE_ORDER, isFromCreateOrder);
    intent.putExtra("appListAdditionalType", appListAdditionalType);
    intent.putExtra("supplementId", supplementId);
    activity.startActivity(intent);
  }

  @Override
  public int getLayoutID() {
    return R.layout.easycash_activity_add_contact;
  }

  /**
   * The first call creates the helper with this activity; later calls reuse it.
   */
  private AppListUtils getAppListUtils() {
    if (appListUtils == null) {
      appListUtils = new AppListUtils(this);
    }
    return appListUtils;
  }


  /**
   * Loads how many contacts the user must add and any previously used contacts;
   * processGetFeeDetailsResponse then sets count, builds the button subscription and shows the
   * blocks.
   */
  private void getFeeDetailsRequest() {
    apiHelper.getApi().fetchImmediateContactListV2()
      .subscribe(new IdnObserver<AddContactResponse>(this) {
        @Override
        public void onSuccess(AddContactResponse addFeeDetailsResponse) {
          dismissLoadingDialog();
          processGetFeeDetailsResponse(addFeeDetailsResponse);
        }

        @Override
        protected void onError(Throwable e, AddContactResponse addFeeDetailsResponse) {
          // Errors only get IdnObserver's default handling; count stays 0 and
          // setupFieldObservables is never called.
          super.onError(e, addFeeDetailsResponse);
        }
      });
  }

  @Override
  protected void initData() {
    super.initData();
    // The request starts from initData; the view listeners set up in initView do not wait for it,
    // but the submit button state does.
    getFeeDetailsRequest();
  }

  private void handlerScroll() {
    // Returning false lets the touch pass on to the scroll view so scrolling still works; the
    // listener only records whether a finger is down.
    scrollView.setOnTouchListener((v, event) -> {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
          mIsUserScrolling = true;
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          mIsUserScrolling = false;
          break;
      }
      return false;
    });

    // Runs on every scroll change, programmatic ones included; only finger-driven changes call
    // onUserManualScroll, which hides the keyboard.
    mScrollListener = () -> {
      int scrollY = scrollView.getScrollY();

      if (mIsUserScrolling) {
        if (scrollY < mLastScrollY) {
          Log.d("Scroll", "用户手动向上滑动: " + scrollY);
        }
        onUserManualScroll(scrollY, mLastScrollY);
      }

      // The shadow follows the offset whoever scrolled: scrollY 0 hides it, 12 shows it.
      viewShadow.setVisibility(scrollY > 0 ? View.VISIBLE : View.GONE);

      // Updated last so the comparison above still sees the previous offset.
      mLastScrollY = scrollY;
    };

    scrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
  }

  private void initListener() {
    // Name watchers store the trimmed name, push the raw text to the subject and switch between
    // bold and normal style.
    etContactOneNameContent.addTextChangedListener(new DefaultTextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        updateContactOneName(editable.toString());
        setEditTextHint(etContactOneNameContent, editable);
      }
    });

    etContactTwoNameContent.addTextChangedListener(new DefaultTextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        updateContactTwoName(editable.toString());
        setEditTextHint(etContactTwoNameContent, editable);
      }
    });

    // A rapid click is ignored and an open list stays open. Otherwise the list is shown, and
    // relations are fetched only when the adapter has no labels yet. Every path still reports the
    // click to AutoTrackHelper.
    tvContactTwoRelationTitleContent.setOnClickListener(v -> {
      if (BaseUtils.isRapidClick500()) {
        AutoTrackHelper.trackViewOnClick(v);
        return;
      }
      if (rcvTwoRelation.getVisibility() == View.VISIBLE) {
        AutoTrackHelper.trackViewOnClick(v);
        return;
      }

      rcvTwoRelation.setVisibility(View.VISIBLE);

      if (relationTwoAdapter != null && relationTwoAdapter.hasLabels()) {
        AutoTrackHelper.trackViewOnClick(v);
        return;
      }

      sendGetRelationShipRequest(false);
      AutoTrackHelper.trackViewOnClick(v);
    });

    // Same flow as for the second contact, using the first contact's list, adapter and request
    // flag.
    tvContactOneRelationTitleContent.setOnClickListener(v -> {
      if (BaseUtils.isRapidClick500()) {
        AutoTrackHelper.trackViewOnClick(v);
        return;
      }

      if (rcvOneRelation.getVisibility() == View.VISIBLE) {
        AutoTrackHelper.trackViewOnClick(v);
        return;
      }

      rcvOneRelation.setVisibility(View.VISIBLE);

      if (relationOneAdapter != null && relationOneAdapter.hasLabels()) {
        AutoTrackHelper.trackViewOnClick(v);
        return;
      }

      sendGetRelationShipRequest(true);
      AutoTrackHelper.trackViewOnClick(v);
    });

    // Each picker icon opens the system phone picker with its own request code, and
    // onActivityResult routes the result by that code.
    ivContactOneIconContact.setOnClickListener(v -> {
      if (BaseActivity.isFastClick()) {
        AutoTrackHelper.trackViewOnClick(v);
        return;
      }

      openSysContactApp(REQUEST_CODE_JUMP_TO_CONTACT_FIRST_RELATION);
      AutoTrackHelper.trackViewOnClick(v);
    });

    ivContactTwoIconContact.setOnClickListener(v -> {
      if (BaseActivity.isFastClick()) {
        AutoTrackHelper.trackViewOnClick(v);
        return;
      }

      openSysContactApp(REQUEST_CODE_JUMP_TO_CONTACT_SECOND_RELATION);
      AutoTrackHelper.trackViewOnClick(v);
    });

    // Only reveals the history list; processing the contact-count response hides it again.
    tvHistoryContact.setOnClickListener(v -> {
      if (BaseActivity.isFastClick()) {
        AutoTrackHelper.trackViewOnClick(v);
        return;
      }
      rcvHistoryContact.setVisibility(View.VISIBLE);
      AutoTrackHelper.trackViewOnClick(v);
    });

    // Submits whatever the fields hold. The button is enabled by setupFieldObservables only while
    // the required fields pass the checks.
    tvSubmit.setOnClickListener(v -> {
      if (BaseActivity.isFastClick()) {
        AutoTrackHelper.trackViewOnClick(v);
        return;
      }
      sendRequestSubmitContact();
      AutoTrackHelper.trackViewOnClick(v);
    });
  }

  /**
   * Shared by both phone fields. On each change it marks the line red and shows a tip when the
   * text is non-empty and fails FieldRuleUtils.isValidRegisterPhoneNumber, and it clears the error
   * when the text is empty or valid. The text is then stored through the update method chosen by
   * isContactOne, which strips whitespace. Text set by the phone picker passes through here too.
   */
  public void initContact(EditText etPhoneNumber, View line, TextView errorMessageView, Boolean isContactOne) {
    etPhoneNumber.addTextChangedListener(new StatisticsTextWatcher(etPhoneNumber) {
      @Override
      public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (!TextUtils.isEmpty(s) && !FieldRuleUtils.isValidRegisterPhoneNumber(s.toString())) {
          line.setBackgroundColor(getResources().getColor(R.color.c_base_red));
          errorMessageView.setText(getString(R.string.easycash_phone_number_check_tip));
          errorMessageView.setVisibility(View.VISIBLE);
        } else {
          errorMessageView.setText("");
          line.setBackgroundColor(getResources().getColor(R.color.c_e9e9e9));
          errorMessageView.setVisibility(View.GONE);
        }

        if (isContactOne) {
          updateContactOnePhoneNumber(s.toString());
        } else {
          updateContactTwoPhoneNumber(s.toString());
        }
        setEditTextHint(etPhoneNumber, s);
      }
    });
  }

  private void initTipContent() {
    // The create-order flow uses the easycash title and tip strings; any other entry uses the ec
    // ones.
    if (isFromCreateOrder) {
      tvTitle.setText(R.string.easycash_update_information);
      tvTips.setText(R.string.easycash_update_information_tips);
    } else {
      tvTitle.setText(R.string.ec_update_information);
      tvTips.setText(R.string.ec_update_information_tips);
    }
  }

  public void initToolBar() {
    TextView toolbarTitleView = toolbar.findViewById(R.id.tv_toolbar_title);

    toolbar.setNavigationIcon(R.drawable.easycash_ic_arrow_back_24);
    // The back arrow logs a cancel before finishing, as onBackPressed does.
    toolbar.setNavigationOnClickListener(v -> {
      logCancelClick();
      finish();
      AutoTrackHelper.trackViewOnClick(v);
    });

    toolbarTitleView.setText(getResources().getString(R.string.ec_update_information));

    // The customer service icon is shown only when the config flag is set.
    ivToolbarCustomerServiceIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
    ivToolbarCustomerServiceIcon.setOnClickListener(v -> {
      if (BaseUtils.isRapidClick500()) {
        AutoTrackHelper.trackViewOnClick(v);
        return;
      }
      openCustomerService();
      AutoTrackHelper.trackViewOnClick(v);
    });
  }

  @Override
  protected void initView() {
    // The listeners attach after super.initView has bound the views; the touch delegates are
    // posted, so they wait for layout.
    super.initView();
    initToolBar();
    initTouchDelegate();
    handlerScroll();
    initTipContent();
    initContact(etContactOnePhoneNumber, vContactOneLinePhone, tvContactOnePhoneNumberErrorMessage, true);
    initContact(etContactTwoPhoneNumber, vContactTwoLinePhone, tvContactTwoPhoneNumberErrorMessage, false);
    initListener();

    // The app list is uploaded at most once per launch: clearing the field and the intent extras
    // means neither saveParams nor a later read of the intent can trigger it again.
    if (isFromCreateOrder && this.appListAdditionalType != null) {
      uploadAppListAfterOrder(appListAdditionalType, supplementId);
      this.appListAdditionalType = null;
      getIntent().removeExtra("appListAdditionalType");
      getIntent().removeExtra("supplementId");
    }
  }

  @Override
  protected void initParams(@NonNull Bundle savedInstanceState) {
    super.initParams(savedInstanceState);
    // A key missing from the bundle yields null, so supplementId and the contact fields may be
    // null here. Only the fields are restored; the subjects and EditTexts are left as they are.
    isFromCreateOrder = savedInstanceState.getBoolean(PARAM_IS_FROM_CREATE_ORDER);
    supplementId = (String) savedInstanceState.getSerializable("supplementId");
    appListAdditionalType = (AppListWithTypeRequest.AdditionalType) savedInstanceState.getSerializable("appListAdditionalType");
    contactOneRelation = (String) savedInstanceState.getSerializable(PARAM_RELATION_SHIP);
    contactOneName = (String) savedInstanceState.getSerializable(PARAM_EMERGENCY_CONTACT_NAME);
    contactOnePhoneNumber = (String) savedInstanceState.getSerializable(PARAM_EMERGENCY_CONTACT_PHONE);
    contactTwoRelation = (String) savedInstanceState.getSerializable(PARAM_RELATION_SHIP_OTHER);
    contactTwoName = (String) savedInstanceState.getSerializable(PARAM_EMERGENCY_CONTACT_NAME_OTHER);
    contactTwoPhoneNumber = (String) savedInstanceState.getSerializable(PARAM_EMERGENCY_CONTACT_PHONE_OTHER);
  }

  @Override
  protected void saveParams(@NonNull Bundle b) {
    super.saveParams(b);
    // Saves everything initParams reads back, under the same keys; count is not among them.
    b.putBoolean(PARAM_IS_FROM_CREATE_ORDER, isFromCreateOrder);
    b.putSerializable("supplementId", supplementId);
    b.putSerializable("appListAdditionalType", appListAdditionalType);
    b.putSerializable(PARAM_RELATION_SHIP, contactOneRelation);
    b.putSerializable(PARAM_EMERGENCY_CONTACT_NAME, contactOneName);
    b.putSerializable(PARAM_EMERGENCY_CONTACT_PHONE, contactOnePhoneNumber);
    b.putSerializable(PARAM_RELATION_SHIP_OTHER, contactTwoRelation);
    b.putSerializable(PARAM_EMERGENCY_CONTACT_NAME_OTHER, contactTwoName);
    b.putSerializable(PARAM_EMERGENCY_CONTACT_PHONE_OTHER, contactTwoPhoneNumber);
  }

  public void initTouchDelegate() {
    touchDelegateComposite = new TouchDelegateComposite(new ViewStub(this));
    clContactOne.setTouchDelegate(touchDelegateComposite);

    // Posted so it runs after layout, when getHitRect returns real bounds; the finishing/destroyed
    // check skips the work if the activity closed before the post ran.
    ivContactOneIconContact.post(() -> {
      if (isFinishing() || isDestroyed()) {
        return;
      }
      Rect bounds = new Rect();
      ivContactOneIconContact.getHitRect(bounds);
      // The hit rect grows by the ds30 size on every side. If that size is 30 px, a rect
      // (100,20)-(148,68) becomes (70,-10)-(178,98).
      int offset = getResources().getDimensionPixelSize(R.dimen.ds30);
      bounds.left -= offset;
      bounds.top -= offset;
      bounds.right += offset;
      bounds.bottom += offset;
      touchDelegateComposite.addDelegate(ivContactOneIconContact, bounds);
    });

    twoTouchDelegateComposite = new TouchDelegateComposite(new ViewStub(this));
    clContactTwo.setTouchDelegate(twoTouchDelegateComposite);

    ivContactTwoIconContact.post(() -> {
      if (isFinishing() || isDestroyed()) {
        return;
      }
      Rect bounds = new Rect();
      ivContactTwoIconContact.getHitRect(bounds);
      int offset = getResources().getDimensionPixelSize(R.dimen.ds30);
      bounds.left -= offset;
      bounds.top -= offset;
      bounds.right += offset;
      bounds.bottom += offset;
      twoTouchDelegateComposite.addDelegate(ivContactTwoIconContact, bounds);
    });
  }

  // 打开系统通讯录
  public void openSysContactApp(int requestCode) {
    // ACTION_PICK with the phone_v2 type lets the user choose one phone entry; if no app can
    // handle it, nothing happens and no result comes back.
    Intent intent = new Intent(Intent.ACTION_PICK);
    intent.setType("vnd.android.cursor.dir/phone_v2");
    if (intent.resolveActivity(getPackageManager()) != null) {
      startActivityForResult(intent, requestCode);
    }
  }

  /**
   * Null or blank values fail before the phone rule runs, so a null phone from getTrimmedText
   * counts as invalid.
   */
  public boolean isValid(String value) {
    return !isEmpty(value) && FieldRuleUtils.isValidRegisterPhoneNumber(value);
  }

  private boolean isEmpty(String text) {
    return text == null || text.trim().isEmpty();
  }

  /**
   * Removes every whitespace character, so "0812 3456 789" becomes "08123456789". An empty string
   * returns null, and a whitespace-only one returns "".
   */
  public String getTrimmedText(String input) {
    if (input.isEmpty()) return null;
    return input.replaceAll("\\s", "").trim();
  }

  /**
   * Called only for finger-driven scrolls from handlerScroll, so typing focus is dropped when the
   * user scrolls.
   */
  protected void onUserManualScroll(int y, int oldY) {
    // 在此处处理用户查看区域改变的逻辑
    hideSoftInput();
  }

  /**
   * 获取相关下拉列表
   */
  private void sendGetRelationShipRequest(boolean isFirstRelation) {
    // On success the loading dialog is dismissed in processGetRelationShipResponse; the error path
    // hides the list that the click listener opened.
    showLoadingDialog();
    apiHelper.getApi().getRelationShip()
      .subscribe(new IdnObserver<RelationShipResponse>(this) {
        @Override
        public void onSuccess(RelationShipResponse relationShipResponse) {
          processGetRelationShipResponse(relationShipResponse, isFirstRelation);
        }

        @Override
        protected void onError(Throwable e, RelationShipResponse relationShipResponse) {
          super.onError(e, relationShipResponse);
          (isFirstRelation ? rcvOneRelation : rcvTwoRelation).setVisibility(View.GONE);
        }
      });
  }

  /**
   * Builds a fresh adapter in a horizontal layout for the chosen contact: the first list for
   * contact one, the second list for contact two. Clicking a label shows it in the title view,
   * hides the list, updates the subject and then sets the field from the title view's text.
   */
  private void processGetRelationShipResponse(RelationShipResponse response, boolean isFirstContact) {
    dismissLoadingDialog();
    if (response == null || response.body == null || response.body.first == null) return;

    if (isFirstContact) {
      relationOneAdapter = new RelationAdapter(ECAddContactActivity.this, response.body.first);
      rcvOneRelation.setAdapter(relationOneAdapter);
      rcvOneRelation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
      relationOneAdapter.setItemClickListener((v, p, d) -> {
        itemClick(tvContactOneRelationTitleContent, rcvOneRelation, d);
        updateContactOneRelation(d.label);

        // Replaces the trimmed value set by updateContactOneRelation with the text itemClick just
        // put in the title view, which is the label as given.
        contactOneRelation = tvContactOneRelationTitleContent.getText().toString();
        AutoTrackHelper.trackRecyclerViewItemOnClick(v, p, d);
      });
    } else {
      relationTwoAdapter = new RelationAdapter(ECAddContactActivity.this, response.body.second);
      rcvTwoRelation.setAdapter(relationTwoAdapter);
      rcvTwoRelation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
      relationTwoAdapter.setItemClickListener((v, p, d) -> {
        updateContactTwoRelation(d.label);
        itemClick(tvContactTwoRelationTitleContent, rcvTwoRelation, d);

        contactTwoRelation = tvContactTwoRelationTitleContent.getText().toString();
        AutoTrackHelper.trackRecyclerViewItemOnClick(v, p, d);
      });
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Only RESULT_OK fills the fields, so a cancelled pick leaves them unchanged; any other
    // request code goes to the superclass.
    switch (requestCode) {
      case REQUEST_CODE_JUMP_TO_CONTACT_FIRST_RELATION:
        if (resultCode == Activity.RESULT_OK) {
          setContactNameAndNumber(data, etContactOneNameContent, etContactOnePhoneNumber);
        }
        break;
      case REQUEST_CODE_JUMP_TO_CONTACT_SECOND_RELATION:
        if (resultCode == Activity.RESULT_OK) {
          setContactNameAndNumber(data, etContactTwoNameContent, etContactTwoPhoneNumber);
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Reads the number and display name of the picked row from the returned URI, normalizes the
   * number and writes both into the EditTexts. setText fires the watchers, which update the
   * fields, the subjects and the submit state. try-with-resources closes the cursor, and any
   * exception shows a toast and is logged.
   */
  private void setContactNameAndNumber(Intent data, EditText etName, EditText etPhoneNumber) {
    Uri uri = data.getData();
    String[] contact = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
    if (uri != null) {
      try (Cursor c = getContentResolver().query(uri, contact, null, null, null)) {
        if (c != null && c.moveToFirst()) {
          int numberIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
          int nameIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

          String number = c.getString(numberIndex);
          String name = c.getString(nameIndex);
          number = FieldRuleUtils.normalizePhoneNumber(number);

          etName.setText(name);
          etPhoneNumber.setText(number);
        }
      } catch (Exception e) {
        BaseUtils.showErrorToastText(this, getString(R.string.easycash_get_contact_error));
        Logger.getInstance().error(Log.getStackTraceString(e));
      }
    }
  }

  /**
   * Logs the submit with an empty string or the JSON of contactInfos. A null or empty list means
   * the contacts were accepted: the screen finishes with a toast. Otherwise each returned entry is
   * an error for a number, matched against the stored normalized phones, and the screen stays
   * open. A number used for both contacts marks both fields.
   */
  private void processSubmitAdditionalInfoResponse(ImmediateContactInfoDetailResponse response) {
    if (response == null || response.body == null) {
      logSubmitClick("");
      return;
    }

    logSubmitClick(GsonUtil.getGson().toJson(response.body.contactInfos));

    if (response.body.contactInfos == null || response.body.contactInfos.isEmpty()) {
      finish();
      ToastUtil.showLong(this, getString(R.string.ec_submit_successfully));
      return;
    }

    for (int i = 0; i < response.body.contactInfos.size(); i++) {
      ImmediateContactInfoDetailResponse.ContactInfo contactInfo = response.body.contactInfos.get(i);
      // Entries without a phone number cannot be matched to a field.
      if (TextUtils.isEmpty(contactInfo.mobilePhoneNo)) {
        // 不处理
        continue;
      }

      if (TextUtils.equals(contactOnePhoneNumber, contactInfo.mobilePhoneNo)) {
        tvContactOnePhoneNumberErrorMessage.setText(contactInfo.errorMsg);
        tvContactOnePhoneNumberErrorMessage.setVisibility(View.VISIBLE);
        vContactOneLinePhone.setBackgroundColor(getResources().getColor(R.color.c_base_red));
      }

      if (TextUtils.equals(contactTwoPhoneNumber, contactInfo.mobilePhoneNo)) {
        tvContactTwoPhoneNumberErrorMessage.setText(contactInfo.errorMsg);
        tvContactTwoPhoneNumberErrorMessage.setVisibility(View.VISIBLE);
        vContactTwoLinePhone.setBackgroundColor(getResources().getColor(R.color.c_base_red));
      }
    }
  }

  /**
   * 发送提交额外附加信息请求
   */
  private void submitLoanAccountAdditionalInfo(AdditionalLoanAccountInfoRequest additionalLoanAccountInfoRequest) {
    // The success path dismisses the loading dialog before handling the reply.
    apiHelper.getApi().submitLoanAccountAdditionalInfo(additionalLoanAccountInfoRequest)
      .subscribe(new IdnObserver<ImmediateContactInfoDetailResponse>(this) {
        @Override
        public void onSuccess(ImmediateContactInfoDetailResponse immediateContactInfoDetailResponse) {
          dismissLoadingDialog();
          processSubmitAdditionalInfoResponse(immediateContactInfoDetailResponse);
        }

        @Override
        protected void onError(Throwable e, ImmediateContactInfoDetailResponse immediateContactInfoDetailResponse) {
          super.onError(e, immediateContactInfoDetailResponse);
          // The error path records the response status code as the verification error.
          logSubmitClick(immediateContactInfoDetailResponse.status.code + "");
        }
      });
  }

  /**
   * 处理提交数据
   */
  public void sendRequestSubmitContact() {
    // Builds the request from the normalized fields, not from the EditTexts. The first contact is
    // always sent; the second only when count is 2 or more, so with count 1 the hidden second
    // fields are ignored.
    AdditionalLoanAccountInfoRequest additionalLoanAccountInfoRequest = new AdditionalLoanAccountInfoRequest();
    ArrayList<AdditionalLoanAccountInfoRequest.ContactInfo> contactInfos = new ArrayList<>();
    AdditionalLoanAccountInfoRequest.ContactInfo contactInfoOne = new AdditionalLoanAccountInfoRequest.ContactInfo();
    contactInfoOne.name = contactOneName;
    contactInfoOne.mobilePhoneNo = contactOnePhoneNumber;
    contactInfoOne.relationship = contactOneRelation;
    contactInfos.add(contactInfoOne);

    if (count >= 2) {
      AdditionalLoanAccountInfoRequest.ContactInfo contactInfoTwo = new AdditionalLoanAccountInfoRequest.ContactInfo();
      contactInfoTwo.name = contactTwoName;
      contactInfoTwo.mobilePhoneNo = contactTwoPhoneNumber;
      contactInfoTwo.relationship = contactTwoRelation;
      contactInfos.add(contactInfoTwo);
    }
    additionalLoanAccountInfoRequest.contactInfos = contactInfos;

    submitLoanAccountAdditionalInfo(additionalLoanAccountInfoRequest);
  }

  /**
   * All six update methods follow this pattern: the field gets the normalized value and the
   * subject gets the unmodified text, so the button checks run on the raw input.
   */
  public void updateContactOneName(String text) {
    this.contactOneName = text.trim();
    if (contactOneNameSubject != null) {
      contactOneNameSubject.onNext(text);
    }
  }

  public void updateContactOnePhoneNumber(String text) {
    this.contactOnePhoneNumber = getTrimmedText(text);
    if (contactOnePhoneSubject != null) {
      contactOnePhoneSubject.onNext(text);
    }
  }

  public void updateContactOneRelation(String text) {
    this.contactOneRelation = text.trim();
    if (contactOneRelationSubject != null) {
      contactOneRelationSubject.onNext(text);
    }
  }

  public void updateContactTwoName(String text) {
    this.contactTwoName = text.trim();
    if (contactTwoNameSubject != null) {
      contactTwoNameSubject.onNext(text);
    }
  }

  public void updateContactTwoPhoneNumber(String text) {
    this.contactTwoPhoneNumber = getTrimmedText(text);
    if (contactTwoPhoneSubject != null) {
      contactTwoPhoneSubject.onNext(text);
    }
  }

  public void updateContactTwoRelation(String text) {
    this.contactTwoRelation = text.trim();
    if (contactTwoRelationSubject != null) {
      contactTwoRelationSubject.onNext(text);
    }
  }

  /**
   * 检验所有联系人信息是否填写完整
   *
   * @return 是否完整
   */
  private boolean checkAllFieldsFilled(String contactOneName,
                                       String contactOnePhoneNumber,
                                       String contactOneRelation,
                                       String contactTwoName,
                                       String contactTwoPhoneNumber,
                                       String contactTwoRelation) {
    // Example: contact one has name "Ana", a valid phone and a relation, but contact two's phone
    // is empty. isValid("") is false, so the result is false and submit stays disabled.
    return !isEmpty(contactOneName)
      && isValid(contactOnePhoneNumber)
      && !isEmpty(contactOneRelation)

      && !isEmpty(contactTwoName)
      && isValid(contactTwoPhoneNumber)
      && !isEmpty(contactTwoRelation);
  }

  /**
   * 检验某一个联系人信息是否填写完整
   *
   * @return 是否完整
   */
  private boolean checkOneAllFieldsFilled(String contactOneName,
                                          String contactOnePhoneNumber,
                                          String contactOneRelation) {
    return !isEmpty(contactOneName)
      && isValid(contactOnePhoneNumber)
      && !isEmpty(contactOneRelation);
  }

  /**
   * Chooses from count which fields gate submit: 1 uses the first contact's three subjects, 2 or
   * more uses all six, and 0 or less adds no subscription. combineLatest re-runs the check
   * whenever any subject emits and passes the result to tvSubmit::setEnabled. The dispose hook is
   * registered on every call.
   */
  public void setupFieldObservables() {
    if (count == 1) {
      disposables.add(
        Observable.combineLatest(
          contactOneNameSubject,
          contactOnePhoneSubject,
          contactOneRelationSubject,
          this::checkOneAllFieldsFilled
        ).subscribe(tvSubmit::setEnabled)
      );
    } else if (count >= 2) {
      disposables.add(
        Observable.combineLatest(
          contactOneNameSubject,
          contactOnePhoneSubject,
          contactOneRelationSubject,
          contactTwoNameSubject,
          contactTwoPhoneSubject,
          contactTwoRelationSubject,
          this::checkAllFieldsFilled
        ).subscribe(tvSubmit::setEnabled)
      );
    }
    runOnDestroy(() -> RxUtil.dispose(disposables));
  }


  /**
   * Shared effect of a relation click: the chosen label is shown bold and dark, and the list
   * closes.
   */
  public void itemClick(TextView tvTitle, RecyclerView rcvList, LabelBean labelBean) {
    tvTitle.setText(labelBean.label);
    tvTitle.setTextColor(getResources().getColor(R.color.c_base_dark_black));
    tvTitle.setTypeface(null, Typeface.BOLD);
    rcvList.setVisibility(View.GONE);
  }

  @Override
  @SuppressLint("CheckResult")
  public Disposable runOnEvent(@NonNull LifecycleEvent targetEvent, @Nullable Runnable r) {
    return LifecycleUtils.runWhenReached(this, targetEvent, r);
  }

  @Override
  public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable r) {
    return LifecycleUtils.runWhenAnyEvent(this, events, r);
  }

  @SuppressLint("CheckResult")
  @Override
  public Disposable runOnCreated(@NonNull Runnable runnable) {
    return LifecycleUtils.runWhenCreated(this, runnable);
  }

  @Override
  @SuppressLint("CheckResult")
  public Disposable runOnDestroy(@NonNull Runnable runnable) {
    return LifecycleUtils.runWhenDestroyed(this, runnable);
  }

  @Override
  public Disposable runOnActiveEvent(Runnable r) {
    return LifecycleUtils.runOnceResumed(this, r);
  }

  private void removeScrollListener() {
    if (scrollView != null && mScrollListener != null) {
      // isAlive is checked because removing a listener from a dead ViewTreeObserver throws;
      // nulling the listener makes a second call do nothing.
      if (scrollView.getViewTreeObserver().isAlive()) {
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
      }
      mScrollListener = null;
    }
  }

  @Override
  protected void onDestroy() {
    removeScrollListener();

    // Posted whenever the screen is destroyed in the create-order flow with uiV2, however it was
    // closed.
    if (isFromCreateOrder && userSession.getUserInfo().uiV2) {
      EventBus.getDefault().post(new InitCheckOrderSuccessEvent());
    }

    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Logs the cancel after super, so it is recorded while the activity is finishing.
    super.onBackPressed();
    logCancelClick();
  }

  private void logCancelClick() {
    HashMap<String, String> params = new HashMap<>();
    // count is sent as a string, for example "2".
    params.put(ADD_CONTACTS_NUM, count + "");
    logSensorEventWithParams(SensorTrackEvent.EC_ADD_CONTACT_ACTIVITY_CANCEL_CLICK, params);
  }

  private void logSubmitClick(String verificationError) {
    HashMap<String, String> params = new HashMap<>();
    params.put(ADD_CONTACTS_NUM, count + "");
    // Holds "", the JSON of rejected contacts or a status code, depending on the caller.
    params.put(VERIFICATION_ERROR, verificationError);
    logSensorEventWithParams(SensorTrackEvent.EC_ADD_CONTACT_ACTIVITY_SUBMIT_CLICK, params);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Logged on every resume, including the return from the phone picker.
    logSensorEvent(SensorTrackEvent.EC_ADD_CONTACT_ACTIVITY_SHOW);
  }

  private void processGetFeeDetailsResponse(AddContactResponse response) {
    if (response == null || response.body == null) {
      return;
    }
    // count and the subscription are set before the visibility branch. addCount 0 finishes the
    // screen, 1 shows only the first block, and any other value shows both.
    count = response.body.addCount;
    setupFieldObservables();/*设置各个订阅*/

    if (response.body.addCount == 0) {
      finish();
    } else if (response.body.addCount == 1) {
      clContactOne.setVisibility(View.VISIBLE);
      clContactTwo.setVisibility(View.GONE);
    } else {
      clContactOne.setVisibility(View.VISIBLE);
      clContactTwo.setVisibility(View.VISIBLE);
    }

    // Without previous contacts the method returns early and no history adapter is created.
    if (response.body.contactInfos != null && !response.body.contactInfos.isEmpty()) {
      tvHistoryContact.setVisibility(View.VISIBLE);
    } else {
      tvHistoryContact.setVisibility(View.GONE);
      return;
    }

    // The history list is built but stays hidden until tvHistoryContact is tapped.
    historyContactAdapter = new HistoryContactAdapter(this, response.body.contactInfos);
    rcvHistoryContact.setLayoutManager(new LinearLayoutManager(this));
    rcvHistoryContact.setAdapter(historyContactAdapter);
    rcvHistoryContact.setVisibility(View.GONE);
  }

  private boolean userIsAgreeGetAl() {
    return SharedPreferenceUtils.getBoolean2(this, "sp_consent_gain_app_list", false);
  }

  private void uploadAppListAfterOrder(AppListWithTypeRequest.AdditionalType type, @Nullable String supplementId) {
    // Passes the lazily created AppListUtils with the order's type and supplementId.
    CreateOrderSuccessUtils.uploadAppListAfterOrder(this, getAppListUtils(), type, supplementId);
  }

  private void setEditTextHint(EditText editText, Editable editable) {
    // Blank text, including whitespace only such as "  ", gets the normal style; anything else is
    // shown bold.
    if (TextUtils.isEmpty(editable.toString().trim())) {
      editText.setTypeface(null, Typeface.NORMAL);  // 设置正常字体
    } else {
      editText.setTypeface(Typeface.DEFAULT, Typeface.BOLD); // 设置加粗字体
    }
  }
}
