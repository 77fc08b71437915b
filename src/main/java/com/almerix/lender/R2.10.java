package com.almerix.lender;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

/**
 * Holds resource identifiers as compile-time constants, grouped by resource type into lowercase
 * nested classes so that references read as R2.drawable.name or R2.dimen.name. Every field is a
 * static final int with a literal initializer, so javac copies the number into each class that
 * uses it. Changing a value here therefore has no effect on already-compiled callers until they
 * are rebuilt too. Being constants is also what lets these names appear where Java demands a
 * constant expression, such as annotation arguments and switch case labels.
 */
public final class R2 {

	/**
	 * Drawable identifiers, covering 4511 through 4592 with each number used once. Keep them
	 * unique. Two constants with the same value would break a switch over them with a duplicate
	 * case label compile error, and any lookup keyed by the number could not tell them apart.
	 */
	public static final class drawable {

		@DrawableRes
		public static final int mtrl_navigation_bar_item_background = 4537;
		@DrawableRes
		public static final int mtrl_popupmenu_background = 4538;
		@DrawableRes
		public static final int mtrl_popupmenu_background_dark = 4539;
		@DrawableRes
		public static final int mtrl_popupmenu_background_overlay = 4540;
		@DrawableRes
		public static final int mtrl_snackbar_background = 4541;
		@DrawableRes
		public static final int mtrl_switch_thumb = 4542;
		@DrawableRes
		public static final int mtrl_switch_thumb_checked = 4543;
		@DrawableRes
		public static final int mtrl_switch_thumb_checked_pressed = 4544;
		@DrawableRes
		public static final int mtrl_switch_thumb_checked_unchecked = 4545;
		@DrawableRes
		public static final int mtrl_switch_thumb_pressed = 4546;
		@DrawableRes
		public static final int mtrl_switch_thumb_pressed_checked = 4547;
		@DrawableRes
		public static final int mtrl_switch_thumb_pressed_unchecked = 4548;
		@DrawableRes
		public static final int mtrl_switch_thumb_unchecked = 4549;
		@DrawableRes
		public static final int mtrl_switch_thumb_unchecked_checked = 4550;
		@DrawableRes
		public static final int mtrl_switch_thumb_unchecked_pressed = 4551;
		@DrawableRes
		public static final int mtrl_switch_track = 4552;
		@DrawableRes
		public static final int mtrl_switch_track_decoration = 4553;
		@DrawableRes
		public static final int mtrl_tabs_default_indicator = 4554;
		@DrawableRes
		public static final int navigation_empty_icon = 4555;
		@DrawableRes
		public static final int notification_action_background = 4556;
		@DrawableRes
		public static final int notification_bg = 4557;
		@DrawableRes
		public static final int notification_bg_low = 4558;
		@DrawableRes
		public static final int notification_bg_low_normal = 4559;
		@DrawableRes
		public static final int notification_bg_low_pressed = 4560;
		@DrawableRes
		public static final int notification_bg_normal = 4561;
		@DrawableRes
		public static final int notification_bg_normal_pressed = 4562;
		@DrawableRes
		public static final int notification_icon_background = 4563;
		@DrawableRes
		public static final int notification_oversize_large_icon_bg = 4564;
		@DrawableRes
		public static final int notification_template_icon_bg = 4565;
		@DrawableRes
		public static final int notification_template_icon_low_bg = 4566;
		@DrawableRes
		public static final int notification_tile_bg = 4567;
		@DrawableRes
		public static final int notify_panel_notification_icon_bg = 4568;
		@DrawableRes
		public static final int open_mouse_1 = 4569;
		@DrawableRes
		public static final int open_mouse_2 = 4570;
		@DrawableRes
		public static final int open_mouse_3 = 4571;
		@DrawableRes
		public static final int open_mouse_4 = 4572;
		@DrawableRes
		public static final int open_mouse_5 = 4573;
		@DrawableRes
		public static final int rect_light_gray = 4574;
		@DrawableRes
		public static final int select_keyboard_bg = 4575;
		@DrawableRes
		public static final int selector_pickerview_btn = 4576;
		@DrawableRes
		public static final int selector_pickerview_btn_left = 4577;
		@DrawableRes
		public static final int selector_transparent_press_black_a10 = 4578;
		@DrawableRes
		public static final int selector_transparent_press_gray = 4579;
		@DrawableRes
		public static final int shape_grey_button = 4580;
		@DrawableRes
		public static final int shape_lender_21d33a_r_8 = 4581;
		@DrawableRes
		public static final int shape_lender_yellow_r_8 = 4582;
		@DrawableRes
		public static final int shape_rectangle_snackbar = 4583;
		@DrawableRes
		public static final int shape_round_rectangle_solid_light_grey101 = 4584;
		@DrawableRes
		public static final int test_custom_background = 4585;
		@DrawableRes
		public static final int test_level_drawable = 4586;
		@DrawableRes
		public static final int tooltip_frame_dark = 4587;
		@DrawableRes
		public static final int tooltip_frame_light = 4588;
		@DrawableRes
		public static final int turn_head_1 = 4589;
		@DrawableRes
		public static final int turn_head_2 = 4590;
		@DrawableRes
		public static final int turn_head_3 = 4591;
		@DrawableRes
		public static final int turn_head_4 = 4592;
		/**
		 * Values drop back to 4511 here and run up to 4536, just below the 4537 that opens the
		 * class. Field order in the source means nothing to Java, since the number alone gives a
		 * constant its identity. Entries can be moved freely, but a changed value changes what
		 * every caller refers to.
		 */
		@DrawableRes
		public static final int material_ic_keyboard_arrow_next_black_24dp = 4511;
		@DrawableRes
		public static final int material_ic_keyboard_arrow_previous_black_24dp = 4512;
		@DrawableRes
		public static final int material_ic_keyboard_arrow_right_black_24dp = 4513;
		@DrawableRes
		public static final int material_ic_menu_arrow_down_black_24dp = 4514;
		@DrawableRes
		public static final int material_ic_menu_arrow_up_black_24dp = 4515;
		@DrawableRes
		public static final int mtrl_bottomsheet_drag_handle = 4516;
		@DrawableRes
		public static final int mtrl_checkbox_button = 4517;
		@DrawableRes
		public static final int mtrl_checkbox_button_checked_unchecked = 4518;
		@DrawableRes
		public static final int mtrl_checkbox_button_icon = 4519;
		@DrawableRes
		public static final int mtrl_checkbox_button_icon_checked_indeterminate = 4520;
		@DrawableRes
		public static final int mtrl_checkbox_button_icon_checked_unchecked = 4521;
		@DrawableRes
		public static final int mtrl_checkbox_button_icon_indeterminate_checked = 4522;
		@DrawableRes
		public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 4523;
		@DrawableRes
		public static final int mtrl_checkbox_button_icon_unchecked_checked = 4524;
		@DrawableRes
		public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 4525;
		@DrawableRes
		public static final int mtrl_checkbox_button_unchecked_checked = 4526;
		@DrawableRes
		public static final int mtrl_dialog_background = 4527;
		@DrawableRes
		public static final int mtrl_dropdown_arrow = 4528;
		@DrawableRes
		public static final int mtrl_ic_arrow_drop_down = 4529;
		@DrawableRes
		public static final int mtrl_ic_arrow_drop_up = 4530;
		@DrawableRes
		public static final int mtrl_ic_cancel = 4531;
		@DrawableRes
		public static final int mtrl_ic_check_mark = 4532;
		@DrawableRes
		public static final int mtrl_ic_checkbox_checked = 4533;
		@DrawableRes
		public static final int mtrl_ic_checkbox_unchecked = 4534;
		@DrawableRes
		public static final int mtrl_ic_error = 4535;
		@DrawableRes
		public static final int mtrl_ic_indeterminate = 4536;
	}

	/**
	 * Dimension identifiers, covering 2490 through 2703 with no number repeated. This range lies
	 * wholly below the drawable range of 4511 to 4592, so no dimen value equals a drawable value.
	 */
	public static final class dimen {
		@DimenRes
		public static final int bottom_bar_height = 2605;
		@DimenRes
		public static final int bottom_bar_textsize = 2606;
		@DimenRes
		public static final int browser_actions_context_menu_max_width = 2607;
		@DimenRes
		public static final int browser_actions_context_menu_min_padding = 2608;
		/**
		 * 2615 sits out of sequence here, because 2609 to 2614 appear further down the class.
		 * Neighbouring lines do not show which numbers are already taken, so check the whole class
		 * before choosing a value for a new entry.
		 */
		@DimenRes
		public static final int clock_face_margin_start = 2615;
		@DimenRes
		public static final int compat_button_inset_horizontal_material = 2628;
		@DimenRes
		public static final int compat_button_inset_vertical_material = 2629;
		@DimenRes
		public static final int compat_button_padding_horizontal_material = 2630;
		@DimenRes
		public static final int compat_button_padding_vertical_material = 2631;
		@DimenRes
		public static final int compat_control_corner_material = 2632;
		@DimenRes
		public static final int compat_notification_large_icon_max_height = 2633;
		@DimenRes
		public static final int compat_notification_large_icon_max_width = 2634;
		@DimenRes
		public static final int def_drawer_elevation = 2635;
		@DimenRes
		public static final int default_dimension = 2636;
		@DimenRes
		public static final int default_gap_10 = 2637;
		@DimenRes
		public static final int default_gap_14 = 2638;
		@DimenRes
		public static final int default_gap_16 = 2639;
		@DimenRes
		public static final int default_gap_2 = 2640;
		@DimenRes
		public static final int default_gap_20 = 2641;
		@DimenRes
		public static final int default_gap_24 = 2642;
		@DimenRes
		public static final int default_gap_26 = 2643;
		@DimenRes
		public static final int default_gap_30 = 2644;
		@DimenRes
		public static final int default_gap_34 = 2645;
		@DimenRes
		public static final int default_gap_4 = 2646;
		@DimenRes
		public static final int default_gap_50 = 2647;
		@DimenRes
		public static final int default_gap_6 = 2648;
		@DimenRes
		public static final int default_gap_70 = 2649;
		@DimenRes
		public static final int default_gap_8 = 2650;
		@DimenRes
		public static final int default_size_12 = 2651;
		@DimenRes
		public static final int default_size_14 = 2652;
		@DimenRes
		public static final int default_size_15 = 2653;
		@DimenRes
		public static final int default_size_16 = 2654;
		@DimenRes
		public static final int default_size_18 = 2655;
		@DimenRes
		public static final int default_size_20 = 2656;
		@DimenRes
		public static final int default_size_21 = 2657;
		@DimenRes
		public static final int default_size_22 = 2658;
		@DimenRes
		public static final int default_size_24 = 2659;
		@DimenRes
		public static final int default_size_26 = 2660;
		@DimenRes
		public static final int design_appbar_elevation = 2661;
		@DimenRes
		public static final int design_bottom_navigation_active_item_max_width = 2662;
		@DimenRes
		public static final int design_bottom_navigation_active_item_min_width = 2663;
		@DimenRes
		public static final int design_bottom_navigation_active_text_size = 2664;
		@DimenRes
		public static final int design_bottom_navigation_elevation = 2665;
		@DimenRes
		public static final int design_bottom_navigation_height = 2666;
		@DimenRes
		public static final int design_bottom_navigation_icon_size = 2667;
		@DimenRes
		public static final int design_bottom_navigation_item_max_width = 2668;
		@DimenRes
		public static final int design_bottom_navigation_item_min_width = 2669;
		@DimenRes
		public static final int design_bottom_navigation_label_padding = 2670;
		@DimenRes
		public static final int design_bottom_navigation_margin = 2671;
		@DimenRes
		public static final int design_bottom_navigation_shadow_height = 2672;
		@DimenRes
		public static final int design_bottom_navigation_text_size = 2673;
		@DimenRes
		public static final int design_bottom_sheet_elevation = 2674;
		@DimenRes
		public static final int design_bottom_sheet_modal_elevation = 2675;
		@DimenRes
		public static final int design_bottom_sheet_peek_height_min = 2676;
		@DimenRes
		public static final int design_fab_border_width = 2677;
		@DimenRes
		public static final int design_fab_elevation = 2678;
		@DimenRes
		public static final int design_fab_image_size = 2679;
		@DimenRes
		public static final int design_fab_size_mini = 2680;
		@DimenRes
		public static final int design_fab_size_normal = 2681;
		@DimenRes
		public static final int design_fab_translation_z_hovered_focused = 2682;
		@DimenRes
		public static final int design_fab_translation_z_pressed = 2683;
		@DimenRes
		public static final int design_navigation_elevation = 2684;
		@DimenRes
		public static final int design_navigation_icon_padding = 2685;
		@DimenRes
		public static final int design_navigation_icon_size = 2686;
		@DimenRes
		public static final int design_navigation_item_horizontal_padding = 2687;
		@DimenRes
		public static final int design_navigation_item_icon_padding = 2688;
		@DimenRes
		public static final int design_navigation_item_vertical_padding = 2689;
		@DimenRes
		public static final int design_navigation_max_width = 2690;
		@DimenRes
		public static final int design_navigation_padding_bottom = 2691;
		@DimenRes
		public static final int design_navigation_separator_vertical_padding = 2692;
		@DimenRes
		public static final int design_snackbar_action_inline_max_width = 2693;
		@DimenRes
		public static final int design_snackbar_action_text_color_alpha = 2694;
		@DimenRes
		public static final int design_snackbar_background_corner_radius = 2695;
		@DimenRes
		public static final int design_snackbar_elevation = 2696;
		@DimenRes
		public static final int design_snackbar_extra_spacing_horizontal = 2697;
		@DimenRes
		public static final int design_snackbar_max_width = 2698;
		@DimenRes
		public static final int design_snackbar_min_width = 2699;
		@DimenRes
		public static final int design_snackbar_padding_horizontal = 2700;
		@DimenRes
		public static final int design_snackbar_padding_vertical = 2701;
		@DimenRes
		public static final int design_snackbar_padding_vertical_2lines = 2702;
		@DimenRes
		public static final int design_snackbar_text_size = 2703;
		/**
		 * The _ds entries hold the lowest run in the class, 2490 to 2506, and the abc_ entries
		 * that follow continue from 2507. Callers refer to them by these exact names, so a rename
		 * must be made at every use.
		 */
		@DimenRes
		public static final int _ds1 = 2490;
		@DimenRes
		public static final int _ds10 = 2491;
		@DimenRes
		public static final int _ds106 = 2492;
		@DimenRes
		public static final int _ds16 = 2493;
		@DimenRes
		public static final int _ds2 = 2494;
		@DimenRes
		public static final int _ds24 = 2495;
		@DimenRes
		public static final int _ds30 = 2496;
		@DimenRes
		public static final int _ds304 = 2497;
		@DimenRes
		public static final int _ds36 = 2498;
		@DimenRes
		public static final int _ds38 = 2499;
		@DimenRes
		public static final int _ds4 = 2500;
		@DimenRes
		public static final int _ds46 = 2501;
		@DimenRes
		public static final int _ds6 = 2502;
		@DimenRes
		public static final int _ds60 = 2503;
		@DimenRes
		public static final int _ds70 = 2504;
		@DimenRes
		public static final int _ds76 = 2505;
		@DimenRes
		public static final int _ds96 = 2506;
		@DimenRes
		public static final int abc_action_bar_content_inset_material = 2507;
		@DimenRes
		public static final int abc_action_bar_content_inset_with_nav = 2508;
		@DimenRes
		public static final int abc_action_bar_default_height_material = 2509;
		@DimenRes
		public static final int abc_action_bar_default_padding_end_material = 2510;
		@DimenRes
		public static final int abc_action_bar_default_padding_start_material = 2511;
		@DimenRes
		public static final int abc_action_bar_elevation_material = 2512;
		@DimenRes
		public static final int abc_action_bar_icon_vertical_padding_material = 2513;
		@DimenRes
		public static final int abc_action_bar_overflow_padding_end_material = 2514;
		@DimenRes
		public static final int abc_action_bar_overflow_padding_start_material = 2515;
		@DimenRes
		public static final int abc_action_bar_progress_bar_size = 2516;
		@DimenRes
		public static final int abc_action_bar_stacked_max_height = 2517;
		@DimenRes
		public static final int abc_action_bar_stacked_tab_max_width = 2518;
		@DimenRes
		public static final int abc_action_bar_subtitle_bottom_margin_material = 2519;
		@DimenRes
		public static final int abc_action_bar_subtitle_top_margin_material = 2520;
		@DimenRes
		public static final int abc_action_button_min_height_material = 2521;
		@DimenRes
		public static final int abc_action_button_min_width_material = 2522;
		@DimenRes
		public static final int abc_action_button_min_width_overflow_material = 2523;
		@DimenRes
		public static final int abc_alert_dialog_button_bar_height = 2524;
		@DimenRes
		public static final int abc_alert_dialog_button_dimen = 2525;
		@DimenRes
		public static final int abc_button_inset_horizontal_material = 2526;
		@DimenRes
		public static final int abc_button_inset_vertical_material = 2527;
		@DimenRes
		public static final int abc_button_padding_horizontal_material = 2528;
		@DimenRes
		public static final int abc_button_padding_vertical_material = 2529;
		@DimenRes
		public static final int abc_cascading_menus_min_smallest_width = 2530;
		@DimenRes
		public static final int abc_config_prefDialogWidth = 2531;
		@DimenRes
		public static final int abc_control_corner_material = 2532;
		@DimenRes
		public static final int abc_control_inset_material = 2533;
		@DimenRes
		public static final int abc_control_padding_material = 2534;
		@DimenRes
		public static final int abc_dialog_corner_radius_material = 2535;
		@DimenRes
		public static final int abc_dialog_fixed_height_major = 2536;
		@DimenRes
		public static final int abc_dialog_fixed_height_minor = 2537;
		@DimenRes
		public static final int abc_dialog_fixed_width_major = 2538;
		@DimenRes
		public static final int abc_dialog_fixed_width_minor = 2539;
		@DimenRes
		public static final int abc_dialog_list_padding_bottom_no_buttons = 2540;
		@DimenRes
		public static final int abc_dialog_list_padding_top_no_title = 2541;
		@DimenRes
		public static final int abc_dialog_list_padding_vertical_material = 2542;
		@DimenRes
		public static final int abc_dialog_min_width_major = 2543;
		@DimenRes
		public static final int abc_dialog_min_width_minor = 2544;
		@DimenRes
		public static final int abc_dialog_padding_material = 2545;
		@DimenRes
		public static final int abc_dialog_padding_top_material = 2546;
		@DimenRes
		public static final int abc_dialog_title_divider_material = 2547;
		@DimenRes
		public static final int abc_disabled_alpha_material_dark = 2548;
		@DimenRes
		public static final int abc_disabled_alpha_material_light = 2549;
		@DimenRes
		public static final int abc_dropdownitem_icon_width = 2550;
		@DimenRes
		public static final int abc_dropdownitem_text_padding_left = 2551;
		@DimenRes
		public static final int abc_dropdownitem_text_padding_right = 2552;
		@DimenRes
		public static final int abc_edit_text_inset_bottom_material = 2553;
		@DimenRes
		public static final int abc_edit_text_inset_horizontal_material = 2554;
		@DimenRes
		public static final int abc_edit_text_inset_top_material = 2555;
		@DimenRes
		public static final int abc_floating_window_z = 2556;
		@DimenRes
		public static final int abc_list_item_height_large_material = 2557;
		@DimenRes
		public static final int abc_list_item_height_material = 2558;
		@DimenRes
		public static final int abc_list_item_height_small_material = 2559;
		@DimenRes
		public static final int abc_list_item_padding_horizontal_material = 2560;
		@DimenRes
		public static final int abc_panel_menu_list_width = 2561;
		@DimenRes
		public static final int abc_progress_bar_height_material = 2562;
		@DimenRes
		public static final int abc_search_view_preferred_height = 2563;
		@DimenRes
		public static final int abc_search_view_preferred_width = 2564;
		@DimenRes
		public static final int abc_seekbar_track_background_height_material = 2565;
		@DimenRes
		public static final int abc_seekbar_track_progress_height_material = 2566;
		@DimenRes
		public static final int abc_select_dialog_padding_start_material = 2567;
		@DimenRes
		public static final int abc_star_big = 2568;
		@DimenRes
		public static final int abc_star_medium = 2569;
		@DimenRes
		public static final int abc_star_small = 2570;
		@DimenRes
		public static final int abc_switch_padding = 2571;
		@DimenRes
		public static final int abc_text_size_body_1_material = 2572;
		@DimenRes
		public static final int abc_text_size_body_2_material = 2573;
		@DimenRes
		public static final int abc_text_size_button_material = 2574;
		@DimenRes
		public static final int abc_text_size_caption_material = 2575;
		@DimenRes
		public static final int abc_text_size_display_1_material = 2576;
		@DimenRes
		public static final int abc_text_size_display_2_material = 2577;
		@DimenRes
		public static final int abc_text_size_display_3_material = 2578;
		@DimenRes
		public static final int abc_text_size_display_4_material = 2579;
		@DimenRes
		public static final int abc_text_size_headline_material = 2580;
		@DimenRes
		public static final int abc_text_size_large_material = 2581;
		@DimenRes
		public static final int abc_text_size_medium_material = 2582;
		@DimenRes
		public static final int abc_text_size_menu_header_material = 2583;
		@DimenRes
		public static final int abc_text_size_menu_material = 2584;
		@DimenRes
		public static final int abc_text_size_small_material = 2585;
		@DimenRes
		public static final int abc_text_size_subhead_material = 2586;
		@DimenRes
		public static final int abc_text_size_subtitle_material_toolbar = 2587;
		@DimenRes
		public static final int abc_text_size_title_material = 2588;
		@DimenRes
		public static final int abc_text_size_title_material_toolbar = 2589;
		@DimenRes
		public static final int action_animation_image_size = 2590;
		@DimenRes
		public static final int action_bar_size = 2591;
		@DimenRes
		public static final int agree_toast_height = 2592;
		@DimenRes
		public static final int agree_toast_text_size = 2593;
		@DimenRes
		public static final int agree_toast_width = 2594;
		@DimenRes
		public static final int appcompat_dialog_background_inset = 2595;
		@DimenRes
		public static final int base_activity_horizontal_padding = 2596;
		@DimenRes
		public static final int base_card_horizontal_margin = 2597;
		@DimenRes
		public static final int base_card_horizontal_padding = 2598;
		@DimenRes
		public static final int base_card_vertical_margin = 2599;
		@DimenRes
		public static final int base_card_vertical_padding = 2600;
		@DimenRes
		public static final int base_dialog_horizontal_padding = 2601;
		@DimenRes
		public static final int base_dialog_horizontal_padding_30 = 2602;
		@DimenRes
		public static final int base_dialog_horizontal_padding_40 = 2603;
		@DimenRes
		public static final int base_dialog_vertical_padding = 2604;
		/**
		 * Numbering resumes at 2609 after the base_ entries end at 2604. The values 2605 to 2608
		 * belong to the bottom_bar and browser_actions entries at the top of this class.
		 */
		@DimenRes
		public static final int card_view_radius = 2609;
		@DimenRes
		public static final int cardview_compat_inset_shadow = 2610;
		@DimenRes
		public static final int cardview_default_elevation = 2611;
		@DimenRes
		public static final int cardview_default_radius = 2612;
		@DimenRes
		public static final int center_img_size = 2613;
		@DimenRes
		public static final int check_box_size = 2614;
		/**
		 * The com_facebook entries take 2616 to 2627. They fill the span between
		 * clock_face_margin_start at 2615 and the compat_ entries that start at 2628.
		 */
		@DimenRes
		public static final int com_facebook_auth_dialog_corner_radius = 2616;
		@DimenRes
		public static final int com_facebook_auth_dialog_corner_radius_oversized = 2617;
		@DimenRes
		public static final int com_facebook_button_corner_radius = 2618;
		@DimenRes
		public static final int com_facebook_likeboxcountview_border_radius = 2619;
		@DimenRes
		public static final int com_facebook_likeboxcountview_border_width = 2620;
		@DimenRes
		public static final int com_facebook_likeboxcountview_caret_height = 2621;
		@DimenRes
		public static final int com_facebook_likeboxcountview_caret_width = 2622;
		@DimenRes
		public static final int com_facebook_likeboxcountview_text_padding = 2623;
		@DimenRes
		public static final int com_facebook_likeboxcountview_text_size = 2624;
		@DimenRes
		public static final int com_facebook_likeview_edge_padding = 2625;
		@DimenRes
		public static final int com_facebook_likeview_internal_padding = 2626;
		@DimenRes
		public static final int com_facebook_likeview_text_size = 2627;
	}

}
