/*
 * Converts a value through Spring's shared conversion service, returning null on any runtime
 * failure, e.g. "abc" to Long.
 */
package shz.core;

import org.springframework.core.convert.support.DefaultConversionService;

public final class ToObject {
    public static <T> T cast(Object value, Class<T> type) {
        try {
            return DefaultConversionService.getSharedInstance().convert(value, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
