package Model;

/**
 * One query of a GetQueriesDtls reply for all states (QStatus "-1"), as FragmentQueryAll passes it: the
 * same keys in the same order as ModelNotificationOpen.
 */
public class ModelNotificationAll extends ModelNotificationOpen {

    public ModelNotificationAll(String qid, String name, String mobile, String emailid,
            String cAddress, String remarks, String cServices, String qStatus, String raisedDate,
            String closedDate) {
        super(qid, name, mobile, emailid, cAddress, remarks, cServices, qStatus, raisedDate, closedDate);
    }
}
