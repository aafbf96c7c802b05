/*
 * Builds a cache key by reading each named property of the object and joining the values with
 * colons, e.g. userId 7 gives "7".
 */
package shz.cache;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.springframework.beans.BeanWrapperImpl;

public final class Cache {
    public static String generateKey(String prefix, Object object, String... fields) {
        return Arrays.stream(fields).map(new BeanWrapperImpl(object)::getPropertyValue).map(String::valueOf)
            .collect(Collectors.joining(":"));
    }
}
