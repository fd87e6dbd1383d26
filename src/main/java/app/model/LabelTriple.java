/*
 * Mutable holder for the strings rank, name and score, each null until set; rank and score are
 * text, so "10" sorts before "9" unless parsed.
 */
package app.model;

public class LabelTriple {

    private String rank;
    private String name;
    private String score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
