/* Stand-in of the host module's helpers: finds the bills that belong to production-order entries. */
package kd.bd.mpdm.common.mftorder.utils;

import java.util.List;

public class OrderOpUtils {

    public static List<Long> queryStockIdByOrderEntrys(List<Object> entryIds, String entity) {
        throw new UnsupportedOperationException("queryStockIdByOrderEntrys");
    }

    public static List<Long> queryManuTechIdByOrderEntrys(List<Object> entryIds, String entity) {
        throw new UnsupportedOperationException("queryManuTechIdByOrderEntrys");
    }
}
