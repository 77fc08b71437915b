package com.almerix.lender;

import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;

/**
 * Holds only compile-time int constants grouped by resource type; nothing here computes or looks
 * up a value. Every field is static final with a literal initializer, so javac copies the number
 * into each class that reads it. Editing a value here does not reach already compiled callers
 * until they are rebuilt as well. Because they are constants, these names can appear in switch
 * case labels and annotation arguments, where a non-constant field would not compile.
 */
public final class R2 {

   /**
    * Ids run without gaps from 4593 to 4813, one per name, in the order the names sort as strings.
    * Uppercase names come first, and digit suffixes sort by character rather than by number.
    * Inserting a name shifts every later value by one, so any stored or hard-coded copy of a
    * number from here would then match a different name.
    */
   public static final class id {
      @IdRes
      public static final int BOTTOM_END = 4593;
      @IdRes
      public static final int BOTTOM_START = 4594;
      @IdRes
      public static final int FixedBehind = 4595;
      @IdRes
      public static final int FixedFront = 4596;
      @IdRes
      public static final int MatchLayout = 4597;
      @IdRes
      public static final int NO_DEBUG = 4598;
      @IdRes
      public static final int SHOW_ALL = 4599;
      @IdRes
      public static final int SHOW_PATH = 4600;
      @IdRes
      public static final int SHOW_PROGRESS = 4601;
      @IdRes
      public static final int Scale = 4602;
      @IdRes
      public static final int TOP_END = 4603;
      @IdRes
      public static final int TOP_START = 4604;
      @IdRes
      public static final int Translate = 4605;
      @IdRes
      public static final int accelerate = 4606;
      @IdRes
      public static final int accessibility_action_clickable_span = 4607;
      /**
       * Worked example of the string ordering: _0 is 4608 and _1 is 4609. Then _10 through _19
       * take 4610 to 4619, and only after them does _2 get 4620. Deriving an action's constant by
       * adding its index to the _0 value gives the right field only for indexes 0 and 1.
       */
      @IdRes
      public static final int accessibility_custom_action_0 = 4608;
      @IdRes
      public static final int accessibility_custom_action_1 = 4609;
      @IdRes
      public static final int accessibility_custom_action_10 = 4610;
      @IdRes
      public static final int accessibility_custom_action_11 = 4611;
      @IdRes
      public static final int accessibility_custom_action_12 = 4612;
      @IdRes
      public static final int accessibility_custom_action_13 = 4613;
      @IdRes
      public static final int accessibility_custom_action_14 = 4614;
      @IdRes
      public static final int accessibility_custom_action_15 = 4615;
      @IdRes
      public static final int accessibility_custom_action_16 = 4616;
      @IdRes
      public static final int accessibility_custom_action_17 = 4617;
      @IdRes
      public static final int accessibility_custom_action_18 = 4618;
      @IdRes
      public static final int accessibility_custom_action_19 = 4619;
      @IdRes
      public static final int accessibility_custom_action_2 = 4620;
      @IdRes
      public static final int accessibility_custom_action_20 = 4621;
      @IdRes
      public static final int accessibility_custom_action_21 = 4622;
      @IdRes
      public static final int accessibility_custom_action_22 = 4623;
      @IdRes
      public static final int accessibility_custom_action_23 = 4624;
      @IdRes
      public static final int accessibility_custom_action_24 = 4625;
      @IdRes
      public static final int accessibility_custom_action_25 = 4626;
      @IdRes
      public static final int accessibility_custom_action_26 = 4627;
      @IdRes
      public static final int accessibility_custom_action_27 = 4628;
      @IdRes
      public static final int accessibility_custom_action_28 = 4629;
      @IdRes
      public static final int accessibility_custom_action_29 = 4630;
      @IdRes
      public static final int accessibility_custom_action_3 = 4631;
      @IdRes
      public static final int accessibility_custom_action_30 = 4632;
      @IdRes
      public static final int accessibility_custom_action_31 = 4633;
      @IdRes
      public static final int accessibility_custom_action_4 = 4634;
      @IdRes
      public static final int accessibility_custom_action_5 = 4635;
      @IdRes
      public static final int accessibility_custom_action_6 = 4636;
      @IdRes
      public static final int accessibility_custom_action_7 = 4637;
      @IdRes
      public static final int accessibility_custom_action_8 = 4638;
      @IdRes
      public static final int accessibility_custom_action_9 = 4639;
      @IdRes
      public static final int action0 = 4640;
      @IdRes
      public static final int actionDown = 4641;
      @IdRes
      public static final int actionDownUp = 4642;
      @IdRes
      public static final int actionUp = 4643;
      @IdRes
      public static final int action_bar = 4644;
      @IdRes
      public static final int action_bar_activity_content = 4645;
      @IdRes
      public static final int action_bar_container = 4646;
      @IdRes
      public static final int action_bar_root = 4647;
      @IdRes
      public static final int action_bar_spinner = 4648;
      @IdRes
      public static final int action_bar_subtitle = 4649;
      @IdRes
      public static final int action_bar_title = 4650;
      @IdRes
      public static final int action_container = 4651;
      @IdRes
      public static final int action_context_bar = 4652;
      @IdRes
      public static final int action_divider = 4653;
      @IdRes
      public static final int action_image = 4654;
      @IdRes
      public static final int action_menu_divider = 4655;
      @IdRes
      public static final int action_menu_presenter = 4656;
      @IdRes
      public static final int action_mode_bar = 4657;
      @IdRes
      public static final int action_mode_bar_stub = 4658;
      @IdRes
      public static final int action_mode_close_button = 4659;
      @IdRes
      public static final int action_text = 4660;
      @IdRes
      public static final int actions = 4661;
      @IdRes
      public static final int activity_chooser_view_content = 4662;
      @IdRes
      public static final int add = 4663;
      @IdRes
      public static final int adjust_height = 4664;
      @IdRes
      public static final int adjust_width = 4665;
      /**
       * The agv_, bnv_, btn_, cb_ and cl_ prefixes only affect where a name sorts. For example,
       * every btn_ entry falls between 4714 and 4741 because those names sort together.
       */
      @IdRes
      public static final int agv_captcha = 4666;
      @IdRes
      public static final int agv_id_card = 4667;
      @IdRes
      public static final int agv_phone_number = 4668;
      @IdRes
      public static final int alertTitle = 4669;
      @IdRes
      public static final int aligned = 4670;
      @IdRes
      public static final int all = 4671;
      @IdRes
      public static final int allStates = 4672;
      @IdRes
      public static final int always = 4673;
      /**
       * analytics_tag_view_id_prefix is a single value, 4674, like its neighbours. Nothing in this
       * class derives other ids from it, so adding to it lands on whichever name sorts next, here
       * animateToEnd at 4675.
       */
      @IdRes
      public static final int analytics_tag_view_id_prefix = 4674;
      @IdRes
      public static final int animateToEnd = 4675;
      @IdRes
      public static final int animateToStart = 4676;
      @IdRes
      public static final int antiClockwise = 4677;
      @IdRes
      public static final int anticipate = 4678;
      @IdRes
      public static final int arc = 4679;
      @IdRes
      public static final int asConfigured = 4680;
      @IdRes
      public static final int async = 4681;
      @IdRes
      public static final int auto = 4682;
      @IdRes
      public static final int autoComplete = 4683;
      @IdRes
      public static final int autoCompleteToEnd = 4684;
      @IdRes
      public static final int autoCompleteToStart = 4685;
      @IdRes
      public static final int automatic = 4686;
      @IdRes
      public static final int back_view_camera_activity = 4687;
      @IdRes
      public static final int barrier = 4688;
      @IdRes
      public static final int barrier_amount = 4689;
      @IdRes
      public static final int barrier_divider = 4690;
      @IdRes
      public static final int barrier_title = 4691;
      @IdRes
      public static final int barrier_title_amount = 4692;
      @IdRes
      public static final int baseline = 4693;
      @IdRes
      public static final int beginning = 4694;
      @IdRes
      public static final int bestChoice = 4695;
      @IdRes
      public static final int blocking = 4696;
      @IdRes
      public static final int bnv_home = 4697;
      @IdRes
      public static final int bnv_my_assets = 4698;
      @IdRes
      public static final int bnv_operation = 4699;
      @IdRes
      public static final int bnv_personal = 4700;
      @IdRes
      public static final int bnv_tabs = 4701;
      @IdRes
      public static final int bottom = 4702;
      @IdRes
      public static final int bounce = 4703;
      @IdRes
      public static final int box_count = 4704;
      @IdRes
      public static final int browser_actions_header_text = 4705;
      @IdRes
      public static final int browser_actions_menu_item_icon = 4706;
      @IdRes
      public static final int browser_actions_menu_item_text = 4707;
      @IdRes
      public static final int browser_actions_menu_items = 4708;
      @IdRes
      public static final int browser_actions_menu_view = 4709;
      @IdRes
      public static final int bt_face_liveness_begin_detect = 4710;
      @IdRes
      public static final int bt_logout = 4711;
      @IdRes
      public static final int btnCancel = 4712;
      @IdRes
      public static final int btnSubmit = 4713;
      @IdRes
      public static final int btn_add = 4714;
      @IdRes
      public static final int btn_completed_top_up = 4715;
      @IdRes
      public static final int btn_confirm = 4716;
      @IdRes
      public static final int btn_copy = 4717;
      @IdRes
      public static final int btn_digit_resend = 4718;
      @IdRes
      public static final int btn_get_verification_code = 4719;
      @IdRes
      public static final int btn_go_recombine = 4720;
      @IdRes
      public static final int btn_goto_main = 4721;
      @IdRes
      public static final int btn_goto_sign = 4722;
      @IdRes
      public static final int btn_login = 4723;
      @IdRes
      public static final int btn_next_step = 4724;
      @IdRes
      public static final int btn_ok = 4725;
      @IdRes
      public static final int btn_re_upload_identity_info = 4726;
      @IdRes
      public static final int btn_redeem = 4727;
      @IdRes
      public static final int btn_refresh = 4728;
      @IdRes
      public static final int btn_register = 4729;
      @IdRes
      public static final int btn_retry = 4730;
      @IdRes
      public static final int btn_right = 4731;
      @IdRes
      public static final int btn_select_the_borrowers = 4732;
      @IdRes
      public static final int btn_sent = 4733;
      @IdRes
      public static final int btn_set_new_password = 4734;
      @IdRes
      public static final int btn_set_password = 4735;
      @IdRes
      public static final int btn_start_recognition = 4736;
      @IdRes
      public static final int btn_submit = 4737;
      @IdRes
      public static final int btn_take_photo = 4738;
      @IdRes
      public static final int btn_topup = 4739;
      @IdRes
      public static final int btn_view_the_order = 4740;
      @IdRes
      public static final int btn_withdraw = 4741;
      @IdRes
      public static final int button = 4742;
      @IdRes
      public static final int buttonPanel = 4743;
      @IdRes
      public static final int bv_banner = 4744;
      @IdRes
      public static final int callMeasure = 4745;
      @IdRes
      public static final int camera_view = 4746;
      @IdRes
      public static final int cancel_action = 4747;
      @IdRes
      public static final int cancel_button = 4748;
      @IdRes
      public static final int carryVelocity = 4749;
      @IdRes
      public static final int cb_agree_receive_promotions = 4750;
      @IdRes
      public static final int cb_borrower = 4751;
      @IdRes
      public static final int cb_choose_all = 4752;
      @IdRes
      public static final int cb_debt_downgraded_message = 4753;
      @IdRes
      public static final int cb_face_liveness_user_agreement = 4754;
      @IdRes
      public static final int cb_face_liveness_user_credit = 4755;
      @IdRes
      public static final int cb_new_password_eye = 4756;
      @IdRes
      public static final int cb_old_password_eye = 4757;
      @IdRes
      public static final int cb_password_eye = 4758;
      @IdRes
      public static final int cb_quick_choose = 4759;
      @IdRes
      public static final int cb_re_enter_password_eye = 4760;
      @IdRes
      public static final int cb_read_protocol = 4761;
      @IdRes
      public static final int cb_show_gesture_track = 4762;
      @IdRes
      public static final int cb_sign_in_with_gesture = 4763;
      @IdRes
      public static final int cb_tax_card = 4764;
      @IdRes
      public static final int center = 4765;
      @IdRes
      public static final int centerCrop = 4766;
      @IdRes
      public static final int centerInside = 4767;
      @IdRes
      public static final int center_horizontal = 4768;
      @IdRes
      public static final int center_vertical = 4769;
      @IdRes
      public static final int chain = 4770;
      @IdRes
      public static final int checkbox = 4771;
      @IdRes
      public static final int checked = 4772;
      @IdRes
      public static final int chip = 4773;
      @IdRes
      public static final int chip1 = 4774;
      @IdRes
      public static final int chip2 = 4775;
      @IdRes
      public static final int chip3 = 4776;
      @IdRes
      public static final int chip_group = 4777;
      @IdRes
      public static final int chronometer = 4778;
      @IdRes
      public static final int circle_center = 4779;
      @IdRes
      public static final int cl_assets_lending = 4780;
      @IdRes
      public static final int cl_balance = 4781;
      @IdRes
      public static final int cl_birthday = 4782;
      @IdRes
      public static final int cl_camera = 4783;
      @IdRes
      public static final int cl_captcha = 4784;
      @IdRes
      public static final int cl_debt_product = 4785;
      @IdRes
      public static final int cl_dialog = 4786;
      @IdRes
      public static final int cl_industry_vocation = 4787;
      @IdRes
      public static final int cl_keyboard = 4788;
      @IdRes
      public static final int cl_keyboard_conform = 4789;
      @IdRes
      public static final int cl_lender_time_refund_tax = 4790;
      @IdRes
      public static final int cl_lending_match_time = 4791;
      @IdRes
      public static final int cl_lending_time = 4792;
      @IdRes
      public static final int cl_name = 4793;
      @IdRes
      public static final int cl_nik = 4794;
      @IdRes
      public static final int cl_normal_product = 4795;
      @IdRes
      public static final int cl_notification = 4796;
      @IdRes
      public static final int cl_on_order_balance = 4797;
      @IdRes
      public static final int cl_order_restructure_detail = 4798;
      @IdRes
      public static final int cl_order_term_detail = 4799;
      @IdRes
      public static final int cl_outstanding_principal = 4800;
      @IdRes
      public static final int cl_parent = 4801;
      @IdRes
      public static final int cl_payback_time = 4802;
      @IdRes
      public static final int cl_person_info = 4803;
      @IdRes
      public static final int cl_register = 4804;
      @IdRes
      public static final int cl_register_privy_id = 4805;
      @IdRes
      public static final int cl_rescan_ktp = 4806;
      @IdRes
      public static final int cl_reservation_invest_time = 4807;
      @IdRes
      public static final int cl_search = 4808;
      @IdRes
      public static final int cl_start_bearing_time = 4809;
      @IdRes
      public static final int cl_top_info = 4810;
      @IdRes
      public static final int cl_transfer_type = 4811;
      @IdRes
      public static final int cl_verification = 4812;
      @IdRes
      public static final int cl_vip = 4813;
   }

   /**
    * Integer constants run without gaps from 6039 to 6121, sorted by name like the ids. The three
    * groups span 4593 to 4813, 6039 to 6121 and 6435 to 6463 and do not overlap. Each number in
    * this file therefore belongs to exactly one field.
    */
   public static final class integer {
      /**
       * Each value is an identifier, not the integer the name describes.
       * abc_config_activityDefaultDur is 6039, which is not a duration. Arithmetic or comparisons
       * on these numbers as if they were the named quantities give meaningless results.
       */
      @IntegerRes
      public static final int abc_config_activityDefaultDur = 6039;
      @IntegerRes
      public static final int abc_config_activityShortDur = 6040;
      @IntegerRes
      public static final int animation_default_duration = 6041;
      @IntegerRes
      public static final int app_bar_elevation_anim_duration = 6042;
      @IntegerRes
      public static final int bottom_sheet_slide_duration = 6043;
      @IntegerRes
      public static final int cancel_button_image_alpha = 6044;
      @IntegerRes
      public static final int config_tooltipAnimTime = 6045;
      /**
       * 6046 is not a length. An input limit built from this constant directly would allow 6046
       * characters.
       */
      @IntegerRes
      public static final int default_ktp_input_max_length = 6046;
      @IntegerRes
      public static final int default_mobile_input_max_length = 6047;
      @IntegerRes
      public static final int design_snackbar_text_max_lines = 6048;
      @IntegerRes
      public static final int design_tab_indicator_anim_duration_ms = 6049;
      /**
       * 6050 is this entry's place in the sequence, not a version number. Comparing it with a real
       * version number has no meaning.
       */
      @IntegerRes
      public static final int google_play_services_version = 6050;
      @IntegerRes
      public static final int hide_password_duration = 6051;
      @IntegerRes
      public static final int m3_btn_anim_delay_ms = 6052;
      @IntegerRes
      public static final int m3_btn_anim_duration_ms = 6053;
      @IntegerRes
      public static final int m3_card_anim_delay_ms = 6054;
      @IntegerRes
      public static final int m3_card_anim_duration_ms = 6055;
      @IntegerRes
      public static final int m3_chip_anim_duration = 6056;
      /**
       * The same character ordering applies to numeric suffixes here: _100 is 6057, _1000 is 6058
       * and _150 is 6059. Neighbouring values therefore say nothing about which duration name is
       * longer.
       */
      @IntegerRes
      public static final int m3_sys_motion_duration_100 = 6057;
      @IntegerRes
      public static final int m3_sys_motion_duration_1000 = 6058;
      @IntegerRes
      public static final int m3_sys_motion_duration_150 = 6059;
      @IntegerRes
      public static final int m3_sys_motion_duration_200 = 6060;
      @IntegerRes
      public static final int m3_sys_motion_duration_250 = 6061;
      @IntegerRes
      public static final int m3_sys_motion_duration_300 = 6062;
      @IntegerRes
      public static final int m3_sys_motion_duration_350 = 6063;
      @IntegerRes
      public static final int m3_sys_motion_duration_400 = 6064;
      @IntegerRes
      public static final int m3_sys_motion_duration_450 = 6065;
      @IntegerRes
      public static final int m3_sys_motion_duration_50 = 6066;
      @IntegerRes
      public static final int m3_sys_motion_duration_500 = 6067;
      @IntegerRes
      public static final int m3_sys_motion_duration_550 = 6068;
      @IntegerRes
      public static final int m3_sys_motion_duration_600 = 6069;
      @IntegerRes
      public static final int m3_sys_motion_duration_700 = 6070;
      @IntegerRes
      public static final int m3_sys_motion_duration_800 = 6071;
      @IntegerRes
      public static final int m3_sys_motion_duration_900 = 6072;
      @IntegerRes
      public static final int m3_sys_motion_duration_extra_long1 = 6073;
      @IntegerRes
      public static final int m3_sys_motion_duration_extra_long2 = 6074;
      @IntegerRes
      public static final int m3_sys_motion_duration_extra_long3 = 6075;
      @IntegerRes
      public static final int m3_sys_motion_duration_extra_long4 = 6076;
      @IntegerRes
      public static final int m3_sys_motion_duration_long1 = 6077;
      @IntegerRes
      public static final int m3_sys_motion_duration_long2 = 6078;
      @IntegerRes
      public static final int m3_sys_motion_duration_long3 = 6079;
      @IntegerRes
      public static final int m3_sys_motion_duration_long4 = 6080;
      @IntegerRes
      public static final int m3_sys_motion_duration_medium1 = 6081;
      @IntegerRes
      public static final int m3_sys_motion_duration_medium2 = 6082;
      @IntegerRes
      public static final int m3_sys_motion_duration_medium3 = 6083;
      @IntegerRes
      public static final int m3_sys_motion_duration_medium4 = 6084;
      @IntegerRes
      public static final int m3_sys_motion_duration_short1 = 6085;
      @IntegerRes
      public static final int m3_sys_motion_duration_short2 = 6086;
      @IntegerRes
      public static final int m3_sys_motion_duration_short3 = 6087;
      @IntegerRes
      public static final int m3_sys_motion_duration_short4 = 6088;
      @IntegerRes
      public static final int m3_sys_motion_path = 6089;
      @IntegerRes
      public static final int material_motion_duration_long_1 = 6090;
      @IntegerRes
      public static final int material_motion_duration_long_2 = 6091;
      @IntegerRes
      public static final int material_motion_duration_medium_1 = 6092;
      @IntegerRes
      public static final int material_motion_duration_medium_2 = 6093;
      @IntegerRes
      public static final int material_motion_duration_short_1 = 6094;
      @IntegerRes
      public static final int material_motion_duration_short_2 = 6095;
      @IntegerRes
      public static final int material_motion_path = 6096;
      /**
       * 6097 is not a count. Using it directly as a badge limit would never cut off a number.
       */
      @IntegerRes
      public static final int mtrl_badge_max_character_count = 6097;
      @IntegerRes
      public static final int mtrl_btn_anim_delay_ms = 6098;
      @IntegerRes
      public static final int mtrl_btn_anim_duration_ms = 6099;
      @IntegerRes
      public static final int mtrl_calendar_header_orientation = 6100;
      @IntegerRes
      public static final int mtrl_calendar_selection_text_lines = 6101;
      @IntegerRes
      public static final int mtrl_calendar_year_selector_span = 6102;
      @IntegerRes
      public static final int mtrl_card_anim_delay_ms = 6103;
      @IntegerRes
      public static final int mtrl_card_anim_duration_ms = 6104;
      @IntegerRes
      public static final int mtrl_chip_anim_duration = 6105;
      @IntegerRes
      public static final int mtrl_switch_thumb_motion_duration = 6106;
      @IntegerRes
      public static final int mtrl_switch_thumb_post_morphing_duration = 6107;
      @IntegerRes
      public static final int mtrl_switch_thumb_pre_morphing_duration = 6108;
      @IntegerRes
      public static final int mtrl_switch_thumb_pressed_duration = 6109;
      /**
       * 6110 is an identifier, not a coordinate. Drawing at this value would place the thumb far
       * outside any view.
       */
      @IntegerRes
      public static final int mtrl_switch_thumb_viewport_center_coordinate = 6110;
      @IntegerRes
      public static final int mtrl_switch_thumb_viewport_size = 6111;
      @IntegerRes
      public static final int mtrl_switch_track_viewport_height = 6112;
      @IntegerRes
      public static final int mtrl_switch_track_viewport_width = 6113;
      @IntegerRes
      public static final int mtrl_tab_indicator_anim_duration_ms = 6114;
      /**
       * These three hold 6115, 6116 and 6117. None of them matches View.GONE, View.INVISIBLE or
       * View.VISIBLE, so passing one directly to setVisibility does not request the state its name
       * mentions.
       */
      @IntegerRes
      public static final int mtrl_view_gone = 6115;
      @IntegerRes
      public static final int mtrl_view_invisible = 6116;
      @IntegerRes
      public static final int mtrl_view_visible = 6117;
      /**
       * rotate_180_degrees holds 6118 and rotate_270_degrees holds 6119, both positions in the
       * sequence. Passing rotate_180_degrees straight to a rotation setter would turn a view by
       * 6118 degrees, not 180.
       */
      @IntegerRes
      public static final int rotate_180_degrees = 6118;
      @IntegerRes
      public static final int rotate_270_degrees = 6119;
      @IntegerRes
      public static final int show_password_duration = 6120;
      @IntegerRes
      public static final int status_bar_notification_info_maxnum = 6121;
   }

   /**
    * Layout constants run without gaps from 6435 to 6463 in the same string order. Adding or
    * removing a layout name renumbers every later entry in this group only.
    */
   public static final class layout {
      @LayoutRes
      public static final int notification_template_lines_media = 6435;
      @LayoutRes
      public static final int notification_template_media = 6436;
      @LayoutRes
      public static final int notification_template_media_custom = 6437;
      @LayoutRes
      public static final int notification_template_part_chronometer = 6438;
      @LayoutRes
      public static final int notification_template_part_time = 6439;
      @LayoutRes
      public static final int pickerview_options = 6440;
      @LayoutRes
      public static final int select_dialog_item_material = 6441;
      @LayoutRes
      public static final int select_dialog_multichoice_material = 6442;
      @LayoutRes
      public static final int select_dialog_singlechoice_material = 6443;
      @LayoutRes
      public static final int sensors_analytics_debug_mode_dialog_content = 6444;
      @LayoutRes
      public static final int sensors_analytics_dialog_loading = 6445;
      @LayoutRes
      public static final int sensors_analytics_verification_code = 6446;
      @LayoutRes
      public static final int support_simple_spinner_dropdown_item = 6447;
      /**
       * Names starting with test_ are numbered the same way as the rest. Nothing in this class
       * separates them from the other layouts, and they count toward the same sequence.
       */
      @LayoutRes
      public static final int test_action_chip = 6448;
      @LayoutRes
      public static final int test_chip_zero_corner_radius = 6449;
      @LayoutRes
      public static final int test_design_checkbox = 6450;
      @LayoutRes
      public static final int test_design_radiobutton = 6451;
      @LayoutRes
      public static final int test_exposed_dropdown_menu = 6452;
      @LayoutRes
      public static final int test_navigation_bar_item_layout = 6453;
      @LayoutRes
      public static final int test_reflow_chipgroup = 6454;
      @LayoutRes
      public static final int test_toolbar = 6455;
      @LayoutRes
      public static final int test_toolbar_custom_background = 6456;
      @LayoutRes
      public static final int test_toolbar_elevation = 6457;
      @LayoutRes
      public static final int test_toolbar_surface = 6458;
      @LayoutRes
      public static final int text_view_with_line_height_from_appearance = 6459;
      @LayoutRes
      public static final int text_view_with_line_height_from_layout = 6460;
      @LayoutRes
      public static final int text_view_with_line_height_from_style = 6461;
      @LayoutRes
      public static final int text_view_with_theme_line_height = 6462;
      @LayoutRes
      public static final int text_view_without_line_height = 6463;
   }
}
