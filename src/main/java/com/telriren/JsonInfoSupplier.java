package com.telriren;

import android.text.TextUtils;

import com.telriren.android.shell.common.HelperJNI;

import org.json.JSONObject;

public final class JsonInfoSupplier implements ValueProvider {
   @Override
   public final Object get() {
      String[] probeNames = DeviceProbe.NAMES;

      try {
         JSONObject json = new JSONObject();
         String[] queries = new String[]{DeviceProbe.decode("2008555c1c19050e151e", 93), DeviceProbe.decode("200d5051121e1a", 88), DeviceProbe.decode("2039647b3c2d2d262e20", 108)};
         String[] keys = new String[]{DeviceProbe.decode("32", 57), DeviceProbe.decode("31", 66), DeviceProbe.decode("30", 124)};

         // The bound 3 must match the lengths of queries and keys, since queries[i] pairs with
         // keys[i].
         for(int i = 0; i < 3; ++i) {
            Object result = HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(52, new Object[]{queries[i]});
            if (result != null) {
               String text = (String)result;
               // Null or empty native results are left out, so the JSON may be "{}".
               if (!TextUtils.isEmpty(text)) {
                  json.put(keys[i], text);
               }
            }
         }

         return json.toString();
      } catch (Exception e) {
         // On failure the exception message is returned instead of JSON, and it may be null.
         return e.getMessage();
      }
   }

   @Override
   public int[] getValues() {
      return ArrayAccessor.getValues(this);
   }
}
