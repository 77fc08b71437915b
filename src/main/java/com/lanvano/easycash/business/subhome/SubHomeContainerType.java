/*
 * Defines the sub-home contract and two implementations of it. Each implementation pairs one
 * fragment class with a rule on the user's display status. The container activity uses the tag to
 * find the fragment, the type check to decide between updating and replacing it, and
 * isDataRejected to accept or refuse a HomeBody.
 */
package com.lanvano.easycash.business.subhome;

import androidx.fragment.app.Fragment;

import com.lanvano.easycash.fragment.EasyCashHomeInReviewFragment;
import com.lanvano.easycash.fragment.EasyCashHomeSignatureFragment;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.HomeUserInfo;

import java.io.Serializable;

/**
 *  define all sub home page type and component
 */
public class SubHomeContainerType {

    /**
     * Being Serializable is what lets a contract travel as an intent extra and be put in the
     * saved-state bundle.
     */
    public interface SubHomeContract extends Serializable {
        boolean isDataRejected(HomeBody homeBody);

        Fragment createFragment(HomeBody homeBody);

        String getFragmentTag();

        void updateFragment(Fragment fragment, HomeBody homeBody);

        boolean isFragmentOfType(Fragment fragment);
    }

    /**
     * Accepts bodies whose display status is REVIEW, PAYING or COMMON_ON_CHECKING, and hosts
     * EasyCashHomeInReviewFragment.
     */
    public static SubHomeContract inReviewContract = new SubHomeContract() {

        @Override
        public boolean isDataRejected(HomeBody homeBody) {
            // homeBody itself must be non-null. Missing user info rejects the body.
            HomeUserInfo userInfo = homeBody.userInfo;
            if (userInfo == null) {
                return true;
            }
            UserDisplayStatus userDisplayStatus = UserDisplayStatus.fromName(userInfo.displayStatus);
            // Any status other than the three listed is rejected. For example, a body whose
            // displayStatus maps to PAYING gives false (accepted), and one that maps to
            // ORDER_PRE_CHECK gives true.
            return !(
                    userDisplayStatus == UserDisplayStatus.REVIEW ||
                            userDisplayStatus == UserDisplayStatus.PAYING ||
                            userDisplayStatus == UserDisplayStatus.COMMON_ON_CHECKING
            );
        }

        @Override
        public Fragment createFragment(HomeBody homeBody) {
            return EasyCashHomeInReviewFragment.newInstance(homeBody);
        }

        @Override
        public String getFragmentTag() {
            // The tag is the fragment's simple class name, so each contract has its own tag.
            return EasyCashHomeInReviewFragment.class.getSimpleName();
        }

        @Override
        public void updateFragment(Fragment fragment, HomeBody homeBody) {
            // A fragment of another type, or null, is left untouched.
            if (!isFragmentOfType(fragment)) {
                return;
            }
            ((EasyCashHomeInReviewFragment) fragment).setHomeBody(homeBody);
        }

        @Override
        public boolean isFragmentOfType(Fragment fragment) {
            return fragment instanceof EasyCashHomeInReviewFragment;
        }
    };

    /**
     * Accepts only bodies whose display status is ORDER_PRE_CHECK, and hosts
     * EasyCashHomeSignatureFragment.
     */
    public static SubHomeContract signatureContract = new SubHomeContract() {
        @Override
        public boolean isDataRejected(HomeBody homeBody) {
            HomeUserInfo userInfo = homeBody.userInfo;
            // As with the in-review contract, missing user info rejects the body.
            if (userInfo == null) {
                return true;
            }
            UserDisplayStatus userDisplayStatus = UserDisplayStatus.fromName(userInfo.displayStatus);
            // For example, a status that maps to REVIEW is rejected here, although the in-review
            // contract accepts it.
            return !(
                    userDisplayStatus == UserDisplayStatus.ORDER_PRE_CHECK
            );
        }

        @Override
        public Fragment createFragment(HomeBody homeBody) {
            return EasyCashHomeSignatureFragment.newInstance(homeBody);
        }

        @Override
        public String getFragmentTag() {
            return EasyCashHomeSignatureFragment.class.getSimpleName();
        }

        @Override
        public void updateFragment(Fragment fragment, HomeBody homeBody) {
            // The type check guards the cast below. A null fragment or one of another type is
            // ignored.
            if (!isFragmentOfType(fragment)) {
                return;
            }
            ((EasyCashHomeSignatureFragment) fragment).setHomeBody(homeBody);
        }

        @Override
        public boolean isFragmentOfType(Fragment fragment) {
            return fragment instanceof EasyCashHomeSignatureFragment;
        }
    };
}
