/* Stand-in of the host platform: a simple (non-reference) property. */
package kd.bos.dataentity.metadata;

public interface ISimpleProperty {
}
