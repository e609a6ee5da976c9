// Stand-in for the EBG receipt host: its multi-language resources, answering with the given text.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resId, String project, Object... args) {
        return text;
    }
}
