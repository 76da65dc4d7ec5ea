/*
 * Stores one offer's reply values as strings with no setters. Five getters cover id, name,
 * description and the start and end dates, while the other six fields are kept only.
 */
package Model;

/**
 * One offer of a GetOfferDtls reply; the constructor takes the reply's keys in the order the
 * offer fragments pass them.
 */
public class ModelOffer {

    /**
     * Dates are held as received text and are not parsed or checked here.
     */
    private String $id, offerId, offerName, oDescription, startDt, endDt, oStatus, lat, longt,
            deviceId, userID;

    /**
     * Eleven String parameters: a swapped argument compiles but misfiles a value, so the order
     * must follow the caller's.
     */
    public ModelOffer(String $id, String offerId, String offerName, String oDescription,
            String startDt, String endDt, String oStatus, String lat, String longt, String deviceId,
            String userID) {
        this.$id = $id;
        this.offerId = offerId;
        this.offerName = offerName;
        this.oDescription = oDescription;
        this.startDt = startDt;
        this.endDt = endDt;
        this.oStatus = oStatus;
        this.lat = lat;
        this.longt = longt;
        this.deviceId = deviceId;
        this.userID = userID;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getoDescription() {
        return oDescription;
    }

    public String getStartDt() {
        return startDt;
    }

    public String getEndDt() {
        return endDt;
    }
}
