package com.almerix.lender.module.rdl.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

/**
 * rdl充值完成的event
 */
@NoProguard
public class RDLFinishTopUpEvent {
}
