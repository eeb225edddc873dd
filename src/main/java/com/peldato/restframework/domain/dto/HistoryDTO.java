/*
 * Carries audit data for a changed record: a timestamp, a comment and a user id. The timestamp is
 * stored as a ClientApiDateTime at full millisecond precision, and Date objects are exchanged at
 * the accessors. The setters return the object typed as the subclass so calls can be chained.
 */
package com.peldato.restframework.domain.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Subclasses are meant to declare themselves as T, as in class X extends HistoryDTO<X>, so that
 * the setter casts match the runtime class.
 */
public class HistoryDTO<T extends HistoryDTO> implements Serializable {

    private static final long serialVersionUID = 1L;

    private ClientApiDateTime changeStamp;
    private String changeComment;
    private long changeUserId;

    public Date getChangeStamp() {
        return changeStamp != null ? changeStamp.getDate() : null;
    }

    public T setChangeStamp(Date aChangeStamp) {
        // The Date is wrapped without trimming, and null clears the stamp. The getter builds a
        // fresh Date from the stored millis.
        this.changeStamp = aChangeStamp != null ? new ClientApiDateTime(aChangeStamp) : null;

        // The cast is unchecked because of erasure. A wrong T shows up only as a
        // ClassCastException where the caller assigns the result.
        return (T) this;
    }

    public String getChangeComment() {
        return changeComment;
    }

    public T setChangeComment(String aChangeComment) {
        this.changeComment = aChangeComment;

        return (T) this;
    }

    public long getChangeUserId() {
        return changeUserId;
    }

    public T setChangeUserId(long aChangeUserId) {
        this.changeUserId = aChangeUserId;

        return (T) this;
    }

    @Override
    public String toString() {
        // changeStamp is printed through ClientApiDateTime.toString, in the default zone, or as
        // null.
        return   ", HistoryDTO{" +
                    "changeStamp=" + changeStamp +
                    ", changeComment=" + changeComment +
                    ", changeUserId=" + changeUserId +
                    '}';
    }
}
