/*
 * Holds one shared, unchangeable base address string for building request URLs.
 */
package commonutility;

public class GlobalVariables {
    public static final String PRE_URL="http://backend.example/api/";
}
