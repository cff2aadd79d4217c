/*
 * Coroutine exception handler that, on Android releases below API 28, passes each exception to the
 * thread pre-handler when the platform exposes one, and does nothing on API 28 and above. It finds
 * Thread's static getUncaughtExceptionPreHandler by reflection on first use and stores the outcome
 * in a volatile field, using the object itself as the not-yet-looked-up marker.
 */
package app.crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class UncaughtExceptionForwarder extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this until the reflective lookup has run, then the found method or null
    private volatile Object _preHandler = this;

    public UncaughtExceptionForwarder() {
        super(CoroutineExceptionHandler.Key);
    }

    private final Method findPreHandler() {
        Object cached = this._preHandler;
        // Any value other than the marker, null included, means a lookup already ran, so its
        // outcome is reused without reflecting again.
        if (cached != this) {
            return (Method) cached;
        }
        Method method = null;
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Only a public static method is kept, because it is later invoked with a null
            // receiver and no arguments.
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                method = declaredMethod;
            }
        } catch (Throwable ignored) {
            // method not available
        }
        this._preHandler = method;
        return method;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        if (Build.VERSION.SDK_INT < 28) {
            Method method = findPreHandler();
            Object invoke;
            try {
                invoke = method != null ? method.invoke(null, new Object[0]) : null;
            } catch (IllegalAccessException | InvocationTargetException e) {
                invoke = null;
            }
            // The returned value is used only when it is an UncaughtExceptionHandler; null or any
            // other type means nothing is forwarded.
            Thread.UncaughtExceptionHandler handler = invoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) invoke : null;
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
