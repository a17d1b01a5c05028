/*
 * Read-only holder for a task, sent alone or in a list by ApiDataTask; price is in hundredths, so
 * a price of 250 shows as 2.50 through AmountUtil.formatAmount, and owner nests a full User.
 */
package cc.pelvirio.qmlh.model;

/**
 * A task staff can take; price in hundredths.
 */
public class Task {
    private String id;
    private String title;
    private int price;
    private String project;
    private int received;
    private int num;
    private User owner;

    public String getId() {
        return id;
    }

    public User getOwner() {
        return owner;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public String getProject() {
        return project;
    }

    public int getReceived() {
        return received;
    }

    public int getNum() {
        return num;
    }
}
