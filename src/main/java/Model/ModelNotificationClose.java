package Model;

/**
 * One closed query of a GetQueriesDtls reply (QStatus "0"); the constructor takes the reply's
 * keys in the order FragmentQueryClose passes them (raisedDate already with "-" for "/").
 */
public class ModelNotificationClose {

    private String qid, name, mobile, emailid, cAddress, remarks, cServices, qStatus, raisedDate,
            closedDate;

    public ModelNotificationClose(String qid, String name, String mobile, String emailid,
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
}
