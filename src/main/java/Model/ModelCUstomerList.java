/*
 * Keeps one customer's reply values as strings in a value object with no setters. Seven getters
 * expose name, address, mobile number, application number, account number, joining date and card
 * number. The remaining eight fields, such as the ids and status, are stored only.
 */
package Model;

/**
 * One customer of a GetCustomerDtls reply; the constructor takes the reply's keys in the order
 * CustListActivityReport passes them (doj already with "-" for "/").
 */
public class ModelCUstomerList {

    /**
     * Every value is kept as text, including ids and status codes, so comparisons against them
     * must be string comparisons.
     */
    private String $id, custId, agentId, name, address, mobileNo, applicationNo, acNo, doj, cardNo,
            deviceId, userID, iServiceTypeId, cServiceTypeId, cStatus;

    /**
     * All fifteen parameters share one type, so an argument out of order compiles silently and
     * lands in the wrong field; the order must track the caller's.
     */
    public ModelCUstomerList(String $id, String custId, String agentId, String name, String address,
            String mobileNo, String applicationNo, String acNo, String doj, String cardNo,
            String deviceId, String userID, String iServiceTypeId, String cServiceTypeId,
            String cStatus) {
        this.$id = $id;
        this.custId = custId;
        this.agentId = agentId;
        this.name = name;
        this.address = address;
        this.mobileNo = mobileNo;
        this.applicationNo = applicationNo;
        this.acNo = acNo;
        this.doj = doj;
        this.cardNo = cardNo;
        this.deviceId = deviceId;
        this.userID = userID;
        this.iServiceTypeId = iServiceTypeId;
        this.cServiceTypeId = cServiceTypeId;
        this.cStatus = cStatus;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public String getAcNo() {
        return acNo;
    }

    public String getDoj() {
        return doj;
    }

    public String getCardNo() {
        return cardNo;
    }
}
