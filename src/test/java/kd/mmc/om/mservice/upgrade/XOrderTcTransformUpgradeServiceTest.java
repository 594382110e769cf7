/*
 * Tests the upgrade service that copies rows of three old tables into their new counterparts on
 * the scm route. Each test starts from fresh tables holding two rows in each old table, and the
 * log reports for the tc, wb and lk pairs whether that pair was copied.
 */
package kd.mmc.om.mservice.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.service.upgrade.IUpgradeService;

class XOrderTcTransformUpgradeServiceTest {

    private static final DBRoute SCM = DBRoute.of("scm");
    private static final String[][] TABLES = {
            {"T_OM_MFTORDER_TC", "T_OM_XMFTORDER_TC", "FID, FTBILLID, FTTABLEID, FTID, FSBILLID, FSTABLEID, FSID"},
            {"T_OM_MFTORDER_WB", "T_OM_XMFTORDER_WB", "FID, FENTRYID, FSEQ, FRULEVERID, FRULEITEMID, FOPERATE, FSTABLEID, FSID, FSBILLID, FWRITEVALUE"},
            {"T_OM_MFTORDERENTRY_LK", "T_OM_XMFTORDERENTRY_LK", "FENTRYID, FPKID, FSEQ, FSTABLEID, FSBILLID, FSID"}};

    private final IUpgradeService service = new XOrderTcTransformUpgradeService();

    /** Old and new tables with the columns that the service copies; two rows in each old one. */
    @BeforeEach
    void createTables() {
        for (String[] pair : TABLES) {
            String columns = pair[2].replace(",", " BIGINT,") + " BIGINT";
            String params = pair[2].replaceAll("\\w+", "?");
            // The in-memory database lives as long as the JVM, so the tables are dropped first to
            // start each test from the same two rows.
            DB.execute(SCM, "DROP TABLE IF EXISTS " + pair[0] + ", " + pair[1]);
            DB.execute(SCM, "CREATE TABLE " + pair[0] + " (" + columns + ")");
            DB.execute(SCM, "CREATE TABLE " + pair[1] + " (" + columns + ")");
            for (long row = 1; row <= 2; row++) {
                Object[] values = new Object[pair[2].split(",").length];
                // Row 1 fills every column with 1, row 2 with 2.
                Arrays.fill(values, row);
                DB.execute(SCM, "INSERT INTO " + pair[0] + " (" + pair[2] + ") VALUES (" + params + ")", values);
            }
        }
    }

    private static long count(String table) {
        // -1 stands for a query that returns no row.
        return DB.query(SCM, "SELECT COUNT(1) FROM " + table, rs -> rs.next() ? rs.getLong(1) : -1L);
    }

    @Test
    void copiesOnceThenNothingMore() {
        assertEquals("data trans successfully.,tc=true,wb=true,lk=true", service.afterExecuteSqlWithResult("1", "1", "scm", "a.sql").getLog());
        // A second run reports false for every pair and the new tables still hold 2 rows each, so
        // nothing is copied twice.
        assertEquals("data trans successfully.,tc=false,wb=false,lk=false", service.afterExecuteSqlWithResult("1", "1", "scm", "a.sql").getLog());
        for (String[] pair : TABLES) {
            assertEquals(2, count(pair[1]));
        }
    }

    @Test
    void missingNewTableSkipsOnlyItsPair() {
        // With one new table gone only its pair reports false; the other two still copy.
        DB.execute(SCM, "DROP TABLE T_OM_XMFTORDER_WB");
        assertEquals("data trans successfully.,tc=true,wb=false,lk=true", service.afterExecuteSqlWithResult("1", "1", "scm", "a.sql").getLog());
        assertEquals(2, count("T_OM_XMFTORDER_TC"));
        assertEquals(2, count("T_OM_XMFTORDERENTRY_LK"));
    }
}
