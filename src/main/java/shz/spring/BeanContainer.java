/*
 * Queues callbacks that receive a bean of a given type once a Spring context refreshes. The chain
 * is static and shared by every listener instance and every context, and callbacks run in the
 * order they were registered.
 */
package shz.spring;

import java.util.function.Consumer;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

public class BeanContainer implements ApplicationListener<ContextRefreshedEvent> {
    private static Consumer<ContextRefreshedEvent> callbacks = event -> {
    };

    public static <T> void set(Class<T> type, Consumer<T> callback) {
        // Callbacks added after a refresh run only on a later refresh; when no bean of the type
        // exists, that callback is skipped.
        callbacks = callbacks.andThen(event -> event.getApplicationContext().getBeanProvider(type).ifAvailable(callback));
    }

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        callbacks.accept(event);
    }
}
