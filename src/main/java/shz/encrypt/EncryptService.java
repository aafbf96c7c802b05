/*
 * Stores per-user encryption parameters (SysEncrypt rows keyed by user_id) through JdbcService and
 * keeps lookups in the local cache under "ENCRYPT_PARAM:" plus the user id. Reads run a cache GET
 * whose loader queries the database. Updates and deletes run their database write inside a cache
 * DEL on the same kind of key. Every database method needs jdbcService to have been set first.
 */
package shz.encrypt;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.stereotype.Component;

import shz.cache.Cache;
import shz.cache.CacheParam;
import shz.cache.local.LocalCacheManager;
import shz.cache.local.LocalCacheOperate;
import shz.core.ToObject;
import shz.core.msg.ClientFailureMsg;
import shz.jdbc.JdbcService;
import shz.orm.WhereSql;
import shz.spring.BeanContainer;

/**
 * 加密服务
 *
 */
@Component
@ConditionalOnMissingBean(EncryptService.class)
public class EncryptService extends AbstractEncryptManager {
    protected JdbcService jdbcService;

    public EncryptService() {
        // jdbcService is not set by the constructor; it is assigned later when BeanContainer
        // delivers the JdbcService bean.
        BeanContainer.set(JdbcService.class, value -> jdbcService = value);
    }

    @Override
    public final SysEncrypt getEncrypt(String id) {
        CacheParam cacheParam = new CacheParam();
        cacheParam.setOperate(LocalCacheOperate.GET);
        cacheParam.setKey("ENCRYPT_PARAM:" + id);
        return LocalCacheManager.getInstance()
            .execute(cacheParam, () -> {
                // If the id cannot be cast to a Long and the cast yields null, the loader skips
                // the query and returns null.
                Long userId = ToObject.cast(id, Long.class);
                return userId == null ? null : selectByUserid(userId);
            });
    }

    /**
     * 根据用户id查询
     *
     * @param userId 用户id
     * @return 加密对象
     */
    public final SysEncrypt selectByUserid(Long userId) {
        return jdbcService.selectOne(SysEncrypt.class,
            WhereSql.of("where " + jdbcService.getSqlBuilder().eq("user_id"), userId), null, null, true);
    }

    /**
     * 新增或更新<br>
     * 用户id不存在时新增,存在时更新
     *
     * @param encrypt 加密参数
     */
    public final int insertOrUpdate(SysEncrypt encrypt) {
        // The "userId" field decides whether the row is inserted or updated.
        return jdbcService.insertOrUpdate(encrypt, "userId");
    }

    /**
     * 根据用户id更新<br>
     * 用户id为空时不更新,id为空时先根据用户id获取数据库id
     *
     * @param encrypt 加密参数
     */
    public final int updateByUserId(SysEncrypt encrypt) {
        CacheParam cacheParam = new CacheParam();
        cacheParam.setOperate(LocalCacheOperate.DEL);
        // Cache.generateKey builds the key suffix from the encrypt object's userId field.
        cacheParam.setKey("ENCRYPT_PARAM:" + Cache.generateKey(null, encrypt, "userId"));
        return LocalCacheManager.getInstance()
            .execute(cacheParam, () -> {
                if (encrypt.getUserId() == null)
                    return 0;
                // Without a database id, the row is found by user id and its id is written back
                // into the caller's object. An unknown user id fails with a client error.
                if (encrypt.getId() == null) {
                    // 用户id不为空时先获取数据库id
                    SysEncrypt sysEncrypt = selectByUserid(encrypt.getUserId());
                    ClientFailureMsg.requireNonNull(sysEncrypt, "用户id:%s 不存在", encrypt.getUserId());
                    encrypt.setId(sysEncrypt.getId());
                }
                return jdbcService.updateById(encrypt);
            });
    }

    /**
     * 根据用户id删除
     *
     * @param userId 用户id
     */
    public final int deleteByUserId(Long userId) {
        CacheParam cacheParam = new CacheParam();
        cacheParam.setOperate(LocalCacheOperate.DEL);
        // A null userId still builds a key, ending in "null", and the callback then returns 0.
        cacheParam.setKey("ENCRYPT_PARAM:" + userId);
        return LocalCacheManager.getInstance()
            .execute(cacheParam, () -> {
                if (userId == null)
                    return 0;
                SysEncrypt sysEncrypt = selectByUserid(userId);
                if (sysEncrypt == null)
                    return 0;
                // Deletes by the primary key found through the user id lookup.
                return jdbcService.deleteById(SysEncrypt.class, sysEncrypt.getId());
            });
    }
}
