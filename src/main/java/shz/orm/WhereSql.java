/*
 * Pairs a SQL fragment with the values bound to its "?" markers in order.
 */
package shz.orm;

public record WhereSql(String sql, Object... params) {
    public static WhereSql of(String sql, Object... params) {
        return new WhereSql(sql, params);
    }
}
