/* Stand-in of the host platform: bill numbers from code rules. */
package kd.bos.servicehelper.coderule;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class CodeRuleServiceHelper {

    public static List<String> getNumbers(String entity, List<DynamicObject> bills) {
        throw new UnsupportedOperationException("getNumbers");
    }
}
