package com.almerix.lender;
import androidx.annotation.DimenRes;

/**
 * Dimension resource identifiers.
 */
public final class R2 {
  /**
   * Each field holds a dimension resource identifier, not a size. The actual measurement comes
   * from the platform resource lookup. The fields are static final int compile-time constants, so
   * the Java compiler copies each value into every class that reads it, including annotation
   * arguments and switch case labels. A changed value reaches those callers only when they are
   * recompiled as well. The 402 fields fill the range 2704 to 3105 with no gaps and no repeated
   * value. Two fields with the same value would clash as case labels in a switch over them.
   */
  public static final class dimen {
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
  }
}
