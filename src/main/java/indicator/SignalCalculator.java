/*
 * Scans market bars for a Williams %R-style downward crossing combined with a drop in the average
 * turnover-per-volume ratio. It returns signal levels 0, 1 or 2 keyed by bar index as a string.
 * Each call also replaces the static scores map with every processed bar's %R value, so scores
 * must be read after compute and reflects only the latest call. %R uses a 45-bar window, the ratio
 * compares 5-bar and 125-bar averages, and signals start at bar 125.
 */
package indicator;

import com.talrevel.stock.data.entity.IElementData;
import com.talrevel.stock.data.entity.IEntityData;

import util3.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class SignalCalculator {

//    需要计算指标：
//    威廉指数：取N天内的max（高）和min（低），
//    WQ=100*（min-qc）/（max-min）
//    N取45

//            成交额与成交量之比：比较短周期均值和长周期均值
//            变动率R = （短周期值 -长周期值）/短周期值
//            短周期：窗口5
//            长周期：窗口125


    static public Map<String,Float> scores;

    // 取近期线的最高或者最低值
    private static float windowExtremeValue(IEntityData data, int flag, int n, int index){

        // Same window logic as IndicatorMath.extremeValue. Flag 1 returns the highest high and
        // flag 2 the lowest low over the n bars ending at index; any other flag returns the first
        // bar's high.
        if(data.size()<=0) return 0;
        int start = index -n+1;
        if(start<0) start = 0;
        float hhv = data.elementAt(start).getHigh();
        float llv = data.elementAt(start).getLow();
        float lc = hhv;
        for(int j = start; j<=index; j++){
            switch (flag){
                case 0:
                    break;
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

        return (float)StringUtils2.divide(hhv,100,2);

    }

    /**
     * Mean of the peroid entries ending at index; index must be at least peroid-1 or the loop
     * reads a negative position.
     */
    private static float windowAverage(float []arr, int peroid, int index){

        float total = 0;
        for(int j=index-peroid+1;j<=index;j++)
            total += arr[j];
        return total/peroid;
    }

    /**
     * Gives the close's position in the 45-bar range, negated: a close at the low gives 0, a close
     * at the high gives -100, and a flat range gives 0.
     */
    private static float percentR(IEntityData data, float [] C, int i) {
        int peorid=45;
        float MIN = windowExtremeValue(data,2,peorid, i);
        float MAX = windowExtremeValue(data, 1,peorid,i);
        float WQ;
        if(MAX==MIN)
            WQ = 0;
        else
            WQ = (MIN-C[i])/(MAX-MIN)*100;
        return WQ;
    }

    public static Map<String,Integer> compute(IEntityData data) {

        if(data ==null) {
            return null;
        }

        int len = data.size();
        float[] V = new float[len];
        float[] M = new float[len];
        float[] C = new float[len];

        Map<String,Integer> signalMap = new HashMap<String,Integer>();
        // Replaced on every call, so scores from an earlier call are dropped.
        scores = new HashMap<String,Float>();

        // 上一次计算出的威廉指标三日均值
        float prevAvgR = 0;
        for(int i = 0; i< len; i++) {
            try {
                IElementData eve = data.elementAt(i);
                V[i] =(float) StringUtils2.divide(eve.getVol(),100,2); //手
                M[i] = eve.getTurnover();  //成交额
                C[i] = (float)StringUtils2.divide(eve.getClose(),100,2);

                // Bars 0..123 only record a score and never a signal, because the 125-bar average
                // needs index 124 or later. The score is 0 up to bar 44 and from bar 45 is the %R
                // value rounded and scaled.
                if(i< 124){
                    // 记录当日威廉指标，数据不足时为0
                    double d_R = i <= 44 ? 0.0
                            : StringUtils2.scaleBy(StringUtils2.divide(percentR(data,C,i), 1,2),100.0,2);
                    scores.put(String.valueOf(i), (float) d_R);
                    continue;
                }

                // Average turnover over average volume for the last 5 bars, scaled with the same
                // divide call; the next line does the same over 125 bars.
                float shortHSL = (float)StringUtils2.divide(windowAverage(M,5,i)/windowAverage(V,5,i),100,2);
                float longHSL = (float)StringUtils2.divide(windowAverage(M,125,i)/windowAverage(V,125,i),100,2);

                // Relative change of the short ratio against the long one; a short value of 10 and
                // a long value of 14 give -0.4.
                float HSL = (shortHSL-longHSL)/shortHSL;

                // %R for today and the two previous bars; windowAverage(R,3,2) averages all three.
                float R[] = new float[3];
                R[0] = percentR(data,C,i);
                R[1] = percentR(data,C,i-1);
                R[2] = percentR(data,C,i-2);

                // prevR is the previous bar's three-day average. At bar 124 it is still the
                // initial 0, which is why signals begin only at bar 125.
                float prevR = prevAvgR;
                float avgR = windowAverage(R,3,2);
                prevAvgR = avgR;

                if(i>124){

                    // 分为1，2，0 三种情形
                    if(-5>avgR&& -5 <prevR&& HSL<-0.4) {
                        signalMap.put(String.valueOf(i),2);
                    }

                    if(-5>avgR&& -5 <prevR&& HSL<-0.25 && HSL>-0.4){
                        signalMap.put(String.valueOf(i),1);
                    }
                    if(-5>avgR&& -5 <prevR&& HSL<-0.15 && HSL>-0.25 ){
                        signalMap.put(String.valueOf(i),0);
                    }

                }

                // 记录当日威廉指标
                Double double_R = StringUtils2.divide(R[0],1,2);
                double_R = StringUtils2.scaleBy(double_R,100.0,2);
                scores.put(String.valueOf(i), (float)(double)double_R);

            } catch (Exception e ){
                e.printStackTrace();
            }
        }
        return signalMap;
    }

}
