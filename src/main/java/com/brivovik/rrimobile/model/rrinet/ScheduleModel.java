/*
 * Holds one schedule entry as a title plus each bound twice: once as a display string and once as
 * a long timestamp, all set independently.
 */
package com.brivovik.rrimobile.model.rrinet;

public class ScheduleModel {
    private String end;
    /**
     * endTs and startTs are separate from end and start, and nothing here keeps each pair in
     * agreement, so a change to one bound must set both fields.
     */
    private long endTs;
    private String start;
    private long startTs;
    private String title;

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public long getEndTs() {
        return endTs;
    }

    public void setEndTs(long endTs) {
        this.endTs = endTs;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public long getStartTs() {
        return startTs;
    }

    public void setStartTs(long startTs) {
        this.startTs = startTs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
