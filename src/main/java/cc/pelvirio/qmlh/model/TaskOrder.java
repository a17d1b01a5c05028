/*
 * Read-only holder for a task taken by a staff member, listed in ApiDataTask; it links a staffId
 * to a taskId and carries the task's title itself.
 */
package cc.pelvirio.qmlh.model;

/**
 * A task taken by a staff member; state 1 to 4.
 */
public class TaskOrder {
    private String id;
    private String staffId;
    private String taskId;
    private String taskTitle;
    private String createTime;
    private int state;

    public String getId() {
        return id;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }
}
