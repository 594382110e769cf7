/* Stand-in of the host platform: transactions over the in-memory store of bills. */
package kd.bos.db.tx;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class TX {

    /** Begins a transaction: the handle keeps a copy of the store to put back on rollback. */
    public static TXHandle required() {
        Map<String, Map<Object, DynamicObject>> copy = new HashMap<>();
        BusinessDataServiceHelper.STORE.forEach((entity, bills) -> copy.put(entity, new LinkedHashMap<>(bills)));
        return new TXHandle(copy);
    }
}
