package com.almerix.lender;

import androidx.annotation.StyleRes;

/**
 * Holds the module's style resource ids as compile-time constants. Because each field is static
 * final and set from a literal, javac copies the value into every class that reads it. Changing a
 * value here has no effect on callers until they are recompiled too. The same property lets these
 * ids serve as switch case labels and annotation arguments.
 */
public final class R2 {
  /**
   * Theme and widget style resource ids.
   */
  public static final class style {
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
  }
}
