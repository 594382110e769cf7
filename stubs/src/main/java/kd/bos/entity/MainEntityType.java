/* Stand-in of the host platform: the type of a bill entity, whose primary key is the long "id". */
package kd.bos.entity;

import kd.bos.dataentity.metadata.DynamicObjectType;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.entity.property.LongProp;

public class MainEntityType extends DynamicObjectType {

    public MainEntityType(String number) {
        super(number);
    }

    public ISimpleProperty getPrimaryKey() {
        return new LongProp();
    }
}
