// Stand-in written for this project: wraps the photo picker so each call is first offered to the permission listener.
package com.bananalab.takephoto_library.c;

import com.bananalab.takephoto_library.b.b;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class c implements InvocationHandler {
    private final a listener;
    private Object delegate;

    private c(a listener) {
        this.listener = listener;
    }

    public static c a(a listener) {
        return new c(listener);
    }

    /** Returns a proxy with the delegate's interfaces; a call the listener answers WAIT or DENIED is held back. */
    public Object a(Object delegate) {
        this.delegate = delegate;
        return Proxy.newProxyInstance(delegate.getClass().getClassLoader(),
                delegate.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() != Object.class) {
            com.bananalab.takephoto_library.c.b.b_2 type = listener.a(new b(delegate, method, args));
            if (type == com.bananalab.takephoto_library.c.b.b_2.WAIT
                    || type == com.bananalab.takephoto_library.c.b.b_2.DENIED) {
                return null;
            }
        }
        try {
            return method.invoke(delegate, args);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        }
    }
}
