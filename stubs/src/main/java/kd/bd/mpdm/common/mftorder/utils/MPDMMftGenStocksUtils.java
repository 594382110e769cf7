/*
 * Plain stand-in of the host module's helpers: what the host does to the replacement rows of
 * component lists cannot be told from here, so updateRepPid leaves the bills as they are.
 */
package kd.bd.mpdm.common.mftorder.utils;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class MPDMMftGenStocksUtils {

    public static void updateRepPid(List<DynamicObject> bills) {
    }
}
