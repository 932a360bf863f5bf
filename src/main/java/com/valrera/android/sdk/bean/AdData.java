package com.valrera.android.sdk.bean;

/**
 * One ad to show: the caller's id and source (the place in the app that asks), its type
 * (AdVideoHelper's REWARD_VIDEO, FULL_VIDEO, INTERSTITIAL, FAKE_FULL), whether it skips AdManager's
 * cooldown and whether a red packet pays for it; the ad network fills in the id of the source that
 * served it.
 */
public class AdData {
    private String id;
    private String source;
    /**
     * One of AdVideoHelper's type names, which is not checked here.
     */
    private String type;
    /**
     * When true, AdManager shows the ad without waiting out its cooldown.
     */
    private boolean cdIgnor;
    private boolean redPacket;
    /**
     * Null until the ad network fills it in after serving the ad.
     */
    private String adSourceId;

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCdIgnor() {
        return cdIgnor;
    }

    public void setCdIgnor(boolean cdIgnor) {
        this.cdIgnor = cdIgnor;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
