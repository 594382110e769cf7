/*
 * Tests the relation service between purchase applications and stock plans: each plan's
 * orderentryid is a pom_mftorder carrying a number, and a plan is expected to relate to every
 * application whose billno equals that number. Answers map the other entity to the set of related
 * ids, in either direction.
 */
package kd.mmc.om.mservice.billrelation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.workflow.api.IRelationService;

class PmPurapplybillToOmMftstockplanRelationServiceImplTest {

    private final IRelationService service = new PmPurapplybillToOmMftstockplanRelationServiceImpl();

    private static DynamicObject save(String entity, String field, Object value) {
        DynamicObject bill = new DynamicObject(EntityMetadataCache.getDataEntityType(entity));
        bill.set(field, value);
        SaveServiceHelper.save(new DynamicObject[]{bill}, OperateOption.create());
        return bill;
    }

    /**
     * The pom_mftorder given as orderentryid is never saved; it only carries the number to match.
     */
    private static DynamicObject plan(String number) {
        DynamicObject orderEntry = new DynamicObject(EntityMetadataCache.getDataEntityType("pom_mftorder"));
        orderEntry.set("number", number);
        return save("om_mftstockplan", "orderentryid", orderEntry);
    }

    private static String id(DynamicObject bill) {
        return String.valueOf(bill.getPkValue());
    }

    @Test
    void relatesApplicationsAndPlansByBillNumber() {
        DynamicObject apply1 = save("pm_purapplybill", "billno", "REL-PA-1");
        DynamicObject apply2 = save("pm_purapplybill", "billno", "REL-PA-2");
        // Two plans share REL-PA-1, so apply1 expects both; the plan for REL-NONE matches no
        // application.
        DynamicObject plan1 = plan("REL-PA-1");
        DynamicObject plan2 = plan("REL-PA-1");
        DynamicObject plan3 = plan("REL-PA-2");
        DynamicObject unmatched = plan("REL-NONE");

        Map<String, Set<String>> targets = service.getDirectTargetBillBySrcBill("pm_purapplybill",
                Arrays.asList(id(apply1)), null);
        assertEquals(Collections.singletonMap("om_mftstockplan", new HashSet<>(Arrays.asList(id(plan1), id(plan2)))), targets);

        // plan1 and plan3 lead to apply1 and apply2; the unmatched plan adds nothing, and the ids
        // come back as a set.
        Map<String, Set<String>> sources = service.getDirectSrcBillByTargetBill("om_mftstockplan",
                Arrays.asList(id(plan1), id(plan3), id(unmatched)), null);
        assertEquals(Collections.singletonMap("pm_purapplybill", new HashSet<>(Arrays.asList(id(apply1), id(apply2)))), sources);
    }

    @Test
    void emptyOrUnknownKeysGiveAnEmptyMap() {
        assertTrue(service.getDirectSrcBillByTargetBill("om_mftstockplan", Collections.emptyList(), null).isEmpty());
        assertTrue(service.getDirectTargetBillBySrcBill("pm_purapplybill", Collections.emptyList(), null).isEmpty());
        assertTrue(service.getDirectSrcBillByTargetBill("om_mftstockplan", Arrays.asList("-1"), null).isEmpty());
        assertTrue(service.getDirectTargetBillBySrcBill("pm_purapplybill", Arrays.asList("-1"), null).isEmpty());
    }
}
