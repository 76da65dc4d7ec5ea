/*
 * Holds one plan's reply values as strings with no setters. Only four getters exist (name,
 * duration, start date, price); the other ten fields are stored only.
 */
package Model;

/**
 * One plan of a GetPlanDtls reply; the constructor takes the reply's keys in the order the plan
 * fragments pass them.
 */
public class ModelPlanList {

    /**
     * Price and duration stay as text, so any sum or sort by them needs conversion first.
     */
    private String $id, planId, serviceTypeId, planName, pDescription, duration, startDt, endDt,
            price, pStatus, lat, longt, deviceId, userID;

    /**
     * Fourteen String parameters of one type: a reordered argument still compiles but lands in the
     * wrong field, so the order must mirror the caller's.
     */
    public ModelPlanList(String $id, String planId, String serviceTypeId, String planName,
            String pDescription, String duration, String startDt, String endDt, String price,
            String pStatus, String lat, String longt, String deviceId, String userID) {
        this.$id = $id;
        this.planId = planId;
        this.serviceTypeId = serviceTypeId;
        this.planName = planName;
        this.pDescription = pDescription;
        this.duration = duration;
        this.startDt = startDt;
        this.endDt = endDt;
        this.price = price;
        this.pStatus = pStatus;
        this.lat = lat;
        this.longt = longt;
        this.deviceId = deviceId;
        this.userID = userID;
    }

    public String getPlanName() {
        return planName;
    }

    public String getDuration() {
        return duration;
    }

    public String getStartDt() {
        return startDt;
    }

    public String getPrice() {
        return price;
    }
}
