/*
 * Checks the partition that splits box sizes, kept in order, into three consecutive columns with
 * the least difference between them. Each column is given as the sum of its boxes. Also checks the
 * conversion of such rows into a JavaScript array literal.
 */
package core.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ColumnPartitionAlgorithmTest {

  @Test
  void splitsBoxesInOrderIntoThreeColumnsOfLeastDifference() {
    // Boxes 4, 1, 2, 3, 2 split as 4 | 1+2 | 3+2, giving the column sums 4, 3 and 5.
    assertArrayEquals(new int[] {4, 3, 5},
        ColumnPartitionAlgorithm.getEvenRepartitionForUnequalBoxes(new int[] {4, 1, 2, 3, 2}));
    // Rows and numbers are joined with commas and no spaces.
    assertEquals("[[4,3,5],[1,0,0]]",
        ColumnPartitionAlgorithm.convertToJsArray(new int[][] {{4, 3, 5}, {1, 0, 0}}));
  }

  @Test
  void stillTriesTheFirstColumnThatExceedsTheOneBeforeByMoreThanSix() {
    // With boxes 1, 10, 1, the middle column exceeds the first by nine, more than six, yet the
    // split 1 | 10 | 1 is still chosen.
    assertArrayEquals(new int[] {1, 10, 1},
        ColumnPartitionAlgorithm.getEvenRepartitionForUnequalBoxes(new int[] {1, 10, 1}));
  }

  @Test
  void leavesColumnsEmptyWhenThereAreTooFewBoxes() {
    // With fewer than three boxes, the unfilled columns sum to 0.
    assertArrayEquals(new int[] {5, 0, 0},
        ColumnPartitionAlgorithm.getEvenRepartitionForUnequalBoxes(new int[] {5}));
    assertArrayEquals(new int[] {2, 3, 0},
        ColumnPartitionAlgorithm.getEvenRepartitionForUnequalBoxes(new int[] {2, 3}));
  }

  @Test
  void givesATieToTheSplitWithMoreBoxesInTheEarlierColumns() {
    // For 1, 1, 1, 1, the splits 2|1|1, 1|2|1 and 1|1|2 are equally uneven, and the first column
    // takes the extra box.
    assertArrayEquals(new int[] {2, 1, 1},
        ColumnPartitionAlgorithm.getEvenRepartitionForUnequalBoxes(new int[] {1, 1, 1, 1}));
  }

  @Test
  void givesNoPartitionForNoBoxesAndAnEmptyArrayForIt() {
    // An empty or null box array gives null. A null row converts to [], and a null array of rows
    // to [].
    assertNull(ColumnPartitionAlgorithm.getEvenRepartitionForUnequalBoxes(new int[0]));
    assertNull(ColumnPartitionAlgorithm.getEvenRepartitionForUnequalBoxes(null));
    assertEquals("[[],[1,2,3]]", ColumnPartitionAlgorithm.convertToJsArray(new int[][] {null, {1, 2, 3}}));
    assertEquals("[]", ColumnPartitionAlgorithm.convertToJsArray(null));
  }
}
