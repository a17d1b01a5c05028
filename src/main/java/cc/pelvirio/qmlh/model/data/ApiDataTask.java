/*
 * Adds task payloads to ApiData: one Task, a Task list, a TaskOrder list and the TaskOrderDetail
 * steps of an order. This way every task and task-order reply shares one type; Task prices are in
 * hundredths.
 */
package cc.pelvirio.qmlh.model.data;

import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.Task;
import cc.pelvirio.qmlh.model.TaskOrder;
import cc.pelvirio.qmlh.model.TaskOrderDetail;
import java.util.List;

/**
 * Reply of the task and task order calls.
 */
public class ApiDataTask extends ApiData {
    private Task task;
    private List<Task> tasks;
    private List<TaskOrder> taskOrders;
    private List<TaskOrderDetail> taskOrderDetails;

    public Task getTask() {
        return task;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public List<TaskOrder> getTaskOrders() {
        return taskOrders;
    }

    public List<TaskOrderDetail> getTaskOrderDetails() {
        return taskOrderDetails;
    }
}
