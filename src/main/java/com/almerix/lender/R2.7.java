package com.almerix.lender;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

/**
 * Every field in the nested classes is a static final int with a literal initializer, so each one
 * is a compile-time constant. Java copies such values into any class that reads them when that
 * class is compiled. A class built against one value keeps using it until it is recompiled, even
 * after a new value is put here.
 */
public final class R2 {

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
   * The style constants run from 8962 to 9264, one apart, which gives 303 entries (9264 - 8962 +
   * 1). Names are in plain character-code order and values rise with that order. A name added in
   * the middle would need every later value moved up by one to keep this pattern.
   */
  public static final class style {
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
}
