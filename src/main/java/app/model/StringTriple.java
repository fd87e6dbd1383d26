/*
 * Mutable holder of three strings, regdate, info and point, each null until set and stored as
 * given; point is text, so any sum must parse it.
 */
package app.model;

public class StringTriple {

    private String regdate;
    private String info;
    private String point;

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

}
