/* Stand-in of the host platform: an open transaction. */
package kd.bos.db.tx;

public class TXHandle {

    public void markRollback() {
        throw new UnsupportedOperationException("TXHandle.markRollback");
    }

    public void close() {
        throw new UnsupportedOperationException("TXHandle.close");
    }
}
