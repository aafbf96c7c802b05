/*
 * Starts a Spring Boot context and walks one SysEncrypt through update, insert, cached lookup,
 * eviction and delete on the service. It then checks the bean obtained when a singleton is
 * registered before refresh.
 */
package shz.encrypt;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;

@EnableAutoConfiguration
class EncryptServiceTest {
    @Test
    void jobs() {
        var service = new SpringApplicationBuilder(EncryptServiceTest.class).run().getBean(EncryptService.class);
        var encrypt = new SysEncrypt();
        // With no userId set, the update matches no rows and returns zero.
        assertEquals(0, service.updateByUserId(encrypt));
        encrypt.setUserId(7L);
        assertThrows(RuntimeException.class, () -> service.updateByUserId(encrypt));
        assertEquals(1, service.insertOrUpdate(encrypt));
        assertEquals(1, service.insertOrUpdate(encrypt));
        var found = service.getEncrypt("7");
        // Both lookups of "7" must return the same instance, showing the second call is served
        // from the cache.
        assertSame(found, service.getEncrypt("7"));
        assertNull(service.getEncrypt("abc"));
        assertEquals(1, service.updateByUserId(encrypt));
        // The update must evict the cached entry, so this lookup reads a new instance.
        assertNotSame(found, service.getEncrypt("7"));
        assertEquals(1, service.deleteByUserId(7L));
        assertNull(service.getEncrypt("7"));
        assertEquals(0, service.deleteByUserId(7L));
        assertEquals(0, service.deleteByUserId(null));
        // A singleton registered under "own" before refresh must be the bean the second context
        // returns.
        assertSame(service, new SpringApplicationBuilder(EncryptServiceTest.class)
            .initializers(context -> context.getBeanFactory().registerSingleton("own", service)).run()
            .getBean(EncryptService.class));
    }
}
