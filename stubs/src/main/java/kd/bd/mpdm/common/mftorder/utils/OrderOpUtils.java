/* Stand-in of the host module's helpers: finds the bills that belong to production-order entries. */
package kd.bd.mpdm.common.mftorder.utils;

import java.util.ArrayList;
import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class OrderOpUtils {

    /** Component lists: the bills of entity whose orderentryid is one of entryIds. */
    public static List<Long> queryStockIdByOrderEntrys(List<Object> entryIds, String entity) {
        return queryIds(entity, "orderentryid", entryIds);
    }

    /** Process plans: the bills of entity whose mftentryseq is one of entryIds. */
    public static List<Long> queryManuTechIdByOrderEntrys(List<Object> entryIds, String entity) {
        return queryIds(entity, "mftentryseq", entryIds);
    }

    private static List<Long> queryIds(String entity, String field, List<Object> entryIds) {
        List<Long> ids = new ArrayList<>();
        for (Object id : QueryServiceHelper.queryPrimaryKeys(entity, new QFilter(field, "in", entryIds).toArray(), "", -1)) {
            ids.add((Long) id);
        }
        return ids;
    }
}
