package app.model;

/**
 * Holds only a post's subject and content. setRegdate and setIdx store nothing, and there are no
 * getters for them.
 */
public class TwoTextFields {

    private String subject;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getSubject() {
        return subject;
    }

    public void setRegdate(String regdate) {
    }

    public void setIdx(String idx) {
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

}
