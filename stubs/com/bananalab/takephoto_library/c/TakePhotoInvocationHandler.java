// Stand-in written for this project: wraps the photo picker so each call is first offered to the permission listener.
package com.bananalab.takephoto_library.c;

import com.bananalab.takephoto_library.b.InvokeParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TakePhotoInvocationHandler implements InvocationHandler {
    private final InvokeListener listener;
    private Object delegate;

    private TakePhotoInvocationHandler(InvokeListener listener) {
        this.listener = listener;
    }

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        return new TakePhotoInvocationHandler(listener);
    }

    /** Returns a proxy with the delegate's interfaces; a call the listener answers WAIT or DENIED is held back. */
    public Object bind(Object delegate) {
        this.delegate = delegate;
        return Proxy.newProxyInstance(delegate.getClass().getClassLoader(),
                delegate.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() != Object.class) {
            com.bananalab.takephoto_library.c.PermissionManager.TPermissionType type = listener.invoke(new InvokeParam(delegate, method, args));
            if (type == com.bananalab.takephoto_library.c.PermissionManager.TPermissionType.WAIT
                    || type == com.bananalab.takephoto_library.c.PermissionManager.TPermissionType.DENIED) {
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
