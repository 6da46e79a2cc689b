/*
 * Builds two smoothed Williams-style series from market bars, using raw unscaled prices. For each
 * bar it takes the close's position in the 34-bar high-low range, from 0 to 100. It stores the
 * 3-period EMA of that series under "qqdd" and a 3-period simple average of qqdd under "warn".
 * Both arrays have one entry per bar, and null or empty input gives an empty map.
 */
package indicator;

import com.talrevel.stock.data.entity.IElementData;
import com.talrevel.stock.data.entity.IEntityData;

import java.util.HashMap;
import java.util.Map;

// 威廉指标
// DD1:(CLOSE-LLV(LOW,34))*100/(HHV(HIGH,34)-LLV(LOW,34))
// qqdd: DD1的3日指数移动平均
// warn: qqdd的3日移动平均
public class WilliamsIndicator {

    /**
     * 计算指数移动平均值
     * 计算公式=当日值X平滑指数+昨日EMA X（1-平滑指数）
     * 平滑指数=2/（周期数+1）
     *
     * @param values 原始值列
     * @param period 周期
     * @return 返回指数移动平均值列
     */

    private static float[] exponentialAverage(float[] values, int period) {
        int len=values.length;
        float[] result=new float[len];
        // For period 3 the factor is 0.5.
        float smFactor = 2/(1+(float)period);//平滑系数，
        for( int i=0;i<len;i++) {
            float value=values[i];
            // The first value seeds the series; with factor 0.5, inputs 40 and 60 give 40 and 50.
            if(i==0) result[i]=value;
            else {
                float ema=value*smFactor+result[i-1]*(1-smFactor);
                result[i]= ema;
            }
        }
        return result;
    }
    /**
     * 计算period中的极值
     * 极大值，极小值
     *
     * @param values  原始值
     * @param i       坐标
     * @param period  周期
     * @param extType 1：最大值，2：最小值
     * @return 返回值
     */

    private static float windowExtreme(float[] values, int i, int period, int extType) {
        if(values.length<=0) return 0;
        int start =i-period+1;
        // The window is clipped at the first element.
        if (start <= 0) start = 0;
        // Case 0 or an unknown type returns values[start] unchanged.
        float extreme=values[start];
        for (int j=start; j<=i; j++ ) {
            float v = values[j];
            switch (extType) {
                case 0: break;
                case 1:
                    if (v > extreme) {
                        extreme = v;
                    }
                    break;
                case 2:
                    if (v < extreme) {
                        extreme = v;
                    }
            }
        }
        return extreme;
    }

    /**
     * 威廉指标计算
     *
     * @param eodkLines 行情数据
     * @return 返回计算结果
     */

    public static Map<String, float[]> compute(IEntityData eodkLines) {
        Map<String, float []> map=new HashMap();
        if(eodkLines!=null && eodkLines.size()>0) {
            int len=eodkLines.size();
            float[] high = new float[len];
            float[] low = new float[len];
            float[] close = new float[len];
            float[] wr = new float[len];
            for( int i=0;i<len;i++) {
                IElementData kLine=eodkLines.elementAt(i);
                // high and low are filled only up to i before windowExtreme reads them. It reads
                // only start..i, so the not-yet-filled zeros after i are never used.
                high[i]=kLine.getHigh();
                low[i]=kLine.getLow();
                close[i]=kLine.getClose();
                final int period=34;
                float hhv=windowExtreme(high,i,period,1);
                float llv=windowExtreme(low,i,period,2);
                float hhv_llv = hhv-llv;
                // A flat 34-bar range gives 0 instead of dividing by zero.
                if(hhv_llv==0) wr[i]=0;
                else
                    wr[i]= (close[i]-llv)*100/hhv_llv;
            }
            float[] qqdd = exponentialAverage(wr,3);
            float[] warn = movingAverage(qqdd, 3);
            map.put("qqdd",qqdd);
            map.put("warn",warn);
        }
        return map;
    }

    private static float[] movingAverage(float[] values, int period) {
        int len=values.length;
        float[] result=new float[len];
        float total = 0;
        for( int i=0;i<len;i++) {
            float value=values[i];
            // Before the window fills this is a cumulative mean; 40, 50, 60 give 40, 45, 50.
            if(i<period-1) {
                total += value;
                float ma = total/(i +1);
                result[i]= ma;
            }
            else {
                total = 0;
                for( int j=i-period+1;j<=i;j++)
                    total += values[j];
                // Full windows are summed afresh from the last period values.
                float ma = total/period;
                result[i]= ma;
            }
        }
        return result;
    }
}
