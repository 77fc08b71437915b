/*
 * Fee breakdown for one instalment: dynamic-text amounts (paid, unpaid, total and a total list)
 * plus an action button, each reached through plain getters and setters with no checks, so any
 * field may be null.
 */
package com.lanvano.easycash.models.order;

import com.lanvano.easycash.models.EasyCashDynamicTextInfo;

import java.util.List;

public class FeeAmountDetails {

    /**
     * Nested button settings; null until setButton is called.
     */
    private Button     button;
    private EasyCashDynamicTextInfo     paidAmount;
    private EasyCashDynamicTextInfo     totalAmount;
    /**
     * Per-line total amounts; the setter stores the given list itself and the getter returns it,
     * so callers share one list.
     */
    private List<EasyCashDynamicTextInfo> totalAmountList;
    private EasyCashDynamicTextInfo     unpaidAmount;

    public Button getButton() {
        return button;
    }

    public EasyCashDynamicTextInfo getPaidAmount() {
        return paidAmount;
    }

    public EasyCashDynamicTextInfo getTotalAmount() {
        return totalAmount;
    }

    public List<EasyCashDynamicTextInfo> getTotalAmountList() {
        return totalAmountList;
    }

    public EasyCashDynamicTextInfo getUnpaidAmount() {
        return unpaidAmount;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public void setPaidAmount(EasyCashDynamicTextInfo paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setTotalAmount(EasyCashDynamicTextInfo totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalAmountList(List<EasyCashDynamicTextInfo> totalAmountList) {
        this.totalAmountList = totalAmountList;
    }

    public void setUnpaidAmount(EasyCashDynamicTextInfo unpaidAmount) {
        this.unpaidAmount = unpaidAmount;
    }

    /**
     * Button title, url and a show flag that stays false until setShow(true) is called.
     */
    public static class Button {

        private String title;
        private String url;
        private boolean show;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
