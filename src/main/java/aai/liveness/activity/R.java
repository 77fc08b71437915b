package aai.liveness.activity;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int liveness_accent = 0x7f06017b;
        public static final int liveness_accent_color = 0x7f06017c;
        public static final int liveness_accent_reverse = 0x7f06017d;
        public static final int liveness_back_view_color = 0x7f06017e;
        public static final int liveness_camera_bg = 0x7f06017f;
        public static final int liveness_camera_bg_light = 0x7f060180;
        public static final int liveness_color_dark = 0x7f060181;
        public static final int liveness_color_gray = 0x7f060182;
        public static final int liveness_color_light = 0x7f060183;
        public static final int liveness_desc_copyright_text_color = 0x7f060184;
        public static final int liveness_dialog_content_text_color = 0x7f060185;
        public static final int liveness_dialog_perform_text_color = 0x7f060186;
        public static final int liveness_login_bg = 0x7f060187;
        public static final int liveness_primary_black_text_color = 0x7f060188;
        public static final int liveness_primary_btn_bg_color = 0x7f060189;
        public static final int liveness_primary_hint_text_color = 0x7f06018a;
        public static final int liveness_primary_input_line_color = 0x7f06018b;
        public static final int liveness_primary_text_color = 0x7f06018c;
        public static final int liveness_ripple_color = 0x7f06018d;
        public static final int liveness_shadow_color = 0x7f06018e;
        public static final int liveness_shadow_end_color = 0x7f06018f;
        public static final int liveness_shadow_start_color = 0x7f060190;
        public static final int liveness_tip_text_color = 0x7f060191;
        public static final int liveness_toast_bg_color = 0x7f060192;
        public static final int liveness_toast_text_color = 0x7f060193;
        public static final int liveness_transparent = 0x7f060194;

        private color() {
        }
    }

    public static final class drawable {
        public static final int anim_frame_blink = 0x7f08006a;
        public static final int anim_frame_open_mouse = 0x7f08006b;
        public static final int anim_frame_turn_head = 0x7f08006c;
        public static final int blink_1 = 0x7f0800e8;
        public static final int blink_2 = 0x7f0800e9;
        public static final int blink_3 = 0x7f0800ea;
        public static final int blink_4 = 0x7f0800eb;
        public static final int icon_liveness_fail = 0x7f080350;
        public static final int icon_liveness_success = 0x7f080351;
        public static final int liveness_close_voice = 0x7f0803bd;
        public static final int liveness_ic_icon_md_arrow_back = 0x7f0803cb;
        public static final int liveness_open_voice = 0x7f0803ce;
        public static final int liveness_selector_voice = 0x7f0803cf;
        public static final int liveness_shape_gradient_green = 0x7f0803d0;
        public static final int liveness_shape_right_timer = 0x7f0803d1;
        public static final int open_mouse_1 = 0x7f0803f2;
        public static final int open_mouse_2 = 0x7f0803f3;
        public static final int open_mouse_3 = 0x7f0803f4;
        public static final int open_mouse_4 = 0x7f0803f5;
        public static final int open_mouse_5 = 0x7f0803f6;
        public static final int turn_head_1 = 0x7f080414;
        public static final int turn_head_2 = 0x7f080415;
        public static final int turn_head_3 = 0x7f080416;
        public static final int turn_head_4 = 0x7f080417;

        private drawable() {
        }
    }

    public static final class id {
        public static final int back_view_camera_activity = 0x7f0a0098;
        public static final int liveness_view = 0x7f0a0411;
        public static final int mask_view = 0x7f0a04bc;
        public static final int progress_layout = 0x7f0a0541;
        public static final int right_guide_line = 0x7f0a055f;
        public static final int text_view_loading = 0x7f0a066b;
        public static final int timer_text_view_camera_activity = 0x7f0a0674;
        public static final int tip_image_view = 0x7f0a0675;
        public static final int tip_text_view = 0x7f0a0676;
        public static final int voice_check_box = 0x7f0a0aa8;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_liveness = 0x7f0d0025;

        private layout() {
        }
    }

    public static final class raw {
        public static final int action_blink = 0x7f110000;
        public static final int action_open_mouth = 0x7f110001;
        public static final int action_turn_head = 0x7f110002;
        public static final int detection_failed = 0x7f110003;
        public static final int detection_success = 0x7f110004;

        private raw() {
        }
    }

    public static final class dimen {
        public static final int liveness_1 = 0x7f07034e;
        public static final int liveness_10 = 0x7f07034f;
        public static final int liveness_110 = 0x7f070350;
        public static final int liveness_12 = 0x7f070351;
        public static final int liveness_120 = 0x7f070352;
        public static final int liveness_127 = 0x7f070353;
        public static final int liveness_14 = 0x7f070354;
        public static final int liveness_15 = 0x7f070355;
        public static final int liveness_16 = 0x7f070356;
        public static final int liveness_160 = 0x7f070357;
        public static final int liveness_18 = 0x7f070358;
        public static final int liveness_19 = 0x7f070359;
        public static final int liveness_2 = 0x7f07035a;
        public static final int liveness_20 = 0x7f07035b;
        public static final int liveness_203 = 0x7f07035c;
        public static final int liveness_21 = 0x7f07035d;
        public static final int liveness_23 = 0x7f07035e;
        public static final int liveness_24 = 0x7f07035f;
        public static final int liveness_25 = 0x7f070360;
        public static final int liveness_26 = 0x7f070361;
        public static final int liveness_269 = 0x7f070362;
        public static final int liveness_27 = 0x7f070363;
        public static final int liveness_3 = 0x7f070364;
        public static final int liveness_30 = 0x7f070365;
        public static final int liveness_35 = 0x7f070366;
        public static final int liveness_36 = 0x7f070367;
        public static final int liveness_4 = 0x7f070368;
        public static final int liveness_40 = 0x7f070369;
        public static final int liveness_42 = 0x7f07036a;
        public static final int liveness_46 = 0x7f07036b;
        public static final int liveness_48 = 0x7f07036c;
        public static final int liveness_5 = 0x7f07036d;
        public static final int liveness_50 = 0x7f07036e;
        public static final int liveness_52 = 0x7f07036f;
        public static final int liveness_6 = 0x7f070370;
        public static final int liveness_66 = 0x7f070371;
        public static final int liveness_7 = 0x7f070372;
        public static final int liveness_72 = 0x7f070373;
        public static final int liveness_8 = 0x7f070374;
        public static final int liveness_9 = 0x7f070375;
        public static final int liveness_90 = 0x7f070376;
        public static final int liveness_text_28 = 0x7f070379;
        public static final int liveness_text_32 = 0x7f07037a;
        public static final int liveness_text_36 = 0x7f07037b;
        public static final int liveness_text_40 = 0x7f07037c;
        public static final int liveness_text_48 = 0x7f07037d;

        private dimen() {
        }
    }

    public static final class string {
        public static final int liveness_app_name = 0x7f12062c;
        public static final int liveness_auth_check = 0x7f12062d;
        public static final int liveness_blink = 0x7f12062e;
        public static final int liveness_cancel = 0x7f12062f;
        public static final int liveness_detection_fail = 0x7f120630;
        public static final int liveness_detection_success = 0x7f120631;
        public static final int liveness_device_not_support = 0x7f120632;
        public static final int liveness_face_move = 0x7f120633;
        public static final int liveness_face_move_down = 0x7f120634;
        public static final int liveness_face_move_left = 0x7f120635;
        public static final int liveness_face_move_right = 0x7f120636;
        public static final int liveness_face_move_upper = 0x7f120637;
        public static final int liveness_face_occ = 0x7f120638;
        public static final int liveness_failed_reason_auth_failed = 0x7f120639;
        public static final int liveness_failed_reason_bad_network = 0x7f12063a;
        public static final int liveness_failed_reason_facemissing_blink_mouth = 0x7f12063b;
        public static final int liveness_failed_reason_facemissing_pos_yaw = 0x7f12063c;
        public static final int liveness_failed_reason_muchaction = 0x7f12063d;
        public static final int liveness_failed_reason_multipleface = 0x7f12063e;
        public static final int liveness_failed_reason_timeout = 0x7f12063f;
        public static final int liveness_frontal = 0x7f120640;
        public static final int liveness_hold_phone_vertical = 0x7f120641;
        public static final int liveness_large_yaw = 0x7f120642;
        public static final int liveness_loading = 0x7f120643;
        public static final int liveness_mouse = 0x7f120644;
        public static final int liveness_move_face_center = 0x7f120645;
        public static final int liveness_multi_faces = 0x7f120646;
        public static final int liveness_no_camera_permission = 0x7f120647;
        public static final int liveness_no_people_face = 0x7f120648;
        public static final int liveness_none = 0x7f120649;
        public static final int liveness_open_eyes = 0x7f12064a;
        public static final int liveness_perform = 0x7f12064b;
        public static final int liveness_pos_raw = 0x7f12064c;
        public static final int liveness_still = 0x7f12064d;
        public static final int liveness_time_out = 0x7f12064e;
        public static final int liveness_tip_move_closer = 0x7f12064f;
        public static final int liveness_tip_move_furthre = 0x7f120650;
        public static final int liveness_too_light = 0x7f120651;
        public static final int liveness_try_again = 0x7f120652;
        public static final int liveness_weak_light = 0x7f120653;

        private string() {
        }
    }

    public static final class style {
        public static final int liveness_greenBtn = 0x7f13047f;
        public static final int liveness_horizontal_center = 0x7f130480;
        public static final int liveness_preview = 0x7f130481;
        public static final int liveness_transparent = 0x7f130482;

        private style() {
        }
    }
}
