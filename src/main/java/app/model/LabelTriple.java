package app.model;

/**
 * Three string values with no defaults. Each getter returns null until its setter has been called.
 */
public class LabelTriple {

    private String first;
    private String second;
    private String third;

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

}
