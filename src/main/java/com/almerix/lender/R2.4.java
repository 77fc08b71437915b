package com.almerix.lender;

import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Every field here is a static final int with a constant initializer, so each one is a
 * compile-time constant. Such constants can be used as annotation arguments and as switch case
 * labels. javac copies the number into every class that reads it, so a changed value reaches other
 * classes only when they are recompiled.
 */
public final class R2 {
  /**
   * Style constants take the consecutive values 7706 to 7796 with no gaps, which is 7796 - 7706 +
   * 1 = 91 entries, one for each field below. No two fields share a value, so any switch over them
   * compiles, because duplicate case labels are a compile error.
   */
  public static final class style {
    @StyleRes
    public static final int AlertDialog_AppCompat = 7706;

    @StyleRes
    public static final int AlertDialog_AppCompat_Light = 7707;

    /**
     * The names are listed in character-code order, and each value is one more than the one above
     * it. "AlertDialog" comes before "AndroidTheme" ('l' < 'n'), which comes before "Animation"
     * ('d' < 'i').
     */
    @StyleRes
    public static final int AndroidThemeColorAccentYellow = 7708;

    @StyleRes
    public static final int Animation_AppCompat_Dialog = 7709;

    @StyleRes
    public static final int Animation_AppCompat_DropDownUp = 7710;

    @StyleRes
    public static final int Animation_AppCompat_Tooltip = 7711;

    @StyleRes
    public static final int Animation_Design_BottomSheetDialog = 7712;

    @StyleRes
    public static final int Animation_Material3_BottomSheetDialog = 7713;

    @StyleRes
    public static final int Animation_Material3_SideSheetDialog = 7714;

    @StyleRes
    public static final int Animation_MaterialComponents_BottomSheetDialog = 7715;

    /**
     * This entry sorts ahead of every "Base_" name because 'T' (84) is lower than '_' (95). That
     * is why it takes 7716, between the Animation entries and Base_AlertDialog_AppCompat at 7717.
     */
    @StyleRes
    public static final int BaseToolbar = 7716;

    @StyleRes
    public static final int Base_AlertDialog_AppCompat = 7717;

    @StyleRes
    public static final int Base_AlertDialog_AppCompat_Light = 7718;

    @StyleRes
    public static final int Base_Animation_AppCompat_Dialog = 7719;

    @StyleRes
    public static final int Base_Animation_AppCompat_DropDownUp = 7720;

    @StyleRes
    public static final int Base_Animation_AppCompat_Tooltip = 7721;

    @StyleRes
    public static final int Base_CardView = 7722;

    /**
     * The same character order places "TitleBackground" at 7723, ahead of "Title_" at 7724,
     * because 'B' (66) sorts below '_' (95).
     */
    @StyleRes
    public static final int Base_DialogWindowTitleBackground_AppCompat = 7723;

    @StyleRes
    public static final int Base_DialogWindowTitle_AppCompat = 7724;

    @StyleRes
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 7725;

    @StyleRes
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 7726;

    @StyleRes
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 7727;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat = 7728;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Body1 = 7729;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Body2 = 7730;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Button = 7731;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Caption = 7732;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Display1 = 7733;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Display2 = 7734;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Display3 = 7735;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Display4 = 7736;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Headline = 7737;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Inverse = 7738;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Large = 7739;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 7740;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 7741;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 7742;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Medium = 7743;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 7744;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Menu = 7745;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_SearchResult = 7746;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 7747;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 7748;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Small = 7749;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 7750;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Subhead = 7751;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 7752;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Title = 7753;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 7754;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Tooltip = 7755;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 7756;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 7757;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 7758;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 7759;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 7760;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 7761;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 7762;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 7763;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 7764;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 7765;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 7766;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 7767;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 7768;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 7769;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 7770;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 7771;

    @StyleRes
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 7772;

    @StyleRes
    public static final int Base_TextAppearance_Material3_Search = 7773;

    @StyleRes
    public static final int Base_TextAppearance_MaterialComponents_Badge = 7774;

    @StyleRes
    public static final int Base_TextAppearance_MaterialComponents_Button = 7775;

    @StyleRes
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 7776;

    @StyleRes
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 7777;

    @StyleRes
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 7778;

    @StyleRes
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 7779;

    @StyleRes
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 7780;

    @StyleRes
    public static final int Base_ThemeOverlay_AppCompat = 7781;

    @StyleRes
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 7782;

    @StyleRes
    public static final int Base_ThemeOverlay_AppCompat_Dark = 7783;

    @StyleRes
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 7784;

    @StyleRes
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 7785;

    @StyleRes
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 7786;

    @StyleRes
    public static final int Base_ThemeOverlay_AppCompat_Light = 7787;

    @StyleRes
    public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView = 7788;

    @StyleRes
    public static final int Base_ThemeOverlay_Material3_BottomSheetDialog = 7789;

    @StyleRes
    public static final int Base_ThemeOverlay_Material3_Dialog = 7790;

    @StyleRes
    public static final int Base_ThemeOverlay_Material3_SideSheetDialog = 7791;

    @StyleRes
    public static final int Base_ThemeOverlay_Material3_TextInputEditText = 7792;

    @StyleRes
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 7793;

    @StyleRes
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 7794;

    @StyleRes
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 7795;

    /**
     * This is the last style value, 7796. The styleable block below starts at 11296, so style and
     * styleable values do not overlap.
     */
    @StyleRes
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 7796;
  }

  /**
   * Styleable constants take the consecutive values 11296 to 11457 with no gaps, which is 11457 -
   * 11296 + 1 = 162 entries. They are grouped by the prefix before the first underscore, and
   * within a group the attribute names are in character-code order.
   */
  public static final class styleable {
    @StyleableRes
    public static final int TextInputLayout_errorTextColor = 11296;

    @StyleableRes
    public static final int TextInputLayout_expandedHintEnabled = 11297;

    @StyleableRes
    public static final int TextInputLayout_helperText = 11298;

    @StyleableRes
    public static final int TextInputLayout_helperTextEnabled = 11299;

    @StyleableRes
    public static final int TextInputLayout_helperTextTextAppearance = 11300;

    @StyleableRes
    public static final int TextInputLayout_helperTextTextColor = 11301;

    @StyleableRes
    public static final int TextInputLayout_hintAnimationEnabled = 11302;

    @StyleableRes
    public static final int TextInputLayout_hintEnabled = 11303;

    @StyleableRes
    public static final int TextInputLayout_hintTextAppearance = 11304;

    @StyleableRes
    public static final int TextInputLayout_hintTextColor = 11305;

    @StyleableRes
    public static final int TextInputLayout_passwordToggleContentDescription = 11306;

    @StyleableRes
    public static final int TextInputLayout_passwordToggleDrawable = 11307;

    @StyleableRes
    public static final int TextInputLayout_passwordToggleEnabled = 11308;

    @StyleableRes
    public static final int TextInputLayout_passwordToggleTint = 11309;

    @StyleableRes
    public static final int TextInputLayout_passwordToggleTintMode = 11310;

    @StyleableRes
    public static final int TextInputLayout_placeholderText = 11311;

    @StyleableRes
    public static final int TextInputLayout_placeholderTextAppearance = 11312;

    @StyleableRes
    public static final int TextInputLayout_placeholderTextColor = 11313;

    @StyleableRes
    public static final int TextInputLayout_prefixText = 11314;

    @StyleableRes
    public static final int TextInputLayout_prefixTextAppearance = 11315;

    @StyleableRes
    public static final int TextInputLayout_prefixTextColor = 11316;

    @StyleableRes
    public static final int TextInputLayout_shapeAppearance = 11317;

    @StyleableRes
    public static final int TextInputLayout_shapeAppearanceOverlay = 11318;

    @StyleableRes
    public static final int TextInputLayout_startIconCheckable = 11319;

    @StyleableRes
    public static final int TextInputLayout_startIconContentDescription = 11320;

    @StyleableRes
    public static final int TextInputLayout_startIconDrawable = 11321;

    @StyleableRes
    public static final int TextInputLayout_startIconMinSize = 11322;

    @StyleableRes
    public static final int TextInputLayout_startIconScaleType = 11323;

    @StyleableRes
    public static final int TextInputLayout_startIconTint = 11324;

    @StyleableRes
    public static final int TextInputLayout_startIconTintMode = 11325;

    @StyleableRes
    public static final int TextInputLayout_suffixText = 11326;

    @StyleableRes
    public static final int TextInputLayout_suffixTextAppearance = 11327;

    @StyleableRes
    public static final int TextInputLayout_suffixTextColor = 11328;

    /**
     * Numbering continues across groups rather than restarting. TextInputLayout ends at 11328,
     * ThemeEnforcement takes 11329 to 11331, and Toolbar starts at 11332. No value here is a
     * position counted from the start of its own group.
     */
    @StyleableRes
    public static final int ThemeEnforcement_android_textAppearance = 11329;

    @StyleableRes
    public static final int ThemeEnforcement_enforceMaterialTheme = 11330;

    @StyleableRes
    public static final int ThemeEnforcement_enforceTextAppearance = 11331;

    /**
     * Attribute names beginning "android_" sit in the same character order as the others. Here
     * "android_gravity" and "android_minHeight" come before "buttonGravity" because 'a' sorts
     * below 'b'.
     */
    @StyleableRes
    public static final int Toolbar_android_gravity = 11332;

    @StyleableRes
    public static final int Toolbar_android_minHeight = 11333;

    @StyleableRes
    public static final int Toolbar_buttonGravity = 11334;

    @StyleableRes
    public static final int Toolbar_collapseContentDescription = 11335;

    @StyleableRes
    public static final int Toolbar_collapseIcon = 11336;

    @StyleableRes
    public static final int Toolbar_contentInsetEnd = 11337;

    @StyleableRes
    public static final int Toolbar_contentInsetEndWithActions = 11338;

    @StyleableRes
    public static final int Toolbar_contentInsetLeft = 11339;

    @StyleableRes
    public static final int Toolbar_contentInsetRight = 11340;

    @StyleableRes
    public static final int Toolbar_contentInsetStart = 11341;

    @StyleableRes
    public static final int Toolbar_contentInsetStartWithNavigation = 11342;

    @StyleableRes
    public static final int Toolbar_logo = 11343;

    @StyleableRes
    public static final int Toolbar_logoDescription = 11344;

    @StyleableRes
    public static final int Toolbar_maxButtonHeight = 11345;

    @StyleableRes
    public static final int Toolbar_menu = 11346;

    @StyleableRes
    public static final int Toolbar_navigationContentDescription = 11347;

    @StyleableRes
    public static final int Toolbar_navigationIcon = 11348;

    @StyleableRes
    public static final int Toolbar_popupTheme = 11349;

    @StyleableRes
    public static final int Toolbar_subtitle = 11350;

    @StyleableRes
    public static final int Toolbar_subtitleTextAppearance = 11351;

    @StyleableRes
    public static final int Toolbar_subtitleTextColor = 11352;

    @StyleableRes
    public static final int Toolbar_title = 11353;

    @StyleableRes
    public static final int Toolbar_titleMargin = 11354;

    @StyleableRes
    public static final int Toolbar_titleMarginBottom = 11355;

    @StyleableRes
    public static final int Toolbar_titleMarginEnd = 11356;

    @StyleableRes
    public static final int Toolbar_titleMarginStart = 11357;

    @StyleableRes
    public static final int Toolbar_titleMarginTop = 11358;

    @StyleableRes
    public static final int Toolbar_titleMargins = 11359;

    @StyleableRes
    public static final int Toolbar_titleTextAppearance = 11360;

    @StyleableRes
    public static final int Toolbar_titleTextColor = 11361;

    @StyleableRes
    public static final int Tooltip_android_layout_margin = 11362;

    @StyleableRes
    public static final int Tooltip_android_minHeight = 11363;

    @StyleableRes
    public static final int Tooltip_android_minWidth = 11364;

    @StyleableRes
    public static final int Tooltip_android_padding = 11365;

    @StyleableRes
    public static final int Tooltip_android_text = 11366;

    @StyleableRes
    public static final int Tooltip_android_textAppearance = 11367;

    @StyleableRes
    public static final int Tooltip_android_textColor = 11368;

    @StyleableRes
    public static final int Tooltip_backgroundTint = 11369;

    @StyleableRes
    public static final int Transform_android_elevation = 11370;

    @StyleableRes
    public static final int Transform_android_rotation = 11371;

    @StyleableRes
    public static final int Transform_android_rotationX = 11372;

    @StyleableRes
    public static final int Transform_android_rotationY = 11373;

    @StyleableRes
    public static final int Transform_android_scaleX = 11374;

    @StyleableRes
    public static final int Transform_android_scaleY = 11375;

    @StyleableRes
    public static final int Transform_android_transformPivotX = 11376;

    @StyleableRes
    public static final int Transform_android_transformPivotY = 11377;

    @StyleableRes
    public static final int Transform_android_translationX = 11378;

    @StyleableRes
    public static final int Transform_android_translationY = 11379;

    @StyleableRes
    public static final int Transform_android_translationZ = 11380;

    /**
     * The one non-"android_" Transform entry follows all eleven "android_" entries, so it lands at
     * 11381 after translationZ at 11380.
     */
    @StyleableRes
    public static final int Transform_transformPivotTarget = 11381;

    @StyleableRes
    public static final int Transition_android_id = 11382;

    @StyleableRes
    public static final int Transition_autoTransition = 11383;

    @StyleableRes
    public static final int Transition_constraintSetEnd = 11384;

    @StyleableRes
    public static final int Transition_constraintSetStart = 11385;

    @StyleableRes
    public static final int Transition_duration = 11386;

    @StyleableRes
    public static final int Transition_layoutDuringTransition = 11387;

    @StyleableRes
    public static final int Transition_motionInterpolator = 11388;

    @StyleableRes
    public static final int Transition_pathMotionArc = 11389;

    @StyleableRes
    public static final int Transition_staggered = 11390;

    @StyleableRes
    public static final int Transition_transitionDisable = 11391;

    @StyleableRes
    public static final int Transition_transitionFlags = 11392;

    /**
     * These names are kept exactly as written, including the spelling of the last word in three of
     * them. Code elsewhere refers to them by these names, so a rename must change every reference
     * too.
     */
    @StyleableRes
    public static final int TwoLevelHeader_srlEnablePullToCloseTwoLevel = 11393;

    @StyleableRes
    public static final int TwoLevelHeader_srlEnableTwoLevel = 11394;

    @StyleableRes
    public static final int TwoLevelHeader_srlFloorDuration = 11395;

    @StyleableRes
    public static final int TwoLevelHeader_srlFloorRage = 11396;

    @StyleableRes
    public static final int TwoLevelHeader_srlMaxRage = 11397;

    @StyleableRes
    public static final int TwoLevelHeader_srlRefreshRage = 11398;

    @StyleableRes
    public static final int Variant_constraints = 11399;

    @StyleableRes
    public static final int Variant_region_heightLessThan = 11400;

    @StyleableRes
    public static final int Variant_region_heightMoreThan = 11401;

    @StyleableRes
    public static final int Variant_region_widthLessThan = 11402;

    @StyleableRes
    public static final int Variant_region_widthMoreThan = 11403;

    @StyleableRes
    public static final int VerificationCodeEditText_containSpaces = 11404;

    @StyleableRes
    public static final int VerificationCodeEditText_errorNumColor = 11405;

    @StyleableRes
    public static final int VerificationCodeEditText_lineColor = 11406;

    @StyleableRes
    public static final int VerificationCodeEditText_numColor = 11407;

    /**
     * Grouping is by whole group name, so the group "View" (11408 to 11412) comes before
     * "ViewBackgroundHelper" (11413 to 11415). A purely character-by-character sort of the full
     * field names would have put "ViewBackgroundHelper_..." first, since 'B' sorts below '_'.
     */
    @StyleableRes
    public static final int View_android_focusable = 11408;

    @StyleableRes
    public static final int View_android_theme = 11409;

    @StyleableRes
    public static final int View_paddingEnd = 11410;

    @StyleableRes
    public static final int View_paddingStart = 11411;

    @StyleableRes
    public static final int View_theme = 11412;

    @StyleableRes
    public static final int ViewBackgroundHelper_android_background = 11413;

    @StyleableRes
    public static final int ViewBackgroundHelper_backgroundTint = 11414;

    @StyleableRes
    public static final int ViewBackgroundHelper_backgroundTintMode = 11415;

    /**
     * "ViewPager2" sorts before "ViewPagerIndicatorView" because the character '2' is lower than
     * 'I'. That gives the single ViewPager2 entry the value 11416.
     */
    @StyleableRes
    public static final int ViewPager2_android_orientation = 11416;

    @StyleableRes
    public static final int ViewPagerIndicatorView_indicatorColor = 11417;

    @StyleableRes
    public static final int ViewPagerIndicatorView_indicatorDefaultCount = 11418;

    @StyleableRes
    public static final int ViewPagerIndicatorView_indicatorExpandWidth = 11419;

    @StyleableRes
    public static final int ViewPagerIndicatorView_indicatorSelectAlpha = 11420;

    @StyleableRes
    public static final int ViewPagerIndicatorView_indicatorSpace = 11421;

    @StyleableRes
    public static final int ViewPagerIndicatorView_indicatorUnSelectAlpha = 11422;

    @StyleableRes
    public static final int ViewPagerIndicatorView_indicatorWidth = 11423;

    @StyleableRes
    public static final int ViewStubCompat_android_id = 11424;

    @StyleableRes
    public static final int ViewStubCompat_android_inflatedId = 11425;

    @StyleableRes
    public static final int ViewStubCompat_android_layout = 11426;

    /**
     * Capitalised attribute names come before lower-case ones. "SharedValue" and "SharedValueId"
     * take 11427 and 11428, ahead of "android_id" at 11429.
     */
    @StyleableRes
    public static final int ViewTransition_SharedValue = 11427;

    /**
     * "SharedValue" is a prefix of "SharedValueId", so the shorter name comes first. The same rule
     * places "View_theme" and similar entries before their longer neighbours.
     */
    @StyleableRes
    public static final int ViewTransition_SharedValueId = 11428;

    @StyleableRes
    public static final int ViewTransition_android_id = 11429;

    @StyleableRes
    public static final int ViewTransition_clearsTag = 11430;

    @StyleableRes
    public static final int ViewTransition_duration = 11431;

    @StyleableRes
    public static final int ViewTransition_ifTagNotSet = 11432;

    @StyleableRes
    public static final int ViewTransition_ifTagSet = 11433;

    @StyleableRes
    public static final int ViewTransition_motionInterpolator = 11434;

    @StyleableRes
    public static final int ViewTransition_motionTarget = 11435;

    @StyleableRes
    public static final int ViewTransition_onStateTransition = 11436;

    @StyleableRes
    public static final int ViewTransition_pathMotionArc = 11437;

    @StyleableRes
    public static final int ViewTransition_setsTag = 11438;

    @StyleableRes
    public static final int ViewTransition_transitionDisable = 11439;

    @StyleableRes
    public static final int ViewTransition_upDuration = 11440;

    @StyleableRes
    public static final int ViewTransition_viewTransitionMode = 11441;

    @StyleableRes
    public static final int WaveSwipeHeader_wshAccentColor = 11442;

    @StyleableRes
    public static final int WaveSwipeHeader_wshPrimaryColor = 11443;

    @StyleableRes
    public static final int WaveSwipeHeader_wshShadowColor = 11444;

    @StyleableRes
    public static final int WaveSwipeHeader_wshShadowRadius = 11445;

    /**
     * Groups whose names start with a lower-case letter follow every capitalised group, because
     * lower-case letters have higher character codes. They start right after WaveSwipeHeader ends
     * at 11445.
     */
    @StyleableRes
    public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 11446;

    @StyleableRes
    public static final int com_facebook_like_view_com_facebook_foreground_color = 11447;

    @StyleableRes
    public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 11448;

    @StyleableRes
    public static final int com_facebook_like_view_com_facebook_object_id = 11449;

    @StyleableRes
    public static final int com_facebook_like_view_com_facebook_object_type = 11450;

    @StyleableRes
    public static final int com_facebook_like_view_com_facebook_style = 11451;

    /**
     * This is a single-entry group. It still takes its own value, 11452, between the last
     * com_facebook_like_view entry and the pickerview entries.
     */
    @StyleableRes
    public static final int include_constraintSet = 11452;

    /**
     * The repeated word in these names is part of the field name as declared and must be used
     * exactly as written.
     */
    @StyleableRes
    public static final int pickerview_pickerview_dividerColor = 11453;

    @StyleableRes
    public static final int pickerview_pickerview_gravity = 11454;

    @StyleableRes
    public static final int pickerview_pickerview_textColorCenter = 11455;

    @StyleableRes
    public static final int pickerview_pickerview_textColorOut = 11456;

    /**
     * This is the last styleable value, 11457. An added entry would need a value not already used
     * here to keep every value distinct.
     */
    @StyleableRes
    public static final int pickerview_pickerview_textSize = 11457;
  }
}
