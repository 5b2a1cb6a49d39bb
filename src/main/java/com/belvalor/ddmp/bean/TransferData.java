/*
 * Holds a blog position, a comment position and hint text as one value with plain getters and
 * setters.
 */
package com.belvalor.ddmp.bean;

public class TransferData {
    /**
     * Both positions default to 0 when never set, so an unset position cannot be told apart from
     * 0.
     */
    private int blogPosition;
    private int commentPosition;
    private String hint;

    public int getBlogPosition() {
        return blogPosition;
    }

    public void setBlogPosition(int blogPosition) {
        this.blogPosition = blogPosition;
    }

    public int getCommentPosition() {
        return commentPosition;
    }

    public void setCommentPosition(int commentPosition) {
        this.commentPosition = commentPosition;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public String toString() {
        // Builds a debug string of all three fields; a null hint prints as hint='null'.
        return "TransferData{" +
                "blogPosition=" + blogPosition +
                ", commentPosition=" + commentPosition +
                ", hint='" + hint + '\'' +
                '}';
    }
}
