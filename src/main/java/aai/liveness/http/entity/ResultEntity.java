package aai.liveness.http.entity;

import ai.advance.common.entity.BaseResultEntity;

/**
 * A reply of the liveness server (auth check, detection, uploads).
 */
public class ResultEntity extends BaseResultEntity {
}
