/* Stand-in of the host platform: a logger. */
package kd.bos.logging;

public interface Log {

    void info(String message);
}
