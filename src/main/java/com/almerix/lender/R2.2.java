package com.almerix.lender;

import androidx.annotation.StyleableRes;

/**
 * Every field here is a static final int with a constant initializer, so Java copies the number
 * into each class that reads it when that class is compiled. If a value changes, every reader must
 * be recompiled, or it keeps using the old number.
 */
public final class R2 {
    /**
     * Being compile-time constants, these values can appear in switch case labels and annotation
     * arguments, which non-final fields cannot. Every value in this class is distinct, so a switch
     * over them has no clashing labels.
     */
    public static final class styleable {
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 10250;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 10251;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_keyline = 10252;
        /**
         * The CoordinatorLayout set itself holds 10244 and 10245. Its Layout_* entries above are a
         * separate run starting at 10250, which is why they sort earlier by name but carry higher
         * numbers.
         */
        @StyleableRes
        public static final int CoordinatorLayout_keylines = 10244;
        @StyleableRes
        public static final int CoordinatorLayout_statusBarBackground = 10245;
        @StyleableRes
        public static final int CoverView_progress_width = 10253;
        /**
         * CustomAttribute has eleven consecutive entries, 10254 to 10264, one for each customXxx
         * value kind plus attributeName and methodName.
         */
        @StyleableRes
        public static final int CustomAttribute_attributeName = 10254;
        @StyleableRes
        public static final int CustomAttribute_customBoolean = 10255;
        @StyleableRes
        public static final int CustomAttribute_customColorDrawableValue = 10256;
        @StyleableRes
        public static final int CustomAttribute_customColorValue = 10257;
        @StyleableRes
        public static final int CustomAttribute_customDimension = 10258;
        @StyleableRes
        public static final int CustomAttribute_customFloatValue = 10259;
        @StyleableRes
        public static final int CustomAttribute_customIntegerValue = 10260;
        @StyleableRes
        public static final int CustomAttribute_customPixelDimension = 10261;
        @StyleableRes
        public static final int CustomAttribute_customReference = 10262;
        @StyleableRes
        public static final int CustomAttribute_customStringValue = 10263;
        @StyleableRes
        public static final int CustomAttribute_methodName = 10264;
        @StyleableRes
        public static final int DesignTheme_bottomSheetDialogTheme = 10265;
        @StyleableRes
        public static final int DesignTheme_bottomSheetStyle = 10266;
        /**
         * Within one attribute set the numbers are consecutive in name order. DrawerArrowToggle
         * has eight entries, 10267 to 10274, so adding an entry to a set shifts the numbers of
         * every later set.
         */
        @StyleableRes
        public static final int DrawerArrowToggle_arrowHeadLength = 10267;
        @StyleableRes
        public static final int DrawerArrowToggle_arrowShaftLength = 10268;
        @StyleableRes
        public static final int DrawerArrowToggle_barLength = 10269;
        @StyleableRes
        public static final int DrawerArrowToggle_color = 10270;
        @StyleableRes
        public static final int DrawerArrowToggle_drawableSize = 10271;
        @StyleableRes
        public static final int DrawerArrowToggle_gapBetweenBars = 10272;
        @StyleableRes
        public static final int DrawerArrowToggle_spinBars = 10273;
        @StyleableRes
        public static final int DrawerArrowToggle_thickness = 10274;
        @StyleableRes
        public static final int DrawerLayout_elevation = 10275;
        @StyleableRes
        public static final int DropBoxHeader_dhDrawable1 = 10276;
        @StyleableRes
        public static final int DropBoxHeader_dhDrawable2 = 10277;
        @StyleableRes
        public static final int DropBoxHeader_dhDrawable3 = 10278;
        /**
         * Declarations are sorted by name, but the numbers are grouped by attribute set. These two
         * Behavior_Layout entries take 10286 and 10287, after the ExtendedFloatingActionButton
         * entries below (10279 to 10285), even though they are declared first. Do not reorder by
         * value or assume that declaration order follows the numbers.
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 10286;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 10287;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_collapsedSize = 10279;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_elevation = 10280;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 10281;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_extendStrategy = 10282;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 10283;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_showMotionSpec = 10284;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 10285;
        /**
         * Face_HorizontaMarqueeView (10288 to 10292), Face_LoadingCoverView (10293 to 10306) and
         * Face_NFC_RippleView (10307 to 10309) are three back-to-back runs that share the Face_
         * prefix but are separate sets.
         */
        @StyleableRes
        public static final int Face_HorizontaMarqueeView_color = 10288;
        @StyleableRes
        public static final int Face_HorizontaMarqueeView_desc = 10289;
        @StyleableRes
        public static final int Face_HorizontaMarqueeView_marqueebackground = 10290;
        @StyleableRes
        public static final int Face_HorizontaMarqueeView_sizes = 10291;
        @StyleableRes
        public static final int Face_HorizontaMarqueeView_text_background = 10292;
        @StyleableRes
        public static final int Face_LoadingCoverView_foregroundColor = 10293;
        @StyleableRes
        public static final int Face_LoadingCoverView_hatBgColor = 10294;
        @StyleableRes
        public static final int Face_LoadingCoverView_hintStrokeColor = 10295;
        @StyleableRes
        public static final int Face_LoadingCoverView_loadingColor = 10296;
        @StyleableRes
        public static final int Face_LoadingCoverView_loadingFollowCircleRadius = 10297;
        @StyleableRes
        public static final int Face_LoadingCoverView_loadingMarginSpace = 10298;
        @StyleableRes
        public static final int Face_LoadingCoverView_loadingOutLineRadius = 10299;
        @StyleableRes
        public static final int Face_LoadingCoverView_loadingPositionOffsetX = 10300;
        @StyleableRes
        public static final int Face_LoadingCoverView_loadingPositionOffsetY = 10301;
        @StyleableRes
        public static final int Face_LoadingCoverView_loadingStrokeWidth = 10302;
        @StyleableRes
        public static final int Face_LoadingCoverView_progressMarginSpace = 10303;
        @StyleableRes
        public static final int Face_LoadingCoverView_progressStrokeColor = 10304;
        @StyleableRes
        public static final int Face_LoadingCoverView_progressStrokeWidth = 10305;
        @StyleableRes
        public static final int Face_LoadingCoverView_roundInterval = 10306;
        @StyleableRes
        public static final int Face_NFC_RippleView_circle_num = 10307;
        @StyleableRes
        public static final int Face_NFC_RippleView_max_radius_multiple = 10308;
        @StyleableRes
        public static final int Face_NFC_RippleView_ripple_duration = 10309;
        /**
         * Same pattern as the ExtendedFloatingActionButton Behavior entries: 10327 comes after the
         * whole FloatingActionButton run below, 10310 to 10326. So it is declared first but
         * numbered last.
         */
        @StyleableRes
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 10327;
        @StyleableRes
        public static final int FloatingActionButton_android_enabled = 10310;
        @StyleableRes
        public static final int FloatingActionButton_backgroundTint = 10311;
        @StyleableRes
        public static final int FloatingActionButton_backgroundTintMode = 10312;
        @StyleableRes
        public static final int FloatingActionButton_borderWidth = 10313;
        @StyleableRes
        public static final int FloatingActionButton_elevation = 10314;
        @StyleableRes
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 10315;
        @StyleableRes
        public static final int FloatingActionButton_fabCustomSize = 10316;
        @StyleableRes
        public static final int FloatingActionButton_fabSize = 10317;
        @StyleableRes
        public static final int FloatingActionButton_hideMotionSpec = 10318;
        @StyleableRes
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 10319;
        @StyleableRes
        public static final int FloatingActionButton_maxImageSize = 10320;
        @StyleableRes
        public static final int FloatingActionButton_pressedTranslationZ = 10321;
        @StyleableRes
        public static final int FloatingActionButton_rippleColor = 10322;
        @StyleableRes
        public static final int FloatingActionButton_shapeAppearance = 10323;
        @StyleableRes
        public static final int FloatingActionButton_shapeAppearanceOverlay = 10324;
        @StyleableRes
        public static final int FloatingActionButton_showMotionSpec = 10325;
        @StyleableRes
        public static final int FloatingActionButton_useCompatPadding = 10326;
        @StyleableRes
        public static final int FlowLayout_itemSpacing = 10328;
        @StyleableRes
        public static final int FlowLayout_lineSpacing = 10329;
        /**
         * FontFamilyFont sorts before FontFamily by name, but its run, 10337 to 10346, starts just
         * after FontFamily's run, 10330 to 10336, below.
         */
        @StyleableRes
        public static final int FontFamilyFont_android_font = 10337;
        @StyleableRes
        public static final int FontFamilyFont_android_fontStyle = 10338;
        @StyleableRes
        public static final int FontFamilyFont_android_fontVariationSettings = 10339;
        @StyleableRes
        public static final int FontFamilyFont_android_fontWeight = 10340;
        @StyleableRes
        public static final int FontFamilyFont_android_ttcIndex = 10341;
        @StyleableRes
        public static final int FontFamilyFont_font = 10342;
        @StyleableRes
        public static final int FontFamilyFont_fontStyle = 10343;
        @StyleableRes
        public static final int FontFamilyFont_fontVariationSettings = 10344;
        @StyleableRes
        public static final int FontFamilyFont_fontWeight = 10345;
        @StyleableRes
        public static final int FontFamilyFont_ttcIndex = 10346;
        @StyleableRes
        public static final int FontFamily_fontProviderAuthority = 10330;
        @StyleableRes
        public static final int FontFamily_fontProviderCerts = 10331;
        @StyleableRes
        public static final int FontFamily_fontProviderFetchStrategy = 10332;
        @StyleableRes
        public static final int FontFamily_fontProviderFetchTimeout = 10333;
        @StyleableRes
        public static final int FontFamily_fontProviderPackage = 10334;
        @StyleableRes
        public static final int FontFamily_fontProviderQuery = 10335;
        @StyleableRes
        public static final int FontFamily_fontProviderSystemFontFamily = 10336;
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foreground = 10347;
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foregroundGravity = 10348;
        @StyleableRes
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 10349;
        /**
         * Fragment (10350 to 10352) and FragmentContainerView (10353, 10354) are separate runs.
         * Their android_name and android_tag entries share suffixes but not numbers.
         */
        @StyleableRes
        public static final int Fragment_android_id = 10350;
        @StyleableRes
        public static final int Fragment_android_name = 10351;
        @StyleableRes
        public static final int Fragment_android_tag = 10352;
        @StyleableRes
        public static final int FragmentContainerView_android_name = 10353;
        @StyleableRes
        public static final int FragmentContainerView_android_tag = 10354;
        /**
         * FunGameHitBlockHeader (10355, 10356) and FunGameView (10357 to 10370) are separate runs,
         * though their entries share the fgh prefix.
         */
        @StyleableRes
        public static final int FunGameHitBlockHeader_fghBallSpeed = 10355;
        @StyleableRes
        public static final int FunGameHitBlockHeader_fghBlockHorizontalNum = 10356;
        @StyleableRes
        public static final int FunGameView_fghBackColor = 10357;
        @StyleableRes
        public static final int FunGameView_fghLeftColor = 10358;
        @StyleableRes
        public static final int FunGameView_fghMaskTextBottom = 10359;
        @StyleableRes
        public static final int FunGameView_fghMaskTextSizeBottom = 10360;
        @StyleableRes
        public static final int FunGameView_fghMaskTextSizeTop = 10361;
        @StyleableRes
        public static final int FunGameView_fghMaskTextTop = 10362;
        @StyleableRes
        public static final int FunGameView_fghMaskTextTopPull = 10363;
        @StyleableRes
        public static final int FunGameView_fghMaskTextTopRelease = 10364;
        @StyleableRes
        public static final int FunGameView_fghMiddleColor = 10365;
        @StyleableRes
        public static final int FunGameView_fghRightColor = 10366;
        @StyleableRes
        public static final int FunGameView_fghTextGameOver = 10367;
        @StyleableRes
        public static final int FunGameView_fghTextLoading = 10368;
        @StyleableRes
        public static final int FunGameView_fghTextLoadingFailed = 10369;
        @StyleableRes
        public static final int FunGameView_fghTextLoadingFinished = 10370;
        /**
         * GradientColor (10371 to 10382) and GradientColorItem (10383, 10384) are separate sets.
         * Item values continue straight after the GradientColor run.
         */
        @StyleableRes
        public static final int GradientColor_android_centerColor = 10371;
        @StyleableRes
        public static final int GradientColor_android_centerX = 10372;
        @StyleableRes
        public static final int GradientColor_android_centerY = 10373;
        @StyleableRes
        public static final int GradientColor_android_endColor = 10374;
        @StyleableRes
        public static final int GradientColor_android_endX = 10375;
        @StyleableRes
        public static final int GradientColor_android_endY = 10376;
        @StyleableRes
        public static final int GradientColor_android_gradientRadius = 10377;
        @StyleableRes
        public static final int GradientColor_android_startColor = 10378;
        @StyleableRes
        public static final int GradientColor_android_startX = 10379;
        @StyleableRes
        public static final int GradientColor_android_startY = 10380;
        @StyleableRes
        public static final int GradientColor_android_tileMode = 10381;
        @StyleableRes
        public static final int GradientColor_android_type = 10382;
        @StyleableRes
        public static final int GradientColorItem_android_color = 10383;
        @StyleableRes
        public static final int GradientColorItem_android_offset = 10384;
        @StyleableRes
        public static final int ImageFilterView_altSrc = 10385;
        @StyleableRes
        public static final int ImageFilterView_blendSrc = 10386;
        @StyleableRes
        public static final int ImageFilterView_brightness = 10387;
        @StyleableRes
        public static final int ImageFilterView_contrast = 10388;
        @StyleableRes
        public static final int ImageFilterView_crossfade = 10389;
        @StyleableRes
        public static final int ImageFilterView_imagePanX = 10390;
        @StyleableRes
        public static final int ImageFilterView_imagePanY = 10391;
        @StyleableRes
        public static final int ImageFilterView_imageRotate = 10392;
        @StyleableRes
        public static final int ImageFilterView_imageZoom = 10393;
        @StyleableRes
        public static final int ImageFilterView_overlay = 10394;
        @StyleableRes
        public static final int ImageFilterView_round = 10395;
        @StyleableRes
        public static final int ImageFilterView_roundPercent = 10396;
        @StyleableRes
        public static final int ImageFilterView_saturation = 10397;
        @StyleableRes
        public static final int ImageFilterView_warmth = 10398;
        /**
         * The Insets run, 10399 to 10405, has seven entries in name order. The three margin
         * entries come before the four padding entries, and there is no marginBottom entry here.
         */
        @StyleableRes
        public static final int Insets_marginLeftSystemWindowInsets = 10399;
        @StyleableRes
        public static final int Insets_marginRightSystemWindowInsets = 10400;
        @StyleableRes
        public static final int Insets_marginTopSystemWindowInsets = 10401;
        @StyleableRes
        public static final int Insets_paddingBottomSystemWindowInsets = 10402;
        @StyleableRes
        public static final int Insets_paddingLeftSystemWindowInsets = 10403;
        @StyleableRes
        public static final int Insets_paddingRightSystemWindowInsets = 10404;
        @StyleableRes
        public static final int Insets_paddingTopSystemWindowInsets = 10405;
        /**
         * KeyAttribute, KeyCycle, KeyTimeCycle, KeyPosition and KeyTrigger repeat many suffixes,
         * such as framePosition, motionTarget and curveFit. Each set gives its own number, for
         * example KeyAttribute_framePosition is 10419 and KeyCycle_framePosition is 10436. So the
         * set-name prefix, not the suffix, decides which value applies.
         */
        @StyleableRes
        public static final int KeyAttribute_android_alpha = 10406;
        @StyleableRes
        public static final int KeyAttribute_android_elevation = 10407;
        @StyleableRes
        public static final int KeyAttribute_android_rotation = 10408;
        @StyleableRes
        public static final int KeyAttribute_android_rotationX = 10409;
        @StyleableRes
        public static final int KeyAttribute_android_rotationY = 10410;
        @StyleableRes
        public static final int KeyAttribute_android_scaleX = 10411;
        @StyleableRes
        public static final int KeyAttribute_android_scaleY = 10412;
        @StyleableRes
        public static final int KeyAttribute_android_transformPivotX = 10413;
        @StyleableRes
        public static final int KeyAttribute_android_transformPivotY = 10414;
        @StyleableRes
        public static final int KeyAttribute_android_translationX = 10415;
        @StyleableRes
        public static final int KeyAttribute_android_translationY = 10416;
        @StyleableRes
        public static final int KeyAttribute_android_translationZ = 10417;
        @StyleableRes
        public static final int KeyAttribute_curveFit = 10418;
        @StyleableRes
        public static final int KeyAttribute_framePosition = 10419;
        @StyleableRes
        public static final int KeyAttribute_motionProgress = 10420;
        @StyleableRes
        public static final int KeyAttribute_motionTarget = 10421;
        @StyleableRes
        public static final int KeyAttribute_transformPivotTarget = 10422;
        @StyleableRes
        public static final int KeyAttribute_transitionEasing = 10423;
        @StyleableRes
        public static final int KeyAttribute_transitionPathRotate = 10424;
        /**
         * KeyCycle has no transformPivot entries, unlike KeyAttribute, so the two sets are not
         * aligned. The same suffix sits at a different offset from each run's start: android_alpha
         * is the first entry in both, but translationX is 9 places in for KeyAttribute (10415) and
         * 7 for KeyCycle (10432).
         */
        @StyleableRes
        public static final int KeyCycle_android_alpha = 10425;
        @StyleableRes
        public static final int KeyCycle_android_elevation = 10426;
        @StyleableRes
        public static final int KeyCycle_android_rotation = 10427;
        @StyleableRes
        public static final int KeyCycle_android_rotationX = 10428;
        @StyleableRes
        public static final int KeyCycle_android_rotationY = 10429;
        @StyleableRes
        public static final int KeyCycle_android_scaleX = 10430;
        @StyleableRes
        public static final int KeyCycle_android_scaleY = 10431;
        @StyleableRes
        public static final int KeyCycle_android_translationX = 10432;
        @StyleableRes
        public static final int KeyCycle_android_translationY = 10433;
        @StyleableRes
        public static final int KeyCycle_android_translationZ = 10434;
        @StyleableRes
        public static final int KeyCycle_curveFit = 10435;
        @StyleableRes
        public static final int KeyCycle_framePosition = 10436;
        @StyleableRes
        public static final int KeyCycle_motionProgress = 10437;
        @StyleableRes
        public static final int KeyCycle_motionTarget = 10438;
        @StyleableRes
        public static final int KeyCycle_transitionEasing = 10439;
        @StyleableRes
        public static final int KeyCycle_transitionPathRotate = 10440;
        @StyleableRes
        public static final int KeyCycle_waveOffset = 10441;
        @StyleableRes
        public static final int KeyCycle_wavePeriod = 10442;
        @StyleableRes
        public static final int KeyCycle_wavePhase = 10443;
        @StyleableRes
        public static final int KeyCycle_waveShape = 10444;
        @StyleableRes
        public static final int KeyCycle_waveVariesBy = 10445;
        @StyleableRes
        public static final int KeyPosition_curveFit = 10446;
        @StyleableRes
        public static final int KeyPosition_drawPath = 10447;
        @StyleableRes
        public static final int KeyPosition_framePosition = 10448;
        @StyleableRes
        public static final int KeyPosition_keyPositionType = 10449;
        @StyleableRes
        public static final int KeyPosition_motionTarget = 10450;
        @StyleableRes
        public static final int KeyPosition_pathMotionArc = 10451;
        @StyleableRes
        public static final int KeyPosition_percentHeight = 10452;
        @StyleableRes
        public static final int KeyPosition_percentWidth = 10453;
        @StyleableRes
        public static final int KeyPosition_percentX = 10454;
        @StyleableRes
        public static final int KeyPosition_percentY = 10455;
        @StyleableRes
        public static final int KeyPosition_sizePercent = 10456;
        @StyleableRes
        public static final int KeyPosition_transitionEasing = 10457;
        /**
         * KeyTimeCycle adds waveDecay (10474), which KeyCycle does not have, while KeyCycle has
         * waveVariesBy (10445), which KeyTimeCycle does not. The two wave groups therefore differ
         * in length as well as in numbers.
         */
        @StyleableRes
        public static final int KeyTimeCycle_android_alpha = 10458;
        @StyleableRes
        public static final int KeyTimeCycle_android_elevation = 10459;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotation = 10460;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotationX = 10461;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotationY = 10462;
        @StyleableRes
        public static final int KeyTimeCycle_android_scaleX = 10463;
        @StyleableRes
        public static final int KeyTimeCycle_android_scaleY = 10464;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationX = 10465;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationY = 10466;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationZ = 10467;
        @StyleableRes
        public static final int KeyTimeCycle_curveFit = 10468;
        @StyleableRes
        public static final int KeyTimeCycle_framePosition = 10469;
        @StyleableRes
        public static final int KeyTimeCycle_motionProgress = 10470;
        @StyleableRes
        public static final int KeyTimeCycle_motionTarget = 10471;
        @StyleableRes
        public static final int KeyTimeCycle_transitionEasing = 10472;
        @StyleableRes
        public static final int KeyTimeCycle_transitionPathRotate = 10473;
        @StyleableRes
        public static final int KeyTimeCycle_waveDecay = 10474;
        @StyleableRes
        public static final int KeyTimeCycle_waveOffset = 10475;
        @StyleableRes
        public static final int KeyTimeCycle_wavePeriod = 10476;
        @StyleableRes
        public static final int KeyTimeCycle_wavePhase = 10477;
        @StyleableRes
        public static final int KeyTimeCycle_waveShape = 10478;
        @StyleableRes
        public static final int KeyTrigger_framePosition = 10479;
        @StyleableRes
        public static final int KeyTrigger_motionTarget = 10480;
        @StyleableRes
        public static final int KeyTrigger_motion_postLayoutCollision = 10481;
        @StyleableRes
        public static final int KeyTrigger_motion_triggerOnCollision = 10482;
        @StyleableRes
        public static final int KeyTrigger_onCross = 10483;
        @StyleableRes
        public static final int KeyTrigger_onNegativeCross = 10484;
        @StyleableRes
        public static final int KeyTrigger_onPositiveCross = 10485;
        @StyleableRes
        public static final int KeyTrigger_triggerId = 10486;
        @StyleableRes
        public static final int KeyTrigger_triggerReceiver = 10487;
        @StyleableRes
        public static final int KeyTrigger_triggerSlack = 10488;
        @StyleableRes
        public static final int KeyTrigger_viewTransitionOnCross = 10489;
        @StyleableRes
        public static final int KeyTrigger_viewTransitionOnNegativeCross = 10490;
        @StyleableRes
        public static final int KeyTrigger_viewTransitionOnPositiveCross = 10491;
        /**
         * The Layout run starts at 10492. Its android_ entries (10492 to 10500) come first in name
         * order, then the unprefixed ones from 10501, and the numbers follow that same order.
         */
        @StyleableRes
        public static final int Layout_android_layout_height = 10492;
        @StyleableRes
        public static final int Layout_android_layout_marginBottom = 10493;
        @StyleableRes
        public static final int Layout_android_layout_marginEnd = 10494;
        @StyleableRes
        public static final int Layout_android_layout_marginLeft = 10495;
        @StyleableRes
        public static final int Layout_android_layout_marginRight = 10496;
        @StyleableRes
        public static final int Layout_android_layout_marginStart = 10497;
        @StyleableRes
        public static final int Layout_android_layout_marginTop = 10498;
        @StyleableRes
        public static final int Layout_android_layout_width = 10499;
        @StyleableRes
        public static final int Layout_android_orientation = 10500;
        @StyleableRes
        public static final int Layout_barrierAllowsGoneWidgets = 10501;
        @StyleableRes
        public static final int Layout_barrierDirection = 10502;
        @StyleableRes
        public static final int Layout_barrierMargin = 10503;
        @StyleableRes
        public static final int Layout_chainUseRtl = 10504;
        @StyleableRes
        public static final int Layout_constraint_referenced_ids = 10505;
        @StyleableRes
        public static final int Layout_constraint_referenced_tags = 10506;
        @StyleableRes
        public static final int Layout_layout_constrainedHeight = 10507;
        @StyleableRes
        public static final int Layout_layout_constrainedWidth = 10508;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_creator = 10509;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 10510;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_toBottomOf = 10511;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_toTopOf = 10512;
    }
}
