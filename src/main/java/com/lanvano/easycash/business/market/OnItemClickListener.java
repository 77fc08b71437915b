/*
 * Generic callback that receives the clicked item, of type T.
 */
package com.lanvano.easycash.business.market;

public interface OnItemClickListener<T> {

    void onClick(T t);

}
