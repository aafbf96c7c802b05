/*
 * Throws a RuntimeException with a formatted message when the given object is null.
 */
package shz.core.msg;

public final class ClientFailureMsg {
    public static void requireNonNull(Object object, String format, Object... args) {
        if (object == null)
            throw new RuntimeException(String.format(format, args));
    }
}
