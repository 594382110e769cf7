/*
 * Stand-in of the host platform: pushes source bills into target bills by a conversion rule. A
 * rule is the resource botp/<ruleId>.properties: after every header and entry-row value is copied
 * under the same name, each line target=source sets one value, a path being "field" on the header
 * or "entry.field" on the rows of that entry (rows pair by position).
 */
package kd.bos.servicehelper.botp;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.botp.runtime.ConvertOperationResult;
import kd.bos.entity.botp.runtime.PushArgs;
import kd.bos.entity.botp.runtime.SourceBillReport;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class ConvertServiceHelper {

    public static ConvertOperationResult push(PushArgs args) {
        Properties rule = new Properties();
        // The rule is read from a properties resource on the classpath, not from the conversion
        // rules configured in the platform's metadata.
        try (InputStream in = ConvertServiceHelper.class.getResourceAsStream("/botp/" + args.getRuleId() + ".properties")) {
            if (in == null) {
                return new ConvertOperationResult("no conversion rule " + args.getRuleId() + ". ",
                        Collections.emptyList(), Collections.emptyList());
            }
            rule.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String message = null;
        List<SourceBillReport> reports = new ArrayList<>();
        List<DynamicObject> targets = new ArrayList<>();
        for (ListSelectedRow row : args.getSelectedRows()) {
            DynamicObject source = BusinessDataServiceHelper.loadSingleFromCache(args.getSourceEntityNumber(),
                    new QFilter("id", "=", row.getPrimaryKeyValue()).toArray());
            if (source == null) {
                message = "push " + args.getSourceEntityNumber() + " to " + args.getTargetEntityNumber() + " failed. ";
                reports.add(new SourceBillReport("no " + args.getSourceEntityNumber() + " bill " + row.getPrimaryKeyValue()));
                continue;
            }
            reports.add(new SourceBillReport(null));
            // Every source value except its id is copied to the target before the rule runs, so
            // fields the rule does not map still carry over, unlike a platform push, which fills
            // only mapped fields.
            DynamicObject target = copy(source, EntityMetadataCache.getDataEntityType(args.getTargetEntityNumber()));
            for (String targetPath : rule.stringPropertyNames()) {
                String sourcePath = rule.getProperty(targetPath);
                int dot = targetPath.indexOf('.');
                if (dot < 0) {
                    target.set(targetPath, source.get(sourcePath));
                    continue;
                }
                DynamicObjectCollection rows = target.getDynamicObjectCollection(targetPath.substring(0, dot));
                for (int i = 0; i < rows.size(); i++) {
                    rows.get(i).set(targetPath.substring(dot + 1), valueOf(source, sourcePath, i));
                }
            }
            targets.add(target);
        }
        if (message == null && args.isAutoSave()) {
            SaveServiceHelper.save(targets.toArray(new DynamicObject[0]), OperateOption.create());
        }
        return new ConvertOperationResult(message, reports, targets);
    }

    /** A header value, or the value of row i when the path starts with an entry's name. */
    private static Object valueOf(DynamicObject source, String path, int i) {
        int dot = path.indexOf('.');
        Object head = dot < 0 ? null : source.get(path.substring(0, dot));
        if (head instanceof DynamicObjectCollection) {
            return ((DynamicObjectCollection) head).get(i).get(path.substring(dot + 1));
        }
        return source.get(path);
    }

    private static DynamicObject copy(DynamicObject source, DynamicObjectType type) {
        DynamicObject target = new DynamicObject(type);
        for (Map.Entry<String, Object> value : source.getValues().entrySet()) {
            if (value.getValue() instanceof DynamicObjectCollection) {
                DynamicObjectCollection rows = target.getDynamicObjectCollection(value.getKey());
                for (DynamicObject row : (DynamicObjectCollection) value.getValue()) {
                    rows.add(copy(row, rows.getDynamicObjectType()));
                }
            } else if (!"id".equals(value.getKey())) {
                target.set(value.getKey(), value.getValue());
            }
        }
        return target;
    }
}
