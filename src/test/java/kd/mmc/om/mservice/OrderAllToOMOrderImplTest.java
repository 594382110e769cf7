/*
 * Tests the all-to-outsourcing service against the bills kept in BusinessDataServiceHelper's
 * store: helpers build and save production orders whose entries each have a component list and,
 * when asked, a process plan, and the tests then load what the service saved. The main test
 * checks, per source order, one outsourced order with the same bill number and matching entries,
 * plus its component lists and process plans with their numbers, types and link rows. The other
 * tests expect a business exception: with nothing left saved for an order without a transaction
 * type, and with the push message for an unknown id.
 */
package kd.mmc.om.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.mmc.om.mservice.api.IOrderAllToOMOrder;

class OrderAllToOMOrderImplTest {

    private final IOrderAllToOMOrder service = new OrderAllToOMOrderImpl();

    /**
     * Builds an unsaved bill from name/value pairs taken two at a time; save stores it and hands
     * it back, so the two nest.
     */
    private static DynamicObject bill(String entity, Object... values) {
        DynamicObject bill = new DynamicObject(EntityMetadataCache.getDataEntityType(entity));
        for (int i = 0; i < values.length; i += 2) {
            bill.set((String) values[i], values[i + 1]);
        }
        return bill;
    }

    private static DynamicObject save(DynamicObject bill) {
        SaveServiceHelper.save(new DynamicObject[]{bill}, OperateOption.create());
        return bill;
    }

    /**
     * A production order with the given number of entries, each with a component list, and a
     * process plan when asked. A component list's one row has a material only when there is no plan.
     */
    private static DynamicObject order(String billno, DynamicObject transactionType, int entries, boolean plans) {
        DynamicObject order = bill("pom_mftorder", "billno", billno, "transactiontype", transactionType);
        for (int i = 0; i < entries; i++) {
            order.getDynamicObjectCollection("treeentryentity").add(bill("treeentryentity", "seq", i + 1));
        }
        save(order);
        for (DynamicObject entry : order.getDynamicObjectCollection("treeentryentity")) {
            DynamicObject stock = bill("pom_mftstock", "orderentryid", entry.getPkValue());
            // With plans the stock row gets no material, which the service is expected to drop as
            // the blank row; without plans it gets a saved material and stays.
            DynamicObject material = plans ? null : save(bill("bd_material"));
            stock.getDynamicObjectCollection("stockentry").add(bill("stockentry", "materialid", material));
            save(stock);
            if (plans) {
                save(bill("sfc_manftech", "mftentryseq", entry.getPkValue()));
            }
        }
        return order;
    }

    private static DynamicObject[] load(String entity, String property, Object value) {
        return BusinessDataServiceHelper.load(entity, "id", new QFilter(property, "=", value).toArray());
    }

    @Test
    void turnsOrdersIntoOutsourcedOrdersWithStocksAndProcessPlans() {
        save(bill("bos_billtype", "number", "om_mftstock_BT_S"));
        save(bill("bos_billtype", "number", "om_mfttechnics_BT_S"));
        save(bill("bos_coderule", "bizobject", "om_mftstock", "prefix", "CL-"));
        DynamicObject procedure = save(bill("mpdm_transactproduce", "isprocedure", true));
        DynamicObject whole = save(bill("mpdm_transactproduce", "isprocedure", false));
        DynamicObject first = order("ALL-1", procedure, 2, true);
        DynamicObject second = order("ALL-2", whole, 1, false);

        service.allToOMOrder(Arrays.asList(new ListSelectedRow(first.getPkValue()), new ListSelectedRow(second.getPkValue())));

        // Counts component lists across both orders, since the code rule numbers them in one
        // sequence: the first order's two entries expect CL-1 and CL-2, the second's one entry
        // CL-3.
        int stockNo = 0;
        for (DynamicObject source : new DynamicObject[]{first, second}) {
            // The outsourced order is found by the source's bill number, so exactly one must carry
            // it.
            DynamicObject[] outOrders = load("om_mftorder", "billno", source.getString("billno"));
            assertEquals(1, outOrders.length);
            DynamicObject outOrder = outOrders[0];
            DynamicObjectCollection sourceEntries = source.getDynamicObjectCollection("treeentryentity");
            DynamicObjectCollection entries = outOrder.getDynamicObjectCollection("treeentryentity");
            assertEquals(sourceEntries.size(), entries.size());
            DynamicObject[] stocks = load("om_mftstock", "orderid", outOrder.getPkValue());
            DynamicObject[] plans = load("om_mfttechnics", "manufactureorderid", outOrder.getPkValue());
            assertEquals(entries.size(), stocks.length);
            // Only the first order, whose transaction type is by procedure, expects a process plan
            // per entry; the second expects none.
            assertEquals(source == first ? entries.size() : 0, plans.length);
            // Pairs the i-th entry with the i-th loaded component list and plan, so this expects
            // them to load in entry order.
            for (int i = 0; i < entries.size(); i++) {
                DynamicObject entry = entries.get(i);
                DynamicObject link = entry.getDynamicObjectCollection("treeentryentity_lk").get(0);
                assertEquals(source.getPkValue(), link.get("treeentryentity_lk_sbillid"));
                assertEquals(sourceEntries.get(i).getPkValue(), link.get("treeentryentity_lk_sid"));

                DynamicObject stock = stocks[i];
                assertEquals("CL-" + ++stockNo, stock.getString("billno"));
                assertEquals(outOrder.getPkValue(), stock.get("forderid"));
                assertEquals(entry.getPkValue(), stock.get("orderentryid.id"));
                assertEquals("A", stock.getString("billstatus"));
                // A lone row without material is the blank row that the conversion adds: it is dropped.
                assertEquals(source == first ? 0 : 1, stock.getDynamicObjectCollection("stockentry").size());
                assertEquals("om_mftstock_BT_S", stock.get("billtype.number"));
                DynamicObject stockLink = stock.getDynamicObjectCollection("billhead_lk").get(0);
                assertEquals(outOrder.getPkValue(), stockLink.get("billhead_lk_sbillid"));
                assertEquals(entry.getPkValue(), stockLink.get("billhead_lk_sid"));
                if (source == first) {
                    assertEquals("MT-" + entry.getPkValue(), plans[i].getString("billno"));
                    assertEquals(entry.getPkValue(), plans[i].getDynamicObjectCollection("billhead_lk").get(0).get("billhead_lk_sid"));
                }
            }
        }
    }

    @Test
    void emptyTransactionTypeUndoesEverything() {
        // No transaction type: the service is expected to throw and leave neither an outsourced
        // order nor any component list or process plan saved.
        DynamicObject order = order("ALL-EMPTY", null, 1, true);
        KDBizException error = assertThrows(KDBizException.class,
                () -> service.allToOMOrder(Collections.singletonList(new ListSelectedRow(order.getPkValue()))));
        assertTrue(error.getMessage().contains("生产事务类型为空"));
        assertEquals(0, load("om_mftorder", "billno", "ALL-EMPTY").length);
        long entryId = (Long) order.getDynamicObjectCollection("treeentryentity").get(0).getPkValue();
        assertEquals(0, load("om_mftstock", "forderid", entryId).length);
        assertEquals(0, load("om_mfttechnics", "manufactureorderid", entryId).length);
    }

    @Test
    void unknownOrderFailsWithThePushMessage() {
        // -7 is an id that no saved order has, so the push finds no source and its message names
        // the entity and the id.
        KDBizException error = assertThrows(KDBizException.class,
                () -> service.allToOMOrder(Collections.singletonList(new ListSelectedRow(-7L))));
        assertTrue(error.getMessage().contains("no pom_mftorder bill -7"), error.getMessage());
    }
}
