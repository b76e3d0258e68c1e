package core.util;

public class ColumnPartitionAlgorithm {

  /**
   * Splits the boxes, kept in order, into three consecutive columns. Returns the column sums of
   * the split with the smallest total of pairwise differences, e.g. {3,3,3} gives {3,3,3}. Null or
   * empty input gives null.
   */
  public static int[] getEvenRepartitionForUnequalBoxes(final int[] boxSizes) {
    if (boxSizes == null || boxSizes.length <= 0) {
      return null;
    }
    // Used for stopping the inner loops early once a column exceeds the previous one by more than 6
    boolean stop1 = false;
    boolean stop2 = false;
    // Iterators for all columns
    int iteratorCol1 = 0;
    int iteratorCol2 = 0;
    int iteratorCol3 = 0;
    // An array to keep track of the sums of each column
    final int[] sumPerCol = {0,0,0};
    // An array of ints used to store the temporary configuration between each iteration
    int[] solution;
    // An array of ints for storing the best configuration
    int[] best_solution = {0,0,0};
    // The difference between columns in the current solution
    int difference;
    // The minimum difference between columns
    int min = Integer.MAX_VALUE;

    for (iteratorCol1 = 0; iteratorCol1 < boxSizes.length; iteratorCol1++) {
      sumPerCol[0] += boxSizes[iteratorCol1];
      // Column 2 starts right after column 1 ends, so the columns always cover the boxes
      // contiguously.
      for (iteratorCol2 = iteratorCol1+1, sumPerCol[1] = 0, stop1 = false; iteratorCol2 < boxSizes.length && !stop1; iteratorCol2++) {
        sumPerCol[1] += boxSizes[iteratorCol2];
        // With non-negative sizes the sums only grow, so once a column is more than 6 above the
        // previous one, longer versions of it are not tried.
        if (sumPerCol[1] - sumPerCol[0] > 6) {
          stop1 = true;
        }
        for (iteratorCol3 = iteratorCol2+1, sumPerCol[2] = 0, stop2 = false; iteratorCol3 < boxSizes.length && !stop2; iteratorCol3++) {
          sumPerCol[2] += boxSizes[iteratorCol3];
          if (sumPerCol[2] - sumPerCol[1] > 6) {
            stop2 = true;
          }
          // A split counts only when the last column reaches the final box.
          if (iteratorCol3 == boxSizes.length-1) {
            solution = new int[] {sumPerCol[0],sumPerCol[1],sumPerCol[2]};
            difference = Math.abs(sumPerCol[0]-sumPerCol[1])+Math.abs(sumPerCol[0]-sumPerCol[2])+Math.abs(sumPerCol[1]-sumPerCol[2]);
            // The <= lets a later split, with more boxes in the earlier columns, win a tie.
            if (difference <= min) {
              min = difference;
              best_solution = solution;
            }
          }
        }
        // Column 2 reaches the end, so column 3 is empty and its sum was reset to 0.
        if (iteratorCol2 == boxSizes.length-1) {
          solution = new int[] {sumPerCol[0],sumPerCol[1],sumPerCol[2]};
          difference = Math.abs(sumPerCol[0]-sumPerCol[1])+Math.abs(sumPerCol[0]-sumPerCol[2])+Math.abs(sumPerCol[1]-sumPerCol[2]);
          if (difference <= min) {
            min = difference;
            best_solution = solution;
          }
        }
      }
      // All boxes are in column 1 and the other columns are empty.
      if (iteratorCol1 == boxSizes.length-1) {
        solution = new int[] {sumPerCol[0],sumPerCol[1],sumPerCol[2]};
        difference = Math.abs(sumPerCol[0]-sumPerCol[1])+Math.abs(sumPerCol[0]-sumPerCol[2])+Math.abs(sumPerCol[1]-sumPerCol[2]);
        if (difference <= min) {
          min = difference;
          best_solution = solution;
        }
      }
    }
    return best_solution;
  }

  @SuppressWarnings("nls")
  public static String convertToJsArray(final int[][] sizes) {
    String columnPartition = "[";
    if (null != sizes) {
      for (int[] category : sizes) {
        columnPartition += "[";
        if (null != category) {
          for (int columnSize : category) {
            columnPartition += columnSize + ",";
          }
          if (columnPartition.endsWith(",")) {
            columnPartition = columnPartition.substring(0, columnPartition.length() - 1);
          }
        }
        columnPartition += "],";
      }
      if (columnPartition.endsWith(",")) {
        columnPartition = columnPartition.substring(0, columnPartition.length() - 1);
      }

    }
    columnPartition += "]";
    return columnPartition;
  }
}
