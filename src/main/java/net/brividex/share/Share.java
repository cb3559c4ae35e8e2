/*
 * Declares a general share and a share of a game's total points.
 */
package net.brividex.share;

public interface Share {

	void share();

	void shareGame(int totalPoints);
}
