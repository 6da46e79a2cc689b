/*
 * Computes two per-bar series from market bars. The first is a smoothed stochastic value: the
 * scaled close's position within the high-low range, smoothed with factor 0.4. The second is a J
 * line built from 14-period weighted and simple averages of that series. Both are returned as maps
 * keyed by bar index, in a list with the smoothed series first and J second; null or empty data
 * gives null.
 */
package indicator;

import com.talrevel.stock.data.entity.IElementData;
import com.talrevel.stock.data.entity.IEntityData;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KdjIndicator {

    public static List<Map<Integer,Float>> calculate(IEntityData data) {
        if (data == null || data.size() == 0) {
            return null;
        }

        int len = data.size();
        float[] C = new float[len];
        float[] rsv = new float[len];
        float[] j = new float[len];
        Map<Integer,Float> rsv_pt = new HashMap<>();
        Map<Integer,Float> j_pt = new HashMap<>();
        List<Map<Integer,Float>> pointList = new ArrayList<>();
        for(int i = 0; i< len; i++) {
            IElementData eve = data.elementAt(i);
            if(eve != null ) {
                // The close is scaled with the same divide call used inside extremeValue, so it
                // matches HIGH and LOW.
                C[i] = (float)StringUtils2.divide(eve.getClose(), 100, 2);
                // For the first 52 bars the window is i+1 bars ending at i, which is every bar
                // from 0, and the result is capped at 100.
                if (i <= 51) {
                    float HIGH = IndicatorMath.extremeValue(data, 1, i + 1, i);
                    float LOW = IndicatorMath.extremeValue(data, 2, i + 1, i);
                    // A flat range gives 0 instead of dividing by zero.
                    if (HIGH == LOW) {
                        rsv[i] = 0;
                    } else
                        rsv[i] = (C[i] - LOW) / (HIGH - LOW) * 100;

                    // 第一个点不做平滑
                    if (i != 0)
                        rsv[i] = IndicatorMath.exponentialSmooth(rsv[i], 4, rsv[i - 1]);

                    if(rsv[i]>100) rsv[i]=100;
                    rsv_pt.put(i,rsv[i]);
                } else {
                    // From bar 52 on the window is the last 52 bars. rsv[i-1] is the previous
                    // bar's smoothed value, or 0 if that bar's element was null.
                    float HIGH = IndicatorMath.extremeValue(data, 1, 52, i);
                    float LOW = IndicatorMath.extremeValue(data, 2, 52, i);
                    float raw = HIGH == LOW ? 0 : (C[i] - LOW) / (HIGH - LOW) * 100;
                    rsv[i] = IndicatorMath.exponentialSmooth(raw, 4, rsv[i - 1]);
                    rsv_pt.put(i,rsv[i]);
                }
            }

        }

        float[] sma  = IndicatorMath.simpleMovingAverage(rsv,14);
        float[] wma = IndicatorMath.weightedMovingAverage(rsv,14);
        for(int i = 0; i < len; i ++) {

            // For bars 0..12 the WMA is still 0, so J is -2 times the SMA and clamps to 0 whenever
            // the SMA is positive.
            j[i] = wma[i] * 3 - sma[i] * 2;
            if ( j[i] > 100) j[i] =100;
            if ( j[i] < 0) j[i] =0;
            // Unlike rsv_pt, j_pt gets an entry for every bar, including bars whose element was
            // null.
            j_pt.put(i,j[i]);
        }
        pointList.add(rsv_pt);
        pointList.add(j_pt);
        return pointList;
    }



}
