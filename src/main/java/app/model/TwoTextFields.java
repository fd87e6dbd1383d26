package app.model;

/**
 * Holds only firstText and secondText. setThirdText and setFourthText store nothing, and there are
 * no getters for them.
 */
public class TwoTextFields {

    private String firstText;
    private String secondText;

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }
    public String getFirstText() {
        return firstText;
    }

    public void setThirdText(String thirdText) {
    }

    public void setFourthText(String fourthText) {
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

}
