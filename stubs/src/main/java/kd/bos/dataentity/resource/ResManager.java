/* Stand-in of the host platform: localized strings; the stand-in has only the text given in the code. */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project) {
        return text;
    }
}
