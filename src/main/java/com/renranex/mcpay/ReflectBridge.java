package com.renranex.mcpay;

import java.lang.reflect.Method;

import org.lansafen.mcpay.util.json.Commodity;

public final class ReflectBridge {

    private final Method setMethod;
    private final Method closeMethod;
    private final Method createMethod;

    /**
     * Try to close the object, returns false if the object cannot be closed.
     */
    public boolean tryClose(Object object) {
        if (object != null) {
            try {
                closeMethod.invoke(object);
                return true;
            } catch (Exception exception) {
                return false;
            }
        }
        return false;
    }

    /**
     * Try to create the object with the given value, returns null if the object could not be created.
     */
    public Object newWithValue(String value) {
        if (createMethod != null) {
            try {
                Object object = createMethod.invoke(null);
                setMethod.invoke(object, value);
                return object;
            } catch (Exception exception) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Looks up the methods reflectively; if any lookup fails, all three stay null.
     *
     * @return The created bridge, never null
     */
    public static ReflectBridge tryCreate() {
        Method createMethod;
        Method setMethod;
        Method closeMethod;
        try {
            Class<?> clazz = Class.forName(Commodity.decodeString(""));
            createMethod = clazz.getMethod(MethodNames.decodeString(""));
            setMethod = clazz.getMethod(Commodity.decodeString(""), String.class);
            closeMethod = clazz.getMethod(MethodNames.decodeString(""));
        } catch (Exception exception) {
            createMethod = null;
            setMethod = null;
            closeMethod = null;
        }
        return new ReflectBridge(createMethod, setMethod, closeMethod);
    }

    public ReflectBridge(Method createMethod, Method setMethod, Method closeMethod) {
        this.createMethod = createMethod;
        this.setMethod = setMethod;
        this.closeMethod = closeMethod;
    }

}
