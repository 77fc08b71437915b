/*
 * Serializable card data pairing a title with the URL the reserve-loan button jumps to.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class ReserveLoanCardInfo implements Serializable {
    public String title;
    public String reserveLoanButtonJumpUrl;
}
