package com.telriren;

public final class ValueLookupProvider implements ValueProvider{
    @Override
    public final Object get() {
        // p begins with a fixed default, which is returned unchanged if the handler cannot be
        // resolved.
        String p = DeviceProbe.decryptString("0800",72);
        ServiceIdentity serviceIdentity= (ServiceIdentity) HandlerRegistry.resolve(DeviceProbe.decryptString("30636d2c35696869687f6e69657575696e2f20606579726962253279647273723326316f2727316f79276f2779792731792727416372",33));
        if (serviceIdentity !=null){
            p = (String) serviceIdentity.invoke(ServiceIdentity.decryptString("101b",102));
            // A null result from invoke is swapped for a second fixed value, so a resolved handler
            // never yields null.
            if (p==null){
                p= ServiceIdentity.decryptString("2562",66);
            }
        }
        return p;
    }

    @Override
    public int[] getIds() {
        return ValueProviderDefaults.getIds(this);
    }
}
