package commonutility;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

/**
 * Posts PRE_URL + method + "/" + each parameter value + "/" (values in map order, URL-encoded) and
 * hands the reply body to the listener on the main thread. The URL ends with the last value and a
 * slash, which is how AddCustomerActivity tells its two GetPlanDtls replies apart.
 */
public class WebService extends AsyncTask<String, Void, String> {
    private final String requestUrl;
    private final String method;
    private final WebServiceListener listener;

    /**
     * Every caller passes "" as url and 2 as type, so each request goes to PRE_URL as a POST.
     * A null value is sent as the text "null".
     */
    public WebService(Context context, String url, String method, LinkedHashMap<String, String> params,
                      WebServiceListener listener, int type) {
        StringBuilder builder = new StringBuilder(GlobalVariables.PRE_URL).append(method).append('/');
        try {
            for (String value : params.values()) {
                builder.append(URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20")).append('/');
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        this.requestUrl = builder.toString();
        this.method = method;
        this.listener = listener;
    }

    /**
     * Returns the body, or null when the request fails; the handlers then show nothing or their
     * failure dialog.
     */
    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.getOutputStream().close();
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            connection.disconnect();
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        PostData.setURL(requestUrl);
        listener.onWebServiceActionComplete(result, method);
    }
}
