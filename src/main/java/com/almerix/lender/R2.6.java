package com.almerix.lender;
import androidx.annotation.StyleRes;

// Holds the nested style resource ID constants, which map style names to
// their numeric values.
public final class R2 {
  /**
   * Each member here is a compile-time constant because it is static final and set from a literal.
   * javac copies the number into every class that reads it instead of looking it up at run time,
   * so a changed value has no effect on already compiled callers until they are rebuilt. As
   * constant expressions, the members can also serve as annotation arguments and switch case
   * labels, which a plain static field could not. The values run without gaps from 0x220b to
   * 0x2301: 0x2301 - 0x220b = 0xF6 = 246 steps, so 247 members and no two names share a number.
   */
  public static final class style {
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
  }
}
