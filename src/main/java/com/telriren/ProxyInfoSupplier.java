package com.telriren;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Returns a JSON array string with at most two entries, each holding class names found by
 * reflection. An entry is left out when it would be empty, so the result can be "[]".
 */
public final class ProxyInfoSupplier implements ValueProvider {
    public final Context context;

    public ProxyInfoSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        final Context context = this.context;
        String[] strings = DeviceProbe.stringTable;
        JSONArray array = new JSONArray();
        JSONObject object;
        Object fieldValue;

        try {
            Class<?> hiddenClass = Class.forName(DeviceProbe.decode("323c39252e353e7971303f31262e35327351103f31262e3532101f3c3c353124", 125));
            Field hiddenField = hiddenClass.getDeclaredField(DeviceProbe.decode("3e535b7a6972676b", 35));
            hiddenField.setAccessible(true);
            fieldValue = hiddenField.get(context.getSystemService(DeviceProbe.decode("3f6867697e766d6a", 37)));
        } catch (Throwable e) {
            DeviceProbe.decode("341b083d3b040e18332f0e1d06131f353e1110565c46", 87);
            e.toString();
            fieldValue = null;
        }

        Class<?> impl = null;
        if (fieldValue != null) {
            Class<?> decoratorClass = fieldValue.getClass();
            impl = decoratorClass;
        }

        Class<?> handlerInterfaceImpl = null;
        // A null value fails instanceof, so no handler is read for it.
        if (fieldValue instanceof Proxy) {
            Object invocationHandlerDecorator = Proxy.getInvocationHandler(fieldValue);
            Class<?> handler = invocationHandlerDecorator.getClass();
            handlerInterfaceImpl = handler;
        }

        try {
            JSONObject fieldInfo = new JSONObject();
            if (impl != null) {
                String ig = DeviceProbe.decode("3254514d465d5611195857594e465d5a1b3c5e7857594e465d5a787754545d594c0d2c7c5a4c1d2f79464c5a", 21);

                // The implementation name is recorded only when it differs from the expected name.
                if (!ig.equals(impl.getName())) {
                    fieldInfo.put(DeviceProbe.decode("200f0e1d06131f", 87), impl.getName());
                }
            }
            if (handlerInterfaceImpl != null) {
                fieldInfo.put(DeviceProbe.decode("3b21272220213f", 102), handlerInterfaceImpl.getName());
            }
            if (fieldInfo.length() > 0) {
                object = new JSONObject();
                object.put(DeviceProbe.decode("3f1f", 78), fieldInfo);
            } else {
                object = null;
            }
        } catch (Exception e) {
            DeviceProbe.decode("344e5d686e515b4d667a5b4853464a606b444503095b4c51510456", 2);
            e.getMessage();
            object = null;
        }
        if (object != null) {
            array.put(object);
        }

        Object currentInstance = null;
        try {
            Class<?> holderClass = Class.forName(DeviceProbe.decode("327f7a666d767d3a3f61702e1f52676d6f6f6d7d5d4c6a677475", 62));
            Method method = holderClass.getDeclaredMethod(DeviceProbe.decode("3461724752616b6965614b4f6c6c656174", 45));
            method.setAccessible(true);
            // The Class object is passed as the receiver. A non-static method would throw here,
            // the exception is swallowed, and currentInstance stays null.
            currentInstance = method.invoke(holderClass);
        } catch (Exception e) {
        }

        try {
            if (currentInstance != null) {
                Class<?> hCls = null;
                if (currentInstance instanceof Proxy) {
                    Object invocationHandlerDecorator = Proxy.getInvocationHandler(currentInstance);
                    Class<?> handler = invocationHandlerDecorator.getClass();
                    hCls = handler;
                }

                JSONObject instanceInfo = new JSONObject();
                // As above, the class name is kept only if it differs from the expected name. The
                // handler class is added whenever the instance is a Proxy.
                if (!DeviceProbe.decode("321015090219125552131e050e14054541025c78062e1d1715191d37331010191d084968381e08596b3d02081e", 81)
                        .equals(currentInstance.getClass().getName())) {
                    instanceInfo.put(DeviceProbe.decode("20505142594c40", 8), currentInstance.getClass().getName());
                }
                if (hCls != null) {
                    instanceInfo.put(DeviceProbe.decode("3b3b3d383a3b25", 124), hCls.getName());
                }
                if (instanceInfo.length() > 0) {
                    object = new JSONObject();
                    object.put(DeviceProbe.decode("232a", 103), instanceInfo);
                } else {
                    object = null;
                }
            } else {
                object = null;
            }
        } catch (Exception e) {
            object = null;
        }
        if (object != null) {
            array.put(object);
        }
        // Always returns a string, never null.
        return array.toString();
    }

    @Override
    public int[] getIndexes() {
        return ArrayAccessor.getValues(this);
    }
}
