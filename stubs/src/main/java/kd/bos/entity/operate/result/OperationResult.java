/* Stand-in of the host platform: the outcome of an operation; it succeeded when it has no error. */
package kd.bos.entity.operate.result;

import java.util.List;

public class OperationResult {

    private final String message;
    private final List<IOperateInfo> allErrorOrValidateInfo;

    public OperationResult(String message, List<IOperateInfo> allErrorOrValidateInfo) {
        this.message = message;
        this.allErrorOrValidateInfo = allErrorOrValidateInfo;
    }

    public boolean isSuccess() {
        return allErrorOrValidateInfo.isEmpty();
    }

    public String getMessage() {
        return message;
    }

    public List<IOperateInfo> getAllErrorOrValidateInfo() {
        return allErrorOrValidateInfo;
    }
}
