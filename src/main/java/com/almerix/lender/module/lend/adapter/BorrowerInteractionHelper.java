/*
 * A final class with one static method that accepts a BorrowerListAdapter item listener, a
 * borrower name and a debt id.
 */
package com.almerix.lender.module.lend.adapter;

public final class BorrowerInteractionHelper {

    // Does nothing.
    public static void viewDetail(final BorrowerListAdapter.ItemInteractionListener listener,
                                  final String borrowerName,
                                  final String debtId){
    }
}
