package com.telriren;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.List;

public final class TelephonyInfoProvider implements ValueProvider{
    public final Context context;
    public final TelephonyManager manager;

    public TelephonyInfoProvider(Context context, TelephonyManager manager) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public final Object get() {
        // If the handler cannot be resolved, get returns null and nothing is built.
        PermissiveMethodFilter permissiveMethodFilter = (PermissiveMethodFilter) HandlerRegistry.resolve(DeviceProbe.decryptString
                ("304c42031a464746475041464a5a5a4641000f4f4a565d464d0a1c574445545847414b0b091e4008081e40560840085656081e5608086e4d42",14));
        if (permissiveMethodFilter !=null){
            List<String> list = (List<String>)permissiveMethodFilter.invoke(PermissiveMethodFilter.decryptString("657e",106),context,null,manager);
            // Exactly seven entries are needed, and they are passed to buildInfo in list order. A
            // null list or any other size gives null.
            if (list!=null&&list.size()==7){
                return DeviceProbe.buildInfo(list.get(0),list.get(1),list.get(2),list.get(3),list.get(4),list.get(5),list.get(6));
            }
        }
        return null;
    }

    @Override
    public int[] getIds() {
        return ValueProviderDefaults.getIds(this);
    }
}
