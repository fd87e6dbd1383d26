package app.model;

/**
 * Four string values, each null until set. setFifth keeps nothing, so no fifth value can be read
 * back.
 */
public class FourTextFields {

    private String first;
    private String second;
    private String third;
    private String fourth;

    public String getFourth() {
        return fourth;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public String getFirst() {
        return first;
    }

    public void setFifth(String fifth) {
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

}
