package ai.advance.liveness.lib.http.entity;

import ai.advance.common.entity.BaseResultEntity;

/**
 * A reply of the liveness server, as the older API names it.
 */
public class ResultEntity extends BaseResultEntity {
}
