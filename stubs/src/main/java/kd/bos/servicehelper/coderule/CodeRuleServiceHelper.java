/*
 * Stand-in of the host platform: bill numbers from code rules. A code rule is a stored bos_coderule
 * bill: bizobject the entity it numbers, prefix, and the running counter it keeps.
 */
package kd.bos.servicehelper.coderule;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class CodeRuleServiceHelper {

    /** One number per bill; none when the entity has no code rule. */
    public static List<String> getNumbers(String entity, List<DynamicObject> bills) {
        List<String> numbers = new ArrayList<>();
        DynamicObject rule = BusinessDataServiceHelper.loadSingleFromCache("bos_coderule",
                new QFilter("bizobject", "=", entity).toArray());
        if (rule != null) {
            for (int i = 0; i < bills.size(); i++) {
                long counter = rule.getLong("counter") + 1;
                rule.set("counter", counter);
                numbers.add(rule.getString("prefix") + counter);
            }
        }
        return numbers;
    }
}
