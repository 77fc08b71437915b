package com.telriren;

import android.content.Context;

public final class ApplicationContextProvider implements ValueProvider {

    public final Context context;

    public ApplicationContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        Context context = this.context;
        // If no handler is registered under this name, the provider returns "" instead of null.
        ProviderHandle provider = (HandlerEntry) HandlerRegistry.lookup(DeviceProbe.decode("30505e1f065a5b5a5b4c5d5a5646465a5d1c1353564a415a51161e5f505e49415a5d1c15025c1414025c4a145c144a4a14024a1414724457", 18));
        if (provider != null) {
            // The handler receives the stored context and 53. A non-String result throws
            // ClassCastException.
            String result = (String) provider.invoke(HandlerEntry.decode("6b62", 35), context, 53);

            DeviceProbe.decode("1e507e7a55517e70676f74733c36636a6f226f6f7724", 60);
            return result;
        }
        return "";
    }

    @Override
    public int[] getIds() {
        return ValueProviders.defaultIds(this);
    }

}
