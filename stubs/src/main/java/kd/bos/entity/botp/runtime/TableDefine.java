/* Stand-in of the host platform: the table of one entity's entry. */
package kd.bos.entity.botp.runtime;

public class TableDefine {

    private final long tableId;

    public TableDefine(long tableId) {
        this.tableId = tableId;
    }

    public long getTableId() {
        return tableId;
    }
}
