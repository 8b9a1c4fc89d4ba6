/*
 * Holds one article's fixed header, text and picture id, plus a comment, the only field that can
 * change after construction.
 */
package quh.surpipa.breezzy;

/**
 * One news article: a header, its text, the drawable resource id of its picture and the comment
 * the user attached to it, empty until one is saved.
 */
public class Article {

    private final String header;
    private final String text;
    private final int image;
    private String comment = "";

    public Article(String header, String text, int image) {
        this.header = header;
        this.text = text;
        this.image = image;
    }

    public String getHeader() {
        return header;
    }

    public String getText() {
        return text;
    }

    public int getImage() {
        return image;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Replaces the comment outright with no check, so an empty string or null is stored exactly as
     * given.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }
}
