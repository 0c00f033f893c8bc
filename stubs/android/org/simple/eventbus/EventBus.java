// Stand-in for AndroidEventBus's org.simple.eventbus.EventBus: calls the registered objects' @Subscriber
// methods whose tag and parameter type match the posted object, queued on the main looper (as AndroidEventBus's
// default main-thread mode does, so they run after the poster's handler returns) and skipped if unregistered by then.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus sDefault = new EventBus();

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return sDefault;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        for (Object subscriber : subscribers) {
            for (Method method : subscriberMethods(subscriber.getClass())) {
                Class<?>[] params = method.getParameterTypes();
                // Every match is called on the main thread, because this Subscriber has no mode,
                // whereas AndroidEventBus also offers posting-thread and background modes.
                if (method.getAnnotation(Subscriber.class).tag().equals(tag)
                        && params.length == 1 && params[0].isInstance(event)) {
                    deliver(subscriber, method, event);
                }
            }
        }
    }

    /** @Subscriber methods of the class and its superclasses; an overridden method counts once. */
    private static List<Method> subscriberMethods(Class<?> type) {
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class)
                        && seen.add(method.getName() + Arrays.toString(method.getParameterTypes()))) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    private void deliver(final Object subscriber, final Method method, final Object event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (subscribers.contains(subscriber)) {
                    invoke(subscriber, method, event);
                }
            }
        });
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
