// Stand-in for AndroidEventBus (org.simple.eventbus), which no Maven registry here serves.
// Only the members the app calls: getDefault(), register(Object), unregister(Object), post(Object).
// An event is handed to each registered @Subscriber method whose single parameter type accepts
// it, on the main thread (directly when posted there, otherwise through the main looper).
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventBus {

    private static final String TAG = "EventBus";

    private static volatile EventBus sDefault;

    /** Registered objects with their subscriber methods, in registration order. */
    private final Map<Object, List<Method>> mSubscribers = new LinkedHashMap<>();

    private Handler mMainHandler;

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    /**
     * Collects the @Subscriber methods of the object's class and its superclasses. A method that a
     * subclass overrides is kept once; calling it dispatches to the override. Registering the
     * same object again changes nothing.
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        Set<String> signatures = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(Subscriber.class)
                        || method.getParameterTypes().length != 1
                        || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                String signature = method.getName() + "(" + method.getParameterTypes()[0].getName() + ")";
                if (signatures.add(signature)) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        synchronized (mSubscribers) {
            if (!mSubscribers.containsKey(subscriber)) {
                mSubscribers.put(subscriber, methods);
            }
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mSubscribers) {
            mSubscribers.remove(subscriber);
        }
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private void dispatch(Object event) {
        // Copied first, so a subscriber may register or unregister while the event is delivered.
        List<Map.Entry<Object, List<Method>>> targets;
        synchronized (mSubscribers) {
            targets = new ArrayList<>(mSubscribers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> target : targets) {
            synchronized (mSubscribers) {
                if (!mSubscribers.containsKey(target.getKey())) {
                    continue;
                }
            }
            for (Method method : target.getValue()) {
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                try {
                    method.invoke(target.getKey(), event);
                } catch (InvocationTargetException e) {
                    // A failing subscriber does not stop delivery to the others.
                    Log.e(TAG, "subscriber " + method + " failed", e.getCause());
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "subscriber " + method + " not accessible", e);
                }
            }
        }
    }

    private Handler mainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }
}
