package com.almerix.lender;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

// Holds the nested dimen and color classes, which declare resource ID constants for dimensions and colors.
public final class R2  {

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
   * Holds the dimension resource constants. Each name appears only once, because Java rejects a
   * second field with the same name in one class. So every dimension name here maps to exactly one
   * number.
   */
  public static final class dimen {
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
}
