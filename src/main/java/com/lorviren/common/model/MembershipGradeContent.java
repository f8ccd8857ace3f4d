package com.lorviren.common.model;

/**
 * One member grade as the rights screen shows it: its text and its badge picture.
 */
public class MembershipGradeContent {
    private String content;
    private int drawableId;

    public MembershipGradeContent(String content, int drawableId) {
        this.content = content;
        this.drawableId = drawableId;
    }

    public String getContent() {
        return content;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
