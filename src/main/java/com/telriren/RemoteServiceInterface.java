package com.telriren;

import android.os.IInterface;

/**
 * Declares nothing beyond IInterface, so implementers need only asBinder.
 */
public interface RemoteServiceInterface extends IInterface {
}
