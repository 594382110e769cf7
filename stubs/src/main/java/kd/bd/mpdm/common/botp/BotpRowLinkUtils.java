/* Stand-in of the host module's helpers: writes row links from target entry rows back to their sources. */
package kd.bd.mpdm.common.botp;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BotpRowLinkUtils {

    /**
     * Each link (sbillid, sbillentryid, tbillid, tbillentryid) adds a row to the <targetEntry>_lk
     * rows of the stored target bill's entry row.
     */
    public static void batchFixRowLinkDB(String targetEntity, String targetEntry, String srcEntity, String srcEntry, List<Map<String, Object>> links) {
        long tableId = EntityMetadataCache.loadTableDefine(srcEntity, srcEntry).getTableId();
        String lk = targetEntry + "_lk";
        for (Map<String, Object> link : links) {
            DynamicObject bill = BusinessDataServiceHelper.loadSingleFromCache(targetEntity,
                    new QFilter("id", "=", link.get("tbillid")).toArray());
            for (DynamicObject row : bill.getDynamicObjectCollection(targetEntry)) {
                if (row.getPkValue().equals(link.get("tbillentryid"))) {
                    DynamicObjectCollection linkRows = row.getDynamicObjectCollection(lk);
                    DynamicObject linkRow = new DynamicObject(linkRows.getDynamicObjectType());
                    linkRow.set(lk + "_stableid", tableId);
                    linkRow.set(lk + "_sbillid", link.get("sbillid"));
                    linkRow.set(lk + "_sid", link.get("sbillentryid"));
                    linkRows.add(linkRow);
                }
            }
        }
    }
}
