/*
 * Empty serializable class; it declares no fields or methods.
 */
package com.almerix.lender.widget.commonrecycleview;

import java.io.Serializable;

public class RecycleViewEmptyData implements Serializable {
}
