/*
 * Runs after an upgrade's SQL step on the "scm" database route. For three table pairs, it copies
 * every row from a T_OM_MFTORDER* table into the matching T_OM_XMFTORDER* table. A copy runs only
 * when both tables exist and the destination is still empty.
 */
package kd.mmc.om.mservice.upgrade;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

public class XOrderTcTransformUpgradeService implements IUpgradeService {

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult upgradeResult = new UpgradeResult();

        // The empty-destination check keeps a rerun from inserting the same rows twice: after the
        // first copy, the destination has rows and this returns false.
        boolean tc = existTableAndNeedTransform("scm","T_OM_MFTORDER_TC","T_OM_XMFTORDER_TC");
        if(tc){
            // The explicit column lists copy only the named columns. Any other destination column
            // gets its default.
            DB.execute(DBRoute.of("scm"),"INSERT INTO T_OM_XMFTORDER_TC(FID, FTBILLID, FTTABLEID,FTID,FSBILLID,FSTABLEID,FSID) SELECT FID, FTBILLID, FTTABLEID,FTID,FSBILLID,FSTABLEID,FSID FROM T_OM_MFTORDER_TC");
        }

        boolean wb = existTableAndNeedTransform("scm","T_OM_MFTORDER_WB","T_OM_XMFTORDER_WB");
        if(wb){
            DB.execute(DBRoute.of("scm"),"INSERT INTO T_OM_XMFTORDER_WB(FID, FENTRYID, FSEQ,FRULEVERID,FRULEITEMID,FOPERATE,FSTABLEID,FSID,FSBILLID,FWRITEVALUE) SELECT FID, FENTRYID, FSEQ,FRULEVERID,FRULEITEMID,FOPERATE,FSTABLEID,FSID,FSBILLID,FWRITEVALUE FROM T_OM_MFTORDER_WB");
        }

        boolean lk = existTableAndNeedTransform("scm","T_OM_MFTORDERENTRY_LK","T_OM_XMFTORDERENTRY_LK");
        if(lk){
            DB.execute(DBRoute.of("scm"),"INSERT INTO T_OM_XMFTORDERENTRY_LK(FENTRYID, FPKID, FSEQ,FSTABLEID,FSBILLID,FSID) SELECT FENTRYID, FPKID, FSEQ,FSTABLEID,FSBILLID,FSID FROM T_OM_MFTORDERENTRY_LK");
        }

        // Success is set unconditionally. If a DB.execute call throws, control never reaches this
        // line.
        upgradeResult.setSuccess(true);
        // The log records, for example, tc=true,wb=false,lk=true, which shows which of the three
        // copies ran.
        upgradeResult.setLog("data trans successfully.,tc="+tc+",wb="+wb+",lk="+lk);
        return upgradeResult;
    }

    /**
     * 如果存在两张表，且目标表的数据为0，则需要进行数据迁移
     * @param dbKey db key
     * @param srcTable 源表
     * @param targetTable 目标表
     * @return boolean
     */
    private boolean existTableAndNeedTransform(String dbKey,String srcTable,String targetTable){
        boolean srcExist = DB.exitsTable(DBRoute.of(dbKey),srcTable);
        boolean targetExist = DB.exitsTable(DBRoute.of(dbKey),targetTable);
        if(srcExist && targetExist){
            // COUNT(1) returns one row, so the callback returns its value on the first pass. The
            // 0L fallback only applies if no row comes back.
            Long count = DB.query(DBRoute.of(dbKey), "SELECT COUNT(1) FROM "+targetTable, rs -> {
                while (rs.next()) {
                    return rs.getLong(1);
                }
                return 0L;
            });
            // A destination holding any rows (say 5) returns false, so that table's copy is
            // skipped.
            return count == 0;
        }
        return false;
    }
}
