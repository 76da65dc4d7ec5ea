/*
 * Callback through which a finished web call reports its result string and method name.
 */
package commonutility;

public interface WebServiceListener {

    void onWebServiceActionComplete(String result, String method);

}
