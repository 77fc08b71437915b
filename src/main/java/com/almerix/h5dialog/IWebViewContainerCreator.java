/*
 * Factory that builds a web view container for a given activity.
 */
package com.almerix.h5dialog;

import androidx.fragment.app.FragmentActivity;

public interface IWebViewContainerCreator {
    IH5DialogWebViewContainer createContainer(FragmentActivity fragmentActivity);
}
