package Model;

/**
 * One open query of a GetQueriesDtls reply (QStatus "1"); the constructor takes the reply's keys
 * in the order FragmentQueryOpen passes them (raisedDate already with "-" for "/").
 */
public class ModelNotificationOpen {

    private String qid, name, mobile, emailid, cAddress, remarks, cServices, qStatus, raisedDate,
            closedDate;

    public ModelNotificationOpen(String qid, String name, String mobile, String emailid,
            String cAddress, String remarks, String cServices, String qStatus, String raisedDate,
            String closedDate) {
        this.qid = qid;
        this.name = name;
        this.mobile = mobile;
        this.emailid = emailid;
        this.cAddress = cAddress;
        this.remarks = remarks;
        this.cServices = cServices;
        this.qStatus = qStatus;
        this.raisedDate = raisedDate;
        this.closedDate = closedDate;
    }

    /**
     * The query's qid, sent back as Qid to close it.
     */
    public String getId() {
        return qid;
    }

    public String getName() {
        return name;
    }

    /**
     * The query's cAddress.
     */
    public String getAddress() {
        return cAddress;
    }

    /**
     * The query's cServices.
     */
    public String getServices() {
        return cServices;
    }

    public String getMobile() {
        return mobile;
    }
}
