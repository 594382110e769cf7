/* Stand-in of the host module's helpers: what it does to replacement rows cannot be told from here. */
package kd.bd.mpdm.common.mftorder.utils;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class MPDMMftGenStocksUtils {

    public static void updateRepPid(List<DynamicObject> bills) {
        throw new UnsupportedOperationException("updateRepPid");
    }
}
