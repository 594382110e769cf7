/*
 * Finds related bills in both directions between the "pm_purapplybill" source entity and the
 * "om_mftstockplan" target entity. Neither direction uses a stored link table. Each target record
 * points through orderentryid at a record whose number matches a source bill's billno. Each lookup
 * loads the given records by primary key, collects the matching bill numbers into a set, then
 * queries the other entity's primary keys by those numbers. The result is a single-entry map from
 * that entity's name to the keys as strings.
 */
package kd.mmc.om.mservice.billrelation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.property.LongProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.workflow.api.IRelationService;

/**
 * 采购申请单与备货计划关联
 */
public class PmPurapplybillToOmMftstockplanRelationServiceImpl implements IRelationService {

    /**
     * Logger
     */
    private static Log logger = LogFactory.getLog(PmPurapplybillToOmMftstockplanRelationServiceImpl.class);
    /**
     * 源单实体
     */
    private String srcEntity = "pm_purapplybill";
    /**
     * 目标单实体
     */
    private String targetEntity = "om_mftstockplan";

    /**
     * Goes from target to source: it reads orderentryid.number from each target record, then
     * returns the source ids whose billno is in that set. An empty key list returns an empty map
     * without touching the database.
     */
    @Override
    public Map<String, Set<String>> getDirectSrcBillByTargetBill(String targetEntityNumber, List<String> tpks, Map<String, Object> extraParams) {
        if (tpks.isEmpty()) {
            return new HashMap<>();
        }
        // The incoming keys are strings. When the target's primary key is a LongProp, each key is
        // parsed to Long so the "id in" filter matches the column type. A non-numeric key then
        // throws NumberFormatException. For any other key type, the strings are passed through
        // unchanged.
        ISimpleProperty prop = EntityMetadataCache.getDataEntityType(targetEntityNumber).getPrimaryKey();
        Object[] pks = tpks.toArray();
        if (prop instanceof LongProp) {
            for (int i = 0; i < pks.length; ++i) {
                pks[i] = Long.valueOf(tpks.get(i));
            }
        }
        String selectProperties = "orderentryid.number";
        // Only orderentryid.number is loaded, because that is the only value the lookup needs.
        DynamicObject[] targetObjs = BusinessDataServiceHelper.load(targetEntityNumber, selectProperties, new QFilter("id", "in", pks).toArray());
        if (null == targetObjs || targetObjs.length < 1) {
            logger.info(String.format("targetObjs[%1$s] PK in [%2$s] is null.", targetEntityNumber, StringUtils.join(pks, ",")));
            return new HashMap<>();
        }
        Set<String> srcBillNos = new HashSet<>(16);
        for (DynamicObject targetObj : targetObjs) {
            DynamicObject orderentryid = targetObj.getDynamicObject("orderentryid");
            // Targets without an orderentryid add nothing. Duplicate numbers collapse in the set,
            // so two targets with the same number yield one lookup value.
            if (null != orderentryid) {
                srcBillNos.add(orderentryid.getString("number"));
            }
        }

        // The match is by bill number, not by id. If several source bills share a billno, every
        // one of their ids is returned.
        List<Object> idList = QueryServiceHelper.queryPrimaryKeys(this.srcEntity, new QFilter("billno", "in", srcBillNos).toArray(), "", -1);
        Set<String> ids = new HashSet<>(16);
        for (Object id : idList) {
            ids.add(String.valueOf(id));
        }
        Map<String, Set<String>> ret = new HashMap<>();
        ret.put(this.srcEntity, ids);
        return ret;
    }

    /**
     * Mirror of the reverse lookup: it loads the source billno values and returns target ids whose
     * orderentryid.number is among them. Key conversion and empty handling are the same.
     */
    @Override
    public Map<String, Set<String>> getDirectTargetBillBySrcBill(String srcEntityNumber, List<String> spks, Map<String, Object> extraParams) {
        if (spks.isEmpty()) {
            return new HashMap<>();
        }
        ISimpleProperty prop = EntityMetadataCache.getDataEntityType(srcEntityNumber).getPrimaryKey();
        Object[] pks = spks.toArray();
        if (prop instanceof LongProp) {
            for (int i = 0; i < pks.length; ++i) {
                pks[i] = Long.valueOf(spks.get(i));
            }
        }
        // 加载源单
        DynamicObject[] srcObjs = BusinessDataServiceHelper.load(srcEntityNumber, "id,billno", new QFilter("id", "in", pks).toArray());
        if (null == srcObjs || srcObjs.length < 1) {
            logger.info(String.format("srcObjs[%1$s] PK in [%2$s] is null", srcEntityNumber, StringUtils.join(pks, ",")));
            return new HashMap<>();
        }
        Set<String> billNums = new HashSet<>(16);
        for (DynamicObject srcObj : srcObjs) {
            String billNo = srcObj.getString("billno");
            billNums.add(billNo);
        }
        // The filter follows the orderentryid reference on the target entity and compares its
        // number field with the collected source bill numbers.
        QFilter qFilter = new QFilter("orderentryid.number", "in", billNums);
        List<Object> idList = QueryServiceHelper.queryPrimaryKeys(this.targetEntity, qFilter.toArray(), "", -1);
        Set<String> ids = new HashSet<>(16);
        for (Object id : idList) {
            ids.add(String.valueOf(id));
        }
        Map<String, Set<String>> ret = new HashMap<>();
        ret.put(this.targetEntity, ids);
        return ret;
    }
}
