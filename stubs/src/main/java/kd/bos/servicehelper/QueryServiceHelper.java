/* Stand-in of the host platform: primary keys of the stored bills that match the filters. */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    /** orderBy is not applied: keys come in the order the bills were first saved. top -1 gives all. */
    public static List<Object> queryPrimaryKeys(String entity, QFilter[] filters, String orderBy, int top) {
        List<Object> ids = new ArrayList<>();
        for (DynamicObject bill : BusinessDataServiceHelper.load(entity, "id", filters)) {
            if (top >= 0 && ids.size() >= top) {
                break;
            }
            ids.add(bill.getPkValue());
        }
        return ids;
    }
}
