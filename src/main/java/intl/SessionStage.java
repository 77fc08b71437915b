package intl;

/**
 * Where a liveness session last got to; reported as final_stage when the detector is released.
 */
public enum SessionStage {
    constructor_start,
    constructor_finish,
    auth_start,
    auth_success,
    auth_failed,
    native_init_start,
    native_init_finish,
    wait_before_detection_start,
    wait_before_detection_finish,
    start_detection_worker,
    distant_celebration,
    distant_capture,
    near_celebration,
    near_capture,
    blink_detection,
    build_final_images_start,
    build_final_images_finish,
    upload_face_data_start,
    upload_face_data_finish
}
