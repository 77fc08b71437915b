package com.almerix.lender;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

/**
 * Every field in this class is a static final int set from a literal, so each one is a
 * compile-time constant. That lets these values appear in annotation arguments and in switch case
 * labels. It also means javac copies the number into every class that reads it, so a changed value
 * only reaches classes that are recompiled against the new one.
 */
public final class R2 {

    /**
     * The drawable values run without gaps from 4035 to 4222, one per field in name order, which
     * gives 188 entries (4222 - 4035 + 1). Keeping that pattern while inserting a name shifts
     * every later value by one. For example, an entry placed just before base_ic_tip would move it
     * from 4191 to 4192, and every class holding the old number must then be rebuilt.
     */
    public static final class drawable {
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 4035;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 4036;
        @DrawableRes
        public static final int abc_btn_borderless_material = 4037;
        @DrawableRes
        public static final int abc_btn_check_material = 4038;
        @DrawableRes
        public static final int abc_btn_check_material_anim = 4039;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 4040;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 4041;
        @DrawableRes
        public static final int abc_btn_colored_material = 4042;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 4043;
        @DrawableRes
        public static final int abc_btn_radio_material = 4044;
        @DrawableRes
        public static final int abc_btn_radio_material_anim = 4045;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 4046;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 4047;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 4048;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 4049;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 4050;
        @DrawableRes
        public static final int abc_cab_background_top_material = 4051;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 4052;
        @DrawableRes
        public static final int abc_control_background_material = 4053;
        @DrawableRes
        public static final int abc_dialog_material_background = 4054;
        @DrawableRes
        public static final int abc_edit_text_material = 4055;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 4056;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 4057;
        @DrawableRes
        public static final int abc_ic_clear_material = 4058;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 4059;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 4060;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 4061;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 4062;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 4063;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 4064;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 4065;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 4066;
        @DrawableRes
        public static final int abc_ic_search_api_material = 4067;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 4068;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 4069;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 4070;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 4071;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 4072;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 4073;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 4074;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 4075;
        @DrawableRes
        public static final int abc_item_background_holo_light = 4076;
        @DrawableRes
        public static final int abc_list_divider_material = 4077;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 4078;
        @DrawableRes
        public static final int abc_list_focused_holo = 4079;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 4080;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 4081;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 4082;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 4083;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 4084;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 4085;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 4086;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 4087;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 4088;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 4089;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 4090;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 4091;
        @DrawableRes
        public static final int abc_ratingbar_material = 4092;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 4093;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 4094;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 4095;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 4096;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 4097;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 4098;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 4099;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 4100;
        @DrawableRes
        public static final int abc_seekbar_track_material = 4101;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 4102;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 4103;
        @DrawableRes
        public static final int abc_star_black_48dp = 4104;
        @DrawableRes
        public static final int abc_star_half_black_48dp = 4105;
        @DrawableRes
        public static final int abc_switch_thumb_material = 4106;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 4107;
        @DrawableRes
        public static final int abc_tab_indicator_material = 4108;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 4109;
        @DrawableRes
        public static final int abc_text_cursor_material = 4110;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl = 4111;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 4112;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 4113;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl = 4114;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 4115;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 4116;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl = 4117;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 4118;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 4119;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 4120;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 4121;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 4122;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 4123;
        @DrawableRes
        public static final int abc_textfield_search_material = 4124;
        @DrawableRes
        public static final int abc_vector_test = 4125;
        @DrawableRes
        public static final int anim_frame_blink = 4126;
        @DrawableRes
        public static final int anim_frame_open_mouse = 4127;
        @DrawableRes
        public static final int anim_frame_turn_head = 4128;
        @DrawableRes
        public static final int avd_hide_password = 4129;
        @DrawableRes
        public static final int avd_show_password = 4130;
        @DrawableRes
        public static final int base_banner_default = 4131;
        @DrawableRes
        public static final int base_bg_launch = 4132;
        @DrawableRes
        public static final int base_bg_loading = 4133;
        @DrawableRes
        public static final int base_bg_transparent = 4134;
        @DrawableRes
        public static final int base_coupon_card_bg = 4135;
        @DrawableRes
        public static final int base_coupon_dash_line = 4136;
        @DrawableRes
        public static final int base_coupon_flag_ic = 4137;
        @DrawableRes
        public static final int base_ic_arrow_143be6 = 4138;
        @DrawableRes
        public static final int base_ic_arrow_999999_down = 4139;
        @DrawableRes
        public static final int base_ic_arrow_999999_up = 4140;
        @DrawableRes
        public static final int base_ic_arrow_bottom_transparent_black = 4141;
        @DrawableRes
        public static final int base_ic_arrow_bottom_white = 4142;
        @DrawableRes
        public static final int base_ic_arrow_dedede = 4143;
        @DrawableRes
        public static final int base_ic_arrow_dedede_down = 4144;
        @DrawableRes
        public static final int base_ic_arrow_down_mid_gray = 4145;
        @DrawableRes
        public static final int base_ic_arrow_green_small = 4146;
        @DrawableRes
        public static final int base_ic_arrow_green_soild_small = 4147;
        @DrawableRes
        public static final int base_ic_arrow_top_white = 4148;
        @DrawableRes
        public static final int base_ic_arrow_up_mid_gray = 4149;
        @DrawableRes
        public static final int base_ic_cancel_white = 4150;
        @DrawableRes
        public static final int base_ic_close_333333 = 4151;
        @DrawableRes
        public static final int base_ic_close_4c4c5e = 4152;
        @DrawableRes
        public static final int base_ic_close_999999 = 4153;
        @DrawableRes
        public static final int base_ic_close_blue_gray = 4154;
        @DrawableRes
        public static final int base_ic_close_circle = 4155;
        @DrawableRes
        public static final int base_ic_close_circle_special = 4156;
        @DrawableRes
        public static final int base_ic_close_white = 4157;
        @DrawableRes
        public static final int base_ic_customer_service = 4158;
        @DrawableRes
        public static final int base_ic_dark_bubble_arrow_top = 4159;
        @DrawableRes
        public static final int base_ic_delete = 4160;
        @DrawableRes
        public static final int base_ic_easycash_logo_white = 4161;
        @DrawableRes
        public static final int base_ic_eye_enable = 4162;
        @DrawableRes
        public static final int base_ic_eye_enable_new = 4163;
        @DrawableRes
        public static final int base_ic_eye_unable = 4164;
        @DrawableRes
        public static final int base_ic_eye_unable_new = 4165;
        @DrawableRes
        public static final int base_ic_face_yellow = 4166;
        @DrawableRes
        public static final int base_ic_id_card_front = 4167;
        @DrawableRes
        public static final int base_ic_invite = 4168;
        @DrawableRes
        public static final int base_ic_key_delete = 4169;
        @DrawableRes
        public static final int base_ic_launch_logo = 4170;
        @DrawableRes
        public static final int base_ic_launch_logo_wrapped = 4171;
        @DrawableRes
        public static final int base_ic_message = 4172;
        @DrawableRes
        public static final int base_ic_message_gray = 4173;
        @DrawableRes
        public static final int base_ic_message_new = 4174;
        @DrawableRes
        public static final int base_ic_message_white = 4175;
        @DrawableRes
        public static final int base_ic_message_white_new = 4176;
        @DrawableRes
        public static final int base_ic_net_error = 4177;
        @DrawableRes
        public static final int base_ic_net_error_new = 4178;
        @DrawableRes
        public static final int base_ic_no_dark = 4179;
        @DrawableRes
        public static final int base_ic_no_glasses = 4180;
        @DrawableRes
        public static final int base_ic_no_hat = 4181;
        @DrawableRes
        public static final int base_ic_notice = 4182;
        @DrawableRes
        public static final int base_ic_notice_small = 4183;
        @DrawableRes
        public static final int base_ic_ojk_afpi = 4184;
        @DrawableRes
        public static final int base_ic_operation_inactive = 4185;
        @DrawableRes
        public static final int base_ic_other_bank_logo = 4186;
        @DrawableRes
        public static final int base_ic_question_mark = 4187;
        @DrawableRes
        public static final int base_ic_ring_blue_gray = 4188;
        @DrawableRes
        public static final int base_ic_scan_line = 4189;
        @DrawableRes
        public static final int base_ic_search_dcdde0 = 4190;
        @DrawableRes
        public static final int base_ic_tip = 4191;
        @DrawableRes
        public static final int base_ic_upload_employee_card = 4192;
        @DrawableRes
        public static final int base_ic_vertical = 4193;
        @DrawableRes
        public static final int base_ic_warning = 4194;
        @DrawableRes
        public static final int base_ic_whatsapp = 4195;
        @DrawableRes
        public static final int base_selector_btn_blue = 4196;
        @DrawableRes
        public static final int base_selector_btn_blue_round = 4197;
        @DrawableRes
        public static final int base_selector_btn_green = 4198;
        @DrawableRes
        public static final int base_selector_eye_check_box = 4199;
        @DrawableRes
        public static final int base_selector_eye_check_box_new = 4200;
        @DrawableRes
        public static final int base_selector_half_circle_card_btn = 4201;
        @DrawableRes
        public static final int base_selector_half_circle_r32_btn = 4202;
        @DrawableRes
        public static final int base_selector_half_circle_r32_btn_new = 4203;
        @DrawableRes
        public static final int base_selector_logout_btn = 4204;
        @DrawableRes
        public static final int base_selector_money_keyboard_key = 4205;
        @DrawableRes
        public static final int base_selector_nomal_white_press_lend_gray_r8 = 4206;
        @DrawableRes
        public static final int base_shape_base_green_r_8 = 4207;
        @DrawableRes
        public static final int base_shape_bg_gray_r_4 = 4208;
        @DrawableRes
        public static final int base_shape_btn_dark_green_half_circle = 4209;
        @DrawableRes
        public static final int base_shape_btn_dark_green_half_circle_r32 = 4210;
        @DrawableRes
        public static final int base_shape_btn_disable_green_half_circle_r32 = 4211;
        @DrawableRes
        public static final int base_shape_btn_green_half_circle = 4212;
        @DrawableRes
        public static final int base_shape_btn_green_half_circle_r32 = 4213;
        @DrawableRes
        public static final int base_shape_btn_press_green_half_circle_r32 = 4214;
        @DrawableRes
        public static final int base_shape_c_bg_gray_r_8 = 4215;
        @DrawableRes
        public static final int base_shape_c_ffffff_r_12 = 4216;
        @DrawableRes
        public static final int base_shape_circle_black = 4217;
        @DrawableRes
        public static final int base_shape_dark_bubble_bg = 4218;
        @DrawableRes
        public static final int base_shape_f6f6f6_top_r_8 = 4219;
        @DrawableRes
        public static final int base_shape_gradient_f6f6f6_e3e3e3 = 4220;
        @DrawableRes
        public static final int base_shape_gradient_s_ffffff_e_00ffffff = 4221;
        /**
         * This is the highest drawable value. The id range below starts at 5919, so the two ranges
         * do not overlap, and a value from this file belongs to exactly one nested class.
         */
        @DrawableRes
        public static final int base_shape_horizontal_c_d8fecd_to_ffffff = 4222;
    }

    /**
     * The id values run without gaps from 5919 to 6038 in name order, which gives 120 entries
     * (6038 - 5919 + 1). The same rules apply as for drawable: values stay unique within the
     * class, and any shift in numbering requires recompiling every reader, because the numbers are
     * inlined.
     */
    public static final class id {
        @IdRes
        public static final int tv_user_agreement = 5919;
        @IdRes
        public static final int tv_user_agreement_link = 5920;
        @IdRes
        public static final int tv_user_credit = 5921;
        @IdRes
        public static final int tv_user_credit_link = 5922;
        @IdRes
        public static final int tv_user_num = 5923;
        @IdRes
        public static final int tv_user_num_title = 5924;
        @IdRes
        public static final int tv_valid_due_date = 5925;
        @IdRes
        public static final int tv_value = 5926;
        @IdRes
        public static final int tv_verification = 5927;
        @IdRes
        public static final int tv_verification_code = 5928;
        @IdRes
        public static final int tv_verify_title = 5929;
        @IdRes
        public static final int tv_vertical_tips = 5930;
        @IdRes
        public static final int tv_view_past = 5931;
        @IdRes
        public static final int tv_vip_content = 5932;
        @IdRes
        public static final int tv_vip_type = 5933;
        @IdRes
        public static final int tv_volume_tip = 5934;
        @IdRes
        public static final int tv_wait_tip = 5935;
        @IdRes
        public static final int tv_withdraw = 5936;
        @IdRes
        public static final int tv_withdraw_all = 5937;
        @IdRes
        public static final int tv_withdraw_bottom_tip = 5938;
        @IdRes
        public static final int tv_withdraw_title = 5939;
        @IdRes
        public static final int tv_withholding_tax_slip = 5940;
        @IdRes
        public static final int tv_work_experience = 5941;
        @IdRes
        public static final int tv_work_experience_title = 5942;
        @IdRes
        public static final int unchecked = 5943;
        @IdRes
        public static final int uniform = 5944;
        @IdRes
        public static final int unknown = 5945;
        @IdRes
        public static final int unlabeled = 5946;
        @IdRes
        public static final int up = 5947;
        /**
         * Field names keep the exact spelling and case of the resource names, including mixed-case
         * ones like useLogo, withText and withinBounds. Renaming a field breaks every reference to
         * it, because code reaches these constants by name.
         */
        @IdRes
        public static final int useLogo = 5948;
        @IdRes
        public static final int v_address = 5949;
        @IdRes
        public static final int v_birthplace = 5950;
        @IdRes
        public static final int v_code_input_view = 5951;
        @IdRes
        public static final int v_digit_line = 5952;
        @IdRes
        public static final int v_education_level = 5953;
        @IdRes
        public static final int v_email_line = 5954;
        @IdRes
        public static final int v_employer_address_line = 5955;
        @IdRes
        public static final int v_employer_city_line = 5956;
        @IdRes
        public static final int v_employer_name_line = 5957;
        @IdRes
        public static final int v_empty = 5958;
        @IdRes
        public static final int v_indicator = 5959;
        @IdRes
        public static final int v_industry_vocation = 5960;
        @IdRes
        public static final int v_invitation_code_line = 5961;
        @IdRes
        public static final int v_ktp_expiry_date = 5962;
        @IdRes
        public static final int v_ktp_line = 5963;
        @IdRes
        public static final int v_lender_time_refund_tax = 5964;
        @IdRes
        public static final int v_line = 5965;
        @IdRes
        public static final int v_line_address_city = 5966;
        @IdRes
        public static final int v_line_address_district = 5967;
        @IdRes
        public static final int v_line_address_province = 5968;
        @IdRes
        public static final int v_line_address_village = 5969;
        @IdRes
        public static final int v_line_assets_lending = 5970;
        @IdRes
        public static final int v_line_balance = 5971;
        @IdRes
        public static final int v_line_delete_account = 5972;
        @IdRes
        public static final int v_line_invest_account = 5973;
        @IdRes
        public static final int v_line_pleases_choose = 5974;
        @IdRes
        public static final int v_marital_status = 5975;
        @IdRes
        public static final int v_monthly_income = 5976;
        @IdRes
        public static final int v_mother_name_line = 5977;
        @IdRes
        public static final int v_name_line = 5978;
        @IdRes
        public static final int v_neighborhood_committee = 5979;
        @IdRes
        public static final int v_new_password_line_bottom = 5980;
        @IdRes
        public static final int v_old_password_line_bottom = 5981;
        @IdRes
        public static final int v_open_rdl_reason = 5982;
        @IdRes
        public static final int v_parent = 5983;
        @IdRes
        public static final int v_passport_line = 5984;
        @IdRes
        public static final int v_process_bar = 5985;
        @IdRes
        public static final int v_profession = 5986;
        @IdRes
        public static final int v_re_enter_line_bottom = 5987;
        @IdRes
        public static final int v_redeem_divider = 5988;
        @IdRes
        public static final int v_religion = 5989;
        @IdRes
        public static final int v_select_coupon_region = 5990;
        @IdRes
        public static final int v_source_of_fund = 5991;
        @IdRes
        public static final int v_space_40 = 5992;
        @IdRes
        public static final int v_street = 5993;
        @IdRes
        public static final int v_tax_card_number_line = 5994;
        @IdRes
        public static final int v_transfer_and_coupon_divider = 5995;
        @IdRes
        public static final int v_transfer_type_region = 5996;
        @IdRes
        public static final int v_work_experience = 5997;
        @IdRes
        public static final int verification_container = 5998;
        @IdRes
        public static final int vertical_only = 5999;
        @IdRes
        public static final int view_divider_line = 6000;
        @IdRes
        public static final int view_dotted_line = 6001;
        @IdRes
        public static final int view_lending_restructure_divider_line = 6002;
        @IdRes
        public static final int view_lending_terms_divider_line = 6003;
        @IdRes
        public static final int view_line = 6004;
        @IdRes
        public static final int view_line_bottom = 6005;
        @IdRes
        public static final int view_line_top = 6006;
        @IdRes
        public static final int view_offset_helper = 6007;
        @IdRes
        public static final int view_pager = 6008;
        @IdRes
        public static final int view_payback_time = 6009;
        @IdRes
        public static final int view_point = 6010;
        @IdRes
        public static final int view_space = 6011;
        @IdRes
        public static final int view_transition = 6012;
        /**
         * This name and the three that follow are plain int constants here like any other id.
         * Their values follow the same name-ordered numbering as the rest of the class.
         */
        @IdRes
        public static final int view_tree_lifecycle_owner = 6013;
        @IdRes
        public static final int view_tree_on_back_pressed_dispatcher_owner = 6014;
        @IdRes
        public static final int view_tree_saved_state_registry_owner = 6015;
        @IdRes
        public static final int view_tree_view_model_store_owner = 6016;
        @IdRes
        public static final int visible = 6017;
        @IdRes
        public static final int visible_removing_fragment_view_tag = 6018;
        @IdRes
        public static final int voice_check_box = 6019;
        @IdRes
        public static final int vp_banner = 6020;
        @IdRes
        public static final int vp_main = 6021;
        @IdRes
        public static final int vp_records = 6022;
        @IdRes
        public static final int vp_trade_records = 6023;
        @IdRes
        public static final int vs_detail = 6024;
        @IdRes
        public static final int web_agreement = 6025;
        @IdRes
        public static final int west = 6026;
        @IdRes
        public static final int wide = 6027;
        @IdRes
        public static final int withText = 6028;
        @IdRes
        public static final int with_icon = 6029;
        @IdRes
        public static final int withinBounds = 6030;
        @IdRes
        public static final int wrap = 6031;
        @IdRes
        public static final int wrap_content = 6032;
        @IdRes
        public static final int wrap_content_constrained = 6033;
        @IdRes
        public static final int wv_web_view = 6034;
        @IdRes
        public static final int x_left = 6035;
        @IdRes
        public static final int x_right = 6036;
        @IdRes
        public static final int year = 6037;
        /**
         * This is the highest id value. Anything added after it in name order would take 6039, as
         * long as the no-gap pattern is kept.
         */
        @IdRes
        public static final int zero_corner_chip = 6038;
    }
}
