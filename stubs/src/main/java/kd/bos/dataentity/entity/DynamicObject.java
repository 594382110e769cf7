/*
 * Stand-in of the host platform: a bill or entry row, its values kept by property name. A dotted
 * name such as "transactiontype.isprocedure" follows the referenced DynamicObject.
 */
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.DynamicObjectType;

public class DynamicObject {

    private final DynamicObjectType type;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    /** The values by property name, in the order they were first set. */
    public Map<String, Object> getValues() {
        return values;
    }

    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot < 0) {
            return values.get(name);
        }
        DynamicObject ref = (DynamicObject) values.get(name.substring(0, dot));
        return ref == null ? null : ref.get(name.substring(dot + 1));
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    /**
     * The key is always read from the value named id, whereas the platform reads it through the
     * primary-key property of the object's type.
     */
    public Object getPkValue() {
        return values.get("id");
    }

    public String getString(String name) {
        return (String) get(name);
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public boolean getBoolean(String name) {
        return Boolean.TRUE.equals(get(name));
    }

    public BigDecimal getBigDecimal(String name) {
        return (BigDecimal) get(name);
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    /**
     * A name that was never set gives a new empty collection, stored on the object, where the
     * platform gives rows typed by the entry defined in the entity's metadata.
     */
    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        DynamicObjectCollection rows = (DynamicObjectCollection) values.get(name);
        if (rows == null) {
            rows = new DynamicObjectCollection(new DynamicObjectType(name));
            values.put(name, rows);
        }
        return rows;
    }
}
