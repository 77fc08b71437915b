package com.almerix.lender;

import androidx.annotation.StyleableRes;

/**
 * The class is final and only holds nested constants, so it exists only as a namespace. No code
 * here creates an instance or reads state from one.
 */
public final class R2 {
  /**
   * The full set runs from 10513 to 10761 without a gap: 10761 - 10513 + 1 = 249 fields, each with
   * a distinct value. A new or renumbered entry must not reuse any value in that span. Otherwise
   * two names would compare equal in a switch or lookup keyed by these ints.
   */
  public static final class styleable {
    /**
     * Every field is static final int with a literal initializer, which makes it a compile-time
     * constant. That lets these values serve as annotation arguments and switch case labels. Java
     * also inlines them into every class that reads them. If a value here changes, those classes
     * keep the old number until they are recompiled too.
     */
    @StyleableRes
    public static final int Layout_layout_constraintBottom_creator = 10513;

    @StyleableRes
    public static final int Layout_layout_constraintBottom_toBottomOf = 10514;

    @StyleableRes
    public static final int Layout_layout_constraintBottom_toTopOf = 10515;

    @StyleableRes
    public static final int Layout_layout_constraintCircle = 10516;

    @StyleableRes
    public static final int Layout_layout_constraintCircleAngle = 10517;

    @StyleableRes
    public static final int Layout_layout_constraintCircleRadius = 10518;

    @StyleableRes
    public static final int Layout_layout_constraintDimensionRatio = 10519;

    @StyleableRes
    public static final int Layout_layout_constraintEnd_toEndOf = 10520;

    @StyleableRes
    public static final int Layout_layout_constraintEnd_toStartOf = 10521;

    @StyleableRes
    public static final int Layout_layout_constraintGuide_begin = 10522;

    @StyleableRes
    public static final int Layout_layout_constraintGuide_end = 10523;

    @StyleableRes
    public static final int Layout_layout_constraintGuide_percent = 10524;

    @StyleableRes
    public static final int Layout_layout_constraintHeight = 10525;

    @StyleableRes
    public static final int Layout_layout_constraintHeight_default = 10526;

    @StyleableRes
    public static final int Layout_layout_constraintHeight_max = 10527;

    @StyleableRes
    public static final int Layout_layout_constraintHeight_min = 10528;

    @StyleableRes
    public static final int Layout_layout_constraintHeight_percent = 10529;

    @StyleableRes
    public static final int Layout_layout_constraintHorizontal_bias = 10530;

    @StyleableRes
    public static final int Layout_layout_constraintHorizontal_chainStyle = 10531;

    @StyleableRes
    public static final int Layout_layout_constraintHorizontal_weight = 10532;

    @StyleableRes
    public static final int Layout_layout_constraintLeft_creator = 10533;

    @StyleableRes
    public static final int Layout_layout_constraintLeft_toLeftOf = 10534;

    @StyleableRes
    public static final int Layout_layout_constraintLeft_toRightOf = 10535;

    @StyleableRes
    public static final int Layout_layout_constraintRight_creator = 10536;

    @StyleableRes
    public static final int Layout_layout_constraintRight_toLeftOf = 10537;

    @StyleableRes
    public static final int Layout_layout_constraintRight_toRightOf = 10538;

    @StyleableRes
    public static final int Layout_layout_constraintStart_toEndOf = 10539;

    @StyleableRes
    public static final int Layout_layout_constraintStart_toStartOf = 10540;

    @StyleableRes
    public static final int Layout_layout_constraintTop_creator = 10541;

    @StyleableRes
    public static final int Layout_layout_constraintTop_toBottomOf = 10542;

    @StyleableRes
    public static final int Layout_layout_constraintTop_toTopOf = 10543;

    @StyleableRes
    public static final int Layout_layout_constraintVertical_bias = 10544;

    @StyleableRes
    public static final int Layout_layout_constraintVertical_chainStyle = 10545;

    @StyleableRes
    public static final int Layout_layout_constraintVertical_weight = 10546;

    @StyleableRes
    public static final int Layout_layout_constraintWidth = 10547;

    @StyleableRes
    public static final int Layout_layout_constraintWidth_default = 10548;

    @StyleableRes
    public static final int Layout_layout_constraintWidth_max = 10549;

    @StyleableRes
    public static final int Layout_layout_constraintWidth_min = 10550;

    @StyleableRes
    public static final int Layout_layout_constraintWidth_percent = 10551;

    @StyleableRes
    public static final int Layout_layout_editor_absoluteX = 10552;

    @StyleableRes
    public static final int Layout_layout_editor_absoluteY = 10553;

    @StyleableRes
    public static final int Layout_layout_goneMarginBaseline = 10554;

    @StyleableRes
    public static final int Layout_layout_goneMarginBottom = 10555;

    @StyleableRes
    public static final int Layout_layout_goneMarginEnd = 10556;

    @StyleableRes
    public static final int Layout_layout_goneMarginLeft = 10557;

    @StyleableRes
    public static final int Layout_layout_goneMarginRight = 10558;

    @StyleableRes
    public static final int Layout_layout_goneMarginStart = 10559;

    @StyleableRes
    public static final int Layout_layout_goneMarginTop = 10560;

    @StyleableRes
    public static final int Layout_layout_marginBaseline = 10561;

    @StyleableRes
    public static final int Layout_layout_wrapBehaviorInParent = 10562;

    @StyleableRes
    public static final int Layout_maxHeight = 10563;

    @StyleableRes
    public static final int Layout_maxWidth = 10564;

    @StyleableRes
    public static final int Layout_minHeight = 10565;

    @StyleableRes
    public static final int Layout_minWidth = 10566;

    /**
     * The LenderAuthGeneralView group takes 10567 to 10575, directly after Layout_minWidth at
     * 10566. The next group starts at 10576. A tenth attribute here would therefore collide with
     * LinearLayoutCompat_android_baselineAligned unless later values moved too.
     */
    @StyleableRes
    public static final int LenderAuthGeneralView_bottom_tip = 10567;

    @StyleableRes
    public static final int LenderAuthGeneralView_hint = 10568;

    @StyleableRes
    public static final int LenderAuthGeneralView_multi_line = 10569;

    @StyleableRes
    public static final int LenderAuthGeneralView_only_display = 10570;

    @StyleableRes
    public static final int LenderAuthGeneralView_prefix = 10571;

    @StyleableRes
    public static final int LenderAuthGeneralView_right_btn_name = 10572;

    @StyleableRes
    public static final int LenderAuthGeneralView_right_icon = 10573;

    @StyleableRes
    public static final int LenderAuthGeneralView_selector = 10574;

    @StyleableRes
    public static final int LenderAuthGeneralView_track_source = 10575;

    /**
     * Declaration order and numeric order diverge here. The four LinearLayoutCompat_Layout_*
     * entries are listed first but hold 10585 to 10588. The nine plain LinearLayoutCompat_*
     * entries listed after them hold the lower run, 10576 to 10584. Nothing should assume that a
     * later field has a larger value, or loop over fields by position expecting consecutive
     * numbers.
     */
    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_gravity = 10585;

    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_height = 10586;

    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_weight = 10587;

    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_width = 10588;

    /**
     * The android_-prefixed entries sit together at 10576 to 10580, ahead of this group's own
     * names at 10581 to 10584. Numbering inside a group does not follow the order of any attribute
     * set defined elsewhere.
     */
    @StyleableRes
    public static final int LinearLayoutCompat_android_baselineAligned = 10576;

    @StyleableRes
    public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 10577;

    @StyleableRes
    public static final int LinearLayoutCompat_android_gravity = 10578;

    @StyleableRes
    public static final int LinearLayoutCompat_android_orientation = 10579;

    @StyleableRes
    public static final int LinearLayoutCompat_android_weightSum = 10580;

    @StyleableRes
    public static final int LinearLayoutCompat_divider = 10581;

    @StyleableRes
    public static final int LinearLayoutCompat_dividerPadding = 10582;

    @StyleableRes
    public static final int LinearLayoutCompat_measureWithLargestChild = 10583;

    @StyleableRes
    public static final int LinearLayoutCompat_showDividers = 10584;

    @StyleableRes
    public static final int LinearProgressIndicator_indeterminateAnimationType = 10589;

    @StyleableRes
    public static final int LinearProgressIndicator_indicatorDirectionLinear = 10590;

    @StyleableRes
    public static final int ListPopupWindow_android_dropDownHorizontalOffset = 10591;

    @StyleableRes
    public static final int ListPopupWindow_android_dropDownVerticalOffset = 10592;

    @StyleableRes
    public static final int LoadingImageView_circleCrop = 10593;

    @StyleableRes
    public static final int LoadingImageView_imageAspectRatio = 10594;

    @StyleableRes
    public static final int LoadingImageView_imageAspectRatioAdjust = 10595;

    /**
     * This is the largest single run in the file, 16 values from 10596 to 10611. It is followed
     * directly by MarkdownView_escapeHtml at 10612, so it has no spare slots at either end.
     */
    @StyleableRes
    public static final int LottieAnimationView_lottie_autoPlay = 10596;

    @StyleableRes
    public static final int LottieAnimationView_lottie_cacheComposition = 10597;

    @StyleableRes
    public static final int LottieAnimationView_lottie_colorFilter = 10598;

    @StyleableRes
    public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 10599;

    @StyleableRes
    public static final int LottieAnimationView_lottie_fallbackRes = 10600;

    @StyleableRes
    public static final int LottieAnimationView_lottie_fileName = 10601;

    @StyleableRes
    public static final int LottieAnimationView_lottie_imageAssetsFolder = 10602;

    @StyleableRes
    public static final int LottieAnimationView_lottie_loop = 10603;

    @StyleableRes
    public static final int LottieAnimationView_lottie_progress = 10604;

    @StyleableRes
    public static final int LottieAnimationView_lottie_rawRes = 10605;

    @StyleableRes
    public static final int LottieAnimationView_lottie_renderMode = 10606;

    @StyleableRes
    public static final int LottieAnimationView_lottie_repeatCount = 10607;

    @StyleableRes
    public static final int LottieAnimationView_lottie_repeatMode = 10608;

    @StyleableRes
    public static final int LottieAnimationView_lottie_scale = 10609;

    @StyleableRes
    public static final int LottieAnimationView_lottie_speed = 10610;

    @StyleableRes
    public static final int LottieAnimationView_lottie_url = 10611;

    @StyleableRes
    public static final int MarkdownView_escapeHtml = 10612;

    @StyleableRes
    public static final int MaterialAlertDialog_backgroundInsetBottom = 10613;

    @StyleableRes
    public static final int MaterialAlertDialog_backgroundInsetEnd = 10614;

    @StyleableRes
    public static final int MaterialAlertDialog_backgroundInsetStart = 10615;

    @StyleableRes
    public static final int MaterialAlertDialog_backgroundInsetTop = 10616;

    @StyleableRes
    public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 10617;

    @StyleableRes
    public static final int MaterialAlertDialogTheme_materialAlertDialogButtonSpacerVisibility = 10618;

    @StyleableRes
    public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 10619;

    @StyleableRes
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 10620;

    @StyleableRes
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 10621;

    @StyleableRes
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 10622;

    @StyleableRes
    public static final int MaterialAutoCompleteTextView_android_inputType = 10623;

    @StyleableRes
    public static final int MaterialAutoCompleteTextView_android_popupElevation = 10624;

    @StyleableRes
    public static final int MaterialAutoCompleteTextView_simpleItemLayout = 10625;

    @StyleableRes
    public static final int MaterialAutoCompleteTextView_simpleItemSelectedColor = 10626;

    @StyleableRes
    public static final int MaterialAutoCompleteTextView_simpleItemSelectedRippleColor = 10627;

    @StyleableRes
    public static final int MaterialAutoCompleteTextView_simpleItems = 10628;

    @StyleableRes
    public static final int MaterialButton_android_background = 10629;

    @StyleableRes
    public static final int MaterialButton_android_checkable = 10630;

    @StyleableRes
    public static final int MaterialButton_android_insetBottom = 10631;

    @StyleableRes
    public static final int MaterialButton_android_insetLeft = 10632;

    @StyleableRes
    public static final int MaterialButton_android_insetRight = 10633;

    @StyleableRes
    public static final int MaterialButton_android_insetTop = 10634;

    @StyleableRes
    public static final int MaterialButton_backgroundTint = 10635;

    @StyleableRes
    public static final int MaterialButton_backgroundTintMode = 10636;

    @StyleableRes
    public static final int MaterialButton_cornerRadius = 10637;

    @StyleableRes
    public static final int MaterialButton_elevation = 10638;

    @StyleableRes
    public static final int MaterialButton_icon = 10639;

    @StyleableRes
    public static final int MaterialButton_iconGravity = 10640;

    @StyleableRes
    public static final int MaterialButton_iconPadding = 10641;

    @StyleableRes
    public static final int MaterialButton_iconSize = 10642;

    @StyleableRes
    public static final int MaterialButton_iconTint = 10643;

    @StyleableRes
    public static final int MaterialButton_iconTintMode = 10644;

    @StyleableRes
    public static final int MaterialButton_rippleColor = 10645;

    @StyleableRes
    public static final int MaterialButton_shapeAppearance = 10646;

    @StyleableRes
    public static final int MaterialButton_shapeAppearanceOverlay = 10647;

    @StyleableRes
    public static final int MaterialButton_strokeColor = 10648;

    @StyleableRes
    public static final int MaterialButton_strokeWidth = 10649;

    @StyleableRes
    public static final int MaterialButton_toggleCheckedStateOnClick = 10650;

    @StyleableRes
    public static final int MaterialButtonToggleGroup_android_enabled = 10651;

    @StyleableRes
    public static final int MaterialButtonToggleGroup_checkedButton = 10652;

    @StyleableRes
    public static final int MaterialButtonToggleGroup_selectionRequired = 10653;

    @StyleableRes
    public static final int MaterialButtonToggleGroup_singleSelection = 10654;

    @StyleableRes
    public static final int MaterialCalendar_android_windowFullscreen = 10655;

    @StyleableRes
    public static final int MaterialCalendar_dayInvalidStyle = 10656;

    @StyleableRes
    public static final int MaterialCalendar_daySelectedStyle = 10657;

    @StyleableRes
    public static final int MaterialCalendar_dayStyle = 10658;

    @StyleableRes
    public static final int MaterialCalendar_dayTodayStyle = 10659;

    @StyleableRes
    public static final int MaterialCalendar_nestedScrollable = 10660;

    @StyleableRes
    public static final int MaterialCalendar_rangeFillColor = 10661;

    @StyleableRes
    public static final int MaterialCalendar_yearSelectedStyle = 10662;

    @StyleableRes
    public static final int MaterialCalendar_yearStyle = 10663;

    @StyleableRes
    public static final int MaterialCalendar_yearTodayStyle = 10664;

    @StyleableRes
    public static final int MaterialCalendarItem_android_insetBottom = 10665;

    @StyleableRes
    public static final int MaterialCalendarItem_android_insetLeft = 10666;

    @StyleableRes
    public static final int MaterialCalendarItem_android_insetRight = 10667;

    @StyleableRes
    public static final int MaterialCalendarItem_android_insetTop = 10668;

    @StyleableRes
    public static final int MaterialCalendarItem_itemFillColor = 10669;

    @StyleableRes
    public static final int MaterialCalendarItem_itemShapeAppearance = 10670;

    @StyleableRes
    public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 10671;

    @StyleableRes
    public static final int MaterialCalendarItem_itemStrokeColor = 10672;

    @StyleableRes
    public static final int MaterialCalendarItem_itemStrokeWidth = 10673;

    @StyleableRes
    public static final int MaterialCalendarItem_itemTextColor = 10674;

    @StyleableRes
    public static final int MaterialCardView_android_checkable = 10675;

    @StyleableRes
    public static final int MaterialCardView_cardForegroundColor = 10676;

    @StyleableRes
    public static final int MaterialCardView_checkedIcon = 10677;

    @StyleableRes
    public static final int MaterialCardView_checkedIconGravity = 10678;

    @StyleableRes
    public static final int MaterialCardView_checkedIconMargin = 10679;

    @StyleableRes
    public static final int MaterialCardView_checkedIconSize = 10680;

    @StyleableRes
    public static final int MaterialCardView_checkedIconTint = 10681;

    /**
     * rippleColor also appears under MaterialButton with 10645, while this one is 10682. Other
     * suffixes repeat across groups in the same way: shapeAppearance, shapeAppearanceOverlay,
     * strokeColor, strokeWidth, buttonTint and useMaterialThemeColors. The prefix is what tells
     * them apart. Picking a constant by its suffix alone can take one from the wrong group.
     */
    @StyleableRes
    public static final int MaterialCardView_rippleColor = 10682;

    @StyleableRes
    public static final int MaterialCardView_shapeAppearance = 10683;

    @StyleableRes
    public static final int MaterialCardView_shapeAppearanceOverlay = 10684;

    @StyleableRes
    public static final int MaterialCardView_state_dragged = 10685;

    @StyleableRes
    public static final int MaterialCardView_strokeColor = 10686;

    @StyleableRes
    public static final int MaterialCardView_strokeWidth = 10687;

    /**
     * This is the second place where listing order and values disagree. MaterialCheckBoxStates_*
     * appears first with 10699 and 10700, while MaterialCheckBox_* below it takes 10688 to 10698.
     * So the checkbox group spans 11 values, 10698 - 10688 + 1, and the two state entries continue
     * the count after it.
     */
    @StyleableRes
    public static final int MaterialCheckBoxStates_state_error = 10699;

    @StyleableRes
    public static final int MaterialCheckBoxStates_state_indeterminate = 10700;

    @StyleableRes
    public static final int MaterialCheckBox_android_button = 10688;

    @StyleableRes
    public static final int MaterialCheckBox_buttonCompat = 10689;

    @StyleableRes
    public static final int MaterialCheckBox_buttonIcon = 10690;

    @StyleableRes
    public static final int MaterialCheckBox_buttonIconTint = 10691;

    @StyleableRes
    public static final int MaterialCheckBox_buttonIconTintMode = 10692;

    @StyleableRes
    public static final int MaterialCheckBox_buttonTint = 10693;

    @StyleableRes
    public static final int MaterialCheckBox_centerIfNoTextEnabled = 10694;

    @StyleableRes
    public static final int MaterialCheckBox_checkedState = 10695;

    @StyleableRes
    public static final int MaterialCheckBox_errorAccessibilityLabel = 10696;

    @StyleableRes
    public static final int MaterialCheckBox_errorShown = 10697;

    @StyleableRes
    public static final int MaterialCheckBox_useMaterialThemeColors = 10698;

    @StyleableRes
    public static final int MaterialComponentsTheme_bottomSheetDialogTheme = 10701;

    @StyleableRes
    public static final int MaterialComponentsTheme_bottomSheetStyle = 10702;

    @StyleableRes
    public static final int MaterialComponentsTheme_chipGroupStyle = 10703;

    @StyleableRes
    public static final int MaterialComponentsTheme_chipStandaloneStyle = 10704;

    @StyleableRes
    public static final int MaterialComponentsTheme_chipStyle = 10705;

    @StyleableRes
    public static final int MaterialComponentsTheme_colorAccent = 10706;

    @StyleableRes
    public static final int MaterialComponentsTheme_colorBackgroundFloating = 10707;

    @StyleableRes
    public static final int MaterialComponentsTheme_colorPrimary = 10708;

    @StyleableRes
    public static final int MaterialComponentsTheme_colorPrimaryDark = 10709;

    @StyleableRes
    public static final int MaterialComponentsTheme_colorSecondary = 10710;

    @StyleableRes
    public static final int MaterialComponentsTheme_editTextStyle = 10711;

    @StyleableRes
    public static final int MaterialComponentsTheme_floatingActionButtonStyle = 10712;

    @StyleableRes
    public static final int MaterialComponentsTheme_materialButtonStyle = 10713;

    @StyleableRes
    public static final int MaterialComponentsTheme_materialCardViewStyle = 10714;

    @StyleableRes
    public static final int MaterialComponentsTheme_navigationViewStyle = 10715;

    @StyleableRes
    public static final int MaterialComponentsTheme_scrimBackground = 10716;

    @StyleableRes
    public static final int MaterialComponentsTheme_snackbarButtonStyle = 10717;

    @StyleableRes
    public static final int MaterialComponentsTheme_tabStyle = 10718;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceBody1 = 10719;

    /**
     * The MaterialComponentsTheme group covers 10701 to 10732, 32 constants. It holds theme-level
     * style and color attributes rather than attributes of one widget. Values from here must be
     * paired with a theme-level group, not with one of the widget groups around it.
     */
    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceBody2 = 10720;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceButton = 10721;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceCaption = 10722;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceHeadline1 = 10723;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceHeadline2 = 10724;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceHeadline3 = 10725;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceHeadline4 = 10726;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceHeadline5 = 10727;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceHeadline6 = 10728;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceOverline = 10729;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceSubtitle1 = 10730;

    @StyleableRes
    public static final int MaterialComponentsTheme_textAppearanceSubtitle2 = 10731;

    @StyleableRes
    public static final int MaterialComponentsTheme_textInputStyle = 10732;

    @StyleableRes
    public static final int MaterialDivider_dividerColor = 10733;

    @StyleableRes
    public static final int MaterialDivider_dividerInsetEnd = 10734;

    @StyleableRes
    public static final int MaterialDivider_dividerInsetStart = 10735;

    @StyleableRes
    public static final int MaterialDivider_dividerThickness = 10736;

    @StyleableRes
    public static final int MaterialDivider_lastItemDecorated = 10737;

    @StyleableRes
    public static final int MaterialHeader_mhPrimaryColor = 10738;

    @StyleableRes
    public static final int MaterialHeader_mhShadowColor = 10739;

    @StyleableRes
    public static final int MaterialHeader_mhShadowRadius = 10740;

    @StyleableRes
    public static final int MaterialHeader_mhShowBezierWave = 10741;

    @StyleableRes
    public static final int MaterialProgressBar_arrow_height = 10742;

    @StyleableRes
    public static final int MaterialProgressBar_arrow_width = 10743;

    @StyleableRes
    public static final int MaterialProgressBar_background_color = 10744;

    @StyleableRes
    public static final int MaterialProgressBar_enable_circle_background = 10745;

    @StyleableRes
    public static final int MaterialProgressBar_inner_radius = 10746;

    @StyleableRes
    public static final int MaterialProgressBar_max = 10747;

    @StyleableRes
    public static final int MaterialProgressBar_progress = 10748;

    @StyleableRes
    public static final int MaterialProgressBar_progress_color = 10749;

    @StyleableRes
    public static final int MaterialProgressBar_progress_stoke_width = 10750;

    @StyleableRes
    public static final int MaterialProgressBar_progress_text_color = 10751;

    @StyleableRes
    public static final int MaterialProgressBar_progress_text_size = 10752;

    @StyleableRes
    public static final int MaterialProgressBar_progress_text_visibility = 10753;

    @StyleableRes
    public static final int MaterialProgressBar_show_arrow = 10754;

    @StyleableRes
    public static final int MaterialRadioButton_buttonTint = 10755;

    @StyleableRes
    public static final int MaterialRadioButton_useMaterialThemeColors = 10756;

    /**
     * MaterialShape repeats the two shapeAppearance names already present for MaterialButton
     * (10646, 10647) and MaterialCardView (10683, 10684). Here they are 10757 and 10758. All three
     * pairs are separate constants, and none may stand in for another.
     */
    @StyleableRes
    public static final int MaterialShape_shapeAppearance = 10757;

    @StyleableRes
    public static final int MaterialShape_shapeAppearanceOverlay = 10758;

    @StyleableRes
    public static final int MaterialSwitch_thumbIcon = 10759;

    @StyleableRes
    public static final int MaterialSwitch_thumbIconTint = 10760;

    /**
     * This is the highest value in the class. A group added after it would start at 10762 to keep
     * the run contiguous.
     */
    @StyleableRes
    public static final int MaterialSwitch_thumbIconTintMode = 10761;
  }
}
