/*
 * Static helpers for a home fragment: they find its hosting activity as the home contract, and
 * they keep its HomeBody in a Bundle under the "homeBody" key, which save and restore both use.
 */
package app.home;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.business.home.IHomeFragment;
import com.lanvano.easycash.models.home.HomeBody;

public final class HomeFragmentHelper {
    @Nullable
    public static IHomeContract findHomeContract(IHomeFragment fragment) {
        // getActivity() is null while the fragment is detached, so instanceof fails and null is
        // returned.
        FragmentActivity activity = fragment.getContentFragment().getActivity();
        if (activity instanceof IHomeContract) {
            return (IHomeContract) activity;
        }
        return null;
    }

    @CallSuper
    public static void saveHomeBody(IHomeFragment fragment, Bundle outState) {
        outState.putSerializable("homeBody", fragment.getHomeBody());
    }

    @CallSuper
    public static void restoreHomeBody(IHomeFragment fragment, @NonNull Bundle bundle) {
        // A bundle without the key gives null, which is passed to initHomeBody unchanged.
        fragment.initHomeBody((HomeBody) bundle.getSerializable("homeBody"));
    }

    public static boolean canHandle(IHomeFragment fragment) {
        return false;
    }
}
