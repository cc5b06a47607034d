/*
 * Carries one station message as five nullable fields and implements Serializable without
 * declaring a serialVersionUID, so the runtime derives one from the class structure and changing
 * the fields changes it. equals, hashCode and toString cover all five fields.
 */
package io.swagger.client.model;

import java.io.Serializable;
import java.util.Objects;

public class MessageStationVOData implements Serializable {
    private Integer id;
    private String title;
    private String content;
    private String time;
    private Boolean isRead;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    /**
     * isRead is part of equals and hashCode, so setting it changes the hash of an instance already
     * stored in a hash-based collection.
     */
    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class comparison means a subclass instance is never equal to a
        // MessageStationVOData.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessageStationVOData other = (MessageStationVOData) o;
        return Objects.equals(id, other.id)
                && Objects.equals(title, other.title)
                && Objects.equals(content, other.content)
                && Objects.equals(time, other.time)
                && Objects.equals(isRead, other.isRead);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, content, time, isRead);
    }

    @Override
    public String toString() {
        return "MessageStationVOData{id=" + id
                + ", title=" + title
                + ", content=" + content
                + ", time=" + time
                + ", isRead=" + isRead
                + "}";
    }
}
