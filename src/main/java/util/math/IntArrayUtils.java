/*
 * Provides helpers that number runs of equal adjacent ints and collapse such runs to a single
 * value.
 */
package util.math;

import java.util.ArrayList;
import java.util.List;

/**
 * 整型数组工具类。
 */
public class IntArrayUtils {
    /**
     * Gives each element the number of value changes before it, so equal neighbors share a rank:
     * [5,5,7,2,2] yields [0,0,1,2,2]. Input is not sorted, so [1,2,1] yields [0,1,2].
     */
    public static int[] rankValues(int[] sourceArray) {
        int[] resultArray = new int[sourceArray.length];
        if (sourceArray.length == 0) {
            return resultArray;
        }
        resultArray[0] = 0;
        int rank = 0;
        for (int i = 1; i < sourceArray.length; i++) {
            if (sourceArray[i] != sourceArray[i - 1]) {
                rank++;
            }
            resultArray[i] = rank;
        }
        return resultArray;
    }

    public static int[] removeConsecutiveDuplicates(int[] source) {
        List<Integer> uniqueList = new ArrayList<>();
        // Because prev starts at -1, leading -1 values are dropped: [-1,4,4,7] yields [4,7].
        int prev = -1;
        for (int idx : source) {
            if (prev != idx) {
                uniqueList.add(idx);
            }
            prev = idx;
        }
        int[] uniqueArray = new int[uniqueList.size()];
        for (int i = 0; i < uniqueList.size(); i++) {
            uniqueArray[i] = uniqueList.get(i);
        }
        return uniqueArray;
    }
}
