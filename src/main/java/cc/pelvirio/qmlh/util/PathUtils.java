package cc.pelvirio.qmlh.util;

/**
 * Image addresses.
 */
public class PathUtils {

    /**
     * A path starting with "http" is returned as is; any other path gets the backend base in
     * front, so "/images/poster1.png" becomes getHttp() + "/images/poster1.png".
     */
    public static String loadImageUrl(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return Const.config.getHttp() + path;
    }

}
