/*
 * Stores one timetable entry in Realm: title, location, description, date, start and end times, an
 * id and an alert time, each read and written through plain getters and setters.
 */
package org.NorneFen.UoR;

import io.realm.RealmObject;

import java.util.Date;

public class TimetableDatabase extends RealmObject {
    private String title;
    private String location;
    private String description;
    /**
     * Gives the day of the entry; TimetableAlertsService keeps this day and replaces its hour and
     * minute with those from alertTime.
     */
    private Date date;
    /**
     * TimetableAlertsService joins this and timeEnd as start - end for the notification text.
     */
    private String timeStart;
    private String timeEnd;
    private String tid;
    /**
     * Read as hour:minute, split on the colon and parsed to integers, so 09:30 schedules the alert
     * at 9:30 on the entry's date.
     */
    private String alertTime;

    public String getAlertTime() {
        return alertTime;
    }

    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public String getTid() {
        return tid;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getTitle() {
        return title;
    }

    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
