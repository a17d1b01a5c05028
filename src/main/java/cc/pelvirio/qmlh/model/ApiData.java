package cc.pelvirio.qmlh.model;

/**
 * Common part of every backend reply.
 */
public class ApiData {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
