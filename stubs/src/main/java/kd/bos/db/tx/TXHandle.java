/* Stand-in of the host platform: an open transaction; close() after markRollback() undoes its saves. */
package kd.bos.db.tx;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class TXHandle {

    private final Map<String, Map<Object, DynamicObject>> copy;
    private boolean rollback;

    TXHandle(Map<String, Map<Object, DynamicObject>> copy) {
        this.copy = copy;
    }

    public void markRollback() {
        rollback = true;
    }

    public void close() {
        if (rollback) {
            BusinessDataServiceHelper.STORE.clear();
            BusinessDataServiceHelper.STORE.putAll(copy);
        }
    }
}
