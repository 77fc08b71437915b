package com.almerix.lender;

import androidx.annotation.StyleableRes;

/**
 * Holds the nested styleable resource index constants, each marked with StyleableRes.
 */
public final class R2 {
  /**
   * The fields are static final ints set from literals, so they are compile-time constants. The
   * compiler copies each value into every class that reads it, so a changed number reaches callers
   * only after they are recompiled. Being constants is also what lets these fields appear as
   * annotation arguments and as switch case labels.
   */
  public static final class styleable {
    /**
     * The values run from 9515 here to 9767 on CompoundButton_android_button, rising by one per
     * field. That makes 253 fields (9767 - 9515 + 1) with no gaps and no repeated value. Code that
     * switches over these fields depends on that uniqueness, because two equal case labels do not
     * compile.
     */
    @StyleableRes
    public static final int Badge_verticalOffsetWithText = 9515;

    @StyleableRes
    public static final int BallPulseFooter_srlAnimatingColor = 9516;

    @StyleableRes
    public static final int BallPulseFooter_srlClassicsSpinnerStyle = 9517;

    @StyleableRes
    public static final int BallPulseFooter_srlNormalColor = 9518;

    /**
     * An android_ segment in a name marks an attribute from the platform namespace. For example,
     * BaseProgressIndicator_android_indeterminate is android:indeterminate as declared on
     * BaseProgressIndicator, not an attribute of the app's own namespace.
     */
    @StyleableRes
    public static final int BaseProgressIndicator_android_indeterminate = 9519;

    @StyleableRes
    public static final int BaseProgressIndicator_hideAnimationBehavior = 9520;

    @StyleableRes
    public static final int BaseProgressIndicator_indicatorColor = 9521;

    @StyleableRes
    public static final int BaseProgressIndicator_minHideDelay = 9522;

    @StyleableRes
    public static final int BaseProgressIndicator_showAnimationBehavior = 9523;

    @StyleableRes
    public static final int BaseProgressIndicator_showDelay = 9524;

    @StyleableRes
    public static final int BaseProgressIndicator_trackColor = 9525;

    @StyleableRes
    public static final int BaseProgressIndicator_trackCornerRadius = 9526;

    @StyleableRes
    public static final int BaseProgressIndicator_trackThickness = 9527;

    @StyleableRes
    public static final int BezierRadarHeader_srlAccentColor = 9528;

    @StyleableRes
    public static final int BezierRadarHeader_srlEnableHorizontalDrag = 9529;

    @StyleableRes
    public static final int BezierRadarHeader_srlPrimaryColor = 9530;

    @StyleableRes
    public static final int BottomAppBar_addElevationShadow = 9531;

    @StyleableRes
    public static final int BottomAppBar_backgroundTint = 9532;

    @StyleableRes
    public static final int BottomAppBar_elevation = 9533;

    @StyleableRes
    public static final int BottomAppBar_fabAlignmentMode = 9534;

    @StyleableRes
    public static final int BottomAppBar_fabAlignmentModeEndMargin = 9535;

    @StyleableRes
    public static final int BottomAppBar_fabAnchorMode = 9536;

    @StyleableRes
    public static final int BottomAppBar_fabAnimationMode = 9537;

    @StyleableRes
    public static final int BottomAppBar_fabCradleMargin = 9538;

    @StyleableRes
    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 9539;

    @StyleableRes
    public static final int BottomAppBar_fabCradleVerticalOffset = 9540;

    @StyleableRes
    public static final int BottomAppBar_hideOnScroll = 9541;

    @StyleableRes
    public static final int BottomAppBar_menuAlignmentMode = 9542;

    @StyleableRes
    public static final int BottomAppBar_navigationIconTint = 9543;

    @StyleableRes
    public static final int BottomAppBar_paddingBottomSystemWindowInsets = 9544;

    @StyleableRes
    public static final int BottomAppBar_paddingLeftSystemWindowInsets = 9545;

    @StyleableRes
    public static final int BottomAppBar_paddingRightSystemWindowInsets = 9546;

    @StyleableRes
    public static final int BottomAppBar_removeEmbeddedFabElevation = 9547;

    @StyleableRes
    public static final int BottomNavigationView_android_minHeight = 9548;

    @StyleableRes
    public static final int BottomNavigationView_backgroundTint = 9549;

    @StyleableRes
    public static final int BottomNavigationView_compatShadowEnabled = 9550;

    @StyleableRes
    public static final int BottomNavigationView_elevation = 9551;

    @StyleableRes
    public static final int BottomNavigationView_itemBackground = 9552;

    @StyleableRes
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 9553;

    @StyleableRes
    public static final int BottomNavigationView_itemIconSize = 9554;

    @StyleableRes
    public static final int BottomNavigationView_itemIconTint = 9555;

    @StyleableRes
    public static final int BottomNavigationView_itemRippleColor = 9556;

    @StyleableRes
    public static final int BottomNavigationView_itemTextAppearanceActive = 9557;

    @StyleableRes
    public static final int BottomNavigationView_itemTextAppearanceInactive = 9558;

    @StyleableRes
    public static final int BottomNavigationView_itemTextColor = 9559;

    @StyleableRes
    public static final int BottomNavigationView_labelVisibilityMode = 9560;

    @StyleableRes
    public static final int BottomNavigationView_menu = 9561;

    /**
     * The name splits into a styleable (the text before the attribute) and an attribute (the
     * rest). Here the styleable is BottomSheetBehavior_Layout, which is a separate styleable from
     * any plain BottomSheetBehavior one.
     */
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_android_elevation = 9562;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_android_maxHeight = 9563;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_android_maxWidth = 9564;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_backgroundTint = 9565;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_draggable = 9566;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 9567;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 9568;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 9569;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 9570;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 9571;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 9572;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_significantVelocityThreshold = 9573;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 9574;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 9575;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_marginLeftSystemWindowInsets = 9576;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_marginRightSystemWindowInsets = 9577;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_marginTopSystemWindowInsets = 9578;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 9579;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 9580;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 9581;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 9582;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_shapeAppearance = 9583;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 9584;

    @StyleableRes
    public static final int BottomSheetBehavior_Layout_shouldRemoveExpandedCorners = 9585;

    /**
     * Each styleable's attributes sit together, and the values keep rising in the order listed.
     * The groups are not in strict character order, though, since Chip_ comes before ChipGroup_.
     * Do not rely on a numeric range to stand for one styleable unless its first and last fields
     * are checked.
     */
    @StyleableRes
    public static final int ButtonBarLayout_allowStacking = 9586;

    @StyleableRes
    public static final int Capability_queryPatterns = 9587;

    @StyleableRes
    public static final int Capability_shortcutMatchRequired = 9588;

    @StyleableRes
    public static final int CardView_android_minHeight = 9589;

    @StyleableRes
    public static final int CardView_android_minWidth = 9590;

    @StyleableRes
    public static final int CardView_cardBackgroundColor = 9591;

    @StyleableRes
    public static final int CardView_cardCornerRadius = 9592;

    @StyleableRes
    public static final int CardView_cardElevation = 9593;

    @StyleableRes
    public static final int CardView_cardMaxElevation = 9594;

    @StyleableRes
    public static final int CardView_cardPreventCornerOverlap = 9595;

    @StyleableRes
    public static final int CardView_cardUseCompatPadding = 9596;

    @StyleableRes
    public static final int CardView_contentPadding = 9597;

    @StyleableRes
    public static final int CardView_contentPaddingBottom = 9598;

    @StyleableRes
    public static final int CardView_contentPaddingLeft = 9599;

    @StyleableRes
    public static final int CardView_contentPaddingRight = 9600;

    @StyleableRes
    public static final int CardView_contentPaddingTop = 9601;

    @StyleableRes
    public static final int Carousel_carousel_backwardTransition = 9602;

    @StyleableRes
    public static final int Carousel_carousel_emptyViewsBehavior = 9603;

    @StyleableRes
    public static final int Carousel_carousel_firstView = 9604;

    @StyleableRes
    public static final int Carousel_carousel_forwardTransition = 9605;

    @StyleableRes
    public static final int Carousel_carousel_infinite = 9606;

    @StyleableRes
    public static final int Carousel_carousel_nextState = 9607;

    @StyleableRes
    public static final int Carousel_carousel_previousState = 9608;

    @StyleableRes
    public static final int Carousel_carousel_touchUpMode = 9609;

    @StyleableRes
    public static final int Carousel_carousel_touchUp_dampeningFactor = 9610;

    @StyleableRes
    public static final int Carousel_carousel_touchUp_velocityThreshold = 9611;

    @StyleableRes
    public static final int CheckedTextView_android_checkMark = 9612;

    @StyleableRes
    public static final int CheckedTextView_checkMarkCompat = 9613;

    @StyleableRes
    public static final int CheckedTextView_checkMarkTint = 9614;

    @StyleableRes
    public static final int CheckedTextView_checkMarkTintMode = 9615;

    /**
     * Several styleables repeat attribute names, such as backgroundTint, elevation,
     * shapeAppearance and the SystemWindowInsets flags. Each copy has its own value, so the index
     * for one styleable must not be used to read another styleable's attribute.
     */
    @StyleableRes
    public static final int Chip_android_checkable = 9616;

    @StyleableRes
    public static final int Chip_android_ellipsize = 9617;

    @StyleableRes
    public static final int Chip_android_maxWidth = 9618;

    @StyleableRes
    public static final int Chip_android_text = 9619;

    @StyleableRes
    public static final int Chip_android_textAppearance = 9620;

    @StyleableRes
    public static final int Chip_android_textColor = 9621;

    @StyleableRes
    public static final int Chip_android_textSize = 9622;

    @StyleableRes
    public static final int Chip_checkedIcon = 9623;

    @StyleableRes
    public static final int Chip_checkedIconEnabled = 9624;

    @StyleableRes
    public static final int Chip_checkedIconTint = 9625;

    @StyleableRes
    public static final int Chip_checkedIconVisible = 9626;

    @StyleableRes
    public static final int Chip_chipBackgroundColor = 9627;

    @StyleableRes
    public static final int Chip_chipCornerRadius = 9628;

    @StyleableRes
    public static final int Chip_chipEndPadding = 9629;

    @StyleableRes
    public static final int Chip_chipIcon = 9630;

    @StyleableRes
    public static final int Chip_chipIconEnabled = 9631;

    @StyleableRes
    public static final int Chip_chipIconSize = 9632;

    @StyleableRes
    public static final int Chip_chipIconTint = 9633;

    @StyleableRes
    public static final int Chip_chipIconVisible = 9634;

    @StyleableRes
    public static final int Chip_chipMinHeight = 9635;

    @StyleableRes
    public static final int Chip_chipMinTouchTargetSize = 9636;

    @StyleableRes
    public static final int Chip_chipStartPadding = 9637;

    @StyleableRes
    public static final int Chip_chipStrokeColor = 9638;

    @StyleableRes
    public static final int Chip_chipStrokeWidth = 9639;

    @StyleableRes
    public static final int Chip_chipSurfaceColor = 9640;

    @StyleableRes
    public static final int Chip_closeIcon = 9641;

    @StyleableRes
    public static final int Chip_closeIconEnabled = 9642;

    @StyleableRes
    public static final int Chip_closeIconEndPadding = 9643;

    @StyleableRes
    public static final int Chip_closeIconSize = 9644;

    @StyleableRes
    public static final int Chip_closeIconStartPadding = 9645;

    @StyleableRes
    public static final int Chip_closeIconTint = 9646;

    @StyleableRes
    public static final int Chip_closeIconVisible = 9647;

    @StyleableRes
    public static final int Chip_ensureMinTouchTargetSize = 9648;

    @StyleableRes
    public static final int Chip_hideMotionSpec = 9649;

    @StyleableRes
    public static final int Chip_iconEndPadding = 9650;

    @StyleableRes
    public static final int Chip_iconStartPadding = 9651;

    @StyleableRes
    public static final int Chip_rippleColor = 9652;

    @StyleableRes
    public static final int Chip_shapeAppearance = 9653;

    @StyleableRes
    public static final int Chip_shapeAppearanceOverlay = 9654;

    @StyleableRes
    public static final int Chip_showMotionSpec = 9655;

    @StyleableRes
    public static final int Chip_textEndPadding = 9656;

    @StyleableRes
    public static final int Chip_textStartPadding = 9657;

    @StyleableRes
    public static final int ChipGroup_checkedChip = 9658;

    @StyleableRes
    public static final int ChipGroup_chipSpacing = 9659;

    @StyleableRes
    public static final int ChipGroup_chipSpacingHorizontal = 9660;

    @StyleableRes
    public static final int ChipGroup_chipSpacingVertical = 9661;

    @StyleableRes
    public static final int ChipGroup_selectionRequired = 9662;

    @StyleableRes
    public static final int ChipGroup_singleLine = 9663;

    @StyleableRes
    public static final int ChipGroup_singleSelection = 9664;

    @StyleableRes
    public static final int CircleProgressBar_default_ring_color = 9665;

    @StyleableRes
    public static final int CircleProgressBar_default_ring_radius = 9666;

    @StyleableRes
    public static final int CircleProgressBar_default_ring_stroke_width = 9667;

    @StyleableRes
    public static final int CircleProgressBar_progress_ring_end_color = 9668;

    @StyleableRes
    public static final int CircleProgressBar_progress_ring_radius = 9669;

    @StyleableRes
    public static final int CircleProgressBar_progress_ring_start_color = 9670;

    @StyleableRes
    public static final int CircleProgressBar_progress_ring_stroke_width = 9671;

    @StyleableRes
    public static final int CircleProgressBar_progress_ring_waiting_ratio = 9672;

    @StyleableRes
    public static final int CircularProgressIndicator_indicatorDirectionCircular = 9673;

    @StyleableRes
    public static final int CircularProgressIndicator_indicatorInset = 9674;

    @StyleableRes
    public static final int CircularProgressIndicator_indicatorSize = 9675;

    /**
     * ClassicsFooter and ClassicsHeader share most attribute names but hold different values. For
     * example, srlAccentColor is 9676 on the footer and 9694 on the header. The header alone adds
     * srlEnableLastTime, srlTextSecondary, srlTextSizeTime, srlTextTimeMarginTop and
     * srlTextUpdate, while the footer alone has srlTextNothing.
     */
    @StyleableRes
    public static final int ClassicsFooter_srlAccentColor = 9676;

    @StyleableRes
    public static final int ClassicsFooter_srlClassicsSpinnerStyle = 9677;

    @StyleableRes
    public static final int ClassicsFooter_srlDrawableArrow = 9678;

    @StyleableRes
    public static final int ClassicsFooter_srlDrawableArrowSize = 9679;

    @StyleableRes
    public static final int ClassicsFooter_srlDrawableMarginRight = 9680;

    @StyleableRes
    public static final int ClassicsFooter_srlDrawableProgress = 9681;

    @StyleableRes
    public static final int ClassicsFooter_srlDrawableProgressSize = 9682;

    @StyleableRes
    public static final int ClassicsFooter_srlDrawableSize = 9683;

    @StyleableRes
    public static final int ClassicsFooter_srlFinishDuration = 9684;

    @StyleableRes
    public static final int ClassicsFooter_srlPrimaryColor = 9685;

    @StyleableRes
    public static final int ClassicsFooter_srlTextFailed = 9686;

    @StyleableRes
    public static final int ClassicsFooter_srlTextFinish = 9687;

    @StyleableRes
    public static final int ClassicsFooter_srlTextLoading = 9688;

    @StyleableRes
    public static final int ClassicsFooter_srlTextNothing = 9689;

    @StyleableRes
    public static final int ClassicsFooter_srlTextPulling = 9690;

    @StyleableRes
    public static final int ClassicsFooter_srlTextRefreshing = 9691;

    @StyleableRes
    public static final int ClassicsFooter_srlTextRelease = 9692;

    @StyleableRes
    public static final int ClassicsFooter_srlTextSizeTitle = 9693;

    @StyleableRes
    public static final int ClassicsHeader_srlAccentColor = 9694;

    @StyleableRes
    public static final int ClassicsHeader_srlClassicsSpinnerStyle = 9695;

    @StyleableRes
    public static final int ClassicsHeader_srlDrawableArrow = 9696;

    @StyleableRes
    public static final int ClassicsHeader_srlDrawableArrowSize = 9697;

    @StyleableRes
    public static final int ClassicsHeader_srlDrawableMarginRight = 9698;

    @StyleableRes
    public static final int ClassicsHeader_srlDrawableProgress = 9699;

    @StyleableRes
    public static final int ClassicsHeader_srlDrawableProgressSize = 9700;

    @StyleableRes
    public static final int ClassicsHeader_srlDrawableSize = 9701;

    @StyleableRes
    public static final int ClassicsHeader_srlEnableLastTime = 9702;

    @StyleableRes
    public static final int ClassicsHeader_srlFinishDuration = 9703;

    @StyleableRes
    public static final int ClassicsHeader_srlPrimaryColor = 9704;

    @StyleableRes
    public static final int ClassicsHeader_srlTextFailed = 9705;

    @StyleableRes
    public static final int ClassicsHeader_srlTextFinish = 9706;

    @StyleableRes
    public static final int ClassicsHeader_srlTextLoading = 9707;

    @StyleableRes
    public static final int ClassicsHeader_srlTextPulling = 9708;

    @StyleableRes
    public static final int ClassicsHeader_srlTextRefreshing = 9709;

    @StyleableRes
    public static final int ClassicsHeader_srlTextRelease = 9710;

    @StyleableRes
    public static final int ClassicsHeader_srlTextSecondary = 9711;

    @StyleableRes
    public static final int ClassicsHeader_srlTextSizeTime = 9712;

    @StyleableRes
    public static final int ClassicsHeader_srlTextSizeTitle = 9713;

    @StyleableRes
    public static final int ClassicsHeader_srlTextTimeMarginTop = 9714;

    @StyleableRes
    public static final int ClassicsHeader_srlTextUpdate = 9715;

    @StyleableRes
    public static final int ClockFaceView_clockFaceBackgroundColor = 9716;

    @StyleableRes
    public static final int ClockFaceView_clockNumberTextColor = 9717;

    @StyleableRes
    public static final int ClockHandView_clockHandColor = 9718;

    @StyleableRes
    public static final int ClockHandView_materialCircleRadius = 9719;

    @StyleableRes
    public static final int ClockHandView_selectorSize = 9720;

    /**
     * These CodeInputView attributes use snake_case names such as bg_color and forbid_clip_board.
     * The names are kept exactly as they are, because a field name has to match its attribute name
     * to be found by it.
     */
    @StyleableRes
    public static final int CodeInputView_bg_color = 9721;

    @StyleableRes
    public static final int CodeInputView_errorLine_default_color = 9722;

    @StyleableRes
    public static final int CodeInputView_forbid_clip_board = 9723;

    @StyleableRes
    public static final int CodeInputView_is_draw_line = 9724;

    @StyleableRes
    public static final int CodeInputView_is_draw_middle_bar = 9725;

    @StyleableRes
    public static final int CodeInputView_is_text_bold = 9726;

    @StyleableRes
    public static final int CodeInputView_line_default_color = 9727;

    @StyleableRes
    public static final int CodeInputView_line_selected_color = 9728;

    @StyleableRes
    public static final int CodeInputView_line_stroke_width = 9729;

    @StyleableRes
    public static final int CodeInputView_line_width = 9730;

    @StyleableRes
    public static final int CodeInputView_num = 9731;

    @StyleableRes
    public static final int CodeInputView_round_corner = 9732;

    @StyleableRes
    public static final int CodeInputView_section_width = 9733;

    @StyleableRes
    public static final int CodeInputView_text_color = 9734;

    @StyleableRes
    public static final int CodeInputView_text_size = 9735;

    @StyleableRes
    public static final int CollapsingToolbarLayout_collapsedTitleGravity = 9736;

    @StyleableRes
    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 9737;

    @StyleableRes
    public static final int CollapsingToolbarLayout_collapsedTitleTextColor = 9738;

    @StyleableRes
    public static final int CollapsingToolbarLayout_contentScrim = 9739;

    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleGravity = 9740;

    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleMargin = 9741;

    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 9742;

    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 9743;

    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 9744;

    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 9745;

    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 9746;

    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleTextColor = 9747;

    @StyleableRes
    public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled = 9748;

    @StyleableRes
    public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop = 9749;

    @StyleableRes
    public static final int CollapsingToolbarLayout_maxLines = 9750;

    @StyleableRes
    public static final int CollapsingToolbarLayout_scrimAnimationDuration = 9751;

    @StyleableRes
    public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 9752;

    @StyleableRes
    public static final int CollapsingToolbarLayout_statusBarScrim = 9753;

    @StyleableRes
    public static final int CollapsingToolbarLayout_title = 9754;

    @StyleableRes
    public static final int CollapsingToolbarLayout_titleCollapseMode = 9755;

    @StyleableRes
    public static final int CollapsingToolbarLayout_titleEnabled = 9756;

    @StyleableRes
    public static final int CollapsingToolbarLayout_titlePositionInterpolator = 9757;

    @StyleableRes
    public static final int CollapsingToolbarLayout_titleTextEllipsize = 9758;

    @StyleableRes
    public static final int CollapsingToolbarLayout_toolbarId = 9759;

    /**
     * CollapsingToolbarLayout_Layout is its own styleable with two attributes, 9760 and 9761.
     * These are not attributes of CollapsingToolbarLayout, whose group ends at toolbarId with
     * 9759.
     */
    @StyleableRes
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 9760;

    @StyleableRes
    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 9761;

    /**
     * ColorStateListItem carries both alpha and android_alpha, and both lStar and android_lStar.
     * Each pair names one app attribute and one platform attribute, so the pair has two separate
     * values, 9762 and 9763 for alpha, and 9766 and 9765 for lStar.
     */
    @StyleableRes
    public static final int ColorStateListItem_alpha = 9762;

    @StyleableRes
    public static final int ColorStateListItem_android_alpha = 9763;

    @StyleableRes
    public static final int ColorStateListItem_android_color = 9764;

    @StyleableRes
    public static final int ColorStateListItem_android_lStar = 9765;

    @StyleableRes
    public static final int ColorStateListItem_lStar = 9766;

    /**
     * This is the last and highest value in the class. Any field added must keep every value
     * distinct from the 253 already here.
     */
    @StyleableRes
    public static final int CompoundButton_android_button = 9767;
  }
}
