/* Stand-in of the host platform: the outcome of a push and the target bills it made. */
package kd.bos.entity.botp.runtime;

import java.util.List;
import java.util.function.Consumer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;

public class ConvertOperationResult {

    private final String message;
    private final List<SourceBillReport> billReports;
    private final List<DynamicObject> targets;

    /** message null: the push succeeded. */
    public ConvertOperationResult(String message, List<SourceBillReport> billReports, List<DynamicObject> targets) {
        this.message = message;
        this.billReports = billReports;
        this.targets = targets;
    }

    public boolean isSuccess() {
        return message == null;
    }

    public String getMessage() {
        return message;
    }

    public List<SourceBillReport> getBillReports() {
        return billReports;
    }

    public List<DynamicObject> loadTargetDataObjects(Consumer<Object[]> loader, MainEntityType type) {
        loader.accept(targets.toArray());
        return targets;
    }
}
