/* Stand-in of the host platform: how the push of one source bill went. */
package kd.bos.entity.botp.runtime;

public class SourceBillReport {

    private final String failMessage;

    /** failMessage null: the bill was pushed. */
    public SourceBillReport(String failMessage) {
        this.failMessage = failMessage;
    }

    public boolean isSuccess() {
        return failMessage == null;
    }

    public String getFailMessage() {
        return failMessage;
    }
}
