package com.telriren;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

public class RemoteTokenFetcher {
   // Decoded at class load; the results are discarded.
   static {
      decode("32313f7e74353d353634767232372b203b30777437236072382a607a303c3627203232312a617a3a272c2a2132307f5a35182f2e2a3b2027273a3413100a0b2a3922373b", 90);
      decode("61121212121212120f0f1212120f0f1212120f0f1212120f0f1212121212121212121212", 117);
   }

   /**
    * Uses key hint ^ 0x67 and first-byte mask 0x51. The byte cast truncates just as an explicit &
    * 255 would.
    */
   public static String decode(String hex, int hint) {
      try {
         int length = hex.length() / 2;
         char[] chars = hex.toCharArray();
         byte[] bytes = new byte[length];
         for (int i = 0; i < length; i++) {
            int j = i * 2;
            bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[j]) << 4) | "0123456789abcdef".indexOf(chars[j + 1]));
         }
         byte key = (byte) (hint ^ 0x67);
         byte prev = (byte) (bytes[0] ^ 0x51);
         bytes[0] = prev;
         for (int i = 1; i < length; i++) {
            prev = (byte) (prev ^ bytes[i] ^ key);
            bytes[i] = prev;
         }
         return new String(bytes, "UTF-8");
      } catch (Exception e) {
         return "";
      }
   }

   /**
    * Returns "" for a null context or when called on the main thread. take() below blocks until
    * the connection delivers a binder, and connection callbacks arrive on the main thread, so
    * waiting there would hang.
    */
   public static String fetchToken(Context context) {
      if (context != null && Looper.getMainLooper() != Looper.myLooper()) {
         // Without the permission, a decoded constant is returned rather than "".
         if (!CompatUtils.hasPermission(context, decode("32505e1f15545c545755171353564a415a51161556420102494b4358465c465a5d1c3359474a51", 59))) {
            decode("10281f1e1a0b1017170a0423202a22080106175945041f5e430c425d181a1209170d170b0c", 106);
            return decode("612424242424242439392424243939242424393924242439392424242424242424242424", 67);
         }

         ServiceWaiter serviceWaiter = new ServiceWaiter();
         String result;
         try {
            Intent intent = new Intent(decode("32535d1c16575f57545614105055494259521516554102105a480218525e54454250505348030249485b4055591422584a4c59", 56));
            intent.setPackage(decode("3277793832737b737072303474716d667d7631327165", 28));
            // Flag 1 is Context.BIND_AUTO_CREATE. A failed bind yields "".
            if (!context.bindService(intent, serviceWaiter, 1)) {
               result = "";
            } else {
               IBinder serviceStub;
               if (!serviceWaiter.started) {
                  serviceWaiter.started = true;
                  try {
                     // take() has no timeout. An interrupt leaves the stub null.
                     serviceStub = (IBinder) serviceWaiter.queue.take();
                  } catch (Exception e) {
                     serviceStub = null;
                  }
               } else {
                  serviceStub = null;
               }
               RemoteServiceProxy4 proxy = new RemoteServiceProxy4(serviceStub);
               if (!proxy.isAvailable()) {
                  decode("1075424347564d4a4a57597e7d777f555c5b4a040556464702115d505348070456435258525759", 55);
                  result = proxy.getMessage();
               } else {
                  decode("1026111014051e1919040a2d2e242c060f08195747084c4d021857420e03001b54570510010b01040a450303", 100);
                  result = decode("612d2d2d2d2d2d2d30302d2d2d30302d2d2d30302d2d2d30302d2d2d2d2d2d2d2d2d2d2d", 74);
               }
            }
         } catch (Throwable th) {
            result = "";
         }
         try {
            // Runs on every path after the bind attempt, including a failed bind. Exceptions such
            // as an unregistered connection are swallowed.
            context.unbindService(serviceWaiter);
         } catch (Throwable e) {}
         return result;
      }
      return "";
   }
}
