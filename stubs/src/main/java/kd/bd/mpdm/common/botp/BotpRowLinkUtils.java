/* Stand-in of the host module's helpers: writes row links from target entry rows back to their sources. */
package kd.bd.mpdm.common.botp;

import java.util.List;
import java.util.Map;

public class BotpRowLinkUtils {

    public static void batchFixRowLinkDB(String targetEntity, String targetEntry, String srcEntity, String srcEntry, List<Map<String, Object>> links) {
        throw new UnsupportedOperationException("batchFixRowLinkDB");
    }
}
