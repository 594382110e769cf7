/* Stand-in of the host platform: reads bills from the in-memory store that SaveServiceHelper fills. */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    /** The saved bills: entity number, then primary key. Shared by every helper of the stand-in. */
    public static final Map<String, Map<Object, DynamicObject>> STORE = new HashMap<>();

    public static DynamicObject[] load(String entity, String properties, QFilter[] filters) {
        List<DynamicObject> found = new ArrayList<>();
        for (DynamicObject bill : STORE.getOrDefault(entity, new LinkedHashMap<>()).values()) {
            boolean match = true;
            for (QFilter filter : filters) {
                match &= filter.test(bill);
            }
            if (match) {
                found.add(bill);
            }
        }
        return found.toArray(new DynamicObject[0]);
    }

    public static DynamicObject loadSingleFromCache(String entity, QFilter[] filters) {
        DynamicObject[] found = load(entity, "", filters);
        return found.length == 0 ? null : found[0];
    }
}
