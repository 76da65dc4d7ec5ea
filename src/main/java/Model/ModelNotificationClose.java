package Model;

/**
 * One closed query of a GetQueriesDtls reply (QStatus "0"), as FragmentQueryClose passes it: the same
 * keys in the same order as ModelNotificationOpen.
 */
public class ModelNotificationClose extends ModelNotificationOpen {

    public ModelNotificationClose(String qid, String name, String mobile, String emailid,
            String cAddress, String remarks, String cServices, String qStatus, String raisedDate,
            String closedDate) {
        super(qid, name, mobile, emailid, cAddress, remarks, cServices, qStatus, raisedDate, closedDate);
    }
}
