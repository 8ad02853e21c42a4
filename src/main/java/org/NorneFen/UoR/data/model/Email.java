/*
 * Model for one email, sent or received, kept in a Realm database: extending RealmObject makes
 * each field a stored column, and plain getters and setters read and write them with no checks or
 * conversions.
 */
package org.NorneFen.UoR.data.model;

import io.realm.RealmObject;

import java.util.Date;

/**
 * A class representing an email, sent or received by the
 * account in question.
 */
public class Email extends RealmObject {

    // unique id
    private long uuid;

    // email sender info
    private String fromName;
    private String fromAddress;
    /**
     * Kept apart from fromName and fromAddress; no code here builds one from the others, so each
     * must be set on its own.
     */
    private String from;

    // email receiver info
    private String toAddress;

    // email message detail
    private String subject;
    private String contents;

    // information regarding delivery status
    private boolean unread;
    private boolean fetched;
    /**
     * Two independent timestamps, each holding only what its own setter last stored.
     */
    private Date receivedAt;
    private Date sentAt;

    // accessors
    public long getUuid() {
        return uuid;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getFrom() {
        return from;
    }

    public String getToAddress() {
        return toAddress;
    }

    public String getSubject() {
        return subject;
    }

    public String getContents() {
        return contents;
    }

    public boolean isUnread() {
        return unread;
    }

    public boolean isFetched() {
        return fetched;
    }

    public Date getReceivedAt() {
        return receivedAt;
    }

    public Date getSentAt() {
        return sentAt;
    }

    // mutators
    public void setUuid(long uuid) {
        // Stores the id as given; nothing here checks that it is unique, so that falls to the
        // caller.
        this.uuid = uuid;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    /**
     * The unread and fetched flags are independent; changing one leaves the other as it was.
     */
    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setFetched(boolean fetched) {
        this.fetched = fetched;
    }

    public void setReceivedAt(Date receivedAt) {
        this.receivedAt = receivedAt;
    }

    public void setSentAt(Date sentAt) {
        this.sentAt = sentAt;
    }
}
