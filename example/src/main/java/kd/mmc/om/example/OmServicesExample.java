/*
 * Start of the project: plays the host platform's part through the same kd.bos calls the services
 * use. It seeds bills into the stand-in's store, runs the three services and prints what they made.
 */
package kd.mmc.om.example;

import java.util.Arrays;
import java.util.Collections;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.workflow.api.IRelationService;
import kd.mmc.om.mservice.OrderAllToOMOrderImpl;
import kd.mmc.om.mservice.api.IOrderAllToOMOrder;
import kd.mmc.om.mservice.billrelation.PmPurapplybillToOmMftstockplanRelationServiceImpl;
import kd.mmc.om.mservice.upgrade.XOrderTcTransformUpgradeService;

public class OmServicesExample {

    /**
     * Builds a bill of the entity from name/value pairs taken two at a time, saves it and returns
     * the same object, so a call can be passed straight in as another bill's value, as the
     * transaction types below are. Names sit at even positions and must be Strings; an odd number
     * of values reads past the end at values[i + 1].
     */
    private static DynamicObject save(String entity, Object... values) {
        DynamicObject bill = new DynamicObject(EntityMetadataCache.getDataEntityType(entity));
        for (int i = 0; i < values.length; i += 2) {
            bill.set((String) values[i], values[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{bill}, OperateOption.create());
        return bill;
    }

    /** A production order with two entries, a component list per entry and, when asked, a process plan per entry. */
    private static DynamicObject order(String billno, DynamicObject transactionType, boolean plans) {
        DynamicObject order = new DynamicObject(EntityMetadataCache.getDataEntityType("pom_mftorder"));
        order.set("billno", billno);
        order.set("transactiontype", transactionType);
        // Entries are added before the order is saved, so the save gives them the ids that the
        // component lists and process plans below refer to.
        for (int seq = 1; seq <= 2; seq++) {
            DynamicObject entry = new DynamicObject(order.getDynamicObjectCollection("treeentryentity").getDynamicObjectType());
            entry.set("seq", seq);
            order.getDynamicObjectCollection("treeentryentity").add(entry);
        }
        SaveServiceHelper.save(new DynamicObject[]{order}, OperateOption.create());
        for (DynamicObject entry : order.getDynamicObjectCollection("treeentryentity")) {
            // Each entry gets one component list linked by orderentryid and, with plans, one
            // process plan linked by mftentryseq; these are the fields through which OrderOpUtils
            // finds a production entry's bills.
            save("pom_mftstock", "orderentryid", entry.getPkValue());
            if (plans) {
                save("sfc_manftech", "mftentryseq", entry.getPkValue());
            }
        }
        return order;
    }

    /**
     * Prints every stored bill of the entity, since the load has no filter, followed by the named
     * properties; a dotted name such as orderentryid.id is followed through the referenced bill.
     */
    private static void print(String entity, String... links) {
        for (DynamicObject bill : BusinessDataServiceHelper.load(entity, "", new QFilter[0])) {
            StringBuilder line = new StringBuilder(entity + " " + bill.getPkValue() + " billno " + bill.getString("billno"));
            for (String link : links) {
                line.append(", ").append(link).append(' ').append(bill.get(link));
            }
            System.out.println(line);
        }
    }

    public static void main(String[] args) {
        System.out.println("== all to outsourcing ==");
        // The bill types and the code rule must exist before the service runs: the tests expect
        // component lists numbered CL-1, CL-2 and so on, with bill types om_mftstock_BT_S and
        // om_mfttechnics_BT_S.
        save("bos_billtype", "number", "om_mftstock_BT_S");
        save("bos_billtype", "number", "om_mfttechnics_BT_S");
        save("bos_coderule", "bizobject", "om_mftstock", "prefix", "CL-");
        // MO-1 gets a transaction type marked as by procedure and process plans, MO-2 neither; the
        // tests expect process plans to be made only for the first.
        DynamicObject procedure = order("MO-1", save("mpdm_transactproduce", "isprocedure", true), true);
        DynamicObject whole = order("MO-2", save("mpdm_transactproduce", "isprocedure", false), false);
        IOrderAllToOMOrder allToOM = new OrderAllToOMOrderImpl();
        // Both orders go to the service in one call, each as a selected row holding its id.
        allToOM.allToOMOrder(Arrays.asList(new ListSelectedRow(procedure.getPkValue()), new ListSelectedRow(whole.getPkValue())));
        for (DynamicObject outOrder : BusinessDataServiceHelper.load("om_mftorder", "", new QFilter[0])) {
            for (DynamicObject entry : outOrder.getDynamicObjectCollection("treeentryentity")) {
                // The first link row of an outsourced entry holds the source production order and
                // entry it came from.
                DynamicObject link = entry.getDynamicObjectCollection("treeentryentity_lk").get(0);
                System.out.println("om_mftorder " + outOrder.getPkValue() + " billno " + outOrder.getString("billno")
                        + ", entry " + entry.getPkValue() + " from pom_mftorder " + link.get("treeentryentity_lk_sbillid")
                        + " entry " + link.get("treeentryentity_lk_sid"));
            }
        }
        print("om_mftstock", "orderid", "orderentryid.id");
        print("om_mfttechnics", "manufactureorderid", "mftentryseq.id");

        System.out.println("== related bills ==");
        DynamicObject apply = save("pm_purapplybill", "billno", "PA-1");
        save("pm_purapplybill", "billno", "PA-2");
        // A plan's orderentryid is a pom_mftorder whose number equals an application's billno; the
        // tests expect the relation service to pair bills by that equality, so PA-2 and its plan
        // are there to show that only the matching plan comes back.
        DynamicObject plan = save("om_mftstockplan", "orderentryid", save("pom_mftorder", "number", "PA-1"));
        save("om_mftstockplan", "orderentryid", save("pom_mftorder", "number", "PA-2"));
        IRelationService relation = new PmPurapplybillToOmMftstockplanRelationServiceImpl();
        System.out.println("targets of pm_purapplybill " + apply.getPkValue() + ": "
                + relation.getDirectTargetBillBySrcBill("pm_purapplybill", Collections.singletonList(String.valueOf(apply.getPkValue())), null));
        System.out.println("sources of om_mftstockplan " + plan.getPkValue() + ": "
                + relation.getDirectSrcBillByTargetBill("om_mftstockplan", Collections.singletonList(String.valueOf(plan.getPkValue())), null));

        System.out.println("== upgrade data transfer ==");
        DBRoute scm = DBRoute.of("scm");
        // Each triple is an old table, its new counterpart and their shared columns; every column
        // becomes BIGINT, so "FID, FTBILLID" turns into "FID BIGINT, FTBILLID BIGINT", and each
        // name becomes a placeholder, giving "?, ?". One row of all 1s goes into each old table.
        String[][] tables = {
                {"T_OM_MFTORDER_TC", "T_OM_XMFTORDER_TC", "FID, FTBILLID, FTTABLEID, FTID, FSBILLID, FSTABLEID, FSID"},
                {"T_OM_MFTORDER_WB", "T_OM_XMFTORDER_WB", "FID, FENTRYID, FSEQ, FRULEVERID, FRULEITEMID, FOPERATE, FSTABLEID, FSID, FSBILLID, FWRITEVALUE"},
                {"T_OM_MFTORDERENTRY_LK", "T_OM_XMFTORDERENTRY_LK", "FENTRYID, FPKID, FSEQ, FSTABLEID, FSBILLID, FSID"}};
        for (String[] pair : tables) {
            String columns = pair[2].replace(",", " BIGINT,") + " BIGINT";
            DB.execute(scm, "CREATE TABLE " + pair[0] + " (" + columns + ")");
            DB.execute(scm, "CREATE TABLE " + pair[1] + " (" + columns + ")");
            Object[] values = new Object[pair[2].split(",").length];
            Arrays.fill(values, 1L);
            DB.execute(scm, "INSERT INTO " + pair[0] + " (" + pair[2] + ") VALUES (" + pair[2].replaceAll("\\w+", "?") + ")", values);
        }
        IUpgradeService upgrade = new XOrderTcTransformUpgradeService();
        // Runs the copy twice: the tests expect the first log to report tc, wb and lk as true and
        // the second as false, so a repeat run copies nothing more.
        System.out.println("first run: " + upgrade.afterExecuteSqlWithResult("1", "1", "scm", "upgrade.sql").getLog());
        System.out.println("second run: " + upgrade.afterExecuteSqlWithResult("1", "1", "scm", "upgrade.sql").getLog());
    }
}
