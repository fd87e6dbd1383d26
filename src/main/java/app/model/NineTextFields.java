/*
 * Each setter stores its argument unchanged, null or empty included, and the matching getter
 * returns it; no setter checks or converts a value.
 */
package app.model;

/**
 * Holds a coupon's nine strings, idx through useState, all null until set. compName, rewardPrice
 * and useState are declared between methods. No field has an initializer, so regrouping the
 * declarations changes nothing.
 */
public class NineTextFields {

    /**
     * idx is text, so numeric order or lookup by it needs parsing first.
     */
    private String idx;
    private String couponCode;
    private String imageUrl;
    private String couponName;
    /**
     * userPrice, selPrice and rewardPrice are strings, so any comparison or sum must parse them
     * first.
     */
    private String userPrice;
    private String selPrice;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    private String compName;
    private String rewardPrice;
    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUserPrice() {
        return userPrice;
    }

    public void setUserPrice(String userPrice) {
        this.userPrice = userPrice;
    }

    public String getRewardPrice() {
        return rewardPrice;
    }

    public void setRewardPrice(String rewardPrice) {
        this.rewardPrice = rewardPrice;
    }

    public String getSelPrice() {
        return selPrice;
    }

    public void setSelPrice(String selPrice) {
        this.selPrice = selPrice;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    /**
     * Returns whatever was last set; no fixed set of states is checked here.
     */
    public String getUseState() {
        return useState;
    }

    public void setUseState(String useState) {
        this.useState = useState;
    }

    private String useState;


}
