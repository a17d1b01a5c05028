package cc.pelvirio.qmlh.model;

/**
 * One step of a task order; type 1 to 6 decides how url and val are shown.
 */
public class TaskOrderDetail {
    private int serial;
    private String title;
    private int type;
    private String url;
    private String val;

    public int getSerial() {
        return serial;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVal() {
        return val;
    }
}
