/*
 * Shared numeric helpers for the indicator classes: one exponential smoothing step, a windowed
 * high or low lookup over market bars, and simple and weighted moving averages over float series.
 * Every method is static and keeps no state. The two averaging methods return a new array the same
 * length as their input, and KdjIndicator combines them into its J line.
 */
package indicator;

import com.talrevel.stock.data.entity.IEntityData;

import util3.StringUtils2;

public class IndicatorMath {

    /**
     * 平滑因子计算
     * @param N 周期
     * @return float
     */
    private static float smoothingFactor(int N){
        // For N=4 this gives 2/5 = 0.4. The 1f forces float division, since the integer form
        // 2/(N+1) would be 0 for any N above 1.
        return 2/(N + 1f);
    }

    /**
     * 指数平滑
     * @param value 待计算值
     * @param N 周期
     * @param Y_pre 前一周期的EMA
     * @return float
     */
    public static float exponentialSmooth(float value,int N ,float Y_pre){
        // Blends the new value with the previous result: with N=4, value 50 and Y_pre 80 give
        // 50*0.4 + 80*0.6 = 68.
        return value*smoothingFactor(N)+Y_pre*(1-smoothingFactor(N));
    }

    /**
     * 计算peroid中的极值
     *
     * @param data      行情数据
     * @param extType   极值类型：1最大值，2最小值
     * @param period    周期
     * @param index     坐标
     * @return float    返回值
     * 极值函数
     */
    public static float extremeValue(IEntityData data, int extType, int period, int index) {

        // Empty data yields 0 without reading any element.
        if(data.size()<=0) return 0;
        // The window is the period bars ending at index, clipped at the first bar, so early
        // indices use a shorter window.
        int start = index -period+1;
        if(start<0) start = 0;
        float hhv = data.elementAt(start).getHigh();
        float llv = data.elementAt(start).getLow();
        // lc tracks the running maximum for type 1, while hhv is the returned value for both
        // types, so type 2 writes each new low into it.
        float lc = hhv;
        for(int j = start; j<=index; j++){
            switch (extType){
                // Type 0, or any unlisted type, leaves hhv at the high of the window's first bar.
                case 0:break;
                case 1:
                    float e = data.elementAt(j).getHigh();
                    if(e>=lc)
                        lc=hhv = e;
                    break;

                case 2:
                    e = data.elementAt(j).getLow();
                    if(e<=llv)
                        llv=hhv = e;
                    break;
            }
        }

        // The result goes through StringUtils2.divide with 100 and 2, the same call the callers
        // apply to closing prices, so extremes and closes are compared on one scale.
        return (float) StringUtils2.divide(hhv,100,2);
    }

    /**
     * 移动平均线
     *
     * @param values 原始值列
     * @param period 周期
     * @return 返回计算结果
     */
    public static float[] simpleMovingAverage(float[] values, int period) {
        float total = 0;
        int len=values.length;
        float[] result=new float[len];
        for( int i=0;i<len;i++) {
            float value=values[i];
            // Before a full window exists, the running total gives a cumulative mean of all values
            // so far; period 3 over 3,6,9,12 gives 3, 4.5, 6, 9.
            if(i<period-1) {
                total += value;
                float average = total / (i + 1);
                result[i]=average;

            }
            else {
                // Once the window is full the total is reset and the last period values are summed
                // afresh, so the warm-up total is not carried over.
                total = 0;
                for(int j=i-period+1;j<=i;j++)
                    total += values[j];
                float average = total /period;
                result[i]=average;
            }
        }
        return result;
    }

    /**
     * 权重移动平均法
     *
     * @param values 原始值
     * @param period 周期参数
     * @return 返回计算结果
     */
    public static float[] weightedMovingAverage(float[] values, int period) {
        // Sum of the weights 1..period; for period 14 it is 105.
        int divisor = (1 + period) * period / 2;
        int len = values.length;
        float[] result=new float[len];
        for( int i=0;i<len;i++) {
            float total = 0;
            float value=0;

            // Indices before the first full window stay 0.
            if(i >= period-1) {
                int coff = 1;
                // The oldest value in the window gets weight 1 and the newest gets weight period;
                // period 3 over 3,6,9 gives (3+12+27)/6 = 7.
                for(int j=i-period+1;j<=i;j++, coff++) {
                    total += values[j] * coff;
                }
                value = total / (float)divisor;
            }
            result[i]= value;
        }
        return result;
    }


}
