/* Stand-in of the host platform: fills in the referenced bills of loaded bills. */
package kd.bos.data;

public class BusinessDataReader {

    public static void loadRefence(Object[] dataEntities) {
        throw new UnsupportedOperationException("loadRefence");
    }
}
