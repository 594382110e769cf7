/* Stand-in of the host platform: saves bills into the in-memory store of BusinessDataServiceHelper. */
package kd.bos.servicehelper.operation;

import java.util.Collections;
import java.util.LinkedHashMap;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SaveServiceHelper {

    private static long lastId;

    public static void save(DynamicObject[] bills, OperateOption option) {
        for (DynamicObject bill : bills) {
            giveIds(bill);
            BusinessDataServiceHelper.STORE.computeIfAbsent(bill.getDynamicObjectType().getName(), k -> new LinkedHashMap<>())
                    .put(bill.getPkValue(), bill);
        }
    }

    /**
     * This stub always reports success and runs no validation, whereas the platform's saveOperate
     * runs the save operation's checks and can return errors.
     */
    public static OperationResult saveOperate(String entity, DynamicObject[] bills, OperateOption option) {
        save(bills, option);
        return new OperationResult(null, Collections.emptyList());
    }

    private static synchronized void giveIds(DynamicObject row) {
        if (row.getPkValue() == null) {
            row.set("id", ++lastId);
        }
        for (Object value : row.getValues().values()) {
            if (value instanceof DynamicObjectCollection) {
                for (DynamicObject child : (DynamicObjectCollection) value) {
                    giveIds(child);
                }
            }
        }
    }
}
