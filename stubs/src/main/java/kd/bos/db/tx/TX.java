/* Stand-in of the host platform: transactions. */
package kd.bos.db.tx;

public class TX {

    public static TXHandle required() {
        throw new UnsupportedOperationException("TX.required");
    }
}
