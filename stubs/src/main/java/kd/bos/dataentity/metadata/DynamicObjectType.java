/* Stand-in of the host platform: the type of a bill or entry row, named by its entity number or entry name. */
package kd.bos.dataentity.metadata;

public class DynamicObjectType {

    private final String name;

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
