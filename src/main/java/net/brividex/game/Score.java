/*
 * Sums points for found words by length: a word of n letters, for n from 3 to 7, adds n times n
 * minus 2, giving 3, 8, 15, 24 or 35; any other length adds nothing.
 */
package net.brividex.game;

public class Score {

    private int points;

    public Score() {
        this.points = 0;
    }

    public void add(String word) {
        switch (word.length()){
            case 3:
                points += 3;
                break;
            case 4:
                points += 8;
                break;
            case 5:
                points += 15;
                break;
            case 6:
                points += 24;
                break;
            case 7:
                points += 35;
                break;
        }
    }

    public int getPoints() {
        return points;
    }

    public void reset() {
        this.points = 0;
    }
}
