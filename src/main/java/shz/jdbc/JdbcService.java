/*
 * Runs simple SQL over a JdbcTemplate, deriving table and column names from class and property
 * names. Table names come from the entity's simple class name in underscore form, e.g. SysEncrypt
 * becomes sys_encrypt, and every statement is built as a string and then bound to parameters.
 * Reads use positional parameters from a WhereSql, and updates use named parameters taken from the
 * entity's bean properties. The service returns itself as its SQL builder, so eq produces
 * fragments for the same instance to use.
 */
package shz.jdbc;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.jdbc.support.JdbcUtils;

import shz.orm.WhereSql;

public class JdbcService {
    private final JdbcTemplate template;

    public JdbcService(JdbcTemplate template) {
        this.template = template;
    }

    public JdbcService getSqlBuilder() {
        return this;
    }

    public String eq(String column) {
        return column + " = ?";
    }

    /**
     * Appends the where fragment after the table name as given, maps rows onto the type by
     * property name and returns the first row or null.
     */
    public <T> T selectOne(Class<T> type, WhereSql where, Object unused, Object unused2, boolean unused3) {
        return template.query("select * from " + name(type.getSimpleName()) + " " + where.sql(),
            new BeanPropertyRowMapper<>(type), where.params()).stream().findFirst().orElse(null);
    }

    public int insertOrUpdate(Object entity, String field) {
        int count = update(entity, field);
        // An insert happens only when the update matched no rows; the "id" column is filled by the
        // database, and the result is the inserted row count.
        return count > 0 ? count : new SimpleJdbcInsert(template).withTableName(name(entity.getClass().getSimpleName()))
            .usingGeneratedKeyColumns("id").execute(new BeanPropertySqlParameterSource(entity));
    }

    public int updateById(Object entity) {
        return update(entity, "id");
    }

    public int deleteById(Class<?> type, Object id) {
        return template.update("delete from " + name(type.getSimpleName()) + " where id = ?", id);
    }

    private int update(Object entity, String field) {
        BeanPropertySqlParameterSource source = new BeanPropertySqlParameterSource(entity);
        // Every readable property except exactly "id" and "class" is set, e.g. SysEncrypt keyed on
        // userId gives "update sys_encrypt set user_id = :userId where user_id = :userId".
        return new NamedParameterJdbcTemplate(template).update("update " + name(entity.getClass().getSimpleName())
            + " set " + Arrays.stream(source.getParameterNames()).filter(name -> !name.matches("id|class"))
                .map(name -> name(name) + " = :" + name).collect(Collectors.joining(", "))
            + " where " + name(field) + " = :" + field, source);
    }

    /**
     * Lowercases and inserts underscores before capitals, e.g. userId becomes user_id.
     */
    private static String name(String name) {
        return JdbcUtils.convertPropertyNameToUnderscoreName(name);
    }
}
