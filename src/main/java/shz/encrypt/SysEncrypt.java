/*
 * Plain bean whose properties map to columns by name, e.g. userId to user_id, in JdbcService's
 * generated SQL.
 */
package shz.encrypt;

public class SysEncrypt {
    private Long id;
    private Long userId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
