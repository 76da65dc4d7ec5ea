/*
 * Stand-in for the app's web backend, for tests and the local start; NOT part of the app.
 * A small JDK HTTP server that answers the app's web methods (shared/ref/api.md) from memory,
 * seeded from stubs/backend/seed.json. The app reaches it through the JVM's proxy settings
 * (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so requests arrive as
 * POST http://backend.example/api/<Method>/<v1>/<v2>/.../ with each value URL-encoded.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    /** Request keys per web method, in the order the app puts them into its LinkedHashMap. */
    private static final Map<String, String[]> KEYS = new HashMap<>();
    private static final String AGENT_WRITE = "Mode,UserId,Name,Owner,Company,Address,PINCode,MobileNo,RegNo,GSTNo,"
            + "ValidFromDt,ValidToDt,PaidAmt,DueAmt,BankId,AccountNo,IFSCCode";
    /** The agent forms also post the account holder's name, before AccountNo. */
    private static final String AGENT_FORM = AGENT_WRITE.replace("AccountNo", "AccountName,AccountNo");
    private static final String CUST_WRITE = "Name,Address,MobileNo,ApplicationNo,AcNo,DOJ,CardNo,"
            + "IServiceTypeId,CServiceTypeId,DeviceId";

    static {
        keys("Dologin", "Mode,MobileNo,MPin,DeviceId,Lat,Longt");
        keys("AddQuery", "Mode,Name,Mobile,Emailid,CAddress,CServices,Remarks,DeviceId,Lat,Longt");
        keys("GetQueriesDtls", "Mode,QStatus");
        keys("CloseQuery", "Mode,UserID,Qid");
        keys("GetBankList", "Mode");
        keys("AddAgentDtls", AGENT_FORM);
        keys("UpdateProfileDtls", AGENT_WRITE);
        keys("UpdateAgentDtls", AGENT_FORM);
        keys("GetProfileDtls", "Mode,UserId");
        keys("GetAgentProfileDtls", "Mode,UserId");
        keys("GetAgentDtls", "Mode,UserID");
        keys("AddCustomer", "Mode,AgentId," + CUST_WRITE);
        keys("UpdateCustomer", "Mode,CustId," + CUST_WRITE);
        keys("GetCustomerProfileDtls", "Mode,UserId");
        keys("GetCustomerDtls", "Mode,UserID");
        keys("GetPlanDtls", "Mode,UserID,ServiceTypeId");
        keys("GetOfferDtls", "Mode,UserID");
        keys("AddPlanDtls", "Mode,UserID,PlanName,PDescription,Duration,StartDt,EndDt,Price,ServiceTypeId");
        keys("AddOfferDtls", "Mode,UserID,OfferId,OfferName,ODescription,StartDt,EndDt");
        keys("AddServiceDtls", "Mode,UserID,ServiceName,SDescription,Price,Duration");
    }

    private static void keys(String method, String list) {
        KEYS.put(method, list.split(","));
    }

    /** Keys of each reply row, as the app reads them ($id is added per row). */
    private static final String[] AGENT_ROW = {"agentId", "name", "owner", "company", "address", "pinCode",
            "mobileNo", "regNo", "gstNo", "validFromDt", "validToDt", "paidAmt", "dueAmt", "bank", "bankId",
            "accountNo", "ifscCode"};
    private static final String[] CUST_ROW = {"agentId", "address", "applicationNo", "mobileNo",
            "iServiceTypeId", "cardNo", "deviceId", "userID", "acNo", "cStatus", "cServiceTypeId", "custId",
            "name", "doj"};
    private static final String[] PLAN_ROW = {"planName", "endDt", "deviceId", "userID", "pStatus", "duration",
            "price", "serviceTypeId", "startDt", "planId", "pDescription", "lat", "longt"};
    private static final String[] OFFER_ROW = {"offerName", "oStatus", "oDescription", "offerId", "startDt",
            "endDt", "deviceId", "userID", "lat", "longt"};
    private static final String[] QUERY_ROW = {"raisedDate", "cServices", "mobile", "emailid", "qid", "deviceId",
            "userID", "qStatus", "cAddress", "closedDate", "name", "remarks", "lat", "longt"};
    private static final String[] BANK_ROW = {"bankId", "bankName"};

    /** Request key -> stored key of the text fields of an agent-shaped record (all required). */
    private static final String[][] AGENT_FIELDS = {{"Name", "name"}, {"Owner", "owner"}, {"Company", "company"},
            {"Address", "address"}, {"PINCode", "pinCode"}, {"MobileNo", "mobileNo"}, {"RegNo", "regNo"},
            {"GSTNo", "gstNo"}, {"ValidFromDt", "validFromDt"}, {"ValidToDt", "validToDt"}, {"PaidAmt", "paidAmt"},
            {"DueAmt", "dueAmt"}, {"AccountNo", "accountNo"}, {"IFSCCode", "ifscCode"}};
    /** The same for a customer record. */
    private static final String[][] CUST_FIELDS = {{"Name", "name"}, {"Address", "address"},
            {"MobileNo", "mobileNo"}, {"ApplicationNo", "applicationNo"}, {"AcNo", "acNo"}, {"DOJ", "doj"},
            {"CardNo", "cardNo"}};

    public static final String[] TABLES = {"accounts", "agents", "customers", "plans", "offers", "queries",
            "services", "banks"};

    private final File seed;
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private HttpServer server;
    /** Prints one line per request when set (main sets it). */
    public volatile boolean verbose;

    /** A backend seeded from the given file (read now, and again on every reset()). */
    public Backend(File seed) {
        this.seed = seed;
        reset();
    }

    /** A backend seeded from stubs/backend/seed.json under the working directory. */
    public Backend() {
        this(new File("stubs/backend/seed.json"));
    }

    /** Binds 127.0.0.1 on an ephemeral port and returns it. */
    public int start() throws IOException {
        return start(0);
    }

    /** Binds 127.0.0.1 on the given port (0 = ephemeral) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", this::handle);
            server.start();
        }
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Drops everything stored and reloads the seed file. */
    public synchronized void reset() {
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            tables.clear();
            for (String t : TABLES) {
                List<JSONObject> list = new ArrayList<>();
                JSONArray a = data.optJSONArray(t);
                for (int i = 0; a != null && i < a.length(); i++) {
                    list.add(a.getJSONObject(i));
                }
                tables.put(t, list);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read seed " + seed + ": " + e, e);
        }
    }

    /** Copies of the stored records of a table (see TABLES); empty for an unknown name. */
    public synchronized List<JSONObject> rows(String table) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : table(table)) {
            try {
                out.add(new JSONObject(o.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    private List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        return t != null ? t : new ArrayList<JSONObject>();
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            readAll(ex);
            // Raw path, so an encoded "/" inside a value stays inside its segment.
            String[] seg = ex.getRequestURI().getRawPath().split("/", -1);
            int api = Arrays.asList(seg).indexOf("api");
            String method = api >= 0 && api + 1 < seg.length ? seg[api + 1] : "";
            String[] keys = KEYS.get(method);
            if (keys == null) {
                send(ex, 404, "");
                return;
            }
            int end = seg.length;
            if (end > api + 2 && seg[end - 1].isEmpty()) {
                end--; // the empty text after the closing slash
            }
            Map<String, String> p = new LinkedHashMap<>();
            try {
                for (int k = 0; k < keys.length; k++) {
                    int at = api + 2 + k;
                    String v = at < end ? URLDecoder.decode(seg[at], "UTF-8") : "";
                    p.put(keys[k], v.equals("null") ? "" : v); // a Java null arrives as "null"
                }
            } catch (IllegalArgumentException e) {
                send(ex, 400, "");
                return;
            }
            String body = call(method, p);
            if (verbose) {
                System.out.println(method + " " + p + " -> " + body);
            }
            send(ex, 200, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "");
        } finally {
            ex.close();
        }
    }

    private static void readAll(HttpExchange ex) throws IOException {
        byte[] buf = new byte[4096];
        while (ex.getRequestBody().read(buf) >= 0) {
            // the values travel in the path; the body is not used
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        }
    }

    /** Runs one web method on the stored data; p maps every request key to its value ("" for none). */
    synchronized String call(String method, Map<String, String> p) {
        try {
            Object reply = dispatch(method, p);
            return reply instanceof JSONArray ? reply.toString() : String.valueOf(reply);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object dispatch(String m, Map<String, String> p) throws JSONException {
        switch (m) {
            case "Dologin": return login(p);
            case "AddQuery": return addQuery(p);
            case "GetQueriesDtls": {
                String s = p.get("QStatus");
                return reply(s.isEmpty() || s.equals("-1") ? table("queries") : where("queries", "qStatus", s),
                        QUERY_ROW);
            }
            case "CloseQuery": return closeQuery(p);
            case "GetBankList": return reply(table("banks"), BANK_ROW);
            case "AddAgentDtls": return addAgent(p);
            case "UpdateProfileDtls":
            case "UpdateAgentDtls": return updateAgent(p);
            case "GetProfileDtls":
            case "GetAgentProfileDtls": return reply(where("agents", "agentId", p.get("UserId")), AGENT_ROW);
            case "GetAgentDtls": return reply(where("agents", "addedBy", p.get("UserID")), AGENT_ROW);
            case "AddCustomer": return addCustomer(p);
            case "UpdateCustomer": return updateCustomer(p);
            case "GetCustomerProfileDtls": return reply(where("customers", "custId", p.get("UserId")), CUST_ROW);
            case "GetCustomerDtls": return reply(where("customers", "agentId", p.get("UserID")), CUST_ROW);
            case "GetPlanDtls": {
                String s = p.get("ServiceTypeId");
                return reply(s.isEmpty() ? table("plans") : where("plans", "serviceTypeId", s), PLAN_ROW);
            }
            case "GetOfferDtls": return reply(table("offers"), OFFER_ROW);
            case "AddPlanDtls": return addPlan(p);
            case "AddOfferDtls": return addOffer(p);
            case "AddServiceDtls": return addService(p);
            default: throw new IllegalStateException("no handler for " + m);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Methods

    private JSONArray login(Map<String, String> p) throws JSONException {
        String mobile = p.get("MobileNo").trim(), pin = p.get("MPin").trim();
        JSONObject row = new JSONObject().put("accessorName", "").put("roleId", "").put("userId", "");
        for (JSONObject a : table("accounts")) {
            if (!mobile.isEmpty() && mobile.equals(a.optString("mobileNo")) && pin.equals(a.optString("mPin"))) {
                row = new JSONObject().put("accessorName", a.optString("accessorName"))
                        .put("roleId", a.optString("roleId")).put("userId", a.optString("userId"));
                break;
            }
        }
        // One row either way: an empty roleId is what the login screen shows "Login Failed" for.
        return new JSONArray().put(row.put("$id", "1"));
    }

    private boolean addQuery(Map<String, String> p) throws JSONException {
        if (missing(p, "Name", "Mobile", "Emailid", "CAddress")) {
            return false;
        }
        JSONObject q = new JSONObject().put("qid", nextId("queries", "qid")).put("name", p.get("Name"))
                .put("mobile", p.get("Mobile")).put("emailid", p.get("Emailid")).put("cAddress", p.get("CAddress"))
                .put("cServices", or(p.get("CServices"), "-")).put("remarks", or(p.get("Remarks"), "-"))
                .put("qStatus", "1").put("raisedDate", today()).put("closedDate", "").put("closedBy", "")
                .put("deviceId", p.get("DeviceId")).put("userID", "").put("lat", p.get("Lat"))
                .put("longt", p.get("Longt"));
        table("queries").add(q);
        return true;
    }

    private boolean closeQuery(Map<String, String> p) throws JSONException {
        if (missing(p, "UserID", "Qid")) {
            return false;
        }
        for (JSONObject q : where("queries", "qid", p.get("Qid"))) {
            if (q.optString("qStatus").equals("1")) {
                q.put("qStatus", "0").put("closedDate", today()).put("closedBy", p.get("UserID"));
                return true;
            }
        }
        return false;
    }

    /** Stores an agent added by UserId and a login for it (roleId 2, PIN = last four digits of the mobile). */
    private boolean addAgent(Map<String, String> p) throws JSONException {
        if (missing(p, "UserId") || missingFields(p, AGENT_FIELDS) || first("accounts", "userId", p.get("UserId")) == null
                || pin(p.get("MobileNo")) == null || first("accounts", "mobileNo", p.get("MobileNo").trim()) != null) {
            return false;
        }
        String id = nextUserId();
        JSONObject a = new JSONObject().put("agentId", id).put("addedBy", p.get("UserId"));
        copy(p, AGENT_FIELDS, a);
        a.put("bankId", bankId(p.get("BankId"), "")).put("accountName", p.get("AccountName"));
        table("agents").add(a);
        addAccount(id, p.get("MobileNo"), "2", p.get("Name"));
        return true;
    }

    /** Updates the agent-shaped record of UserId (admin or agent); "0"/empty BankId keeps the bank,
     *  an empty AccountName the account holder's name. */
    private boolean updateAgent(Map<String, String> p) throws JSONException {
        JSONObject a = first("agents", "agentId", p.get("UserId"));
        if (a == null || missingFields(p, AGENT_FIELDS) || !mobileFree(p.get("MobileNo"), a.optString("agentId"))) {
            return false;
        }
        copy(p, AGENT_FIELDS, a);
        a.put("bankId", bankId(p.get("BankId"), a.optString("bankId")));
        if (p.containsKey("AccountName")) {
            a.put("accountName", or(p.get("AccountName"), a.optString("accountName")));
        }
        syncAccount(a.optString("agentId"), p);
        return true;
    }

    /** Stores a customer added by AgentId and a login for it (roleId 3); its custId is its userId. */
    private boolean addCustomer(Map<String, String> p) throws JSONException {
        if (missing(p, "AgentId") || missingFields(p, CUST_FIELDS) || first("accounts", "userId", p.get("AgentId")) == null
                || pin(p.get("MobileNo")) == null || first("accounts", "mobileNo", p.get("MobileNo").trim()) != null) {
            return false;
        }
        String id = nextUserId();
        JSONObject c = new JSONObject().put("custId", id).put("agentId", p.get("AgentId")).put("userID", id);
        copy(p, CUST_FIELDS, c);
        c.put("iServiceTypeId", planId(p.get("IServiceTypeId"), "0"))
                .put("cServiceTypeId", planId(p.get("CServiceTypeId"), "0"))
                .put("deviceId", p.get("DeviceId")).put("cStatus", "1");
        table("customers").add(c);
        addAccount(id, p.get("MobileNo"), "3", p.get("Name"));
        return true;
    }

    /** Updates the customer CustId (= the customer's own userId); "0"/empty plan ids keep the plans. */
    private boolean updateCustomer(Map<String, String> p) throws JSONException {
        JSONObject c = first("customers", "custId", p.get("CustId"));
        if (c == null || missingFields(p, CUST_FIELDS) || !mobileFree(p.get("MobileNo"), c.optString("custId"))) {
            return false;
        }
        copy(p, CUST_FIELDS, c);
        c.put("iServiceTypeId", planId(p.get("IServiceTypeId"), c.optString("iServiceTypeId")))
                .put("cServiceTypeId", planId(p.get("CServiceTypeId"), c.optString("cServiceTypeId")))
                .put("deviceId", or(p.get("DeviceId"), c.optString("deviceId")));
        syncAccount(c.optString("custId"), p);
        return true;
    }

    private boolean addPlan(Map<String, String> p) throws JSONException {
        if (missing(p, "UserID", "PlanName", "Duration", "StartDt", "EndDt", "Price") || !serviceType(p)) {
            return false;
        }
        table("plans").add(new JSONObject().put("planId", nextId("plans", "planId"))
                .put("serviceTypeId", p.get("ServiceTypeId")).put("planName", p.get("PlanName"))
                .put("pDescription", p.get("PDescription")).put("duration", p.get("Duration"))
                .put("startDt", p.get("StartDt")).put("endDt", p.get("EndDt")).put("price", p.get("Price"))
                .put("pStatus", "1").put("lat", "").put("longt", "").put("deviceId", "")
                .put("userID", p.get("UserID")));
        return true;
    }

    /** Mode "2" edits the offer OfferId (an empty description keeps the old one); any other Mode adds. */
    private boolean addOffer(Map<String, String> p) throws JSONException {
        if (missing(p, "UserID", "OfferName", "StartDt", "EndDt")) {
            return false;
        }
        JSONObject o;
        if (p.get("Mode").equals("2")) {
            o = first("offers", "offerId", p.get("OfferId"));
            if (o == null || p.get("OfferId").isEmpty()) {
                return false;
            }
            o.put("oDescription", or(p.get("ODescription"), o.optString("oDescription")));
        } else {
            o = new JSONObject().put("offerId", nextId("offers", "offerId")).put("oDescription", p.get("ODescription"))
                    .put("oStatus", "1").put("lat", "").put("longt", "").put("userID", p.get("UserID"));
            table("offers").add(o);
        }
        o.put("offerName", p.get("OfferName")).put("startDt", p.get("StartDt")).put("endDt", p.get("EndDt"))
                .put("deviceId", "");
        return true;
    }

    private boolean addService(Map<String, String> p) throws JSONException {
        if (missing(p, "UserID", "ServiceName", "Price", "Duration")) {
            return false;
        }
        table("services").add(new JSONObject().put("serviceId", nextId("services", "serviceId"))
                .put("serviceName", p.get("ServiceName"))
                .put("sDescription", p.get("SDescription")).put("price", p.get("Price"))
                .put("duration", p.get("Duration")).put("sStatus", "1")
                .put("userID", p.get("UserID")));
        return true;
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    /** The rows as the app reads them: every key present (bank name looked up), plus "$id" 1, 2, ... */
    private JSONArray reply(List<JSONObject> rows, String[] keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) {
            JSONObject o = new JSONObject().put("$id", String.valueOf(out.length() + 1));
            for (String k : keys) {
                o.put(k, k.equals("bank") ? bankName(r.optString("bankId")) : r.optString(k, ""));
            }
            out.put(o);
        }
        return out;
    }

    private List<JSONObject> where(String table, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : table(table)) {
            if (!value.isEmpty() && value.equals(o.optString(key))) {
                out.add(o);
            }
        }
        return out;
    }

    private JSONObject first(String table, String key, String value) {
        List<JSONObject> l = where(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    private static boolean missing(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (p.get(k).trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static boolean missingFields(Map<String, String> p, String[][] fields) {
        for (String[] f : fields) {
            if (missing(p, f[0])) {
                return true;
            }
        }
        return false;
    }

    private static void copy(Map<String, String> p, String[][] fields, JSONObject to) throws JSONException {
        for (String[] f : fields) {
            to.put(f[1], f[0].equals("MobileNo") ? p.get(f[0]).trim() : p.get(f[0]));
        }
    }

    private static String or(String v, String fallback) {
        return v.isEmpty() ? fallback : v;
    }

    private static boolean serviceType(Map<String, String> p) {
        return p.get("ServiceTypeId").equals("1") || p.get("ServiceTypeId").equals("2");
    }

    /** A plan id as sent, or the fallback for "0" (the spinner placeholder) and none. */
    private static String planId(String v, String fallback) {
        return v.isEmpty() || v.equals("0") ? fallback : v;
    }

    private String bankId(String v, String fallback) {
        return first("banks", "bankId", v) != null ? v : fallback;
    }

    private String bankName(String bankId) {
        JSONObject b = first("banks", "bankId", bankId);
        return b != null ? b.optString("bankName") : "";
    }

    /** The last four digits of a mobile number, or null if it has fewer. */
    private static String pin(String mobile) {
        String d = mobile.replaceAll("[^0-9]", "");
        return d.length() < 4 ? null : d.substring(d.length() - 4);
    }

    private boolean mobileFree(String mobile, String userId) {
        JSONObject a = first("accounts", "mobileNo", mobile.trim());
        return a == null || a.optString("userId").equals(userId);
    }

    private void addAccount(String userId, String mobile, String roleId, String name) throws JSONException {
        table("accounts").add(new JSONObject().put("userId", userId).put("mobileNo", mobile.trim())
                .put("mPin", pin(mobile)).put("roleId", roleId).put("accessorName", name));
    }

    /** Keeps the login's mobile number and name in step with an updated profile (the PIN stays). */
    private void syncAccount(String userId, Map<String, String> p) throws JSONException {
        JSONObject a = first("accounts", "userId", userId);
        if (a != null) {
            a.put("mobileNo", p.get("MobileNo").trim()).put("accessorName", p.get("Name"));
        }
    }

    /** One more than the highest numeric id in the table's column. */
    private String nextId(String table, String key) {
        long max = 0;
        for (JSONObject o : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(o.optString(key)));
            } catch (NumberFormatException ignored) {
                // a non-numeric id takes no part
            }
        }
        return String.valueOf(max + 1);
    }

    /** User ids are shared by accounts, agent records (agentId) and customer records (custId). */
    private String nextUserId() {
        long a = Long.parseLong(nextId("accounts", "userId"));
        long b = Long.parseLong(nextId("agents", "agentId"));
        long c = Long.parseLong(nextId("customers", "custId"));
        return String.valueOf(Math.max(a, Math.max(b, c)));
    }

    private static String today() {
        return new SimpleDateFormat("M/d/yyyy").format(new Date());
    }

    /** Starts the stand-in on args[0] (default 8085) with the seed args[1] (default stubs/backend/seed.json). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Backend b = args.length > 1 ? new Backend(new File(args[1])) : new Backend();
        b.verbose = true;
        System.out.println("backend stand-in on 127.0.0.1:" + b.start(port));
    }
}
