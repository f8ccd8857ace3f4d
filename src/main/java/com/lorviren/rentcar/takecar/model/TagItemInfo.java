package com.lorviren.rentcar.takecar.model;

/**
 * One label shown on a car or order: type "1" car tag, "2" shop tag, "3" deposit-free tag,
 * "4" package or promotion tag; content is the label's text.
 */
public class TagItemInfo {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
