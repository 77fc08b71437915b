package com.almerix.lender;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Holds the nested styleable resource index constants, each marked with StyleableRes.
 */
/**
 * Every field here is a static final int with a constant initializer, so Java copies the number
 * into each class that reads it when that class is compiled. If a value changes, every reader must
 * be recompiled, or it keeps using the old number.
 */
/**
 * The class is final and only holds nested constants, so it exists only as a namespace. No code
 * here creates an instance or reads state from one.
 */
/**
 * Every field here is a static final int with a constant initializer, so each one is a
 * compile-time constant. Such constants can be used as annotation arguments and as switch case
 * labels. javac copies the number into every class that reads it, so a changed value reaches other
 * classes only when they are recompiled.
 */
/**
 * Holds the module's style resource ids as compile-time constants. Because each field is static
 * final and set from a literal, javac copies the value into every class that reads it. Changing a
 * value here has no effect on callers until they are recompiled too. The same property lets these
 * ids serve as switch case labels and annotation arguments.
 */
// Holds the nested style resource ID constants, which map style names to
// their numeric values.
/**
 * Every field in the nested classes is a static final int with a literal initializer, so each one
 * is a compile-time constant. Java copies such values into any class that reads them when that
 * class is compiled. A class built against one value keeps using it until it is recompiled, even
 * after a new value is put here.
 */
/**
 * Holds only compile-time int constants grouped by resource type; nothing here computes or looks
 * up a value. Every field is static final with a literal initializer, so javac copies the number
 * into each class that reads it. Editing a value here does not reach already compiled callers
 * until they are rebuilt as well. Because they are constants, these names can appear in switch
 * case labels and annotation arguments, where a non-constant field would not compile.
 */
/**
 * Every field in this class is a static final int set from a literal, so each one is a
 * compile-time constant. That lets these values appear in annotation arguments and in switch case
 * labels. It also means javac copies the number into every class that reads it, so a changed value
 * only reaches classes that are recompiled against the new one.
 */
/**
 * Holds resource identifiers as compile-time constants, grouped by resource type into lowercase
 * nested classes so that references read as R2.drawable.name or R2.dimen.name. Every field is a
 * static final int with a literal initializer, so javac copies the number into each class that
 * uses it. Changing a value here therefore has no effect on already-compiled callers until they
 * are rebuilt too. Being constants is also what lets these names appear where Java demands a
 * constant expression, such as annotation arguments and switch case labels.
 */
/**
 * Dimension resource identifiers.
 */
// Holds the nested dimen and color classes, which declare resource ID constants for dimensions and colors.
public final class R2 {

  /**
   * Every value here is a compile-time constant, so the compiler copies the number into each class
   * that reads it. Changing a value here only reaches code that is recompiled against this file.
   * Until then, older classes keep the old number. Because they are constants, these fields can
   * also serve as switch case labels and annotation arguments, which a non-final or computed field
   * could not.
   */
  public static final class color {
    /**
     * Color values run from 1525 to 1782 with no gaps: 258 fields, each one higher than the field
     * above it. The numbers follow the ASCII order of the names. So inserting a new name anywhere
     * but the end renumbers every field after it. Any number stored or inlined elsewhere would
     * then refer to a different name.
     */
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_dark=1525;

    @ColorRes
    public static final int abc_background_cache_hint_selector_material_light=1526;

    @ColorRes
    public static final int abc_btn_colored_borderless_text_material=1527;

    @ColorRes
    public static final int abc_btn_colored_text_material=1528;

    @ColorRes
    public static final int abc_color_highlight_material=1529;

    @ColorRes
    public static final int abc_decor_view_status_guard=1530;

    @ColorRes
    public static final int abc_decor_view_status_guard_light=1531;

    @ColorRes
    public static final int abc_hint_foreground_material_dark=1532;

    @ColorRes
    public static final int abc_hint_foreground_material_light=1533;

    @ColorRes
    public static final int abc_input_method_navigation_guard=1534;

    @ColorRes
    public static final int abc_primary_text_disable_only_material_dark=1535;

    @ColorRes
    public static final int abc_primary_text_disable_only_material_light=1536;

    @ColorRes
    public static final int abc_primary_text_material_dark=1537;

    @ColorRes
    public static final int abc_primary_text_material_light=1538;

    @ColorRes
    public static final int abc_search_url_text=1539;

    @ColorRes
    public static final int abc_search_url_text_normal=1540;

    @ColorRes
    public static final int abc_search_url_text_pressed=1541;

    @ColorRes
    public static final int abc_search_url_text_selected=1542;

    @ColorRes
    public static final int abc_secondary_text_material_dark=1543;

    @ColorRes
    public static final int abc_secondary_text_material_light=1544;

    @ColorRes
    public static final int abc_tint_btn_checkable=1545;

    @ColorRes
    public static final int abc_tint_default=1546;

    @ColorRes
    public static final int abc_tint_edittext=1547;

    @ColorRes
    public static final int abc_tint_seek_thumb=1548;

    @ColorRes
    public static final int abc_tint_spinner=1549;

    @ColorRes
    public static final int abc_tint_switch_thumb=1550;

    @ColorRes
    public static final int abc_tint_switch_track=1551;

    @ColorRes
    public static final int accent_material_dark=1552;

    @ColorRes
    public static final int accent_material_light=1553;

    @ColorRes
    public static final int action_failed_bg_v5_color=1554;

    @ColorRes
    public static final int agree_toast_bg_color=1555;

    @ColorRes
    public static final int androidx_core_ripple_material_light=1556;

    @ColorRes
    public static final int androidx_core_secondary_text_default_material_light=1557;

    @ColorRes
    public static final int background_floating_material_dark=1558;

    @ColorRes
    public static final int background_floating_material_light=1559;

    @ColorRes
    public static final int background_material_dark=1560;

    @ColorRes
    public static final int background_material_light=1561;

    @ColorRes
    public static final int banana_ffffff=1562;

    @ColorRes
    public static final int bgColor_overlay=1563;

    @ColorRes
    public static final int biometric_error_color=1564;

    @ColorRes
    public static final int black=1565;

    @ColorRes
    public static final int blue=1566;

    @ColorRes
    public static final int blue_900=1567;

    @ColorRes
    public static final int blue_gray_400=1568;

    @ColorRes
    public static final int blue_gray_500=1569;

    @ColorRes
    public static final int blue_gray_800=1570;

    @ColorRes
    public static final int bright_foreground_disabled_material_dark=1571;

    @ColorRes
    public static final int bright_foreground_disabled_material_light=1572;

    @ColorRes
    public static final int bright_foreground_inverse_material_dark=1573;

    @ColorRes
    public static final int bright_foreground_inverse_material_light=1574;

    @ColorRes
    public static final int bright_foreground_material_dark=1575;

    @ColorRes
    public static final int bright_foreground_material_light=1576;

    @ColorRes
    public static final int browser_actions_bg_grey=1577;

    @ColorRes
    public static final int browser_actions_divider_color=1578;

    @ColorRes
    public static final int browser_actions_text_color=1579;

    @ColorRes
    public static final int browser_actions_title_color=1580;

    @ColorRes
    public static final int button_bg=1581;

    @ColorRes
    public static final int button_material_dark=1582;

    @ColorRes
    public static final int button_material_light=1583;

    @ColorRes
    public static final int c_016A13=1584;

    @ColorRes
    public static final int c_161823=1585;

    @ColorRes
    public static final int c_161823_a_50=1586;

    @ColorRes
    public static final int c_189211=1587;

    @ColorRes
    public static final int c_1A1E23=1588;

    @ColorRes
    public static final int c_212121=1589;

    @ColorRes
    public static final int c_21D33A=1590;

    @ColorRes
    public static final int c_262626=1591;

    @ColorRes
    public static final int c_267935=1592;

    @ColorRes
    public static final int c_2C2C38=1593;

    @ColorRes
    public static final int c_2DDCF7=1594;

    @ColorRes
    public static final int c_363636=1595;

    @ColorRes
    public static final int c_3D3BEE=1596;

    @ColorRes
    public static final int c_40ca58=1597;

    @ColorRes
    public static final int c_41619D=1598;

    @ColorRes
    public static final int c_42DB6A_a_20=1599;

    @ColorRes
    public static final int c_49495C=1600;

    @ColorRes
    public static final int c_4d8af7=1601;

    @ColorRes
    public static final int c_5D5D5D=1602;

    @ColorRes
    public static final int c_66EBB4=1603;

    @ColorRes
    public static final int c_6B4016=1604;

    @ColorRes
    public static final int c_6B4016_a_60=1605;

    @ColorRes
    public static final int c_701000=1606;

    @ColorRes
    public static final int c_73f93d=1607;

    @ColorRes
    public static final int c_74FFCC=1608;

    @ColorRes
    public static final int c_79859C=1609;

    @ColorRes
    public static final int c_80ff7022=1610;

    @ColorRes
    public static final int c_99521A=1611;

    @ColorRes
    public static final int c_996a1d=1612;

    @ColorRes
    public static final int c_999999=1613;

    @ColorRes
    public static final int c_9FA7B3=1614;

    @ColorRes
    public static final int c_9FE5AB=1615;

    @ColorRes
    public static final int c_9b9b9b=1616;

    @ColorRes
    public static final int c_ABB0BC=1617;

    @ColorRes
    public static final int c_BA3721=1618;

    @ColorRes
    public static final int c_E4FFD8=1619;

    @ColorRes
    public static final int c_E5F3F3=1620;

    @ColorRes
    public static final int c_F2F4F6=1621;

    @ColorRes
    public static final int c_F59300=1622;

    @ColorRes
    public static final int c_F5F5F5=1623;

    @ColorRes
    public static final int c_F5F5F5_a_0=1624;

    @ColorRes
    public static final int c_F7B631_a_20=1625;

    @ColorRes
    public static final int c_F7F7F7=1626;

    @ColorRes
    public static final int c_FDA900=1627;

    /**
     * ASCII ordering puts uppercase letters before lowercase ones. That is why c_FFF4EA gets 1628
     * and c_a46d19 follows it with 1629, even though "a" reads as earlier in the alphabet. A new
     * name with mixed case has to be placed by character code, not by dictionary order, or the
     * numbering stops matching the sequence.
     */
    @ColorRes
    public static final int c_FFF4EA=1628;

    @ColorRes
    public static final int c_a46d19=1629;

    @ColorRes
    public static final int c_aa7119=1630;

    @ColorRes
    public static final int c_b1b1b1=1631;

    @ColorRes
    public static final int c_base_bg_gray=1632;

    @ColorRes
    public static final int c_base_black=1633;

    @ColorRes
    public static final int c_base_black_a_30=1634;

    @ColorRes
    public static final int c_base_black_a_39=1635;

    @ColorRes
    public static final int c_base_black_a_50=1636;

    @ColorRes
    public static final int c_base_black_a_70=1637;

    @ColorRes
    public static final int c_base_blue=1638;

    @ColorRes
    public static final int c_base_blue_gray=1639;

    /**
     * The same ordering places a shorter name before any longer name it is a prefix of. So
     * c_base_borrow_gray is 1640, and c_base_borrow_gray_a_0 and c_base_borrow_gray_a_100 follow
     * it as 1641 and 1642.
     */
    @ColorRes
    public static final int c_base_borrow_gray=1640;

    @ColorRes
    public static final int c_base_borrow_gray_a_0=1641;

    @ColorRes
    public static final int c_base_borrow_gray_a_100=1642;

    @ColorRes
    public static final int c_base_brown=1643;

    @ColorRes
    public static final int c_base_dark_black=1644;

    @ColorRes
    public static final int c_base_dark_black_a_15=1645;

    @ColorRes
    public static final int c_base_dark_blue=1646;

    @ColorRes
    public static final int c_base_dark_green=1647;

    @ColorRes
    public static final int c_base_dark_green_new=1648;

    @ColorRes
    public static final int c_base_dark_green_v2=1649;

    @ColorRes
    public static final int c_base_dark_green_v3=1650;

    @ColorRes
    public static final int c_base_dialog_bg=1651;

    @ColorRes
    public static final int c_base_disable_green=1652;

    @ColorRes
    public static final int c_base_gray=1653;

    @ColorRes
    public static final int c_base_green=1654;

    @ColorRes
    public static final int c_base_green_100=1655;

    @ColorRes
    public static final int c_base_green_100_alpha_0=1656;

    @ColorRes
    public static final int c_base_green_50=1657;

    @ColorRes
    public static final int c_base_green_a_10=1658;

    @ColorRes
    public static final int c_base_green_a_15=1659;

    @ColorRes
    public static final int c_base_green_a_19=1660;

    @ColorRes
    public static final int c_base_green_a_20=1661;

    @ColorRes
    public static final int c_base_green_a_6=1662;

    @ColorRes
    public static final int c_base_lend_gray=1663;

    @ColorRes
    public static final int c_base_light_black=1664;

    @ColorRes
    public static final int c_base_light_black_a_10=1665;

    @ColorRes
    public static final int c_base_light_black_a_20=1666;

    @ColorRes
    public static final int c_base_light_black_a_30=1667;

    @ColorRes
    public static final int c_base_light_blue=1668;

    @ColorRes
    public static final int c_base_light_gray=1669;

    @ColorRes
    public static final int c_base_light_green=1670;

    @ColorRes
    public static final int c_base_light_green_a_30=1671;

    @ColorRes
    public static final int c_base_mid_black=1672;

    @ColorRes
    public static final int c_base_mid_gray=1673;

    @ColorRes
    public static final int c_base_mid_gray_50=1674;

    @ColorRes
    public static final int c_base_mid_gray_new=1675;

    @ColorRes
    public static final int c_base_money_keyboard_bg=1676;

    @ColorRes
    public static final int c_base_orange_100=1677;

    @ColorRes
    public static final int c_base_orange_200=1678;

    @ColorRes
    public static final int c_base_orange_700=1679;

    @ColorRes
    public static final int c_base_orange_800=1680;

    @ColorRes
    public static final int c_base_orange_900=1681;

    @ColorRes
    public static final int c_base_orange_gradient_begin=1682;

    @ColorRes
    public static final int c_base_orange_gradient_end=1683;

    @ColorRes
    public static final int c_base_red=1684;

    @ColorRes
    public static final int c_base_red_a_10=1685;

    @ColorRes
    public static final int c_base_white=1686;

    @ColorRes
    public static final int c_base_white_a_0=1687;

    @ColorRes
    public static final int c_base_white_a_50=1688;

    @ColorRes
    public static final int c_base_white_a_8=1689;

    @ColorRes
    public static final int c_base_yellow=1690;

    @ColorRes
    public static final int c_base_yellow_200=1691;

    @ColorRes
    public static final int c_base_yellow_200_alpha_80=1692;

    @ColorRes
    public static final int c_base_yellow_50=1693;

    @ColorRes
    public static final int c_base_yellow_new=1694;

    @ColorRes
    public static final int c_bc7f21=1695;

    @ColorRes
    public static final int c_bg_line_a=1696;

    @ColorRes
    public static final int c_d6d6d6=1697;

    @ColorRes
    public static final int c_d8d8d8=1698;

    @ColorRes
    public static final int c_d9d9d9=1699;

    @ColorRes
    public static final int c_d9f4de=1700;

    @ColorRes
    public static final int c_d9ffe4=1701;

    @ColorRes
    public static final int c_ddfae3=1702;

    @ColorRes
    public static final int c_e5e5e5=1703;

    @ColorRes
    public static final int c_easycash_black_a10=1704;

    @ColorRes
    public static final int c_ebff71=1705;

    @ColorRes
    public static final int c_f6f6f6=1706;

    @ColorRes
    public static final int c_ff3b30=1707;

    @ColorRes
    public static final int c_ff7022=1708;

    @ColorRes
    public static final int c_fff0d9=1709;

    @ColorRes
    public static final int c_fff745=1710;

    @ColorRes
    public static final int c_func_text_dark_primary=1711;

    @ColorRes
    public static final int c_func_text_dark_secondary=1712;

    @ColorRes
    public static final int c_func_text_dark_tertiary=1713;

    @ColorRes
    public static final int c_lender_black_a39=1714;

    @ColorRes
    public static final int c_lender_blue_a10=1715;

    @ColorRes
    public static final int c_lender_operation_data_bottom_end=1716;

    @ColorRes
    public static final int c_lender_operation_data_bottom_start=1717;

    @ColorRes
    public static final int c_lender_operation_data_left_end=1718;

    @ColorRes
    public static final int c_lender_operation_data_left_start=1719;

    @ColorRes
    public static final int c_lender_operation_data_right_end=1720;

    @ColorRes
    public static final int c_lender_operation_data_right_start=1721;

    @ColorRes
    public static final int c_lender_red_a10=1722;

    @ColorRes
    public static final int call_notification_answer_color=1723;

    @ColorRes
    public static final int call_notification_decline_color=1724;

    @ColorRes
    public static final int cardview_dark_background=1725;

    @ColorRes
    public static final int cardview_light_background=1726;

    @ColorRes
    public static final int cardview_shadow_end_color=1727;

    @ColorRes
    public static final int cardview_shadow_start_color=1728;

    @ColorRes
    public static final int checkbox_themeable_attribute_color=1729;

    @ColorRes
    public static final int colorAccent=1730;

    @ColorRes
    public static final int colorPrimary=1731;

    @ColorRes
    public static final int colorPrimaryDark=1732;

    @ColorRes
    public static final int colorSeparator=1733;

    @ColorRes
    public static final int com_facebook_blue=1734;

    @ColorRes
    public static final int com_facebook_button_background_color=1735;

    @ColorRes
    public static final int com_facebook_button_background_color_disabled=1736;

    @ColorRes
    public static final int com_facebook_button_background_color_pressed=1737;

    @ColorRes
    public static final int com_facebook_button_send_background_color=1738;

    @ColorRes
    public static final int com_facebook_button_send_background_color_pressed=1739;

    @ColorRes
    public static final int com_facebook_button_text_color=1740;

    @ColorRes
    public static final int com_facebook_device_auth_text=1741;

    @ColorRes
    public static final int com_facebook_likeboxcountview_border_color=1742;

    @ColorRes
    public static final int com_facebook_likeboxcountview_text_color=1743;

    @ColorRes
    public static final int com_facebook_likeview_text_color=1744;

    @ColorRes
    public static final int com_facebook_messenger_blue=1745;

    @ColorRes
    public static final int com_facebook_primary_button_disabled_text_color=1746;

    @ColorRes
    public static final int com_facebook_primary_button_pressed_text_color=1747;

    @ColorRes
    public static final int com_facebook_primary_button_text_color=1748;

    @ColorRes
    public static final int com_facebook_send_button_text_color=1749;

    @ColorRes
    public static final int com_smart_login_code=1750;

    @ColorRes
    public static final int common_google_signin_btn_text_dark=1751;

    @ColorRes
    public static final int common_google_signin_btn_text_dark_default=1752;

    @ColorRes
    public static final int common_google_signin_btn_text_dark_disabled=1753;

    @ColorRes
    public static final int common_google_signin_btn_text_dark_focused=1754;

    @ColorRes
    public static final int common_google_signin_btn_text_dark_pressed=1755;

    @ColorRes
    public static final int common_google_signin_btn_text_light=1756;

    @ColorRes
    public static final int common_google_signin_btn_text_light_default=1757;

    @ColorRes
    public static final int common_google_signin_btn_text_light_disabled=1758;

    @ColorRes
    public static final int common_google_signin_btn_text_light_focused=1759;

    @ColorRes
    public static final int common_google_signin_btn_text_light_pressed=1760;

    @ColorRes
    public static final int common_google_signin_btn_tint=1761;

    @ColorRes
    public static final int design_bottom_navigation_shadow_color=1762;

    @ColorRes
    public static final int design_box_stroke_color=1763;

    @ColorRes
    public static final int design_dark_default_color_background=1764;

    @ColorRes
    public static final int design_dark_default_color_error=1765;

    @ColorRes
    public static final int design_dark_default_color_on_background=1766;

    @ColorRes
    public static final int design_dark_default_color_on_error=1767;

    @ColorRes
    public static final int design_dark_default_color_on_primary=1768;

    @ColorRes
    public static final int design_dark_default_color_on_secondary=1769;

    @ColorRes
    public static final int design_dark_default_color_on_surface=1770;

    @ColorRes
    public static final int design_dark_default_color_primary=1771;

    @ColorRes
    public static final int design_dark_default_color_primary_dark=1772;

    @ColorRes
    public static final int design_dark_default_color_primary_variant=1773;

    @ColorRes
    public static final int design_dark_default_color_secondary=1774;

    @ColorRes
    public static final int design_dark_default_color_secondary_variant=1775;

    @ColorRes
    public static final int design_dark_default_color_surface=1776;

    @ColorRes
    public static final int design_default_color_background=1777;

    @ColorRes
    public static final int design_default_color_error=1778;

    @ColorRes
    public static final int design_default_color_on_background=1779;

    @ColorRes
    public static final int design_default_color_on_error=1780;

    @ColorRes
    public static final int design_default_color_on_primary=1781;

    /**
     * Last color entry. A name that sorts after design_default_color_on_secondary can take 1783
     * without renumbering anything above it.
     */
    @ColorRes
    public static final int design_default_color_on_secondary=1782;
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
  /**
   * Each field holds a dimension resource identifier, not a size. The actual measurement comes
   * from the platform resource lookup. The fields are static final int compile-time constants, so
   * the Java compiler copies each value into every class that reads it, including annotation
   * arguments and switch case labels. A changed value reaches those callers only when they are
   * recompiled as well. The 402 fields fill the range 2704 to 3105 with no gaps and no repeated
   * value. Two fields with the same value would clash as case labels in a switch over them.
   */
    /**
     * Values follow the string order of the field names, not the order of declaration and not the
     * number inside the name. ds0 is 2717, ds1 is 2718, ds10 is 2719, ds100 is 2720 and ds1000 is
     * 2721, because "ds1000" sorts before "ds1008" and "ds102". If that order is kept, a new name
     * inserted in the middle shifts the value of every field that sorts after it.
     */
    @DimenRes
    public static final int ds0 = 2717;
  
    
    
    @DimenRes
    public static final int ds1 = 2718;
  
    
    
    /**
     * design_tab_text_size takes 2706, below every ds field, because "de" sorts ahead of "ds". The
     * names starting with design, detect, dialog and disabled hold 2704 to 2716, in their own
     * string order.
     */
    @DimenRes
    public static final int design_tab_text_size = 2706;
  
    
    
    @DimenRes
    public static final int ds1000 = 2721;
  
    
    
    @DimenRes
    public static final int ds1008 = 2722;
  
    
    
    @DimenRes
    public static final int ds10 = 2719;
  
    
    
    @DimenRes
    public static final int ds100 = 2720;
  
    
    
    @DimenRes
    public static final int ds102 = 2723;
  
    
    
    @DimenRes
    public static final int ds104 = 2724;
  
    
    
    @DimenRes
    public static final int ds106 = 2725;
  
    
    
    @DimenRes
    public static final int ds108 = 2726;
  
    
    
    @DimenRes
    public static final int ds110 = 2727;
  
    
    
    @DimenRes
    public static final int ds112 = 2728;
  
    
    
    @DimenRes
    public static final int ds114 = 2729;
  
    
    
    @DimenRes
    public static final int ds116 = 2730;
  
    
    
    @DimenRes
    public static final int ds118 = 2731;
  
    
    
    /**
     * ds12 is 2732, directly after ds118 at 2731. After the shared "ds1", the character '1' sorts
     * before '2'.
     */
    @DimenRes
    public static final int ds12 = 2732;
  
    
    
    @DimenRes
    public static final int ds120 = 2733;
  
    
    
    @DimenRes
    public static final int ds122 = 2734;
  
    
    
    @DimenRes
    public static final int ds124 = 2735;
  
    
    
    @DimenRes
    public static final int ds126 = 2736;
  
    
    
    @DimenRes
    public static final int ds128 = 2737;
  
    
    
    @DimenRes
    public static final int ds130 = 2738;
  
    
    
    @DimenRes
    public static final int ds132 = 2739;
  
    
    
    @DimenRes
    public static final int ds134 = 2740;
  
    
    
    @DimenRes
    public static final int ds136 = 2741;
  
    
    
    @DimenRes
    public static final int ds138 = 2742;
  
    
    
    @DimenRes
    public static final int ds14 = 2743;
  
    
    
    @DimenRes
    public static final int ds140 = 2744;
  
    
    
    @DimenRes
    public static final int ds142 = 2745;
  
    
    
    @DimenRes
    public static final int ds144 = 2746;
  
    
    
    @DimenRes
    public static final int ds146 = 2747;
  
    
    
    @DimenRes
    public static final int ds148 = 2748;
  
    
    
    @DimenRes
    public static final int ds150 = 2749;
  
    
    
    @DimenRes
    public static final int ds152 = 2750;
  
    
    
    @DimenRes
    public static final int ds154 = 2751;
  
    
    
    @DimenRes
    public static final int ds156 = 2752;
  
    
    
    @DimenRes
    public static final int ds158 = 2753;
  
    
    
    @DimenRes
    public static final int ds16 = 2754;
  
    
    
    @DimenRes
    public static final int ds160 = 2755;
  
    
    
    @DimenRes
    public static final int ds162 = 2756;
  
    
    
    @DimenRes
    public static final int ds164 = 2757;
  
    
    
    @DimenRes
    public static final int ds166 = 2758;
  
    
    
    @DimenRes
    public static final int ds168 = 2759;
  
    
    
    @DimenRes
    public static final int ds170 = 2760;
  
    
    
    @DimenRes
    public static final int ds172 = 2761;
  
    
    
    @DimenRes
    public static final int ds174 = 2762;
  
    
    
    @DimenRes
    public static final int ds176 = 2763;
  
    
    
    @DimenRes
    public static final int ds178 = 2764;
  
    
    
    @DimenRes
    public static final int ds18 = 2765;
  
    
    
    @DimenRes
    public static final int ds180 = 2766;
  
    
    
    @DimenRes
    public static final int ds182 = 2767;
  
    
    
    @DimenRes
    public static final int ds184 = 2768;
  
    
    
    @DimenRes
    public static final int ds186 = 2769;
  
    
    
    @DimenRes
    public static final int ds188 = 2770;
  
    
    
    /**
     * This field is declared in the middle of the ds run, but its value 2705 sits with the other
     * design names. Where a field appears in the file has no bearing on its value.
     */
    @DimenRes
    public static final int design_tab_scrollable_min_width = 2705;
  
    
    
    @DimenRes
    public static final int ds190 = 2771;
  
    
    
    @DimenRes
    public static final int ds192 = 2772;
  
    
    
    @DimenRes
    public static final int ds194 = 2773;
  
    
    
    @DimenRes
    public static final int ds196 = 2774;
  
    
    
    @DimenRes
    public static final int ds198 = 2775;
  
    
    
    /**
     * ds2 is 2776, after ds198 at 2775 and before ds20 at 2777. It does not follow ds1 at 2718.
     */
    @DimenRes
    public static final int ds2 = 2776;
  
    
    
    @DimenRes
    public static final int ds20 = 2777;
  
    
    
    @DimenRes
    public static final int ds200 = 2778;
  
    
    
    @DimenRes
    public static final int ds202 = 2779;
  
    
    
    @DimenRes
    public static final int ds204 = 2780;
  
    
    
    @DimenRes
    public static final int ds206 = 2781;
  
    
    
    @DimenRes
    public static final int ds208 = 2782;
  
    
    
    @DimenRes
    public static final int ds210 = 2783;
  
    
    
    @DimenRes
    public static final int ds212 = 2784;
  
    
    
    @DimenRes
    public static final int ds214 = 2785;
  
    
    
    @DimenRes
    public static final int ds216 = 2786;
  
    
    
    @DimenRes
    public static final int ds218 = 2787;
  
    
    
    @DimenRes
    public static final int ds22 = 2788;
  
    
    
    @DimenRes
    public static final int ds220 = 2789;
  
    
    
    @DimenRes
    public static final int ds222 = 2790;
  
    
    
    @DimenRes
    public static final int ds224 = 2791;
  
    
    
    @DimenRes
    public static final int ds226 = 2792;
  
    
    
    @DimenRes
    public static final int ds228 = 2793;
  
    
    
    @DimenRes
    public static final int ds230 = 2794;
  
    
    
    @DimenRes
    public static final int ds232 = 2795;
  
    
    
    @DimenRes
    public static final int ds234 = 2796;
  
    
    
    @DimenRes
    public static final int ds236 = 2797;
  
    
    
    @DimenRes
    public static final int ds238 = 2798;
  
    
    
    @DimenRes
    public static final int ds24 = 2799;
  
    
    
    @DimenRes
    public static final int design_tab_text_size_2line = 2707;
  
    
    
    @DimenRes
    public static final int ds240 = 2800;
  
    
    
    /**
     * ds2400 is 2801, between ds240 at 2800 and ds242 at 2802. A name that extends another name
     * sorts immediately after it.
     */
    @DimenRes
    public static final int ds2400 = 2801;
  
    
    
    @DimenRes
    public static final int ds242 = 2802;
  
    
    
    @DimenRes
    public static final int ds244 = 2803;
  
    
    
    @DimenRes
    public static final int ds246 = 2804;
  
    
    
    @DimenRes
    public static final int ds248 = 2805;
  
    
    
    @DimenRes
    public static final int ds250 = 2806;
  
    
    
    @DimenRes
    public static final int ds252 = 2807;
  
    
    
    @DimenRes
    public static final int ds254 = 2808;
  
    
    
    @DimenRes
    public static final int ds256 = 2809;
  
    
    
    @DimenRes
    public static final int ds258 = 2810;
  
    
    
    @DimenRes
    public static final int ds26 = 2811;
  
    
    
    @DimenRes
    public static final int ds260 = 2812;
  
    
    
    @DimenRes
    public static final int ds262 = 2813;
  
    
    
    @DimenRes
    public static final int ds264 = 2814;
  
    
    
    @DimenRes
    public static final int ds266 = 2815;
  
    
    
    @DimenRes
    public static final int ds268 = 2816;
  
    
    
    @DimenRes
    public static final int ds270 = 2817;
  
    
    
    @DimenRes
    public static final int ds272 = 2818;
  
    
    
    @DimenRes
    public static final int ds274 = 2819;
  
    
    
    @DimenRes
    public static final int ds276 = 2820;
  
    
    
    @DimenRes
    public static final int ds278 = 2821;
  
    
    
    @DimenRes
    public static final int ds28 = 2822;
  
    
    
    @DimenRes
    public static final int ds280 = 2823;
  
    
    
    @DimenRes
    public static final int ds282 = 2824;
  
    
    
    @DimenRes
    public static final int ds284 = 2825;
  
    
    
    @DimenRes
    public static final int ds286 = 2826;
  
    
    
    @DimenRes
    public static final int design_textinput_caption_translate_y = 2708;
  
    
    
    @DimenRes
    public static final int ds288 = 2827;
  
    
    
    @DimenRes
    public static final int ds290 = 2828;
  
    
    
    @DimenRes
    public static final int ds292 = 2829;
  
    
    
    @DimenRes
    public static final int ds294 = 2830;
  
    
    
    @DimenRes
    public static final int ds296 = 2831;
  
    
    
    @DimenRes
    public static final int ds298 = 2832;
  
    
    
    @DimenRes
    public static final int ds30 = 2833;
  
    
    
    @DimenRes
    public static final int ds300 = 2834;
  
    
    
    @DimenRes
    public static final int ds302 = 2835;
  
    
    
    @DimenRes
    public static final int ds304 = 2836;
  
    
    
    @DimenRes
    public static final int ds306 = 2837;
  
    
    
    @DimenRes
    public static final int ds308 = 2838;
  
    
    
    @DimenRes
    public static final int ds310 = 2839;
  
    
    
    @DimenRes
    public static final int ds312 = 2840;
  
    
    
    @DimenRes
    public static final int ds314 = 2841;
  
    
    
    @DimenRes
    public static final int ds316 = 2842;
  
    
    
    @DimenRes
    public static final int ds318 = 2843;
  
    
    
    @DimenRes
    public static final int ds32 = 2844;
  
    
    
    @DimenRes
    public static final int ds320 = 2845;
  
    
    
    /**
     * ds321 is the only odd number in its run. It still takes the next value in string order,
     * 2846, between ds320 at 2845 and ds322 at 2847.
     */
    @DimenRes
    public static final int ds321 = 2846;
  
    
    
    @DimenRes
    public static final int ds322 = 2847;
  
    
    
    @DimenRes
    public static final int ds324 = 2848;
  
    
    
    @DimenRes
    public static final int ds326 = 2849;
  
    
    
    @DimenRes
    public static final int ds328 = 2850;
  
    
    
    @DimenRes
    public static final int ds330 = 2851;
  
    
    
    @DimenRes
    public static final int ds332 = 2852;
  
    
    
    @DimenRes
    public static final int ds334 = 2853;
  
    
    
    @DimenRes
    public static final int ds336 = 2854;
  
    
    
    @DimenRes
    public static final int ds338 = 2855;
  
    
    
    /**
     * design_tab_max_width holds the lowest value in the class, 2704. It is first by name even
     * though it is declared far down the list.
     */
    @DimenRes
    public static final int design_tab_max_width = 2704;
  
    
    
    @DimenRes
    public static final int ds34 = 2856;
  
    
    
    @DimenRes
    public static final int ds340 = 2857;
  
    
    
    @DimenRes
    public static final int ds342 = 2858;
  
    
    
    @DimenRes
    public static final int ds344 = 2859;
  
    
    
    @DimenRes
    public static final int ds346 = 2860;
  
    
    
    @DimenRes
    public static final int ds348 = 2861;
  
    
    
    @DimenRes
    public static final int ds350 = 2862;
  
    
    
    @DimenRes
    public static final int ds352 = 2863;
  
    
    
    @DimenRes
    public static final int ds354 = 2864;
  
    
    
    @DimenRes
    public static final int ds356 = 2865;
  
    
    
    @DimenRes
    public static final int ds358 = 2866;
  
    
    
    @DimenRes
    public static final int ds36 = 2867;
  
    
    
    @DimenRes
    public static final int ds360 = 2868;
  
    
    
    @DimenRes
    public static final int ds362 = 2869;
  
    
    
    @DimenRes
    public static final int ds364 = 2870;
  
    
    
    @DimenRes
    public static final int ds366 = 2871;
  
    
    
    @DimenRes
    public static final int ds368 = 2872;
  
    
    
    @DimenRes
    public static final int ds370 = 2873;
  
    
    
    @DimenRes
    public static final int ds372 = 2874;
  
    
    
    @DimenRes
    public static final int ds374 = 2875;
  
    
    
    @DimenRes
    public static final int ds376 = 2876;
  
    
    
    @DimenRes
    public static final int ds378 = 2877;
  
    
    
    @DimenRes
    public static final int ds38 = 2878;
  
    
    
    @DimenRes
    public static final int ds380 = 2879;
  
    
    
    @DimenRes
    public static final int ds382 = 2880;
  
    
    
    @DimenRes
    public static final int ds384 = 2881;
  
    
    
    @DimenRes
    public static final int ds386 = 2882;
  
    
    
    @DimenRes
    public static final int ds388 = 2883;
  
    
    
    @DimenRes
    public static final int ds390 = 2884;
  
    
    
    @DimenRes
    public static final int ds392 = 2885;
  
    
    
    @DimenRes
    public static final int ds394 = 2886;
  
    
    
    @DimenRes
    public static final int ds396 = 2887;
  
    
    
    @DimenRes
    public static final int ds398 = 2888;
  
    
    
    /**
     * disabled_alpha_material_dark and disabled_alpha_material_light are declared far apart, but
     * they hold the consecutive values 2715 and 2716. Their names differ only in the last word.
     */
    @DimenRes
    public static final int disabled_alpha_material_dark = 2715;
  
    
    
    @DimenRes
    public static final int ds4 = 2889;
  
    
    
    @DimenRes
    public static final int ds40 = 2890;
  
    
    
    @DimenRes
    public static final int ds400 = 2891;
  
    
    
    @DimenRes
    public static final int ds402 = 2892;
  
    
    
    @DimenRes
    public static final int ds404 = 2893;
  
    
    
    @DimenRes
    public static final int ds406 = 2894;
  
    
    
    @DimenRes
    public static final int ds408 = 2895;
  
    
    
    @DimenRes
    public static final int ds410 = 2896;
  
    
    
    @DimenRes
    public static final int ds412 = 2897;
  
    
    
    @DimenRes
    public static final int ds414 = 2898;
  
    
    
    @DimenRes
    public static final int ds416 = 2899;
  
    
    
    @DimenRes
    public static final int ds418 = 2900;
  
    
    
    @DimenRes
    public static final int ds42 = 2901;
  
    
    
    @DimenRes
    public static final int ds420 = 2902;
  
    
    
    @DimenRes
    public static final int ds422 = 2903;
  
    
    
    @DimenRes
    public static final int ds424 = 2904;
  
    
    
    @DimenRes
    public static final int ds426 = 2905;
  
    
    
    @DimenRes
    public static final int ds428 = 2906;
  
    
    
    @DimenRes
    public static final int ds430 = 2907;
  
    
    
    @DimenRes
    public static final int ds432 = 2908;
  
    
    
    @DimenRes
    public static final int ds434 = 2909;
  
    
    
    @DimenRes
    public static final int ds436 = 2910;
  
    
    
    @DimenRes
    public static final int ds438 = 2911;
  
    
    
    /**
     * dialog_content_margin_top is 2710 and dialog_content_text_size is 2711. They follow
     * detect_tips_text_size at 2709, which is declared below them.
     */
    @DimenRes
    public static final int dialog_content_margin_top = 2710;
  
    
    
    @DimenRes
    public static final int dialog_content_text_size = 2711;
  
    
    
    @DimenRes
    public static final int detect_tips_text_size = 2709;
  
    
    
    @DimenRes
    public static final int ds44 = 2912;
  
    
    
    @DimenRes
    public static final int ds440 = 2913;
  
    
    
    @DimenRes
    public static final int ds442 = 2914;
  
    
    
    @DimenRes
    public static final int ds444 = 2915;
  
    
    
    @DimenRes
    public static final int ds446 = 2916;
  
    
    
    @DimenRes
    public static final int ds448 = 2917;
  
    
    
    @DimenRes
    public static final int ds450 = 2918;
  
    
    
    @DimenRes
    public static final int ds452 = 2919;
  
    
    
    @DimenRes
    public static final int ds454 = 2920;
  
    
    
    @DimenRes
    public static final int ds456 = 2921;
  
    
    
    @DimenRes
    public static final int ds458 = 2922;
  
    
    
    @DimenRes
    public static final int ds46 = 2923;
  
    
    
    @DimenRes
    public static final int ds460 = 2924;
  
    
    
    @DimenRes
    public static final int ds462 = 2925;
  
    
    
    @DimenRes
    public static final int ds464 = 2926;
  
    
    
    @DimenRes
    public static final int ds466 = 2927;
  
    
    
    @DimenRes
    public static final int ds468 = 2928;
  
    
    
    @DimenRes
    public static final int ds470 = 2929;
  
    
    
    @DimenRes
    public static final int ds472 = 2930;
  
    
    
    @DimenRes
    public static final int ds474 = 2931;
  
    
    
    @DimenRes
    public static final int ds476 = 2932;
  
    
    
    @DimenRes
    public static final int ds478 = 2933;
  
    
    
    @DimenRes
    public static final int ds48 = 2934;
  
    
    
    @DimenRes
    public static final int ds480 = 2935;
  
    
    
    @DimenRes
    public static final int ds482 = 2936;
  
    
    
    @DimenRes
    public static final int ds484 = 2937;
  
    
    
    @DimenRes
    public static final int ds486 = 2938;
  
    
    
    @DimenRes
    public static final int ds488 = 2939;
  
    
    
    @DimenRes
    public static final int ds490 = 2940;
  
    
    
    @DimenRes
    public static final int ds492 = 2941;
  
    
    
    @DimenRes
    public static final int ds494 = 2942;
  
    
    
    @DimenRes
    public static final int ds496 = 2943;
  
    
    
    @DimenRes
    public static final int ds498 = 2944;
  
    
    
    @DimenRes
    public static final int ds50 = 2945;
  
    
    
    @DimenRes
    public static final int ds500 = 2946;
  
    
    
    @DimenRes
    public static final int ds502 = 2947;
  
    
    
    @DimenRes
    public static final int ds504 = 2948;
  
    
    
    @DimenRes
    public static final int ds506 = 2949;
  
    
    
    @DimenRes
    public static final int ds508 = 2950;
  
    
    
    @DimenRes
    public static final int ds510 = 2951;
  
    
    
    @DimenRes
    public static final int ds512 = 2952;
  
    
    
    @DimenRes
    public static final int ds514 = 2953;
  
    
    
    @DimenRes
    public static final int ds516 = 2954;
  
    
    
    @DimenRes
    public static final int ds518 = 2955;
  
    
    
    @DimenRes
    public static final int ds52 = 2956;
  
    
    
    @DimenRes
    public static final int ds520 = 2957;
  
    
    
    @DimenRes
    public static final int ds522 = 2958;
  
    
    
    @DimenRes
    public static final int ds524 = 2959;
  
    
    
    @DimenRes
    public static final int ds526 = 2960;
  
    
    
    @DimenRes
    public static final int ds528 = 2961;
  
    
    
    @DimenRes
    public static final int ds530 = 2962;
  
    
    
    @DimenRes
    public static final int ds532 = 2963;
  
    
    
    @DimenRes
    public static final int ds534 = 2964;
  
    
    
    @DimenRes
    public static final int ds536 = 2965;
  
    
    
    @DimenRes
    public static final int ds538 = 2966;
  
    
    
    /**
     * dialog_item_height at 2712 and dialog_line_margin_top at 2713 continue the dialog names.
     * dialog_text_size closes that group at 2714.
     */
    @DimenRes
    public static final int dialog_item_height = 2712;
  
    
    
    @DimenRes
    public static final int dialog_line_margin_top = 2713;
  
    
    
    @DimenRes
    public static final int ds54 = 2967;
  
    
    
    @DimenRes
    public static final int ds540 = 2968;
  
    
    
    @DimenRes
    public static final int ds542 = 2969;
  
    
    
    @DimenRes
    public static final int ds544 = 2970;
  
    
    
    @DimenRes
    public static final int ds546 = 2971;
  
    
    
    @DimenRes
    public static final int ds548 = 2972;
  
    
    
    @DimenRes
    public static final int ds550 = 2973;
  
    
    
    @DimenRes
    public static final int ds552 = 2974;
  
    
    
    @DimenRes
    public static final int ds554 = 2975;
  
    
    
    @DimenRes
    public static final int ds556 = 2976;
  
    
    
    @DimenRes
    public static final int ds558 = 2977;
  
    
    
    @DimenRes
    public static final int ds56 = 2978;
  
    
    
    @DimenRes
    public static final int ds560 = 2979;
  
    
    
    @DimenRes
    public static final int ds562 = 2980;
  
    
    
    @DimenRes
    public static final int ds564 = 2981;
  
    
    
    @DimenRes
    public static final int ds566 = 2982;
  
    
    
    @DimenRes
    public static final int ds568 = 2983;
  
    
    
    @DimenRes
    public static final int ds570 = 2984;
  
    
    
    @DimenRes
    public static final int ds572 = 2985;
  
    
    
    @DimenRes
    public static final int ds574 = 2986;
  
    
    
    @DimenRes
    public static final int ds576 = 2987;
  
    
    
    @DimenRes
    public static final int ds578 = 2988;
  
    
    
    @DimenRes
    public static final int ds58 = 2989;
  
    
    
    @DimenRes
    public static final int ds580 = 2990;
  
    
    
    @DimenRes
    public static final int ds582 = 2991;
  
    
    
    @DimenRes
    public static final int ds584 = 2992;
  
    
    
    @DimenRes
    public static final int ds586 = 2993;
  
    
    
    @DimenRes
    public static final int ds588 = 2994;
  
    
    
    @DimenRes
    public static final int ds590 = 2995;
  
    
    
    @DimenRes
    public static final int ds592 = 2996;
  
    
    
    @DimenRes
    public static final int ds594 = 2997;
  
    
    
    @DimenRes
    public static final int ds596 = 2998;
  
    
    
    @DimenRes
    public static final int ds598 = 2999;
  
    
    
    @DimenRes
    public static final int dialog_text_size = 2714;
  
    
    
    /**
     * ds6 is 3000, directly after ds598 at 2999 and before ds60 at 3001.
     */
    @DimenRes
    public static final int ds6 = 3000;
  
    
    
    @DimenRes
    public static final int ds60 = 3001;
  
    
    
    @DimenRes
    public static final int ds600 = 3002;
  
    
    
    @DimenRes
    public static final int ds602 = 3003;
  
    
    
    @DimenRes
    public static final int ds604 = 3004;
  
    
    
    @DimenRes
    public static final int ds606 = 3005;
  
    
    
    @DimenRes
    public static final int ds608 = 3006;
  
    
    
    @DimenRes
    public static final int ds610 = 3007;
  
    
    
    @DimenRes
    public static final int ds612 = 3008;
  
    
    
    @DimenRes
    public static final int ds614 = 3009;
  
    
    
    @DimenRes
    public static final int ds616 = 3010;
  
    
    
    @DimenRes
    public static final int ds618 = 3011;
  
    
    
    @DimenRes
    public static final int ds62 = 3012;
  
    
    
    @DimenRes
    public static final int ds620 = 3013;
  
    
    
    @DimenRes
    public static final int ds622 = 3014;
  
    
    
    @DimenRes
    public static final int ds624 = 3015;
  
    
    
    @DimenRes
    public static final int ds626 = 3016;
  
    
    
    @DimenRes
    public static final int ds628 = 3017;
  
    
    
    @DimenRes
    public static final int ds630 = 3018;
  
    
    @DimenRes
    public static final int ds632 = 3019;
  
    @DimenRes
    public static final int ds634 = 3020;
  
    
    
    @DimenRes
    public static final int ds636 = 3021;
  
    
    
    @DimenRes
    public static final int ds638 = 3022;
  
    
    
    @DimenRes
    public static final int ds64 = 3023;
  
    
    
    @DimenRes
    public static final int ds640 = 3024;
  
    
    
    @DimenRes
    public static final int ds642 = 3025;
  
    
    
    @DimenRes
    public static final int ds644 = 3026;
  
    
    
    @DimenRes
    public static final int ds646 = 3027;
  
    
    
    @DimenRes
    public static final int ds648 = 3028;
  
    
    
    @DimenRes
    public static final int ds650 = 3029;
  
    
    
    @DimenRes
    public static final int ds652 = 3030;
  
    
    
    @DimenRes
    public static final int ds654 = 3031;
  
    
    
    @DimenRes
    public static final int ds656 = 3032;
  
    
    
    @DimenRes
    public static final int ds658 = 3033;
  
    
    
    @DimenRes
    public static final int ds66 = 3034;
  
    
    
    @DimenRes
    public static final int ds660 = 3035;
  
    
    
    @DimenRes
    public static final int ds662 = 3036;
  
    
    
    @DimenRes
    public static final int ds664 = 3037;
  
    
    
    @DimenRes
    public static final int ds666 = 3038;
  
    
    
    @DimenRes
    public static final int ds668 = 3039;
  
    
    
    @DimenRes
    public static final int ds670 = 3040;
  
    
    
    @DimenRes
    public static final int ds672 = 3041;
  
    
    
    @DimenRes
    public static final int ds674 = 3042;
  
    
    
    @DimenRes
    public static final int ds676 = 3043;
  
    
    
    @DimenRes
    public static final int ds678 = 3044;
  
    
    
    @DimenRes
    public static final int ds68 = 3045;
  
    
    
    @DimenRes
    public static final int ds680 = 3046;
  
    
    
    @DimenRes
    public static final int ds682 = 3047;
  
    
    
    @DimenRes
    public static final int ds684 = 3048;
  
    
    
    @DimenRes
    public static final int ds686 = 3049;
  
    
    
    @DimenRes
    public static final int ds688 = 3050;
  
    
    
    @DimenRes
    public static final int ds690 = 3051;
  
    
    
    @DimenRes
    public static final int ds692 = 3052;
  
    
    
    @DimenRes
    public static final int ds694 = 3053;
  
    
    
    @DimenRes
    public static final int ds696 = 3054;
  
    
    
    @DimenRes
    public static final int ds698 = 3055;
  
    
    
    /**
     * disabled_alpha_material_light is 2716, the last value before the ds fields begin at 2717.
     */
    @DimenRes
    public static final int disabled_alpha_material_light = 2716;
  
    
    
    @DimenRes
    public static final int ds70 = 3056;
  
    
    
    @DimenRes
    public static final int ds700 = 3057;
  
    
    
    @DimenRes
    public static final int ds702 = 3058;
  
    
    
    @DimenRes
    public static final int ds704 = 3059;
  
    
    
    @DimenRes
    public static final int ds706 = 3060;
  
    
    
    @DimenRes
    public static final int ds708 = 3061;
  
    
    
    @DimenRes
    public static final int ds710 = 3062;
  
    
    
    @DimenRes
    public static final int ds712 = 3063;
  
    
    
    @DimenRes
    public static final int ds714 = 3064;
  
    
    
    @DimenRes
    public static final int ds716 = 3065;
  
    
    
    @DimenRes
    public static final int ds718 = 3066;
  
    
    
    @DimenRes
    public static final int ds72 = 3067;
  
    
    
    @DimenRes
    public static final int ds720 = 3068;
  
    
    
    @DimenRes
    public static final int ds722 = 3069;
  
    
    
    @DimenRes
    public static final int ds724 = 3070;
  
    
    
    @DimenRes
    public static final int ds726 = 3071;
  
    
    
    @DimenRes
    public static final int ds728 = 3072;
  
    
    
    @DimenRes
    public static final int ds730 = 3073;
  
    
    
    @DimenRes
    public static final int ds732 = 3074;
  
    
    
    @DimenRes
    public static final int ds734 = 3075;
  
    
    
    @DimenRes
    public static final int ds736 = 3076;
  
    
    
    @DimenRes
    public static final int ds738 = 3077;
  
    
    
    @DimenRes
    public static final int ds74 = 3078;
  
    
    
    @DimenRes
    public static final int ds740 = 3079;
  
    
    
    @DimenRes
    public static final int ds742 = 3080;
  
    
    
    @DimenRes
    public static final int ds744 = 3081;
  
    
    
    @DimenRes
    public static final int ds746 = 3082;
  
    
    
    @DimenRes
    public static final int ds748 = 3083;
  
    
    
    @DimenRes
    public static final int ds750 = 3084;
  
    
    
    @DimenRes
    public static final int ds752 = 3085;
  
    
    
    @DimenRes
    public static final int ds754 = 3086;
  
    
    
    @DimenRes
    public static final int ds756 = 3087;
  
    
    
    @DimenRes
    public static final int ds758 = 3088;
  
    
    
    @DimenRes
    public static final int ds76 = 3089;
  
    
    
    @DimenRes
    public static final int ds760 = 3090;
  
    
    
    @DimenRes
    public static final int ds762 = 3091;
  
    
    
    @DimenRes
    public static final int ds764 = 3092;
  
    
    
    @DimenRes
    public static final int ds766 = 3093;
  
    
    
    @DimenRes
    public static final int ds768 = 3094;
  
    
    
    @DimenRes
    public static final int ds770 = 3095;
  
    
    
    @DimenRes
    public static final int ds772 = 3096;
  
    
    
    @DimenRes
    public static final int ds774 = 3097;
  
    
    
    @DimenRes
    public static final int ds776 = 3098;
  
    
    
    @DimenRes
    public static final int ds778 = 3099;
  
    
    
    @DimenRes
    public static final int ds78 = 3100;
  
    
    
    @DimenRes
    public static final int ds780 = 3101;
  
    
    
    @DimenRes
    public static final int ds782 = 3102;
  
    
    
    @DimenRes
    public static final int ds784 = 3103;
  
    
    
    @DimenRes
    public static final int ds786 = 3104;
  
    
    
    /**
     * ds788 holds the highest value in the class, 3105. It is last both in declaration order and
     * in name order.
     */
    @DimenRes
    public static final int ds788 = 3105;
  /**
   * Holds the dimension resource constants. Each name appears only once, because Java rejects a
   * second field with the same name in one class. So every dimension name here maps to exactly one
   * number.
   */
    /**
     * Dimension values run from 3974 to 4034 with no gaps: 61 fields, numbered in the same ASCII
     * name order as the colors. That range does not overlap 1525 to 1782. So no number in this
     * file stands for both a color and a dimension, and a value alone tells which nested class it
     * came from.
     */
    @DimenRes
    public static final int pay_layoutTip_mt=3974;

    @DimenRes
    public static final int pickerview_textsize=3975;

    @DimenRes
    public static final int pickerview_topbar_btn_textsize=3976;

    @DimenRes
    public static final int pickerview_topbar_height=3977;

    @DimenRes
    public static final int pickerview_topbar_paddingleft=3978;

    @DimenRes
    public static final int pickerview_topbar_paddingright=3979;

    @DimenRes
    public static final int pickerview_topbar_title_outer_height=3980;

    @DimenRes
    public static final int pickerview_topbar_title_outer_textsize=3981;

    @DimenRes
    public static final int pickerview_topbar_title_textsize=3982;

    @DimenRes
    public static final int progress_width=3983;

    /**
     * Digits sort before letters, so size_text_30 (3984) comes ahead of the size_text_small_
     * entries. A new size_text_ name with a number after the prefix would land among these and
     * shift everything from here on.
     */
    @DimenRes
    public static final int size_text_30=3984;

    @DimenRes
    public static final int size_text_small_14=3985;

    @DimenRes
    public static final int size_text_small_16=3986;

    @DimenRes
    public static final int size_text_small_18=3987;

    @DimenRes
    public static final int size_text_small_20=3988;

    @DimenRes
    public static final int size_text_small_22=3989;

    @DimenRes
    public static final int size_text_xlarge=3990;

    @DimenRes
    public static final int size_text_xmlarge_42=3991;

    @DimenRes
    public static final int size_text_xsmall=3992;

    @DimenRes
    public static final int start_bt_height=3993;

    @DimenRes
    public static final int start_bt_margin_bottom=3994;

    @DimenRes
    public static final int start_bt_margin_bottom_landscape=3995;

    @DimenRes
    public static final int start_bt_width=3996;

    @DimenRes
    public static final int subtitle_corner_radius=3997;

    @DimenRes
    public static final int subtitle_outline_width=3998;

    @DimenRes
    public static final int subtitle_shadow_offset=3999;

    @DimenRes
    public static final int subtitle_shadow_radius=4000;

    @DimenRes
    public static final int test_dimen=4001;

    @DimenRes
    public static final int test_mtrl_calendar_day_cornerSize=4002;

    @DimenRes
    public static final int test_navigation_bar_active_item_max_width=4003;

    @DimenRes
    public static final int test_navigation_bar_active_item_min_width=4004;

    @DimenRes
    public static final int test_navigation_bar_active_text_size=4005;

    @DimenRes
    public static final int test_navigation_bar_elevation=4006;

    @DimenRes
    public static final int test_navigation_bar_height=4007;

    @DimenRes
    public static final int test_navigation_bar_icon_size=4008;

    @DimenRes
    public static final int test_navigation_bar_item_max_width=4009;

    @DimenRes
    public static final int test_navigation_bar_item_min_width=4010;

    @DimenRes
    public static final int test_navigation_bar_label_padding=4011;

    @DimenRes
    public static final int test_navigation_bar_shadow_height=4012;

    @DimenRes
    public static final int test_navigation_bar_text_size=4013;

    @DimenRes
    public static final int text_loading_page_title_size=4014;

    @DimenRes
    public static final int text_margin_image=4015;

    @DimenRes
    public static final int text_margin_text=4016;

    @DimenRes
    public static final int tips_text_size=4017;

    @DimenRes
    public static final int title_bar_height=4018;

    @DimenRes
    public static final int title_bar_textsize=4019;

    @DimenRes
    public static final int title_margin_top=4020;

    /**
     * title_margin_top_landscape directly follows title_margin_top (4020 then 4021) because a name
     * that is a prefix of another always sorts first. Adding a variant with a longer suffix pushes
     * every later dimension up by one.
     */
    @DimenRes
    public static final int title_margin_top_landscape=4021;

    @DimenRes
    public static final int title_text_width=4022;

    @DimenRes
    public static final int tooltip_corner_radius=4023;

    @DimenRes
    public static final int tooltip_horizontal_padding=4024;

    @DimenRes
    public static final int tooltip_margin=4025;

    @DimenRes
    public static final int tooltip_precise_anchor_extra_offset=4026;

    @DimenRes
    public static final int tooltip_precise_anchor_threshold=4027;

    @DimenRes
    public static final int tooltip_vertical_padding=4028;

    @DimenRes
    public static final int tooltip_y_offset_non_touch=4029;

    @DimenRes
    public static final int tooltip_y_offset_touch=4030;

    @DimenRes
    public static final int user_agree_margin_bottom=4031;

    @DimenRes
    public static final int user_agree_text_margin_left=4032;

    @DimenRes
    public static final int user_agree_text_size=4033;

    /**
     * Last dimension entry. Adding a name that sorts after viewpager_indicator_spacing extends the
     * range to 4035 without moving any existing value.
     */
    @DimenRes
    public static final int viewpager_indicator_spacing=4034;
  }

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
	/**
	 * Drawable identifiers, covering 4511 through 4592 with each number used once. Keep them
	 * unique. Two constants with the same value would break a switch over them with a duplicate
	 * case label compile error, and any lookup keyed by the number could not tell them apart.
	 */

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
    /**
     * The id values run without gaps from 5919 to 6038 in name order, which gives 120 entries
     * (6038 - 5919 + 1). The same rules apply as for drawable: values stay unique within the
     * class, and any shift in numbering requires recompiling every reader, because the numbers are
     * inlined.
     */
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
    // The ids the @BindView and @OnClick annotations name that none of the pieces above held.
    @IdRes
    public static final int agv_mobile = 4814;
    @IdRes
    public static final int btnGetVerificationCode = 4815;
    @IdRes
    public static final int btnRegister = 4816;
    @IdRes
    public static final int btn_digit_reSend = 4817;
    @IdRes
    public static final int cbPasswordEye = 4818;
    @IdRes
    public static final int clLenderTimeRefundTax = 4819;
    @IdRes
    public static final int clLendingMatchTime = 4820;
    @IdRes
    public static final int clRegister = 4821;
    @IdRes
    public static final int cv_cancel = 4822;
    @IdRes
    public static final int cv_current_balance = 4823;
    @IdRes
    public static final int cv_item_view = 4824;
    @IdRes
    public static final int cv_pending_order = 4825;
    @IdRes
    public static final int cv_trade_item = 4826;
    @IdRes
    public static final int div_floating_icon = 4827;
    @IdRes
    public static final int etInvitationCode = 4828;
    @IdRes
    public static final int etPassword = 4829;
    @IdRes
    public static final int etVerificationCode = 4830;
    @IdRes
    public static final int et_birthplace = 4831;
    @IdRes
    public static final int et_content = 4832;
    @IdRes
    public static final int et_digit_code = 4833;
    @IdRes
    public static final int et_email = 4834;
    @IdRes
    public static final int et_employer_address = 4835;
    @IdRes
    public static final int et_employer_name = 4836;
    @IdRes
    public static final int et_identity_number = 4837;
    @IdRes
    public static final int et_ktp = 4838;
    @IdRes
    public static final int et_money = 4839;
    @IdRes
    public static final int et_mother_name = 4840;
    @IdRes
    public static final int et_name = 4841;
    @IdRes
    public static final int et_neighborhood_committee = 4842;
    @IdRes
    public static final int et_new_password = 4843;
    @IdRes
    public static final int et_passport = 4844;
    @IdRes
    public static final int et_password = 4845;
    @IdRes
    public static final int et_phone_number = 4846;
    @IdRes
    public static final int et_re_enter_new_password = 4847;
    @IdRes
    public static final int et_re_enter_password = 4848;
    @IdRes
    public static final int et_street = 4849;
    @IdRes
    public static final int et_tax_card_number = 4850;
    @IdRes
    public static final int et_verification_code = 4851;
    @IdRes
    public static final int etev_expect_total_earnings = 4852;
    @IdRes
    public static final int expect_total_earnings_view = 4853;
    @IdRes
    public static final int fl_bank_channel_mode_name = 4854;
    @IdRes
    public static final int fl_net_error_home = 4855;
    @IdRes
    public static final int fl_redeem = 4856;
    @IdRes
    public static final int fl_reinvest = 4857;
    @IdRes
    public static final int fl_verification = 4858;
    @IdRes
    public static final int g_transfer_type = 4859;
    @IdRes
    public static final int glv_gesture = 4860;
    @IdRes
    public static final int gp_redeem = 4861;
    @IdRes
    public static final int gp_transfer_type = 4862;
    @IdRes
    public static final int gp_verification_code = 4863;
    @IdRes
    public static final int groupPwd = 4864;
    @IdRes
    public static final int group_current_balance = 4865;
    @IdRes
    public static final int group_identity_number = 4866;
    @IdRes
    public static final int ivProductNameTips = 4867;
    @IdRes
    public static final int iv_arrow = 4868;
    @IdRes
    public static final int iv_arrow_detail = 4869;
    @IdRes
    public static final int iv_arrow_right = 4870;
    @IdRes
    public static final int iv_arrow_tax_rate_detail = 4871;
    @IdRes
    public static final int iv_assets_eye = 4872;
    @IdRes
    public static final int iv_balance = 4873;
    @IdRes
    public static final int iv_bank_logo = 4874;
    @IdRes
    public static final int iv_close = 4875;
    @IdRes
    public static final int iv_include_tax_tip = 4876;
    @IdRes
    public static final int iv_ktp = 4877;
    @IdRes
    public static final int iv_lending_restructure_arrow = 4878;
    @IdRes
    public static final int iv_lending_terms_arrow = 4879;
    @IdRes
    public static final int iv_on_order_balance_tip = 4880;
    @IdRes
    public static final int iv_product_name_tips = 4881;
    @IdRes
    public static final int iv_question = 4882;
    @IdRes
    public static final int iv_redeem = 4883;
    @IdRes
    public static final int iv_reinvest = 4884;
    @IdRes
    public static final int iv_right = 4885;
    @IdRes
    public static final int iv_toolbar_new_icon = 4886;
    @IdRes
    public static final int iv_transfer_type_instruction = 4887;
    @IdRes
    public static final int iv_verification = 4888;
    @IdRes
    public static final int iv_verification_error = 4889;
    @IdRes
    public static final int lav_run_cycle = 4890;
    @IdRes
    public static final int lendAmountView = 4891;
    @IdRes
    public static final int llEmpty = 4892;
    @IdRes
    public static final int llExpireChoose = 4893;
    @IdRes
    public static final int llIVR = 4894;
    @IdRes
    public static final int llVerification = 4895;
    @IdRes
    public static final int ll_IVR = 4896;
    @IdRes
    public static final int ll_after_tax_earning = 4897;
    @IdRes
    public static final int ll_all = 4898;
    @IdRes
    public static final int ll_auto_reinvest_reward = 4899;
    @IdRes
    public static final int ll_channel_modes = 4900;
    @IdRes
    public static final int ll_content = 4901;
    @IdRes
    public static final int ll_coupon = 4902;
    @IdRes
    public static final int ll_coupon_deduct = 4903;
    @IdRes
    public static final int ll_debt_downgraded_message = 4904;
    @IdRes
    public static final int ll_detail = 4905;
    @IdRes
    public static final int ll_empty = 4906;
    @IdRes
    public static final int ll_expect_earning = 4907;
    @IdRes
    public static final int ll_interest_redeemed = 4908;
    @IdRes
    public static final int ll_invest_account = 4909;
    @IdRes
    public static final int ll_ivr = 4910;
    @IdRes
    public static final int ll_lend_amount = 4911;
    @IdRes
    public static final int ll_living_check = 4912;
    @IdRes
    public static final int ll_loading = 4913;
    @IdRes
    public static final int ll_net_error = 4914;
    @IdRes
    public static final int ll_no_coupon = 4915;
    @IdRes
    public static final int ll_no_orders = 4916;
    @IdRes
    public static final int ll_no_record = 4917;
    @IdRes
    public static final int ll_overdue_compensation = 4918;
    @IdRes
    public static final int ll_passport = 4919;
    @IdRes
    public static final int ll_pay_tax = 4920;
    @IdRes
    public static final int ll_payback_time = 4921;
    @IdRes
    public static final int ll_principal_redeemed = 4922;
    @IdRes
    public static final int ll_rdl_supplement = 4923;
    @IdRes
    public static final int ll_redeem_amount = 4924;
    @IdRes
    public static final int ll_return_tax = 4925;
    @IdRes
    public static final int ll_tax_amount_redeemed = 4926;
    @IdRes
    public static final int ll_tax_card = 4927;
    @IdRes
    public static final int ll_verification = 4928;
    @IdRes
    public static final int mkdv_content = 4929;
    @IdRes
    public static final int net_error_trade_records = 4930;
    @IdRes
    public static final int nv_message = 4931;
    @IdRes
    public static final int olv_lending_amount = 4932;
    @IdRes
    public static final int olvdv_order_detail = 4933;
    @IdRes
    public static final int orderAfterTaxEarningView = 4934;
    @IdRes
    public static final int orderRestructureDetailView = 4935;
    @IdRes
    public static final int orderTermDetailView = 4936;
    @IdRes
    public static final int otdv_term_detail = 4937;
    @IdRes
    public static final int pb_count_down = 4938;
    @IdRes
    public static final int recycler_view = 4939;
    @IdRes
    public static final int redeemedAmountView = 4940;
    @IdRes
    public static final int retryable_web_view_container = 4941;
    @IdRes
    public static final int rlBorrowerDetail = 4942;
    @IdRes
    public static final int rl_borrower_detail = 4943;
    @IdRes
    public static final int rl_item_view = 4944;
    @IdRes
    public static final int rl_lock_screen_time = 4945;
    @IdRes
    public static final int rl_option = 4946;
    @IdRes
    public static final int rl_reinvest_actionable = 4947;
    @IdRes
    public static final int rl_select_coupon_region = 4948;
    @IdRes
    public static final int rl_tax_rate = 4949;
    @IdRes
    public static final int rv_build_confidence = 4950;
    @IdRes
    public static final int rv_content = 4951;
    @IdRes
    public static final int rv_coupon = 4952;
    @IdRes
    public static final int rv_debt_match_details = 4953;
    @IdRes
    public static final int rv_details = 4954;
    @IdRes
    public static final int rv_match_orders = 4955;
    @IdRes
    public static final int rv_reinvest_orders = 4956;
    @IdRes
    public static final int rv_trade_records = 4957;
    @IdRes
    public static final int rv_transaction_records_wrap = 4958;
    @IdRes
    public static final int rv_verification = 4959;
    @IdRes
    public static final int scrollView = 4960;
    @IdRes
    public static final int scroll_view = 4961;
    @IdRes
    public static final int space_lending_restructure = 4962;
    @IdRes
    public static final int sv_content = 4963;
    @IdRes
    public static final int swipe_refresh_layout = 4964;
    @IdRes
    public static final int tl_trade_indicator = 4965;
    @IdRes
    public static final int tvExpireChoose = 4966;
    @IdRes
    public static final int tvFraudTips = 4967;
    @IdRes
    public static final int tvLenderTimeRefundTax = 4968;
    @IdRes
    public static final int tvLendingMatchTime = 4969;
    @IdRes
    public static final int tvLendingTime = 4970;
    @IdRes
    public static final int tvPaybackTime = 4971;
    @IdRes
    public static final int tvPhoneNumberTitle = 4972;
    @IdRes
    public static final int tvProductName = 4973;
    @IdRes
    public static final int tvProductReturn = 4974;
    @IdRes
    public static final int tvTryVerification = 4975;
    @IdRes
    public static final int tv_account_password_login = 4976;
    @IdRes
    public static final int tv_address = 4977;
    @IdRes
    public static final int tv_address_title = 4978;
    @IdRes
    public static final int tv_after_tax_amount = 4979;
    @IdRes
    public static final int tv_amount = 4980;
    @IdRes
    public static final int tv_annual_return = 4981;
    @IdRes
    public static final int tv_assets_lending_amount = 4982;
    @IdRes
    public static final int tv_assets_lending_title = 4983;
    @IdRes
    public static final int tv_auto_allocate_reward_tip = 4984;
    @IdRes
    public static final int tv_auto_reinvest_reward = 4985;
    @IdRes
    public static final int tv_auto_reinvest_reward_tip = 4986;
    @IdRes
    public static final int tv_bank_channel_mode_name = 4987;
    @IdRes
    public static final int tv_bank_name = 4988;
    @IdRes
    public static final int tv_bank_number = 4989;
    @IdRes
    public static final int tv_bank_number_copy = 4990;
    @IdRes
    public static final int tv_birthplace = 4991;
    @IdRes
    public static final int tv_birthplace_title = 4992;
    @IdRes
    public static final int tv_bottom_tip = 4993;
    @IdRes
    public static final int tv_cancel = 4994;
    @IdRes
    public static final int tv_card_title = 4995;
    @IdRes
    public static final int tv_check_agreement = 4996;
    @IdRes
    public static final int tv_click_to_view = 4997;
    @IdRes
    public static final int tv_confirm = 4998;
    @IdRes
    public static final int tv_contact_info = 4999;
    @IdRes
    public static final int tv_content = 5000;
    @IdRes
    public static final int tv_countdown = 5001;
    @IdRes
    public static final int tv_coupon_amount = 5002;
    @IdRes
    public static final int tv_coupon_deduct = 5003;
    @IdRes
    public static final int tv_coupon_title = 5004;
    @IdRes
    public static final int tv_credit_score = 5005;
    @IdRes
    public static final int tv_current_balance = 5006;
    @IdRes
    public static final int tv_current_total_asset = 5007;
    @IdRes
    public static final int tv_date = 5008;
    @IdRes
    public static final int tv_debt_downgraded_message = 5009;
    @IdRes
    public static final int tv_debt_match_details_amount = 5010;
    @IdRes
    public static final int tv_debt_match_details_title = 5011;
    @IdRes
    public static final int tv_detail = 5012;
    @IdRes
    public static final int tv_earning_after_tax_title = 5013;
    @IdRes
    public static final int tv_earnings = 5014;
    @IdRes
    public static final int tv_earnings_after_tax = 5015;
    @IdRes
    public static final int tv_earnings_title = 5016;
    @IdRes
    public static final int tv_education_level = 5017;
    @IdRes
    public static final int tv_education_level_title = 5018;
    @IdRes
    public static final int tv_email = 5019;
    @IdRes
    public static final int tv_employer_address = 5020;
    @IdRes
    public static final int tv_employer_city = 5021;
    @IdRes
    public static final int tv_employer_city_title = 5022;
    @IdRes
    public static final int tv_employer_name = 5023;
    @IdRes
    public static final int tv_expect_amount = 5024;
    @IdRes
    public static final int tv_expected_success_time = 5025;
    @IdRes
    public static final int tv_explanation = 5026;
    @IdRes
    public static final int tv_foreigner = 5027;
    @IdRes
    public static final int tv_forget_gesture_password = 5028;
    @IdRes
    public static final int tv_forget_password = 5029;
    @IdRes
    public static final int tv_gesture_tip = 5030;
    @IdRes
    public static final int tv_hint_bottom = 5031;
    @IdRes
    public static final int tv_hint_top = 5032;
    @IdRes
    public static final int tv_interest = 5033;
    @IdRes
    public static final int tv_interest_redeemed = 5034;
    @IdRes
    public static final int tv_invest_account = 5035;
    @IdRes
    public static final int tv_ivr_countDown = 5036;
    @IdRes
    public static final int tv_ivr_count_down = 5037;
    @IdRes
    public static final int tv_ktp_expiry_date = 5038;
    @IdRes
    public static final int tv_ktp_expiry_date_title = 5039;
    @IdRes
    public static final int tv_ktp_number = 5040;
    @IdRes
    public static final int tv_label = 5041;
    @IdRes
    public static final int tv_lending_amount = 5042;
    @IdRes
    public static final int tv_lending_match_time = 5043;
    @IdRes
    public static final int tv_lending_restructure_title = 5044;
    @IdRes
    public static final int tv_lending_terms = 5045;
    @IdRes
    public static final int tv_lending_terms_title = 5046;
    @IdRes
    public static final int tv_lending_time = 5047;
    @IdRes
    public static final int tv_lending_type = 5048;
    @IdRes
    public static final int tv_living_check_status = 5049;
    @IdRes
    public static final int tv_loan_amount = 5050;
    @IdRes
    public static final int tv_loan_money = 5051;
    @IdRes
    public static final int tv_loan_money_title = 5052;
    @IdRes
    public static final int tv_loan_use = 5053;
    @IdRes
    public static final int tv_loan_use_title = 5054;
    @IdRes
    public static final int tv_lock_screen_time = 5055;
    @IdRes
    public static final int tv_login_by_otp = 5056;
    @IdRes
    public static final int tv_marital_status = 5057;
    @IdRes
    public static final int tv_marital_status_title = 5058;
    @IdRes
    public static final int tv_match_tip = 5059;
    @IdRes
    public static final int tv_mature_time = 5060;
    @IdRes
    public static final int tv_message = 5061;
    @IdRes
    public static final int tv_modify_gesture_password = 5062;
    @IdRes
    public static final int tv_money_tip = 5063;
    @IdRes
    public static final int tv_monthly_income = 5064;
    @IdRes
    public static final int tv_monthly_income_title = 5065;
    @IdRes
    public static final int tv_more = 5066;
    @IdRes
    public static final int tv_mother_name = 5067;
    @IdRes
    public static final int tv_name = 5068;
    @IdRes
    public static final int tv_neighborhood_committee = 5069;
    @IdRes
    public static final int tv_no_coupon = 5070;
    @IdRes
    public static final int tv_not_installed = 5071;
    @IdRes
    public static final int tv_on_order_balance = 5072;
    @IdRes
    public static final int tv_open_rdl_reason = 5073;
    @IdRes
    public static final int tv_open_rdl_reason_title = 5074;
    @IdRes
    public static final int tv_operation_closing_date = 5075;
    @IdRes
    public static final int tv_order_detail_amount = 5076;
    @IdRes
    public static final int tv_order_detail_amount_title = 5077;
    @IdRes
    public static final int tv_order_detail_create_time = 5078;
    @IdRes
    public static final int tv_order_detail_create_time_title = 5079;
    @IdRes
    public static final int tv_order_detail_finish_time = 5080;
    @IdRes
    public static final int tv_order_detail_finish_time_title = 5081;
    @IdRes
    public static final int tv_outstanding_principal_amount = 5082;
    @IdRes
    public static final int tv_overdue_compensation = 5083;
    @IdRes
    public static final int tv_passport = 5084;
    @IdRes
    public static final int tv_pay_tax = 5085;
    @IdRes
    public static final int tv_pay_tax_title = 5086;
    @IdRes
    public static final int tv_payback_time = 5087;
    @IdRes
    public static final int tv_payback_time_title = 5088;
    @IdRes
    public static final int tv_pending_order_num = 5089;
    @IdRes
    public static final int tv_phone_number = 5090;
    @IdRes
    public static final int tv_phone_number_title = 5091;
    @IdRes
    public static final int tv_predict_return = 5092;
    @IdRes
    public static final int tv_prefix = 5093;
    @IdRes
    public static final int tv_principal = 5094;
    @IdRes
    public static final int tv_principal_redeemed = 5095;
    @IdRes
    public static final int tv_product_name = 5096;
    @IdRes
    public static final int tv_profession = 5097;
    @IdRes
    public static final int tv_profession_title = 5098;
    @IdRes
    public static final int tv_protocol = 5099;
    @IdRes
    public static final int tv_redeem = 5100;
    @IdRes
    public static final int tv_redeem_amount = 5101;
    @IdRes
    public static final int tv_reduce_tax_entrance = 5102;
    @IdRes
    public static final int tv_reinvest = 5103;
    @IdRes
    public static final int tv_reinvest_reward_tip = 5104;
    @IdRes
    public static final int tv_reinvest_tip = 5105;
    @IdRes
    public static final int tv_religion = 5106;
    @IdRes
    public static final int tv_religion_title = 5107;
    @IdRes
    public static final int tv_reservation_invest_time = 5108;
    @IdRes
    public static final int tv_restructure_order = 5109;
    @IdRes
    public static final int tv_restructure_order_title = 5110;
    @IdRes
    public static final int tv_return_tax = 5111;
    @IdRes
    public static final int tv_return_tax_title = 5112;
    @IdRes
    public static final int tv_rp = 5113;
    @IdRes
    public static final int tv_safe_tip = 5114;
    @IdRes
    public static final int tv_select = 5115;
    @IdRes
    public static final int tv_select_coupon = 5116;
    @IdRes
    public static final int tv_select_title = 5117;
    @IdRes
    public static final int tv_selected_amount = 5118;
    @IdRes
    public static final int tv_sign = 5119;
    @IdRes
    public static final int tv_source_of_fund = 5120;
    @IdRes
    public static final int tv_source_of_fund_title = 5121;
    @IdRes
    public static final int tv_start_bearing_time = 5122;
    @IdRes
    public static final int tv_status = 5123;
    @IdRes
    public static final int tv_street = 5124;
    @IdRes
    public static final int tv_sub_content = 5125;
    @IdRes
    public static final int tv_switch_register_user = 5126;
    @IdRes
    public static final int tv_tax_amount_redeemed = 5127;
    @IdRes
    public static final int tv_tax_card_number = 5128;
    @IdRes
    public static final int tv_tax_rate_amount = 5129;
    @IdRes
    public static final int tv_term = 5130;
    @IdRes
    public static final int tv_terms = 5131;
    @IdRes
    public static final int tv_terms_title = 5132;
    @IdRes
    public static final int tv_time_deadline = 5133;
    @IdRes
    public static final int tv_tip_ktp = 5134;
    @IdRes
    public static final int tv_tip_name = 5135;
    @IdRes
    public static final int tv_tip_upload_ktp = 5136;
    @IdRes
    public static final int tv_title = 5137;
    @IdRes
    public static final int tv_toolbar_left_icon_title = 5138;
    @IdRes
    public static final int tv_toolbar_right = 5139;
    @IdRes
    public static final int tv_total_return = 5140;
    @IdRes
    public static final int tv_total_tip = 5141;
    @IdRes
    public static final int tv_transfer_type = 5142;
    @IdRes
    public static final int tv_transfer_type_title = 5143;
    @IdRes
    public static final int tv_tryVerification = 5144;
    @IdRes
    public static final int tv_try_ivr_verification = 5145;
    @IdRes
    public static final int tv_try_verification = 5146;
    @IdRes
    public static final int tv_type = 5147;
    @IdRes
    public static final int tv_uncommitted_amount = 5148;
    @IdRes
    public static final int view_education_level = 5149;
    @IdRes
    public static final int view_employer_address_line = 5150;
    @IdRes
    public static final int view_employer_city_line = 5151;
    @IdRes
    public static final int view_employer_name_line = 5152;
    @IdRes
    public static final int view_empty = 5153;
    @IdRes
    public static final int view_line_assets_lending = 5154;
    @IdRes
    public static final int view_line_balance = 5155;
    @IdRes
    public static final int view_line_invest_account = 5156;
    @IdRes
    public static final int view_monthly_income = 5157;
    @IdRes
    public static final int view_mother_name_line = 5158;
    @IdRes
    public static final int view_open_rdl_reason = 5159;
    @IdRes
    public static final int view_profession = 5160;
    @IdRes
    public static final int view_source_of_fund = 5161;
    @IdRes
    public static final int view_taxcard_number_line = 5162;
    @IdRes
    public static final int vp_show_content_fragment = 5163;
    @IdRes
    public static final int tv_tax_card = 5164;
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

  /**
   * This class and its sibling are named in lower case, as string and style. Code refers to them
   * as R2.string.x and R2.style.x, so renaming either class breaks every such reference.
   */
  public static final class string {
    @StringRes
    public static final int abc_action_bar_home_description = 6469;
    @StringRes
    public static final int abc_action_bar_home_description_format = 6470;
    @StringRes
    public static final int abc_action_bar_home_subtitle_description_format = 6471;
    @StringRes
    public static final int abc_action_bar_up_description = 6472;
    @StringRes
    public static final int abc_action_menu_overflow_description = 6473;
    @StringRes
    public static final int abc_action_mode_done = 6474;
  }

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
  /**
   * Theme and widget style resource ids.
   */
    @StyleRes
    public static final int Theme_MaterialComponents_Dialog_Bridge=0x211e;

    @StyleRes
    public static final int Theme_MaterialComponents_Dialog_FixedSize=0x211f;

    @StyleRes
    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge=0x2120;

    @StyleRes
    public static final int Theme_MaterialComponents_Dialog_MinWidth=0x2121;

    @StyleRes
    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge=0x2122;

    @StyleRes
    public static final int Theme_MaterialComponents_Light=0x2123;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_BarSize=0x2124;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog=0x2125;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Bridge=0x2126;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_DarkActionBar=0x2127;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge=0x2128;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog=0x2129;

    /**
     * Entries are ordered by the raw character codes of their names, not by dictionary order that
     * ignores case and underscores. 'W' (0x57) sorts before '_' (0x5F), so DialogWhenLarge comes
     * before Dialog_Alert even though both follow Dialog. Matching this order keeps the one-step
     * value sequence aligned with the names.
     */
    @StyleRes
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge=0x212a;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog_Alert=0x212b;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge=0x212c;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog_Bridge=0x212d;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize=0x212e;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge=0x212f;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth=0x2130;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge=0x2131;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_LargeTouch=0x2132;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_NoActionBar=0x2133;

    @StyleRes
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge=0x2134;

    @StyleRes
    public static final int Theme_MaterialComponents_NoActionBar=0x2135;

    @StyleRes
    public static final int Theme_MaterialComponents_NoActionBar_Bridge=0x2136;

    /**
     * This entry sits between the MaterialComponents themes and the Widget styles only because of
     * name order. Its value 0x2137 is simply the next step after 0x2136 and carries no grouping
     * meaning.
     */
    @StyleRes
    public static final int Theme_PlayCore_Transparent=0x2137;

    @StyleRes
    public static final int Widget_AppCompat_ActionBar=0x2138;

    @StyleRes
    public static final int Widget_AppCompat_ActionBar_Solid=0x2139;

    @StyleRes
    public static final int Widget_AppCompat_ActionBar_TabBar=0x213a;

    @StyleRes
    public static final int Widget_AppCompat_ActionBar_TabText=0x213b;

    @StyleRes
    public static final int Widget_AppCompat_ActionBar_TabView=0x213c;

    @StyleRes
    public static final int Widget_AppCompat_ActionButton=0x213d;

    @StyleRes
    public static final int Widget_AppCompat_ActionButton_CloseMode=0x213e;

    @StyleRes
    public static final int Widget_AppCompat_ActionButton_Overflow=0x213f;

    @StyleRes
    public static final int Widget_AppCompat_ActionMode=0x2140;

    @StyleRes
    public static final int Widget_AppCompat_ActivityChooserView=0x2141;

    @StyleRes
    public static final int Widget_AppCompat_AutoCompleteTextView=0x2142;

    @StyleRes
    public static final int Widget_AppCompat_Button=0x2143;

    /**
     * The same character-code order applies here. ButtonBar (0x2144) comes before
     * Button_Borderless (0x2146) because 'B' (0x42) sorts before '_' (0x5F). Button_Small (0x214a)
     * therefore lands after the Button_ButtonBar and Button_Colored entries.
     */
    @StyleRes
    public static final int Widget_AppCompat_ButtonBar=0x2144;

    @StyleRes
    public static final int Widget_AppCompat_ButtonBar_AlertDialog=0x2145;

    @StyleRes
    public static final int Widget_AppCompat_Button_Borderless=0x2146;

    @StyleRes
    public static final int Widget_AppCompat_Button_Borderless_Colored=0x2147;

    @StyleRes
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog=0x2148;

    @StyleRes
    public static final int Widget_AppCompat_Button_Colored=0x2149;

    @StyleRes
    public static final int Widget_AppCompat_Button_Small=0x214a;

    @StyleRes
    public static final int Widget_AppCompat_CompoundButton_CheckBox=0x214b;

    @StyleRes
    public static final int Widget_AppCompat_CompoundButton_RadioButton=0x214c;

    @StyleRes
    public static final int Widget_AppCompat_CompoundButton_Switch=0x214d;

    /**
     * DrawerArrowToggle keeps the one-step sequence: 0x214d + 1 = 0x214e. Code that stores these
     * ids should compare them only for equality. Their relative order reflects name sorting, not
     * any ranking of the styles.
     */
    @StyleRes
    public static final int Widget_AppCompat_DrawerArrowToggle=0x214e;

    @StyleRes
    public static final int Widget_AppCompat_DropDownItem_Spinner=0x214f;

    @StyleRes
    public static final int Widget_AppCompat_EditText=0x2150;

    @StyleRes
    public static final int Widget_AppCompat_ImageButton=0x2151;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar=0x2152;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_Solid=0x2153;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse=0x2154;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_TabBar=0x2155;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse=0x2156;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_TabText=0x2157;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x2158;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_TabView=0x2159;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse=0x215a;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionButton=0x215b;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode=0x215c;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionButton_Overflow=0x215d;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActionMode_Inverse=0x215e;

    @StyleRes
    public static final int Widget_AppCompat_Light_ActivityChooserView=0x215f;

    @StyleRes
    public static final int Widget_AppCompat_Light_AutoCompleteTextView=0x2160;

    @StyleRes
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner=0x2161;

    @StyleRes
    public static final int Widget_AppCompat_Light_ListPopupWindow=0x2162;

    @StyleRes
    public static final int Widget_AppCompat_Light_ListView_DropDown=0x2163;

    @StyleRes
    public static final int Widget_AppCompat_Light_PopupMenu=0x2164;

    @StyleRes
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow=0x2165;

    @StyleRes
    public static final int Widget_AppCompat_Light_SearchView=0x2166;

    @StyleRes
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=0x2167;

    @StyleRes
    public static final int Widget_AppCompat_ListMenuView=0x2168;

    @StyleRes
    public static final int Widget_AppCompat_ListPopupWindow=0x2169;

    @StyleRes
    public static final int Widget_AppCompat_ListView=0x216a;

    @StyleRes
    public static final int Widget_AppCompat_ListView_DropDown=0x216b;

    @StyleRes
    public static final int Widget_AppCompat_ListView_Menu=0x216c;

    @StyleRes
    public static final int Widget_AppCompat_NotificationActionContainer=0x216d;

    @StyleRes
    public static final int Widget_AppCompat_NotificationActionText=0x216e;

    @StyleRes
    public static final int Widget_AppCompat_PopupMenu=0x216f;

    @StyleRes
    public static final int Widget_AppCompat_PopupMenu_Overflow=0x2170;

    @StyleRes
    public static final int Widget_AppCompat_PopupWindow=0x2171;

    @StyleRes
    public static final int Widget_AppCompat_ProgressBar=0x2172;

    @StyleRes
    public static final int Widget_AppCompat_ProgressBar_Horizontal=0x2173;

    @StyleRes
    public static final int Widget_AppCompat_RatingBar=0x2174;

    @StyleRes
    public static final int Widget_AppCompat_RatingBar_Indicator=0x2175;

    @StyleRes
    public static final int Widget_AppCompat_RatingBar_Small=0x2176;

    @StyleRes
    public static final int Widget_AppCompat_SearchView=0x2177;

    @StyleRes
    public static final int Widget_AppCompat_SearchView_ActionBar=0x2178;

    @StyleRes
    public static final int Widget_AppCompat_SeekBar=0x2179;

    @StyleRes
    public static final int Widget_AppCompat_SeekBar_Discrete=0x217a;

    @StyleRes
    public static final int Widget_AppCompat_Spinner=0x217b;

    @StyleRes
    public static final int Widget_AppCompat_Spinner_DropDown=0x217c;

    @StyleRes
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=0x217d;

    @StyleRes
    public static final int Widget_AppCompat_Spinner_Underlined=0x217e;

    @StyleRes
    public static final int Widget_AppCompat_TextView=0x217f;

    @StyleRes
    public static final int Widget_AppCompat_TextView_SpinnerItem=0x2180;

    @StyleRes
    public static final int Widget_AppCompat_Toolbar=0x2181;

    @StyleRes
    public static final int Widget_AppCompat_Toolbar_Button_Navigation=0x2182;

    @StyleRes
    public static final int Widget_Compat_NotificationActionContainer=0x2183;

    @StyleRes
    public static final int Widget_Compat_NotificationActionText=0x2184;

    @StyleRes
    public static final int Widget_Design_AppBarLayout=0x2185;

    @StyleRes
    public static final int Widget_Design_BottomNavigationView=0x2186;

    @StyleRes
    public static final int Widget_Design_BottomSheet_Modal=0x2187;

    @StyleRes
    public static final int Widget_Design_CollapsingToolbar=0x2188;

    @StyleRes
    public static final int Widget_Design_FloatingActionButton=0x2189;

    @StyleRes
    public static final int Widget_Design_NavigationView=0x218a;

    @StyleRes
    public static final int Widget_Design_ScrimInsetsFrameLayout=0x218b;

    @StyleRes
    public static final int Widget_Design_Snackbar=0x218c;

    @StyleRes
    public static final int Widget_Design_TabLayout=0x218d;

    @StyleRes
    public static final int Widget_Design_TextInputEditText=0x218e;

    @StyleRes
    public static final int Widget_Design_TextInputLayout=0x218f;

    @StyleRes
    public static final int Widget_Material3_ActionBar_Solid=0x2190;

    @StyleRes
    public static final int Widget_Material3_ActionMode=0x2191;

    @StyleRes
    public static final int Widget_Material3_AppBarLayout=0x2192;

    @StyleRes
    public static final int Widget_Material3_AutoCompleteTextView_FilledBox=0x2193;

    @StyleRes
    public static final int Widget_Material3_AutoCompleteTextView_FilledBox_Dense=0x2194;

    @StyleRes
    public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox=0x2195;

    @StyleRes
    public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox_Dense=0x2196;

    @StyleRes
    public static final int Widget_Material3_Badge=0x2197;

    @StyleRes
    public static final int Widget_Material3_BottomAppBar=0x2198;

    @StyleRes
    public static final int Widget_Material3_BottomAppBar_Button_Navigation=0x2199;

    @StyleRes
    public static final int Widget_Material3_BottomAppBar_Legacy=0x219a;

    @StyleRes
    public static final int Widget_Material3_BottomNavigationView=0x219b;

    @StyleRes
    public static final int Widget_Material3_BottomNavigationView_ActiveIndicator=0x219c;

    @StyleRes
    public static final int Widget_Material3_BottomSheet=0x219d;

    @StyleRes
    public static final int Widget_Material3_BottomSheet_DragHandle=0x219e;

    @StyleRes
    public static final int Widget_Material3_BottomSheet_Modal=0x219f;

    @StyleRes
    public static final int Widget_Material3_Button=0x21a0;

    @StyleRes
    public static final int Widget_Material3_Button_ElevatedButton=0x21a1;

    @StyleRes
    public static final int Widget_Material3_Button_ElevatedButton_Icon=0x21a2;

    @StyleRes
    public static final int Widget_Material3_Button_Icon=0x21a3;

    @StyleRes
    public static final int Widget_Material3_Button_IconButton=0x21a4;

    @StyleRes
    public static final int Widget_Material3_Button_IconButton_Filled=0x21a5;

    @StyleRes
    public static final int Widget_Material3_Button_IconButton_Filled_Tonal=0x21a6;

    @StyleRes
    public static final int Widget_Material3_Button_IconButton_Outlined=0x21a7;

    @StyleRes
    public static final int Widget_Material3_Button_OutlinedButton=0x21a8;

    @StyleRes
    public static final int Widget_Material3_Button_OutlinedButton_Icon=0x21a9;

    @StyleRes
    public static final int Widget_Material3_Button_TextButton=0x21aa;

    @StyleRes
    public static final int Widget_Material3_Button_TextButton_Dialog=0x21ab;

    @StyleRes
    public static final int Widget_Material3_Button_TextButton_Dialog_Flush=0x21ac;

    @StyleRes
    public static final int Widget_Material3_Button_TextButton_Dialog_Icon=0x21ad;

    @StyleRes
    public static final int Widget_Material3_Button_TextButton_Icon=0x21ae;

    @StyleRes
    public static final int Widget_Material3_Button_TextButton_Snackbar=0x21af;

    @StyleRes
    public static final int Widget_Material3_Button_TonalButton=0x21b0;

    @StyleRes
    public static final int Widget_Material3_Button_TonalButton_Icon=0x21b1;

    @StyleRes
    public static final int Widget_Material3_Button_UnelevatedButton=0x21b2;

    @StyleRes
    public static final int Widget_Material3_CardView_Elevated=0x21b3;

    @StyleRes
    public static final int Widget_Material3_CardView_Filled=0x21b4;

    @StyleRes
    public static final int Widget_Material3_CardView_Outlined=0x21b5;

    @StyleRes
    public static final int Widget_Material3_CheckedTextView=0x21b6;

    @StyleRes
    public static final int Widget_Material3_ChipGroup=0x21b7;

    @StyleRes
    public static final int Widget_Material3_Chip_Assist=0x21b8;

    @StyleRes
    public static final int Widget_Material3_Chip_Assist_Elevated=0x21b9;

    @StyleRes
    public static final int Widget_Material3_Chip_Filter=0x21ba;

    @StyleRes
    public static final int Widget_Material3_Chip_Filter_Elevated=0x21bb;

    @StyleRes
    public static final int Widget_Material3_Chip_Input=0x21bc;

    @StyleRes
    public static final int Widget_Material3_Chip_Input_Elevated=0x21bd;

    @StyleRes
    public static final int Widget_Material3_Chip_Input_Icon=0x21be;

    @StyleRes
    public static final int Widget_Material3_Chip_Input_Icon_Elevated=0x21bf;

    @StyleRes
    public static final int Widget_Material3_Chip_Suggestion=0x21c0;

    @StyleRes
    public static final int Widget_Material3_Chip_Suggestion_Elevated=0x21c1;

    @StyleRes
    public static final int Widget_Material3_CircularProgressIndicator=0x21c2;

    @StyleRes
    public static final int Widget_Material3_CircularProgressIndicator_ExtraSmall=0x21c3;

    @StyleRes
    public static final int Widget_Material3_CircularProgressIndicator_Medium=0x21c4;

    @StyleRes
    public static final int Widget_Material3_CircularProgressIndicator_Small=0x21c5;

    @StyleRes
    public static final int Widget_Material3_CollapsingToolbar=0x21c6;

    @StyleRes
    public static final int Widget_Material3_CollapsingToolbar_Large=0x21c7;

    @StyleRes
    public static final int Widget_Material3_CollapsingToolbar_Medium=0x21c8;

    @StyleRes
    public static final int Widget_Material3_CompoundButton_CheckBox=0x21c9;

    @StyleRes
    public static final int Widget_Material3_CompoundButton_MaterialSwitch=0x21ca;

    @StyleRes
    public static final int Widget_Material3_CompoundButton_RadioButton=0x21cb;

    @StyleRes
    public static final int Widget_Material3_CompoundButton_Switch=0x21cc;

    @StyleRes
    public static final int Widget_Material3_DrawerLayout=0x21cd;

    @StyleRes
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Primary=0x21ce;

    @StyleRes
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Secondary=0x21cf;

    @StyleRes
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Surface=0x21d0;

    @StyleRes
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Tertiary=0x21d1;

    @StyleRes
    public static final int Widget_Material3_ExtendedFloatingActionButton_Primary=0x21d2;

    @StyleRes
    public static final int Widget_Material3_ExtendedFloatingActionButton_Secondary=0x21d3;

    @StyleRes
    public static final int Widget_Material3_ExtendedFloatingActionButton_Surface=0x21d4;

    @StyleRes
    public static final int Widget_Material3_ExtendedFloatingActionButton_Tertiary=0x21d5;

    @StyleRes
    public static final int Widget_Material3_FloatingActionButton_Large_Primary=0x21d6;

    @StyleRes
    public static final int Widget_Material3_FloatingActionButton_Large_Secondary=0x21d7;

    @StyleRes
    public static final int Widget_Material3_FloatingActionButton_Large_Surface=0x21d8;

    @StyleRes
    public static final int Widget_Material3_FloatingActionButton_Large_Tertiary=0x21d9;

    @StyleRes
    public static final int Widget_Material3_FloatingActionButton_Primary=0x21da;

    @StyleRes
    public static final int Widget_Material3_FloatingActionButton_Secondary=0x21db;

    @StyleRes
    public static final int Widget_Material3_FloatingActionButton_Small_Primary=0x21dc;

    @StyleRes
    public static final int Widget_Material3_FloatingActionButton_Small_Secondary=0x21dd;

    @StyleRes
    public static final int Widget_Material3_FloatingActionButton_Small_Surface=0x21de;

    @StyleRes
    public static final int Widget_Material3_FloatingActionButton_Small_Tertiary=0x21df;

    @StyleRes
    public static final int Widget_Material3_FloatingActionButton_Surface=0x21e0;

    @StyleRes
    public static final int Widget_Material3_FloatingActionButton_Tertiary=0x21e1;

    @StyleRes
    public static final int Widget_Material3_Light_ActionBar_Solid=0x21e2;

    @StyleRes
    public static final int Widget_Material3_LinearProgressIndicator=0x21e3;

    @StyleRes
    public static final int Widget_Material3_MaterialButtonToggleGroup=0x21e4;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar=0x21e5;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_Day=0x21e6;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_DayOfWeekLabel=0x21e7;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_DayTextView=0x21e8;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_Day_Invalid=0x21e9;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_Day_Selected=0x21ea;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_Day_Today=0x21eb;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_Fullscreen=0x21ec;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_HeaderCancelButton=0x21ed;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_HeaderDivider=0x21ee;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_HeaderLayout=0x21ef;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_HeaderLayout_Fullscreen=0x21f0;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_HeaderSelection=0x21f1;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_HeaderSelection_Fullscreen=0x21f2;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_HeaderTitle=0x21f3;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_HeaderToggleButton=0x21f4;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_Item=0x21f5;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_MonthNavigationButton=0x21f6;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_MonthTextView=0x21f7;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_Year=0x21f8;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_YearNavigationButton=0x21f9;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_Year_Selected=0x21fa;

    @StyleRes
    public static final int Widget_Material3_MaterialCalendar_Year_Today=0x21fb;

    @StyleRes
    public static final int Widget_Material3_MaterialDivider=0x21fc;

    @StyleRes
    public static final int Widget_Material3_MaterialDivider_Heavy=0x21fd;

    @StyleRes
    public static final int Widget_Material3_MaterialTimePicker=0x21fe;

    @StyleRes
    public static final int Widget_Material3_MaterialTimePicker_Button=0x21ff;

    /**
     * The low byte wraps here, from 0x21ff to 0x2200 (8703 to 8704 in decimal). This is still a
     * step of one. Code must not assume that all ids in this class share the high byte 0x21.
     */
    @StyleRes
    public static final int Widget_Material3_MaterialTimePicker_Clock=0x2200;

    @StyleRes
    public static final int Widget_Material3_MaterialTimePicker_Display=0x2201;

    @StyleRes
    public static final int Widget_Material3_MaterialTimePicker_Display_Divider=0x2202;

    @StyleRes
    public static final int Widget_Material3_MaterialTimePicker_Display_HelperText=0x2203;

    @StyleRes
    public static final int Widget_Material3_MaterialTimePicker_Display_TextInputEditText=0x2204;

    @StyleRes
    public static final int Widget_Material3_MaterialTimePicker_Display_TextInputLayout=0x2205;

    @StyleRes
    public static final int Widget_Material3_MaterialTimePicker_ImageButton=0x2206;

    @StyleRes
    public static final int Widget_Material3_NavigationRailView=0x2207;

    @StyleRes
    public static final int Widget_Material3_NavigationRailView_ActiveIndicator=0x2208;

    @StyleRes
    public static final int Widget_Material3_NavigationView=0x2209;

    /**
     * This is the last and highest id in the class, 0x220a (8714). Any code that walks a numeric
     * range of these ids must use 0x211e through 0x220a inclusive, or it will miss entries at
     * either end.
     */
    @StyleRes
    public static final int Widget_Material3_PopupMenu=0x220a;
  /**
   * Each member here is a compile-time constant because it is static final and set from a literal.
   * javac copies the number into every class that reads it instead of looking it up at run time,
   * so a changed value has no effect on already compiled callers until they are rebuilt. As
   * constant expressions, the members can also serve as annotation arguments and switch case
   * labels, which a plain static field could not. The values run without gaps from 0x220b to
   * 0x2301: 0x2301 - 0x220b = 0xF6 = 246 steps, so 247 members and no two names share a number.
   */
    @StyleRes
    public static final int Widget_Material3_PopupMenu_ContextMenu=0x220b;

    @StyleRes
    public static final int Widget_Material3_PopupMenu_ListPopupWindow=0x220c;

    @StyleRes
    public static final int Widget_Material3_PopupMenu_Overflow=0x220d;

    @StyleRes
    public static final int Widget_Material3_SearchBar=0x220e;

    @StyleRes
    public static final int Widget_Material3_SearchBar_Outlined=0x220f;

    @StyleRes
    public static final int Widget_Material3_SearchView=0x2210;

    @StyleRes
    public static final int Widget_Material3_SearchView_Prefix=0x2211;

    @StyleRes
    public static final int Widget_Material3_SearchView_Toolbar=0x2212;

    @StyleRes
    public static final int Widget_Material3_Search_ActionButton_Overflow=0x2213;

    @StyleRes
    public static final int Widget_Material3_Search_Toolbar_Button_Navigation=0x2214;

    @StyleRes
    public static final int Widget_Material3_SideSheet=0x2215;

    @StyleRes
    public static final int Widget_Material3_SideSheet_Modal=0x2216;

    @StyleRes
    public static final int Widget_Material3_Slider=0x2217;

    @StyleRes
    public static final int Widget_Material3_Slider_Label=0x2218;

    @StyleRes
    public static final int Widget_Material3_Snackbar=0x2219;

    @StyleRes
    public static final int Widget_Material3_Snackbar_FullWidth=0x221a;

    @StyleRes
    public static final int Widget_Material3_Snackbar_TextView=0x221b;

    @StyleRes
    public static final int Widget_Material3_TabLayout=0x221c;

    @StyleRes
    public static final int Widget_Material3_TabLayout_OnSurface=0x221d;

    @StyleRes
    public static final int Widget_Material3_TabLayout_Secondary=0x221e;

    @StyleRes
    public static final int Widget_Material3_TextInputEditText_FilledBox=0x221f;

    @StyleRes
    public static final int Widget_Material3_TextInputEditText_FilledBox_Dense=0x2220;

    @StyleRes
    public static final int Widget_Material3_TextInputEditText_OutlinedBox=0x2221;

    @StyleRes
    public static final int Widget_Material3_TextInputEditText_OutlinedBox_Dense=0x2222;

    @StyleRes
    public static final int Widget_Material3_TextInputLayout_FilledBox=0x2223;

    @StyleRes
    public static final int Widget_Material3_TextInputLayout_FilledBox_Dense=0x2224;

    @StyleRes
    public static final int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu=0x2225;

    @StyleRes
    public static final int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu=0x2226;

    @StyleRes
    public static final int Widget_Material3_TextInputLayout_OutlinedBox=0x2227;

    @StyleRes
    public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense=0x2228;

    @StyleRes
    public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu=0x2229;

    @StyleRes
    public static final int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu=0x222a;

    @StyleRes
    public static final int Widget_Material3_Toolbar=0x222b;

    @StyleRes
    public static final int Widget_Material3_Toolbar_OnSurface=0x222c;

    @StyleRes
    public static final int Widget_Material3_Toolbar_Surface=0x222d;

    @StyleRes
    public static final int Widget_Material3_Tooltip=0x222e;

    /**
     * Names are ordered by character code, not by dictionary order. Material3 sorts before
     * MaterialComponents because '3' has a lower code than 'C', so this run starts at 0x222f,
     * right after Widget_Material3_Tooltip at 0x222e.
     */
    @StyleRes
    public static final int Widget_MaterialComponents_ActionBar_Primary=0x222f;

    @StyleRes
    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface=0x2230;

    @StyleRes
    public static final int Widget_MaterialComponents_ActionBar_Solid=0x2231;

    @StyleRes
    public static final int Widget_MaterialComponents_ActionBar_Surface=0x2232;

    @StyleRes
    public static final int Widget_MaterialComponents_ActionMode=0x2233;

    @StyleRes
    public static final int Widget_MaterialComponents_AppBarLayout_Primary=0x2234;

    @StyleRes
    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface=0x2235;

    @StyleRes
    public static final int Widget_MaterialComponents_AppBarLayout_Surface=0x2236;

    @StyleRes
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox=0x2237;

    @StyleRes
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=0x2238;

    @StyleRes
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox=0x2239;

    @StyleRes
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=0x223a;

    @StyleRes
    public static final int Widget_MaterialComponents_Badge=0x223b;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomAppBar=0x223c;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomAppBar_Colored=0x223d;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface=0x223e;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomNavigationView=0x223f;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomNavigationView_Colored=0x2240;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface=0x2241;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomSheet=0x2242;

    @StyleRes
    public static final int Widget_MaterialComponents_BottomSheet_Modal=0x2243;

    @StyleRes
    public static final int Widget_MaterialComponents_Button=0x2244;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_Icon=0x2245;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_OutlinedButton=0x2246;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon=0x2247;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton=0x2248;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog=0x2249;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush=0x224a;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon=0x224b;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton_Icon=0x224c;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar=0x224d;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_UnelevatedButton=0x224e;

    @StyleRes
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon=0x224f;

    @StyleRes
    public static final int Widget_MaterialComponents_CardView=0x2250;

    @StyleRes
    public static final int Widget_MaterialComponents_CheckedTextView=0x2251;

    @StyleRes
    public static final int Widget_MaterialComponents_ChipGroup=0x2252;

    /**
     * ChipGroup (0x2252) comes before Chip_Action (0x2253) because 'G' has a lower code than '_'.
     * A sort that ignores punctuation or case would swap them and break the one-step-per-name
     * order.
     */
    @StyleRes
    public static final int Widget_MaterialComponents_Chip_Action=0x2253;

    @StyleRes
    public static final int Widget_MaterialComponents_Chip_Choice=0x2254;

    @StyleRes
    public static final int Widget_MaterialComponents_Chip_Entry=0x2255;

    @StyleRes
    public static final int Widget_MaterialComponents_Chip_Filter=0x2256;

    @StyleRes
    public static final int Widget_MaterialComponents_CircularProgressIndicator=0x2257;

    @StyleRes
    public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall=0x2258;

    @StyleRes
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium=0x2259;

    @StyleRes
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Small=0x225a;

    @StyleRes
    public static final int Widget_MaterialComponents_CollapsingToolbar=0x225b;

    @StyleRes
    public static final int Widget_MaterialComponents_CompoundButton_CheckBox=0x225c;

    @StyleRes
    public static final int Widget_MaterialComponents_CompoundButton_RadioButton=0x225d;

    @StyleRes
    public static final int Widget_MaterialComponents_CompoundButton_Switch=0x225e;

    @StyleRes
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton=0x225f;

    @StyleRes
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon=0x2260;

    @StyleRes
    public static final int Widget_MaterialComponents_FloatingActionButton=0x2261;

    @StyleRes
    public static final int Widget_MaterialComponents_Light_ActionBar_Solid=0x2262;

    @StyleRes
    public static final int Widget_MaterialComponents_LinearProgressIndicator=0x2263;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup=0x2264;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar=0x2265;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Day=0x2266;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel=0x2267;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView=0x2268;

    /**
     * Day_Invalid (0x2269) follows DayTextView (0x2268) because '_' sorts after every uppercase
     * letter. All names that continue Day with a capital therefore come before the underscore
     * variants.
     */
    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid=0x2269;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected=0x226a;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today=0x226b;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen=0x226c;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton=0x226d;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton=0x226e;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider=0x226f;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout=0x2270;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout_Fullscreen=0x2271;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection=0x2272;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen=0x2273;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle=0x2274;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton=0x2275;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Item=0x2276;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton=0x2277;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView=0x2278;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Year=0x2279;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton=0x227a;

    /**
     * Year_Selected (0x227b) lands after YearNavigationButton (0x227a) by the same '_' rule.
     */
    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected=0x227b;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today=0x227c;

    @StyleRes
    public static final int Widget_MaterialComponents_MaterialDivider=0x227d;

    @StyleRes
    public static final int Widget_MaterialComponents_NavigationRailView=0x227e;

    @StyleRes
    public static final int Widget_MaterialComponents_NavigationRailView_Colored=0x227f;

    @StyleRes
    public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact=0x2280;

    @StyleRes
    public static final int Widget_MaterialComponents_NavigationRailView_Compact=0x2281;

    @StyleRes
    public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface=0x2282;

    @StyleRes
    public static final int Widget_MaterialComponents_NavigationView=0x2283;

    @StyleRes
    public static final int Widget_MaterialComponents_PopupMenu=0x2284;

    @StyleRes
    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu=0x2285;

    @StyleRes
    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow=0x2286;

    @StyleRes
    public static final int Widget_MaterialComponents_PopupMenu_Overflow=0x2287;

    @StyleRes
    public static final int Widget_MaterialComponents_ProgressIndicator=0x2288;

    @StyleRes
    public static final int Widget_MaterialComponents_ShapeableImageView=0x2289;

    @StyleRes
    public static final int Widget_MaterialComponents_Slider=0x228a;

    @StyleRes
    public static final int Widget_MaterialComponents_Snackbar=0x228b;

    @StyleRes
    public static final int Widget_MaterialComponents_Snackbar_FullWidth=0x228c;

    @StyleRes
    public static final int Widget_MaterialComponents_Snackbar_TextView=0x228d;

    @StyleRes
    public static final int Widget_MaterialComponents_TabLayout=0x228e;

    @StyleRes
    public static final int Widget_MaterialComponents_TabLayout_Colored=0x228f;

    @StyleRes
    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface=0x2290;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox=0x2291;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense=0x2292;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox=0x2293;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense=0x2294;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox=0x2295;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense=0x2296;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu=0x2297;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu=0x2298;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox=0x2299;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense=0x229a;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu=0x229b;

    @StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu=0x229c;

    @StyleRes
    public static final int Widget_MaterialComponents_TextView=0x229d;

    @StyleRes
    public static final int Widget_MaterialComponents_TimePicker=0x229e;

    @StyleRes
    public static final int Widget_MaterialComponents_TimePicker_Button=0x229f;

    @StyleRes
    public static final int Widget_MaterialComponents_TimePicker_Clock=0x22a0;

    @StyleRes
    public static final int Widget_MaterialComponents_TimePicker_Display=0x22a1;

    @StyleRes
    public static final int Widget_MaterialComponents_TimePicker_Display_Divider=0x22a2;

    @StyleRes
    public static final int Widget_MaterialComponents_TimePicker_Display_HelperText=0x22a3;

    @StyleRes
    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText=0x22a4;

    @StyleRes
    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputLayout=0x22a5;

    @StyleRes
    public static final int Widget_MaterialComponents_TimePicker_ImageButton=0x22a6;

    @StyleRes
    public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance=0x22a7;

    @StyleRes
    public static final int Widget_MaterialComponents_Toolbar=0x22a8;

    @StyleRes
    public static final int Widget_MaterialComponents_Toolbar_Primary=0x22a9;

    @StyleRes
    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface=0x22aa;

    @StyleRes
    public static final int Widget_MaterialComponents_Toolbar_Surface=0x22ab;

    @StyleRes
    public static final int Widget_MaterialComponents_Tooltip=0x22ac;

    @StyleRes
    public static final int Widget_Support_CoordinatorLayout=0x22ad;

    /**
     * Lowercase names start here, after every Widget_ name, because lowercase letters have higher
     * codes than uppercase ones. base_bottom_dialog takes 0x22ae, one past
     * Widget_Support_CoordinatorLayout at 0x22ad.
     */
    @StyleRes
    public static final int base_bottom_dialog=0x22ae;

    @StyleRes
    public static final int base_button_blue=0x22af;

    @StyleRes
    public static final int base_button_green=0x22b0;

    @StyleRes
    public static final int base_button_green_half_circle=0x22b1;

    @StyleRes
    public static final int base_button_green_half_circle_new_font=0x22b2;

    @StyleRes
    public static final int base_button_green_half_circle_r32=0x22b3;

    @StyleRes
    public static final int base_button_green_half_circle_r32_new=0x22b4;

    @StyleRes
    public static final int base_button_green_new_font=0x22b5;

    @StyleRes
    public static final int base_button_transparent=0x22b6;

    @StyleRes
    public static final int base_button_transparent_normal=0x22b7;

    @StyleRes
    public static final int base_card_view_style=0x22b8;

    @StyleRes
    public static final int base_card_view_style_no_shadow=0x22b9;

    @StyleRes
    public static final int base_card_view_style_no_shadow_no_padding=0x22ba;

    @StyleRes
    public static final int base_card_view_style_strong=0x22bb;

    @StyleRes
    public static final int base_horizontal_solid_line_light_gray=0x22bc;

    @StyleRes
    public static final int base_style_money_keyboard_key=0x22bd;

    @StyleRes
    public static final int base_text_10px=0x22be;

    @StyleRes
    public static final int base_text_10px_dark_black=0x22bf;

    @StyleRes
    public static final int base_text_10px_green=0x22c0;

    @StyleRes
    public static final int base_text_10px_light_black=0x22c1;

    /**
     * base_text_12_light_black (0x22c2) and base_text_12_semi_bold_dark_black (0x22c3) come before
     * base_text_12px (0x22c4) because '_' has a lower code than 'p'.
     */
    @StyleRes
    public static final int base_text_12_light_black=0x22c2;

    @StyleRes
    public static final int base_text_12_semi_bold_dark_black=0x22c3;

    @StyleRes
    public static final int base_text_12px=0x22c4;

    @StyleRes
    public static final int base_text_12px_green=0x22c5;

    @StyleRes
    public static final int base_text_12px_white=0x22c6;

    @StyleRes
    public static final int base_text_14px=0x22c7;

    @StyleRes
    public static final int base_text_14px_base_green=0x22c8;

    @StyleRes
    public static final int base_text_14px_black=0x22c9;

    @StyleRes
    public static final int base_text_14px_dark_green=0x22ca;

    @StyleRes
    public static final int base_text_14px_orange_bold=0x22cb;

    @StyleRes
    public static final int base_text_14px_white=0x22cc;

    @StyleRes
    public static final int base_text_18px=0x22cd;

    @StyleRes
    public static final int base_text_18px_base_white=0x22ce;

    @StyleRes
    public static final int base_text_18px_dark_black=0x22cf;

    @StyleRes
    public static final int base_text_18px_green=0x22d0;

    @StyleRes
    public static final int base_text_22px=0x22d1;

    @StyleRes
    public static final int base_text_22px_dark_green_new=0x22d2;

    @StyleRes
    public static final int base_text_24px=0x22d3;

    @StyleRes
    public static final int base_text_24px_dark_black=0x22d4;

    @StyleRes
    public static final int base_text_28px=0x22d5;

    @StyleRes
    public static final int base_text_28px_black=0x22d6;

    @StyleRes
    public static final int base_text_28px_dark_black=0x22d7;

    @StyleRes
    public static final int base_text_30px=0x22d8;

    @StyleRes
    public static final int base_text_30px_dark_black=0x22d9;

    @StyleRes
    public static final int base_text_30px_green=0x22da;

    @StyleRes
    public static final int base_text_30px_light_green=0x22db;

    @StyleRes
    public static final int base_text_30px_white=0x22dc;

    @StyleRes
    public static final int base_text_32px=0x22dd;

    @StyleRes
    public static final int base_text_32px_dark_green_new=0x22de;

    @StyleRes
    public static final int base_text_40px=0x22df;

    @StyleRes
    public static final int base_text_40px_dark_black=0x22e0;

    @StyleRes
    public static final int base_text_42px=0x22e1;

    @StyleRes
    public static final int base_text_42px_black_bold=0x22e2;

    @StyleRes
    public static final int base_text_48px=0x22e3;

    @StyleRes
    public static final int base_text_48px_dark_black=0x22e4;

    @StyleRes
    public static final int base_text_56px=0x22e5;

    @StyleRes
    public static final int base_text_56px_dark_black=0x22e6;

    @StyleRes
    public static final int base_text_64px=0x22e7;

    @StyleRes
    public static final int base_text_64px_dark_black=0x22e8;

    @StyleRes
    public static final int base_text_black=0x22e9;

    @StyleRes
    public static final int base_text_body=0x22ea;

    @StyleRes
    public static final int base_text_body_50_white_12=0x22eb;

    @StyleRes
    public static final int base_text_body_black=0x22ec;

    @StyleRes
    public static final int base_text_body_black_26=0x22ed;

    @StyleRes
    public static final int base_text_body_blue=0x22ee;

    @StyleRes
    public static final int base_text_body_blue_gray=0x22ef;

    @StyleRes
    public static final int base_text_body_dark_black=0x22f0;

    @StyleRes
    public static final int base_text_body_dark_green=0x22f1;

    @StyleRes
    public static final int base_text_body_dark_green_new=0x22f2;

    @StyleRes
    public static final int base_text_body_gray=0x22f3;

    @StyleRes
    public static final int base_text_body_green=0x22f4;

    @StyleRes
    public static final int base_text_body_light_black=0x22f5;

    @StyleRes
    public static final int base_text_body_mid_black=0x22f6;

    @StyleRes
    public static final int base_text_body_white=0x22f7;

    @StyleRes
    public static final int base_text_body_yellow_new=0x22f8;

    @StyleRes
    public static final int base_text_caption=0x22f9;

    /**
     * Digits sort before letters, so caption_161823_a_50 (0x22fa) and caption_4d8af7 (0x22fb) come
     * ahead of caption_black (0x22fc). These suffixes are ordered as plain name text.
     */
    @StyleRes
    public static final int base_text_caption_161823_a_50=0x22fa;

    @StyleRes
    public static final int base_text_caption_4d8af7=0x22fb;

    @StyleRes
    public static final int base_text_caption_black=0x22fc;

    @StyleRes
    public static final int base_text_caption_blue=0x22fd;

    @StyleRes
    public static final int base_text_caption_blue_gray=0x22fe;

    /**
     * c_016A13 (0x22ff) precedes c_161823 (0x2300) because '0' is below '1'. The mixed-case
     * letters inside the suffix count only by their character code.
     */
    @StyleRes
    public static final int base_text_caption_c_016A13=0x22ff;

    /**
     * 0x2300 follows 0x22ff with no skip. The low byte rolling from ff to 00 is an ordinary carry,
     * and the numbering goes on one step at a time.
     */
    @StyleRes
    public static final int base_text_caption_c_161823=0x2300;

    /**
     * This is the last member, at 0x2301. A new style added here has to take its place in
     * character-code order, and every value after that place moves up by one to keep the run
     * contiguous. Appending at the end fits only a name that sorts after
     * base_text_caption_dark_black.
     */
    @StyleRes
    public static final int base_text_caption_dark_black=0x2301;
  /**
   * The style constants run from 8962 to 9264, one apart, which gives 303 entries (9264 - 8962 +
   * 1). Names are in plain character-code order and values rise with that order. A name added in
   * the middle would need every later value moved up by one to keep this pattern.
   */
    /**
     * No two fields in this class share a value. A switch that used two equal constants as case
     * labels would not compile, and code comparing ids could not tell the two names apart.
     */
    @StyleRes
    public static final int base_text_caption_dark_green = 8962;
    @StyleRes
    public static final int base_text_caption_gray = 8963;
    @StyleRes
    public static final int base_text_caption_green = 8964;
    @StyleRes
    public static final int base_text_caption_light_black = 8965;
    @StyleRes
    public static final int base_text_caption_light_blue = 8966;
    @StyleRes
    public static final int base_text_caption_mid_black = 8967;
    @StyleRes
    public static final int base_text_caption_white = 8968;
    @StyleRes
    public static final int base_text_caption_yellow = 8969;
    @StyleRes
    public static final int base_text_caption_yellow_new = 8970;
    @StyleRes
    public static final int base_text_footnote = 8971;
    @StyleRes
    public static final int base_text_footnote_73f93d = 8972;
    @StyleRes
    public static final int base_text_footnote_9b9b9b = 8973;
    @StyleRes
    public static final int base_text_footnote_b1b1b1 = 8974;
    @StyleRes
    public static final int base_text_footnote_black = 8975;
    @StyleRes
    public static final int base_text_footnote_blue = 8976;
    @StyleRes
    public static final int base_text_footnote_blue_gray = 8977;
    @StyleRes
    public static final int base_text_footnote_bold = 8978;
    @StyleRes
    public static final int base_text_footnote_bold_green = 8979;
    @StyleRes
    public static final int base_text_footnote_bold_white = 8980;
    @StyleRes
    public static final int base_text_footnote_dark_black = 8981;
    @StyleRes
    public static final int base_text_footnote_dark_green = 8982;
    @StyleRes
    public static final int base_text_footnote_green = 8983;
    @StyleRes
    public static final int base_text_footnote_light_black = 8984;
    @StyleRes
    public static final int base_text_footnote_mid_black = 8985;
    @StyleRes
    public static final int base_text_footnote_poppins_bold_dark_black = 8986;
    @StyleRes
    public static final int base_text_footnote_poppins_bold_ff7022 = 8987;
    @StyleRes
    public static final int base_text_footnote_poppins_bold_white = 8988;
    @StyleRes
    public static final int base_text_footnote_poppins_regular_light_black = 8989;
    @StyleRes
    public static final int base_text_footnote_poppins_regular_red = 8990;
    @StyleRes
    public static final int base_text_footnote_poppins_regular_white = 8991;
    @StyleRes
    public static final int base_text_footnote_red = 8992;
    @StyleRes
    public static final int base_text_footnote_white = 8993;
    @StyleRes
    public static final int base_text_footnote_yellow = 8994;
    @StyleRes
    public static final int base_text_footnote_yellow_new = 8995;
    @StyleRes
    public static final int base_text_h1 = 8996;
    @StyleRes
    public static final int base_text_h1_black = 8997;
    @StyleRes
    public static final int base_text_h2 = 8998;
    @StyleRes
    public static final int base_text_h2_green = 8999;
    @StyleRes
    public static final int base_text_h3 = 9000;
    @StyleRes
    public static final int base_text_h3_blue_gray = 9001;
    @StyleRes
    public static final int base_text_h3_dark_black = 9002;
    @StyleRes
    public static final int base_text_h3_white = 9003;
    @StyleRes
    public static final int base_text_h4 = 9004;
    @StyleRes
    public static final int base_text_h4_blue = 9005;
    @StyleRes
    public static final int base_text_h4_dark_black = 9006;
    @StyleRes
    public static final int base_text_h4_green = 9007;
    @StyleRes
    public static final int base_text_h4_light_black = 9008;
    @StyleRes
    public static final int base_text_h5 = 9009;
    @StyleRes
    public static final int base_text_h5_black = 9010;
    @StyleRes
    public static final int base_text_h5_blue = 9011;
    @StyleRes
    public static final int base_text_h5_blue_gray = 9012;
    @StyleRes
    public static final int base_text_h5_dark_black = 9013;
    @StyleRes
    public static final int base_text_h5_green = 9014;
    @StyleRes
    public static final int base_text_h5_light_black = 9015;
    @StyleRes
    public static final int base_text_h5_white = 9016;
    @StyleRes
    public static final int base_text_h6 = 9017;
    @StyleRes
    public static final int base_text_h6_black = 9018;
    @StyleRes
    public static final int base_text_h6_blue = 9019;
    @StyleRes
    public static final int base_text_h6_blue_gray = 9020;
    @StyleRes
    public static final int base_text_h6_dark_black = 9021;
    @StyleRes
    public static final int base_text_h6_green = 9022;
    @StyleRes
    public static final int base_text_h6_white = 9023;
    @StyleRes
    public static final int base_text_helvetica_h3_dark_black = 9024;
    @StyleRes
    public static final int base_text_normal_28px = 9025;
    @StyleRes
    public static final int base_text_normal_28px_green = 9026;
    @StyleRes
    public static final int base_text_poppins_bold_12 = 9027;
    @StyleRes
    public static final int base_text_poppins_bold_12_dark_black = 9028;
    @StyleRes
    public static final int base_text_poppins_bold_12_green = 9029;
    @StyleRes
    public static final int base_text_poppins_bold_12_light_black = 9030;
    @StyleRes
    public static final int base_text_poppins_bold_26 = 9031;
    @StyleRes
    public static final int base_text_poppins_bold_28 = 9032;
    @StyleRes
    public static final int base_text_poppins_bold_28_dark_black = 9033;
    @StyleRes
    public static final int base_text_poppins_bold_h3 = 9034;
    @StyleRes
    public static final int base_text_poppins_semi_bold_12 = 9035;
    @StyleRes
    public static final int base_text_poppins_semi_bold_12_orange_700 = 9036;
    @StyleRes
    public static final int base_text_poppins_semi_bold_12_orange_900 = 9037;
    @StyleRes
    public static final int base_text_poppins_semi_bold_footnote = 9038;
    @StyleRes
    public static final int base_text_poppins_semi_bold_footnote_green = 9039;
    @StyleRes
    public static final int base_text_poppins_semi_bold_footnote_white = 9040;
    @StyleRes
    public static final int base_text_poppins_semi_bold_h1 = 9041;
    @StyleRes
    public static final int base_text_poppins_semi_bold_h1_black = 9042;
    @StyleRes
    public static final int base_text_poppins_semi_bold_h4 = 9043;
    @StyleRes
    public static final int base_text_poppins_semi_bold_h4_dark_black = 9044;
    @StyleRes
    public static final int base_text_poppins_semi_bold_h4_green = 9045;
    @StyleRes
    public static final int base_text_subbody = 9046;
    @StyleRes
    public static final int base_text_subbody_1a1e23_bold = 9047;
    @StyleRes
    public static final int base_text_subbody_dark_black = 9048;
    @StyleRes
    public static final int base_text_subbody_dark_black_bold = 9049;
    @StyleRes
    public static final int base_text_subbody_gray = 9050;
    @StyleRes
    public static final int base_text_subbody_light_black = 9051;
    @StyleRes
    public static final int base_text_subtitle = 9052;
    @StyleRes
    public static final int base_text_subtitle_6b4016 = 9053;
    @StyleRes
    public static final int base_text_subtitle_black = 9054;
    @StyleRes
    public static final int base_text_subtitle_blue = 9055;
    @StyleRes
    public static final int base_text_subtitle_blue_gray = 9056;
    @StyleRes
    public static final int base_text_subtitle_brown = 9057;
    @StyleRes
    public static final int base_text_subtitle_c_161823 = 9058;
    @StyleRes
    public static final int base_text_subtitle_dark_black = 9059;
    @StyleRes
    public static final int base_text_subtitle_green = 9060;
    @StyleRes
    public static final int base_text_subtitle_light_black = 9061;
    @StyleRes
    public static final int base_text_subtitle_mid_black = 9062;
    @StyleRes
    public static final int base_text_subtitle_mid_black_regular = 9063;
    @StyleRes
    public static final int base_text_subtitle_regular = 9064;
    @StyleRes
    public static final int base_text_subtitle_white = 9065;
    @StyleRes
    public static final int base_text_subtitle_yellow_new = 9066;
    @StyleRes
    public static final int base_text_tiny = 9067;
    @StyleRes
    public static final int base_text_tiny_light_black = 9068;
    @StyleRes
    public static final int base_text_title = 9069;
    @StyleRes
    public static final int base_text_title_c212121 = 9070;
    @StyleRes
    public static final int base_text_title_dark_black = 9071;
    @StyleRes
    public static final int base_text_title_green = 9072;
    @StyleRes
    public static final int base_text_title_light_black = 9073;
    @StyleRes
    public static final int base_text_title_white = 9074;
    @StyleRes
    public static final int base_transparent_bg_bottom_dialog = 9075;
    /**
     * Camel-case names such as bottomSheetStyle are sorted by character code together with the
     * snake_case names. "base_" comes before "bottomSheet" because 'a' is lower than 'o', so 9075
     * is followed by 9076 here.
     */
    @StyleRes
    public static final int bottomSheetStyle = 9076;
    @StyleRes
    public static final int bottomSheetTransparentStyle = 9077;
    @StyleRes
    public static final int btnActionGreen = 9078;
    @StyleRes
    public static final int com_facebook_activity_theme = 9079;
    @StyleRes
    public static final int com_facebook_auth_dialog = 9080;
    @StyleRes
    public static final int com_facebook_auth_dialog_instructions_textview = 9081;
    @StyleRes
    public static final int com_facebook_button = 9082;
    @StyleRes
    public static final int com_facebook_button_like = 9083;
    @StyleRes
    public static final int com_facebook_button_send = 9084;
    @StyleRes
    public static final int com_facebook_button_share = 9085;
    @StyleRes
    public static final int ec_func_body_b3_b = 9086;
    @StyleRes
    public static final int ec_func_body_b3_s = 9087;
    @StyleRes
    public static final int ec_func_body_b4_b = 9088;
    @StyleRes
    public static final int ec_func_body_b4_r = 9089;
    @StyleRes
    public static final int ec_func_body_b4_s = 9090;
    @StyleRes
    public static final int ec_func_caption_c1_b = 9091;
    @StyleRes
    public static final int ec_func_caption_c1_r = 9092;
    @StyleRes
    public static final int ec_func_caption_c1_s = 9093;
    @StyleRes
    public static final int ec_func_caption_c2_b = 9094;
    @StyleRes
    public static final int ec_func_caption_c2_r = 9095;
    @StyleRes
    public static final int ec_text_10 = 9096;
    @StyleRes
    public static final int ec_text_10_dark_black = 9097;
    /**
     * The underscore sorts before lower-case letters, so ec_text_10_dark_black (9097) comes before
     * ec_text_10px (9098). Any new "_..." or "px" variant must be placed by this rule for the
     * values to stay in name order.
     */
    @StyleRes
    public static final int ec_text_10px = 9098;
    @StyleRes
    public static final int ec_text_10px_dark_green = 9099;
    @StyleRes
    public static final int ec_text_12 = 9100;
    @StyleRes
    public static final int ec_text_12_aa7119 = 9101;
    @StyleRes
    public static final int ec_text_12_bc7f21 = 9102;
    @StyleRes
    public static final int ec_text_12_bc7f21_bold = 9103;
    @StyleRes
    public static final int ec_text_12_black = 9104;
    @StyleRes
    public static final int ec_text_12_fff0d9 = 9105;
    @StyleRes
    public static final int ec_text_12_green = 9106;
    @StyleRes
    public static final int ec_text_12_light_black = 9107;
    @StyleRes
    public static final int ec_text_14 = 9108;
    @StyleRes
    public static final int ec_text_14_a46d19 = 9109;
    @StyleRes
    public static final int ec_text_14_dark_black = 9110;
    @StyleRes
    public static final int ec_text_14_extra_bold = 9111;
    @StyleRes
    public static final int ec_text_14_ff7022 = 9112;
    @StyleRes
    public static final int ec_text_14_light_black = 9113;
    @StyleRes
    public static final int ec_text_16 = 9114;
    @StyleRes
    public static final int ec_text_16_a46d19 = 9115;
    @StyleRes
    public static final int ec_text_16_black = 9116;
    @StyleRes
    public static final int ec_text_16_dark_black = 9117;
    @StyleRes
    public static final int ec_text_16_extra_bold = 9118;
    @StyleRes
    public static final int ec_text_16_green = 9119;
    @StyleRes
    public static final int ec_text_16_white = 9120;
    @StyleRes
    public static final int ec_text_18 = 9121;
    @StyleRes
    public static final int ec_text_18_dark_black = 9122;
    @StyleRes
    public static final int ec_text_18_green = 9123;
    /**
     * In the same way, ec_text_18p_dark_black (9124) sorts before ec_text_18px (9125). The two
     * names differ first at the character after "18p", where '_' is lower than 'x'.
     */
    @StyleRes
    public static final int ec_text_18p_dark_black = 9124;
    @StyleRes
    public static final int ec_text_18px = 9125;
    @StyleRes
    public static final int ec_text_20 = 9126;
    @StyleRes
    public static final int ec_text_20_dark_black = 9127;
    @StyleRes
    public static final int ec_text_20_green = 9128;
    @StyleRes
    public static final int ec_text_20_light_black = 9129;
    @StyleRes
    public static final int ec_text_24 = 9130;
    @StyleRes
    public static final int ec_text_24_dark_black = 9131;
    @StyleRes
    public static final int ec_text_24_dark_green = 9132;
    @StyleRes
    public static final int ec_text_24_green = 9133;
    @StyleRes
    public static final int ec_text_24px = 9134;
    @StyleRes
    public static final int ec_text_26 = 9135;
    @StyleRes
    public static final int ec_text_26_dark_black = 9136;
    @StyleRes
    public static final int ec_text_26_green = 9137;
    @StyleRes
    public static final int ec_text_28 = 9138;
    @StyleRes
    public static final int ec_text_28_dark_black = 9139;
    @StyleRes
    public static final int ec_text_30 = 9140;
    @StyleRes
    public static final int ec_text_30_ff7022 = 9141;
    @StyleRes
    public static final int ec_text_32 = 9142;
    @StyleRes
    public static final int ec_text_32_green = 9143;
    @StyleRes
    public static final int ec_text_34 = 9144;
    @StyleRes
    public static final int ec_text_34_dark_black = 9145;
    @StyleRes
    public static final int ec_text_34_green = 9146;
    @StyleRes
    public static final int ec_text_40 = 9147;
    @StyleRes
    public static final int ec_text_40_dark_black = 9148;
    /**
     * Digits in names are compared as characters, not as numbers. That is why ec_text_8_extra_bold
     * (9149) comes after ec_text_40_dark_black (9148): '8' is higher than '4', even though 8 is
     * less than 40.
     */
    @StyleRes
    public static final int ec_text_8_extra_bold = 9149;
    @StyleRes
    public static final int ec_text_8_extra_bold_ff7022 = 9150;
    @StyleRes
    public static final int ec_text_8px = 9151;
    @StyleRes
    public static final int ec_text_8px_dark_black = 9152;
    @StyleRes
    public static final int ec_text_body = 9153;
    @StyleRes
    public static final int ec_text_body_50_white_12 = 9154;
    @StyleRes
    public static final int ec_text_body_black = 9155;
    @StyleRes
    public static final int ec_text_body_blue_gray = 9156;
    @StyleRes
    public static final int ec_text_body_dark_black = 9157;
    @StyleRes
    public static final int ec_text_body_dark_green = 9158;
    @StyleRes
    public static final int ec_text_body_dark_green_new = 9159;
    @StyleRes
    public static final int ec_text_body_green = 9160;
    @StyleRes
    public static final int ec_text_body_light_black = 9161;
    @StyleRes
    public static final int ec_text_body_mid_black = 9162;
    @StyleRes
    public static final int ec_text_body_white = 9163;
    @StyleRes
    public static final int ec_text_body_yellow_new = 9164;
    @StyleRes
    public static final int ec_text_bold = 9165;
    @StyleRes
    public static final int ec_text_caption = 9166;
    @StyleRes
    public static final int ec_text_caption_black = 9167;
    /**
     * Upper-case letters in a name, as in ec_text_caption_c_016A13, are ordered by character code
     * too. This entry sorts before ec_text_caption_c_161823 because '0' is lower than '1', which
     * makes them 9168 and 9169.
     */
    @StyleRes
    public static final int ec_text_caption_c_016A13 = 9168;
    @StyleRes
    public static final int ec_text_caption_c_161823 = 9169;
    @StyleRes
    public static final int ec_text_caption_dark_black = 9170;
    @StyleRes
    public static final int ec_text_caption_dark_green = 9171;
    @StyleRes
    public static final int ec_text_caption_ff7022 = 9172;
    @StyleRes
    public static final int ec_text_caption_green = 9173;
    @StyleRes
    public static final int ec_text_caption_light_black = 9174;
    @StyleRes
    public static final int ec_text_caption_mid_black = 9175;
    @StyleRes
    public static final int ec_text_caption_orange_800 = 9176;
    @StyleRes
    public static final int ec_text_caption_white = 9177;
    @StyleRes
    public static final int ec_text_extra_bold = 9178;
    @StyleRes
    public static final int ec_text_footnote = 9179;
    @StyleRes
    public static final int ec_text_footnote_73f93d = 9180;
    @StyleRes
    public static final int ec_text_footnote_9b9b9b = 9181;
    @StyleRes
    public static final int ec_text_footnote_b1b1b1 = 9182;
    @StyleRes
    public static final int ec_text_footnote_black = 9183;
    @StyleRes
    public static final int ec_text_footnote_bold = 9184;
    @StyleRes
    public static final int ec_text_footnote_bold_white = 9185;
    @StyleRes
    public static final int ec_text_footnote_dark_black = 9186;
    @StyleRes
    public static final int ec_text_footnote_dark_green = 9187;
    @StyleRes
    public static final int ec_text_footnote_ff7022 = 9188;
    @StyleRes
    public static final int ec_text_footnote_green = 9189;
    @StyleRes
    public static final int ec_text_footnote_light_black = 9190;
    @StyleRes
    public static final int ec_text_footnote_mid_black = 9191;
    @StyleRes
    public static final int ec_text_footnote_orange_800 = 9192;
    @StyleRes
    public static final int ec_text_footnote_red = 9193;
    @StyleRes
    public static final int ec_text_footnote_white = 9194;
    @StyleRes
    public static final int ec_text_footnote_yellow = 9195;
    @StyleRes
    public static final int ec_text_footnote_yellow_new = 9196;
    @StyleRes
    public static final int ec_text_h3 = 9197;
    @StyleRes
    public static final int ec_text_h5 = 9198;
    @StyleRes
    public static final int ec_text_h5_black = 9199;
    @StyleRes
    public static final int ec_text_h5_dark_black = 9200;
    @StyleRes
    public static final int ec_text_h5_green = 9201;
    @StyleRes
    public static final int ec_text_h5_white = 9202;
    @StyleRes
    public static final int ec_text_h6 = 9203;
    @StyleRes
    public static final int ec_text_h6_black = 9204;
    @StyleRes
    public static final int ec_text_h6_blue_gray = 9205;
    /**
     * Mixed-case names sit between lower-case ones by the same rule. ec_text_h6_c_1A1E23 (9206)
     * comes after ec_text_h6_blue_gray and before ec_text_h6_dark_black.
     */
    @StyleRes
    public static final int ec_text_h6_c_1A1E23 = 9206;
    @StyleRes
    public static final int ec_text_h6_dark_black = 9207;
    @StyleRes
    public static final int ec_text_h6_green = 9208;
    @StyleRes
    public static final int ec_text_h6_white = 9209;
    @StyleRes
    public static final int ec_text_regular = 9210;
    @StyleRes
    public static final int ec_text_semi_bold = 9211;
    @StyleRes
    public static final int ec_text_subbody = 9212;
    @StyleRes
    public static final int ec_text_subbody_1a1e23_bold = 9213;
    @StyleRes
    public static final int ec_text_subbody_bold = 9214;
    @StyleRes
    public static final int ec_text_subbody_dark_black = 9215;
    @StyleRes
    public static final int ec_text_subbody_dark_black_bold = 9216;
    @StyleRes
    public static final int ec_text_subbody_light_black = 9217;
    @StyleRes
    public static final int ec_text_subtitle = 9218;
    @StyleRes
    public static final int ec_text_subtitle_black = 9219;
    @StyleRes
    public static final int ec_text_subtitle_blue_gray = 9220;
    @StyleRes
    public static final int ec_text_subtitle_brown = 9221;
    @StyleRes
    public static final int ec_text_subtitle_c_6b4016 = 9222;
    @StyleRes
    public static final int ec_text_subtitle_dark_black = 9223;
    @StyleRes
    public static final int ec_text_subtitle_green = 9224;
    @StyleRes
    public static final int ec_text_subtitle_light_black = 9225;
    @StyleRes
    public static final int ec_text_subtitle_white = 9226;
    @StyleRes
    public static final int ec_text_subtitle_yellow_new = 9227;
    @StyleRes
    public static final int ec_text_title = 9228;
    @StyleRes
    public static final int ec_text_title_black = 9229;
    @StyleRes
    public static final int ec_text_title_c212121 = 9230;
    @StyleRes
    public static final int ec_text_title_c_ff7022 = 9231;
    @StyleRes
    public static final int ec_text_title_c_orange_800 = 9232;
    @StyleRes
    public static final int ec_text_title_dark_black = 9233;
    @StyleRes
    public static final int ec_text_title_green = 9234;
    @StyleRes
    public static final int ec_text_title_light_black = 9235;
    @StyleRes
    public static final int ec_text_title_white = 9236;
    /**
     * A new prefix group starts directly after the previous group's last value, with no gap. The
     * ec_ styles end at 9236 and lender_button is 9237.
     */
    @StyleRes
    public static final int lender_button = 9237;
    @StyleRes
    public static final int lender_button_logout = 9238;
    @StyleRes
    public static final int lender_button_text_caption_blue = 9239;
    @StyleRes
    public static final int lender_button_text_caption_green = 9240;
    @StyleRes
    public static final int lender_button_text_h5_blue = 9241;
    @StyleRes
    public static final int lender_button_text_h5_blue_gray = 9242;
    @StyleRes
    public static final int lender_button_text_subtitle_base_blue = 9243;
    @StyleRes
    public static final int lender_button_text_subtitle_blue_gray = 9244;
    @StyleRes
    public static final int lender_card_button = 9245;
    @StyleRes
    public static final int lender_counter_button_right = 9246;
    @StyleRes
    public static final int lender_editText_h5_black = 9247;
    @StyleRes
    public static final int lender_editText_h5_black_text_body = 9248;
    @StyleRes
    public static final int lender_foot_tip = 9249;
    @StyleRes
    public static final int lender_horizontal_dotted_line = 9250;
    @StyleRes
    public static final int lender_horizontal_solid_line = 9251;
    @StyleRes
    public static final int lender_horizontal_solid_line_mid_gray = 9252;
    @StyleRes
    public static final int lender_tab_layout = 9253;
    @StyleRes
    public static final int lender_tab_layout_text = 9254;
    @StyleRes
    public static final int liveness_greenBtn = 9255;
    @StyleRes
    public static final int liveness_horizontal_center = 9256;
    @StyleRes
    public static final int liveness_preview = 9257;
    @StyleRes
    public static final int liveness_transparent = 9258;
    /**
     * A name starting with a lower-case 'm' followed by an upper-case letter still sorts by its
     * first character. mProgress_circle (9259) comes after every liveness_ entry and before
     * newProgressDialog (9260).
     */
    @StyleRes
    public static final int mProgress_circle = 9259;
    @StyleRes
    public static final int newProgressDialog = 9260;
    @StyleRes
    public static final int roundedBottomCorner = 9261;
    @StyleRes
    public static final int roundedCornerImageStyle = 9262;
    /**
     * sdkTheme and sdkTheme2 are adjacent because the shorter name is a prefix of the longer one.
     * sdkTheme2 (9264) is the highest value in this class.
     */
    @StyleRes
    public static final int sdkTheme = 9263;
    @StyleRes
    public static final int sdkTheme2 = 9264;
  }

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
    /**
     * Being compile-time constants, these values can appear in switch case labels and annotation
     * arguments, which non-final fields cannot. Every value in this class is distinct, so a switch
     * over them has no clashing labels.
     */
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
  /**
   * The full set runs from 10513 to 10761 without a gap: 10761 - 10513 + 1 = 249 fields, each with
   * a distinct value. A new or renumbered entry must not reuse any value in that span. Otherwise
   * two names would compare equal in a switch or lookup keyed by these ints.
   */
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
  /**
   * Styleable constants take the consecutive values 11296 to 11457 with no gaps, which is 11457 -
   * 11296 + 1 = 162 entries. They are grouped by the prefix before the first underscore, and
   * within a group the attribute names are in character-code order.
   */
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
