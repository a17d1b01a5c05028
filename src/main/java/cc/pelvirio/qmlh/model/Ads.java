package cc.pelvirio.qmlh.model;

/**
 * An ad view reported to the backend.
 */
public class Ads {
    private String codeId;
    private String ecpm;

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }
}
