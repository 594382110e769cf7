/* Stand-in of the host platform: a long property; every primary key of the stand-in is one. */
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.ISimpleProperty;

public class LongProp implements ISimpleProperty {
}
