/*
 * Holds one agent's reply values as strings in a value object with no setters, so nothing changes
 * after construction. Eight getters cover name, company, address, GST number, validity dates and
 * the paid and due amounts. The other ten fields are stored but have no getter.
 */
package Model;

/**
 * One agent of a GetAgentDtls reply; the constructor takes the reply's keys in the order
 * AgentListActivity passes them.
 */
public class ModelAgentList {

    /**
     * Amounts and dates stay as the received text and are never parsed here, so a caller must
     * convert paidAmt or dueAmt before doing arithmetic.
     */
    private String $id, agentId, name, owner, company, address, pinCode, mobileNo, regNo, gstNo,
            validFromDt, validToDt, paidAmt, dueAmt, bank, bankId, accountNo, ifscCode;

    /**
     * All eighteen parameters are Strings, so swapping two arguments still compiles but files
     * values under the wrong fields; any change to the caller's key order must be matched here.
     */
    public ModelAgentList(String $id, String agentId, String name, String owner, String company,
            String address, String pinCode, String mobileNo, String regNo, String gstNo,
            String validFromDt, String validToDt, String paidAmt, String dueAmt, String bank,
            String bankId, String accountNo, String ifscCode) {
        this.$id = $id;
        this.agentId = agentId;
        this.name = name;
        this.owner = owner;
        this.company = company;
        this.address = address;
        this.pinCode = pinCode;
        this.mobileNo = mobileNo;
        this.regNo = regNo;
        this.gstNo = gstNo;
        this.validFromDt = validFromDt;
        this.validToDt = validToDt;
        this.paidAmt = paidAmt;
        this.dueAmt = dueAmt;
        this.bank = bank;
        this.bankId = bankId;
        this.accountNo = accountNo;
        this.ifscCode = ifscCode;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getAddress() {
        return address;
    }

    public String getGstNo() {
        return gstNo;
    }

    public String getValidFromDt() {
        return validFromDt;
    }

    public String getValidToDt() {
        return validToDt;
    }

    public String getPaidAmt() {
        return paidAmt;
    }

    public String getDueAmt() {
        return dueAmt;
    }
}
