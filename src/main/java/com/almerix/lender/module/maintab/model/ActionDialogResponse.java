/*
 * Response holding a list of pop-up dialog items. It counts as successful only when the base
 * result succeeds and at least one item has an image to show.
 */
package com.almerix.lender.module.maintab.model;

import android.text.TextUtils;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class ActionDialogResponse extends IdnBaseResult {
    public Body body;


    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null && body.isValid();
    }

    @NoProguard
    public static class Body implements Serializable {
        public List<Item> popDialogList;

        public boolean isValid() {
            // A null or empty list is invalid. For items with image urls "" and "a.png", the
            // second item makes the body valid.
            if (CollectionUtils.isEmpty(popDialogList)) {
                return false;
            }
            for (Item item : popDialogList) {
                if (item.isValid()) {
                    return true;
                }
            }
            return false;
        }
    }

    @NoProguard
    public static class Item implements Serializable {
        public String imageUrl;
        public String linkUrl;
        public int displaySecond;
        public long incrementId;

        public boolean isValid() {
            // Only the image url decides validity. The link may be empty and displaySecond may be
            // 0.
            return !TextUtils.isEmpty(imageUrl);
        }
    }
}
