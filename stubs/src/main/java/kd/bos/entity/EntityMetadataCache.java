/* Stand-in of the host platform: entity metadata by entity number. */
package kd.bos.entity;

import kd.bos.entity.botp.runtime.TableDefine;

public class EntityMetadataCache {

    public static MainEntityType getDataEntityType(String number) {
        return new MainEntityType(number);
    }

    /** One stable table id per entity and entry. */
    public static TableDefine loadTableDefine(String entity, String entry) {
        return new TableDefine((entity + "." + entry).hashCode());
    }
}
