/*
 * Callback interface handing one Bitmap to its implementer through onBitmap.
 */
package intl;

import android.graphics.Bitmap;

public interface BitmapCallback {
  void onBitmap(Bitmap bitmap);
}
