package net.brividex.ui;

import com.badlogic.gdx.utils.Array;

import net.brividex.exception.DoesntFitException;

public class FoundWordsLayout {

    /**
     * Places words top to bottom in columns, moving left to right. Returns one {x, y} per word in
     * input order, or throws when a column would pass the right edge.
     */
    public static Array<float[]> calculatePositions(final Array<String[]> words, final float initialX,
                                                  final float initialY, final float maxWidth, final float maxHeight,
                                                  final float percentColumnWidth7letters,
                                                   final float columnSpacing) throws DoesntFitException {
        Array<float[]> coords = new Array<float[]>();
        float verticalSpacing = 1;
        float columnWidth = 0;
        float startY = -1;
        float x = initialX, y = -1;
        int letterSeparation = 1;

        // letter width derived from the share of maxWidth given to a 7-letter column
        int letterWidth = LetterSelection.calcLetterWidth(maxWidth * percentColumnWidth7letters,
                letterSeparation);

        for (String[] word : words) {
            // For example, 7 letters of width 40 with separation 1 give 287.
            float wordWidth = word.length * (letterWidth + letterSeparation);
            boolean xExceedsMaxWidth = x + wordWidth + columnSpacing > initialX + maxWidth;
            if (xExceedsMaxWidth) throw new DoesntFitException();

            if (y == -1) {
                // The first row starts one letter height below the top.
                startY = initialY + maxHeight - letterWidth;
                y = startY;
            }

            coords.add(new float[] {x, y});

            if (wordWidth > columnWidth) columnWidth = wordWidth;

            // The row pitch is letter width plus 1.
            y -= Math.round(letterWidth + verticalSpacing);
            // A row stands letterWidth high on y. When the next row would drop below the bottom, a
            // new column starts. It is shifted right by the widest word so far plus the spacing.
            boolean yExceedsMinY = y < initialY;
            if (yExceedsMinY) {
                x += columnWidth + columnSpacing;
                y = startY;
                columnWidth = 0;
            }
        }
        return coords;
    }
}
