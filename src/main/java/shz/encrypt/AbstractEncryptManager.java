/*
 * Declares a lookup that returns a SysEncrypt for a string identifier.
 */
package shz.encrypt;

public abstract class AbstractEncryptManager {
    public abstract SysEncrypt getEncrypt(String id);
}
