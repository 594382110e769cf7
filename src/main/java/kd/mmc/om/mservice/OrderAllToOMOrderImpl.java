/*
 * Turns selected self-made production orders (pom_mftorder) into outsourced orders (om_mftorder)
 * inside one transaction, then builds the matching outsourced component lists and, for
 * process-outsourcing transaction types, outsourced process plans. allToOMOrder drives the flow:
 * pushOrder converts and saves the orders, their entries are indexed by source order entry id, and
 * genOMStocks and genOMTechnics use those maps to copy header and entry values onto each pushed
 * bill and relink it to the new order entry. Any failure throws KDBizException, which rolls back
 * everything saved so far.
 */
package kd.mmc.om.mservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bd.mpdm.common.botp.BotpRowLinkUtils;
import kd.bd.mpdm.common.mftorder.utils.MPDMMftGenStocksUtils;
import kd.bd.mpdm.common.mftorder.utils.OrderOpUtils;
import kd.bos.data.BusinessDataReader;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.botp.runtime.ConvertOperationResult;
import kd.bos.entity.botp.runtime.PushArgs;
import kd.bos.entity.botp.runtime.SourceBillReport;
import kd.bos.entity.botp.runtime.TableDefine;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.operate.result.IOperateInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.botp.ConvertServiceHelper;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.mmc.om.mservice.api.IOrderAllToOMOrder;

/**
 * 全部转外协的Impl
 */
public class OrderAllToOMOrderImpl implements IOrderAllToOMOrder {

    /**
     *
     * @param selectedRows oom工单列表上选中行
     */
    @Override
    public void allToOMOrder(List<ListSelectedRow> selectedRows) {
        // Every push and save below runs under this handle, so an exception in the stock or
        // process-plan step also undoes the outsourced orders already saved by pushOrder.
        TXHandle h = TX.required();
        try {
            //工单下推om工单
            List<DynamicObject> outOrders = pushOrder(selectedRows);
            //仅在有可下推的单据时处理工艺和组件
            if (outOrders.size() > 0) {
                // Both lists hold source order entry ids: the first gets every entry of every new
                // order, the second only entries of orders whose transaction type is process
                // outsourcing.
                List<Object> orderEntryIDList = new ArrayList<>(outOrders.size() * 3);
                List<Object> orderEntryIDList4Technics = new ArrayList<>(outOrders.size() * 3);
                // Both maps are keyed by the source order entry id read from the new entry; a new
                // order with three entries adds three keys that all map to the same order object,
                // and a repeated source id keeps the last one seen.
                Map<Long, DynamicObject> srcorderMapnewOrder = new HashMap<>(outOrders.size() * 3);
                Map<Long, DynamicObject> srcorderMapnewOrderEntry = new HashMap<>(outOrders.size() * 3);
                for (DynamicObject outOrder : outOrders) {
                    // This check must come before reading transactiontype.isprocedure below, which
                    // goes through the transaction type reference.
                    if (outOrder.getDynamicObject("transactiontype") == null)
                        throw new KDBizException(
                                ResManager.loadKDString("自制转委外时下推委外工单失败，失败原因：委外工单的生产事务类型为空。", "OrderAllToOMOrderImpl_5", "mmc-om-mservice"));
                    DynamicObjectCollection entrys = outOrder.getDynamicObjectCollection("treeentryentity");//分录
                    // Only when this is true are the order's entries queued for process-plan
                    // generation; component lists are generated for all entries either way.
                    boolean isprocedure = outOrder.getBoolean("transactiontype.isprocedure");//是否工序委外 ,true 是工序委外
                    for (DynamicObject entry : entrys) {
                        long srcorderentryid = entry.getLong("orderentryid");
                        orderEntryIDList.add(srcorderentryid);
                        if (isprocedure)
                            orderEntryIDList4Technics.add(srcorderentryid);
                        srcorderMapnewOrder.put(srcorderentryid, outOrder);
                        srcorderMapnewOrderEntry.put(srcorderentryid, entry);
                    }
                }
                //下推组件清单
                genOMStocks(orderEntryIDList, srcorderMapnewOrder, srcorderMapnewOrderEntry);
                //如果工单是工序委外，那么需要下推工序委外工序计划
                genOMTechnics(orderEntryIDList4Technics, srcorderMapnewOrder, srcorderMapnewOrderEntry);
            }
        } catch (Exception ex) {
            // The rollback is marked before rethrowing so the caller still gets the original
            // exception, and the handle is closed in finally on both the success and failure
            // paths.
            h.markRollback();
            throw ex;
        } finally {
            h.close();
        }
    }

    /**
     * 下推委外工单
     *
     * @param selectedRows
     * @return
     */
    public List<DynamicObject> pushOrder(List<ListSelectedRow> selectedRows) {
        // 下推参数
        PushArgs pushArgs = new PushArgs();
        // Converts pom_mftorder rows into om_mftorder with a conversion report, without checking
        // push rights, using a fixed conversion rule id.
        pushArgs.setSourceEntityNumber("pom_mftorder");//源单标识
        pushArgs.setTargetEntityNumber("om_mftorder");//目标单实体标识
        pushArgs.setBuildConvReport(true);
        pushArgs.setHasRight(false);
        pushArgs.setRuleId("1586973574827097088");//转换规则id
        pushArgs.setAutoSave(true);//是否自动保存
        pushArgs.setSelectedRows(selectedRows);//源单行过滤条件
        // 下推单据
        ConvertOperationResult pushResult = ConvertServiceHelper.push(pushArgs);
        // 处理下推结果
        if (!pushResult.isSuccess()) {
            // The thrown text joins the overall message with the fail message of the last failing
            // source bill report; earlier failing reports are overwritten in the loop.
            String errMessage = pushResult.getMessage();
            String billMessage = "";
            //遍历源单报告
            for (SourceBillReport billReport : pushResult.getBillReports()) {
                if (!billReport.isSuccess()) {
                    //报告状态是否成功
                    billMessage = billReport.getFailMessage();
                }
            }
            throw new KDBizException(String.format(ResManager
                    .loadKDString("工单全部转委外操作时关联生成委外工单失败：%1$s。", "OrderAllToOMOrderImpl_0", "mmc-om-mservice"), errMessage + billMessage));
        }
        //获取转换后的目标单据
        MainEntityType targetMainType = EntityMetadataCache.getDataEntityType("om_mftorder"); //目标单单据类型
        // Targets are loaded with references resolved through BusinessDataReader::loadRefence, so
        // allToOMOrder can read nested values such as transactiontype.isprocedure from them.
        List<DynamicObject> targetBillObjs = pushResult.loadTargetDataObjects(BusinessDataReader::loadRefence, targetMainType);
        if (targetBillObjs.size() > 0) {
            // Saved with the shared option set from getOperateOption so the new orders get primary
            // keys before the row links are built from them.
            SaveServiceHelper.save(targetBillObjs.toArray(new DynamicObject[targetBillObjs.size()]), getOperateOption("om_mftorder"));
            //维护对应的单据体行关联
            List<Map<String, Object>> linkList = new ArrayList<>(targetBillObjs.size());
            for (DynamicObject targetBillObj : targetBillObjs) {
                DynamicObjectCollection orderEntrys = targetBillObj.getDynamicObjectCollection("treeentryentity");
                for (DynamicObject orderEntry : orderEntrys) {
                    Map<String, Object> linkMap = new HashMap<>(5);
                    linkMap.put("sbillid", orderEntry.get("applyid"));//源单主键
                    linkMap.put("sbillentryid", orderEntry.get("orderentryid"));//源单分录主键
                    linkMap.put("tbillid", targetBillObj.getPkValue());//目标单主键
                    linkMap.put("tbillentryid", orderEntry.getPkValue());//目标单分录主键
                    linkMap.put("tseq", orderEntry.get("seq"));//目标单分录seq
                    linkList.add(linkMap);
                }
            }
            BotpRowLinkUtils.batchFixRowLinkDB("om_mftorder", "treeentryentity", "pom_mftorder", "treeentryentity", linkList);
        }
        // May be empty when the push produced no targets, in which case allToOMOrder skips
        // component and process-plan generation.
        return targetBillObjs;
    }

    /**
     * 委外工单下推生成om工序计划
     * @param orderEntryIDList
     * @param srcorderMapnewOrder
     * @param srcorderMapnewOrderEntry
     */
    private void genOMTechnics(List<Object> orderEntryIDList, Map<Long, DynamicObject> srcorderMapnewOrder, Map<Long, DynamicObject> srcorderMapnewOrderEntry) {
        //查询委外工单分录关联的工序计划id list
        List<Long> manftechids = OrderOpUtils.queryManuTechIdByOrderEntrys(orderEntryIDList, "sfc_manftech");
        // Process plans are found by the source order entry ids; when none are linked the method
        // ends without pushing.
        if (manftechids.size() < 1)//没有关联的工序计划，返回
            return;
        List<ListSelectedRow> technicsPushRows = new ArrayList<>(manftechids.size());
        for (Long manftechid : manftechids) {
            // Each selected row carries only the process plan's primary key, so the whole
            // sfc_manftech bill is pushed.
            ListSelectedRow srcBill = new ListSelectedRow(manftechid);
            technicsPushRows.add(srcBill);
        }

        // 下推参数
        PushArgs pushArgs = new PushArgs();
        pushArgs.setSourceEntityNumber("sfc_manftech");//源单标识
        pushArgs.setTargetEntityNumber("om_mfttechnics");//目标单实体标识
        pushArgs.setBuildConvReport(true);//是否生成报告
        pushArgs.setHasRight(false);//是否校验下推权限
        // Targets here are filled in below and then saved explicitly with saveOperate.
        pushArgs.setRuleId("1587730951088126976");// 转换规则id
        pushArgs.setSelectedRows(technicsPushRows);
        // 下推单据
        ConvertOperationResult pushResult = ConvertServiceHelper.push(pushArgs);
        // 处理下推结果
        if (!pushResult.isSuccess()) {
            String errMessage = pushResult.getMessage();
            String billMessage = "";
            for (SourceBillReport billReport : pushResult.getBillReports()) {
                if (!billReport.isSuccess()) {
                    billMessage = billReport.getFailMessage();
                }
            }
            throw new KDBizException(String.format(ResManager
                    .loadKDString("工单全部转委外操作时关联生成工序计划失败：%1$s。", "OrderAllToOMOrderImpl_1", "mmc-om-mservice"), errMessage + billMessage));
        }
        // The table id of om_mftorder.treeentryentity goes into each header link row, so the plan
        // links back to the new outsourced order entry instead of the sfc_manftech source.
        TableDefine tableDefine = EntityMetadataCache.loadTableDefine(
                "om_mftorder", "treeentryentity");
        MainEntityType targetMainType = EntityMetadataCache.getDataEntityType("om_mfttechnics"); //目标单单据类型
        List<DynamicObject> targetBillObjs = pushResult.loadTargetDataObjects(BusinessDataReader::loadRefence, targetMainType);
        if (targetBillObjs.size() > 0) {
            // Every generated plan gets the same bill type, looked up from cache by the fixed
            // number om_mfttechnics_BT_S.
            QFilter billNoFilter = new QFilter("number", "=", "om_mfttechnics_BT_S");
            DynamicObject billtype = BusinessDataServiceHelper.loadSingleFromCache("bos_billtype",
                    billNoFilter.toArray());
            // Code rules give one bill number per target in list order; the counter i walks this
            // list in step with the loop, and a null, empty or blank number falls back to "MT-"
            // plus the new order entry key, e.g. entry key 1001 gives MT-1001.
            List<String> numbers = CodeRuleServiceHelper.getNumbers("om_mfttechnics", targetBillObjs);
            int i = 0;
            for (DynamicObject mfttechnicsbill : targetBillObjs) {
                // Right after the push, manufactureorderid holds the source order entry id, which
                // is the key of both maps; a null value is read as 0. The field is later
                // overwritten with the new order's key.
                Long orderEntryid = mfttechnicsbill.get("manufactureorderid") == null ? 0L : Long.parseLong(mfttechnicsbill.get("manufactureorderid").toString());
                DynamicObject newOrderEntryObj = srcorderMapnewOrderEntry.get(orderEntryid);
                DynamicObject newOrder = srcorderMapnewOrder.get(orderEntryid);
                if (numbers == null || numbers.isEmpty() || StringUtils.isEmpty(numbers.get(i))) {
                    mfttechnicsbill.set("billno", "MT-" + newOrderEntryObj.getPkValue());
                } else {
                    mfttechnicsbill.set("billno", numbers.get(i));
                }
                i++;
                mfttechnicsbill.set("billtype", billtype);//单据类型
                mfttechnicsbill.set("org", newOrder.get("org"));//组织
                mfttechnicsbill.set("transactiontype", newOrder.get("transactiontype"));//事务类型
                mfttechnicsbill.set("material", newOrderEntryObj.get("materielmasterid"));//生产物料
                mfttechnicsbill.set("configuredcode", newOrderEntryObj.get("configuredcode"));//配置代码
                mfttechnicsbill.set("auxproperty", newOrderEntryObj.get("auxproperty"));//辅助属性
                mfttechnicsbill.set("baseunit", newOrderEntryObj.get("baseunit"));//基本单位
                // The whole new order entry object is stored here, not its seq; the seq goes into
                // manufactureorderseq.
                mfttechnicsbill.set("mftentryseq", newOrderEntryObj);//工单分录行号
                mfttechnicsbill.set("manufactureorderid", newOrder.getPkValue());//工单
                mfttechnicsbill.set("manufactureorderseq", newOrderEntryObj.get("seq"));//工单分录行号
                mfttechnicsbill.set("batchno", newOrderEntryObj.get("batchno"));//生产批号
                // bomversion is set only when the entry has a BOM and that BOM has a version,
                // using the version's name; otherwise the field keeps whatever the conversion gave
                // it.
                DynamicObject bom = newOrderEntryObj.getDynamicObject("bomid");//bom
                if (null != bom) {
                    if (bom.getDynamicObject("version") != null)//物料清单
                        mfttechnicsbill.set("bomversion", bom.getDynamicObject("version").getString("name"));//bom版本号
                }
                mfttechnicsbill.set("productionworkshop", newOrderEntryObj.get("producedept"));//生产部门
                mfttechnicsbill.set("planstarttime", newOrderEntryObj.get("planbegintime"));//计划开始时间
                mfttechnicsbill.set("planfinishtime", newOrderEntryObj.get("planendtime"));//计划完工时间
                mfttechnicsbill.set("processroute", newOrderEntryObj.get("processroute"));//工艺路线
                mfttechnicsbill.set("qty", newOrderEntryObj.getBigDecimal("qty"));//数量
                mfttechnicsbill.set("baseqty", newOrderEntryObj.getBigDecimal("baseqty"));//基本单位数量
                mfttechnicsbill.set("baseunit", newOrderEntryObj.get("baseunit"));//基本单位
                mfttechnicsbill.set("baseqty", newOrderEntryObj.get("baseqty"));//基本单位数量
                mfttechnicsbill.set("auxptyunit", newOrderEntryObj.get("auxptyunit"));//辅助单位
                mfttechnicsbill.set("auxptyqty", newOrderEntryObj.get("auxptyqty"));//辅助单位数量
                mfttechnicsbill.set("bdproject", newOrderEntryObj.get("bdproject"));//项目
                mfttechnicsbill.set("tracknumber", newOrderEntryObj.get("tracknumber"));//跟踪号
                mfttechnicsbill.set("headsupplier", newOrderEntryObj.get("supplier"));//取单头供应商
                mfttechnicsbill.set("lot", newOrderEntryObj.get("lot"));//批号
                // The header link collection is cleared and refilled with a single row, so
                // whatever link the conversion produced is replaced by one pointing at the new
                // order and its entry.
                String lkHeadKey = "billhead_lk";
                DynamicObjectCollection linkRows = mfttechnicsbill
                        .getDynamicObjectCollection(lkHeadKey);
                linkRows.clear();
                DynamicObject linkRow = new DynamicObject(
                        linkRows.getDynamicObjectType());
                linkRows.add(linkRow);
                linkRow.set(lkHeadKey + "_stableid", tableDefine.getTableId());
                linkRow.set(lkHeadKey + "_sbillid", newOrder.getPkValue());
                linkRow.set(lkHeadKey + "_sid", newOrderEntryObj.getPkValue());
            }
            // A failed save is turned into a KDBizException whose text comes from dealErrorInfo,
            // which rolls back the whole transaction in allToOMOrder.
            OperationResult operationResult = SaveServiceHelper.saveOperate("om_mfttechnics",
                    targetBillObjs.toArray(new DynamicObject[targetBillObjs.size()]), getOperateOption("om_mftorder"));
            if (!operationResult.isSuccess()) {
                throw new KDBizException(String.format(ResManager
                        .loadKDString("操作失败，保存委外工序计划异常：%1$s", "OrderAllToOMOrderImpl_2", "mmc-om-mservice"), dealErrorInfo(operationResult)));
            }
        }

    }


    /**
     * 下推生成委外组件清单
     */
    private void genOMStocks(List<Object> orderEntryIDList, Map<Long, DynamicObject> srcorderMapnewOrder, Map<Long, DynamicObject> srcorderMapnewOrderEntry) {
        //查询委外工单分录关联的组件清单id list
        List<Long> stockids = OrderOpUtils.queryStockIdByOrderEntrys(orderEntryIDList, "pom_mftstock");
        if (stockids.size() < 1)//没有关联的组件，返回
            return;
        List<ListSelectedRow> stockPushRows = new ArrayList<>(stockids.size());
        for (Long stockid : stockids) {
            // Each selected row carries only the component list's primary key, so the whole
            // pom_mftstock bill is pushed.
            ListSelectedRow srcBill = new ListSelectedRow(stockid);
            stockPushRows.add(srcBill);
        }

        // 下推参数
        PushArgs pushArgs = new PushArgs();
        pushArgs.setSourceEntityNumber("pom_mftstock");//源单标识
        pushArgs.setTargetEntityNumber("om_mftstock");//目标单实体标识
        pushArgs.setBuildConvReport(true);
        pushArgs.setHasRight(false);
        // The conversion uses a fixed rule id; as for process plans, the targets are filled in
        // below and saved with saveOperate.
        pushArgs.setRuleId("1587040893339188224");// 转换规则id
        // 源单行过滤条件
        pushArgs.setSelectedRows(stockPushRows);
        // 下推单据
        ConvertOperationResult pushResult = ConvertServiceHelper.push(pushArgs);
        // 处理下推结果
        if (!pushResult.isSuccess()) {
            String errMessage = pushResult.getMessage();
            String billMessage = "";
            for (SourceBillReport billReport : pushResult.getBillReports()) {
                if (!billReport.isSuccess()) {
                    billMessage = billReport.getFailMessage();
                }
            }
            throw new KDBizException(String.format(ResManager
                    .loadKDString("工单全部转委外操作时关联生成组件清单失败：%1$s。", "OrderAllToOMOrderImpl_3", "mmc-om-mservice"), errMessage + billMessage));
        }

        //获取全部目标单
        TableDefine tableDefine = EntityMetadataCache.loadTableDefine(
                "om_mftorder", "treeentryentity");
        MainEntityType targetMainType = EntityMetadataCache.getDataEntityType("om_mftstock"); //目标单单据类型
        List<DynamicObject> targetBillObjs = pushResult.loadTargetDataObjects(BusinessDataReader::loadRefence, targetMainType);
        // Bill numbers come one per target in list order and are consumed by the counter i inside
        // the loop, with the same "MT-" fallback as for process plans.
        List<String> numbers = CodeRuleServiceHelper.getNumbers("om_mftstock", targetBillObjs);
        if (targetBillObjs.size() > 0) {
            //设置单据类型
            QFilter billNoFilter = new QFilter("number", "=", "om_mftstock_BT_S");
            DynamicObject billtype = BusinessDataServiceHelper.loadSingleFromCache("bos_billtype", billNoFilter.toArray());
            int i = 0;
            for (DynamicObject orderStock : targetBillObjs) {
                // A bill whose only stock entry has material id 0 holds just a blank row and is
                // left with no entries; bills with two or more rows are never trimmed.
                if (orderStock.getDynamicObjectCollection("stockentry").size() == 1) {
                    if (orderStock.getDynamicObjectCollection("stockentry").get(0).getLong("materialid.id") == 0)
                        orderStock.getDynamicObjectCollection("stockentry").clear();//去除添加的空白行
                }
                // Right after the push, forderid holds the source order entry id used as the map
                // key; it is overwritten just below with the new order's key.
                long orderentryid = orderStock.getLong("forderid");
                DynamicObject orderEntry = srcorderMapnewOrderEntry.get(orderentryid);
                DynamicObject newOrder = srcorderMapnewOrder.get(orderentryid);
                // orderentryid gets the new order entry object, while orderid and forderid both
                // get the new order's primary key.
                orderStock.set("orderentryid", orderEntry);//工单分录
                if (numbers == null || numbers.isEmpty() || StringUtils.isEmpty(numbers.get(i))) {
                    orderStock.set("billno", "MT-" + orderEntry.getPkValue());
                } else {
                    orderStock.set("billno", numbers.get(i));
                }
                i++;
                orderStock.set("orderid", newOrder.getPkValue());
                orderStock.set("forderid", newOrder.getPkValue());//工单
                orderStock.set("orderno", newOrder.get("billno"));//工单编号
                // The status is always set to A, whatever the conversion produced.
                orderStock.set("billstatus", "A");//单据状态
                DynamicObject material = orderEntry.getDynamicObject("material");
                orderStock.set("productid", material);//产品
                // productmasterid is set only when the order entry has a material; otherwise
                // productid is set to null and productmasterid is left untouched.
                if (material != null)
                    orderStock.set("productmasterid", material.get("masterid"));//产品主数据id
                orderStock.set("org", newOrder.get("org"));//组织id
                orderStock.set("configuredcode", orderEntry.get("configuredcode"));//配置代码
                orderStock.set("bomid", orderEntry.get("bomid"));//物料清单
                orderStock.set("auxproperty", orderEntry.get("auxproperty"));//辅助属性
                orderStock.set("unitid", orderEntry.get("unit"));//单位
                orderStock.set("qty", orderEntry.get("qty"));//数量
                orderStock.set("baseunitid", orderEntry.get("baseunit"));//基本单位
                orderStock.set("baseqty", orderEntry.get("baseqty"));//基本单位数量
                orderStock.set("billauxunit", orderEntry.get("auxptyunit"));//辅助单位
                orderStock.set("billauxqty", orderEntry.get("auxptyqty"));//辅助单位数量
                orderStock.set("transactiontypeid", newOrder.get("transactiontype"));//事务类型
                orderStock.set("mftdeptorgid", orderEntry.get("producedept"));//生产部门
                orderStock.set("bdproject", orderEntry.get("bdproject"));//项目
                orderStock.set("tracknumber", orderEntry.get("tracknumber"));//跟踪号
                orderStock.set("processroute", orderEntry.get("processroute"));//工艺路线
                orderStock.set("billtype", billtype);//单据类型
                String lkHeadKey = "billhead_lk";
                DynamicObjectCollection linkRows = orderStock.getDynamicObjectCollection(lkHeadKey);
                linkRows.clear();
                DynamicObject linkRow = new DynamicObject(linkRows.getDynamicObjectType());
                linkRows.add(linkRow);
                // Same link layout as for process plans: table id of om_mftorder.treeentryentity,
                // the new order's key and the new entry's key.
                linkRow.set(lkHeadKey + "_stableid", tableDefine.getTableId());
                linkRow.set(lkHeadKey + "_sbillid", newOrder.getPkValue());//单据
                linkRow.set(lkHeadKey + "_sid", orderEntry.getPkValue());
            }
            // Runs over the fully filled bills before they are saved.
            MPDMMftGenStocksUtils.updateRepPid(targetBillObjs);
            OperationResult operationResult = SaveServiceHelper.saveOperate("om_mftstock",
                    targetBillObjs.toArray(new DynamicObject[targetBillObjs.size()]), getOperateOption("om_mftorder"));
            // A failed save becomes a KDBizException with the details collected by dealErrorInfo,
            // rolling back the transaction.
            if (!operationResult.isSuccess()) {
                throw new KDBizException(String.format(ResManager
                        .loadKDString("操作失败，保存组件清单异常：%1$s", "OrderAllToOMOrderImpl_4", "mmc-om-mservice"), dealErrorInfo(operationResult)));
            }


        }
    }

    /**
     * @Description 处理校验失败等异常信息
     */
    private static StringBuilder dealErrorInfo(OperationResult executeResult) {
        // A null result yields a fixed text. Otherwise the overall message, if not blank, is
        // followed by each error or validation message, skipping empty ones and the literal string
        // "null", with no separator; e.g. message "Save failed" with infos "X" and "null" gives
        // "Save failedX".
        StringBuilder er = new StringBuilder(100);
        if (executeResult == null) {
            return er.append("no detial error info,please search logs.");
        }
        String message = executeResult.getMessage();
        if (StringUtils.isNotBlank(message)) {
            er.append(message);
        }
        for (IOperateInfo errInfo : executeResult.getAllErrorOrValidateInfo()) {
            String billMessage = errInfo.getMessage();
            if (StringUtils.isNotEmpty(billMessage)) {
                if (!StringUtils.equals("null", billMessage)) {
                    er.append(billMessage);
                }
            }
        }
        return er;
    }

    /**
     * 获取操作选项
     *
     * @param orderBillType
     * @return
     */
    public static OperateOption getOperateOption(String orderBillType) {
        // Every value is passed as a string; warnings and validation are ignored, workflow is off,
        // and orderBillType is passed through unchanged from the caller.
        OperateOption option = OperateOption.create();
        option.setVariableValue("ishasright", "true");
        option.setVariableValue("ignorewarn", String.valueOf(true));
        option.setVariableValue("ignoreinteraction", String.valueOf(false));
        option.setVariableValue("strictvalidation", String.valueOf(false));
        option.setVariableValue("ignoreValidation", String.valueOf(true));
        option.setVariableValue("WF", "false");
        option.setVariableValue("isStrict", "false");
        option.setVariableValue("orderBillType", orderBillType);
        return option;
    }
}
