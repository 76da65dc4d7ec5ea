package commonutility;

/**
 * The URL of the request whose reply is being delivered. WebService sets it on the main thread just
 * before it calls the listener, so each handler routes on the URL of its own reply.
 */
public class PostData {
    private static String URL = "";

    public static String getURL() {
        return URL;
    }

    static void setURL(String url) {
        URL = url;
    }
}
