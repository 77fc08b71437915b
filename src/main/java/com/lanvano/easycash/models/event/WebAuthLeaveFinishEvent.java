package com.lanvano.easycash.models.event;

import com.lanvano.easycash.models.NoProguard;

/**
 * 网页授信离开触发Finish
 */
@NoProguard
public class WebAuthLeaveFinishEvent {

}
