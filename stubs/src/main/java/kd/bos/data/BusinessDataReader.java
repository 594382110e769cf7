/* Stand-in of the host platform: fills in the referenced bills of loaded bills from the store. */
package kd.bos.data;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BusinessDataReader {

    /** Replaces each referenced DynamicObject, on the header and in entry rows, with the stored one of its type and id. */
    public static void loadRefence(Object[] dataEntities) {
        for (Object dataEntity : dataEntities) {
            for (Map.Entry<String, Object> value : ((DynamicObject) dataEntity).getValues().entrySet()) {
                if (value.getValue() instanceof DynamicObjectCollection) {
                    loadRefence(((DynamicObjectCollection) value.getValue()).toArray());
                } else if (value.getValue() instanceof DynamicObject) {
                    DynamicObject ref = (DynamicObject) value.getValue();
                    DynamicObject stored = BusinessDataServiceHelper.loadSingleFromCache(ref.getDynamicObjectType().getName(),
                            new QFilter("id", "=", ref.getPkValue()).toArray());
                    if (stored != null) {
                        value.setValue(stored);
                    }
                }
            }
        }
    }
}
