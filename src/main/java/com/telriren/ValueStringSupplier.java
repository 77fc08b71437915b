package com.telriren;

public final class ValueStringSupplier implements ValueProvider {
   @Override
   public final Object get() {
      // This decoded default is returned when no handler is registered under the name.
      String value = DeviceProbe.decode("0840", 8);
      BaseHandler handler = (ServiceIdentity)HandlerRegistry.findHandler(DeviceProbe.decode("30666829306c6d6c6d7a6b6c6070706c6b2a2565607c776c6720377c617776773623346a2222346a7c226a227c7c22347c2222446677", 36));
      if (handler != null) {
         value = (String)handler.invoke(ServiceIdentity.decode("101b", 96), new Object[0]);
         // A handler returning null falls back to a second decoded constant.
         if (value == null) {
            value = ServiceIdentity.decode("2534", 20);
         }
      }

      return value;
   }

   @Override
   public int[] getValues() {
      return ArrayAccessor.getValues(this);
   }
}
