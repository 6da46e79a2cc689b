/*
 * Formats stock quote values for display. It slices compact time strings, turns scaled integers
 * into price, percent and volume text, picks font sizes from text length and script, and chooses
 * display colors from a value's sign or content. Percent and fixed-point formatting take integers
 * already multiplied by a power of ten, and parseScaled produces such integers from price text
 * using the market rules for the instrument code. colorForQuote also reads
 * MyApplication.SKIN_MODE.
 */
package app.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import market.MarketRules;
import com.talrevel.stock.MyApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 股票行情相关格式化类
 */
public class StockFormatter
{
	public static int MIN_FONT_SIZE = 5;
	public static int MAX_FONT_SIZE = 20;
	
	public final static int SCALE_TABLE[] = 
		{1458330200, 1441552984, 1424775768, 1407998552, 1391221336, 1374444120, 1357666904,
		 1240226392, 1223449176, 1206671960, 1189894744, 1173117528, 1156340312, 1139563096, 1122785880, 1106008664, 1089231448,
		 971790936,  955013720,  938236504,  921459288,  904682072,  887904856,  871127640,  854350424,  837573208,  820795992, 
		 703355480,  686578264,  669801048,  653023832,  636246616,  619469400,  602692184,  585914968,  569137752,  552360536,
		 434920024,  418142808,  401365592,  384588376,  367811160,  351033944, 334256728,   317479512, 300702296};
	
	public final static int SCALE_KEYS_A[] = {1459569226, 1442792010, 1157579338, 872366666, 587153994, 301941322};
	
	public final static int SCALE_KEYS_B[] = {1447398645, 1430621429, 1145408757, 860196085, 574983413, 289770741};
	
	static private Paint sPaint = new Paint();

    /** 根据类型转换 yyyyMMddHHmm 形式的时间字符串：0 => yyyy-MM-dd，1、2 => HH:mm，3 => MM/dd */
    static public String formatByMode(String timestr, int mode)
    {
        // Input shorter than 12 characters, or a mode other than 0 to 3, yields an empty string;
        // only the first 12 characters are read.
        if (CommonUtils.isEmpty(timestr))
            return "";

        StringBuffer buffer = new StringBuffer(16);

        if (timestr.length() >= 12) {
             if (mode == 0) {
                buffer.append(timestr.substring(0, 4)); buffer.append("-");
                buffer.append(timestr.substring(4, 6)); buffer.append("-");
                buffer.append(timestr.substring(6, 8));
                
             } else if (mode == 1) {
                  buffer.append(timestr.substring(8, 10)); buffer.append(":");
                  buffer.append(timestr.substring(10, 12));
            } else if (mode == 2) {
                  buffer.append(timestr.substring(8, 10)); buffer.append(":");
                  buffer.append(timestr.substring(10, 12));
            } else if (mode == 3) {
                 buffer.append(timestr.substring(4, 6)); buffer.append("/");
                 buffer.append(timestr.substring(6, 8));
            }
        }

        return buffer.toString().trim();
    }
    
    
    /** 将空内容转换为 -- 这种显示 */
    public static String nullToDash(String prices)
    {
    	if (CommonUtils.isEmpty(prices)) 
    		prices = "--";
    	return prices;
    }

	
	/** 中文2字节，英文1字节，根据字符串中中文和英文混合显示长度，
	 *   选择显示字体大小
	 */
	public static int pickByTextWidth(String text, int endv, int base, int demaract)
	{
		// Han characters in U+4E00 to U+9FA5 count as width 2 and everything else as 1. For
		// example, two Han characters plus one letter weigh 5, so with demaract 4 endv is
		// returned; empty input returns 0.
		if (CommonUtils.isEmpty(text))
			return 0;
		
		int size = 0;
		for (int i=0; i < text.length(); ) {
			if (text.substring(i, i + 1).matches("[\u4e00-\u9fa5]")) {
				size += 2; i++;
			}
			else {
				size += 1; i++;
			}
		}
		
		if (size > demaract)
			return endv;
		else
			return base;
	}
	
	/** 四舍五入
	 * @param value 取其个位数判断是否进位
	 */
	public static int roundingDigit(long value)
	{
		// Returns 1 when the last decimal digit is 5 or more: 1235 gives 1 and 1234 gives 0. A
		// negative value has a negative remainder and gives 0.
		int result = 0;
		int digit = (int) value%10;
		if (digit >= 5) result = 1;
		return result;
	}
	
	/** 自动选择内容合适的字体大小 
	 */
	public static int fitTextSize(String data)
	{
		// Text with a Latin letter and no Han character gets 17 up to 12 characters and 13 beyond.
		// Any other text gets 13 only past 6 characters. Null or empty input returns 0.
		if (data != null && !"".equals(data))
		{
			String reg = "[\u4e00-\u9fa5]";
			Pattern patt = Pattern.compile(reg);
			Matcher matcher = patt.matcher(data);
			
			if (data.matches(".*[a-zA-Z].*") && !matcher.find()) 
			{
				return data.length() <= 12 ? 17: 13;
			}
			else 
			{
				return data.length() > 6 ? 13: 17;
			}
		}
		return 0;
	}
	
	/** 自动选择内容合适的字体大小 
	 */
	public static int fitTextSizeDefault(String data ,int textSize)
	{
		// Uses the same thresholds as fitTextSize, returning textSize wherever fitTextSize would
		// return 17.
		if (data != null && !"".equals(data))
		{
			String reg = "[\u4e00-\u9fa5]";
			Pattern patt = Pattern.compile(reg);
			Matcher matcher = patt.matcher(data);
			
			if (data.matches(".*[a-zA-Z].*") && !matcher.find()) 
			{
				return data.length() > 12 ? 13: textSize;
			}
			else 
			{
				return data.length() > 6 ? 13: textSize;
			}
		}
		return 0;
	}
	
	
	/** 根据文本长度在大小两种字体中选择
	 */
	public static int fitTextSizeWith(String data, int larget, int small, int demaract)
	{
		// Letter-only text may be twice as long as demaract before switching. With demaract 4,
		// "ABCDEFGH" gets small and "ABCDEFGHI" gets larget, while five characters that include a
		// Han character already get larget.
		if (data != null && !"".equals(data))
		{
			String reg = "[\u4e00-\u9fa5]";
			Pattern patt = Pattern.compile(reg);
			Matcher matcher = patt.matcher(data);
			
			if (data.matches(".*[a-zA-Z].*") && !matcher.find()) 
			{
				return data.length() <= 2 * demaract ? small: larget;
			}
			else 
			{
				return data.length() > demaract ? larget: small;
			}
		}
		return 0;
	}

	/** 将字符串转换成如 100.23 -> 10023 */
	public static long parseScaled(String prices, String code)
	{
		// Empty text or a parse failure returns -1. Under the default two-decimal rule "100.23"
		// gives 10023, and with three decimals it gives 100230. Math.round turns 0.29 * 100 =
		// 28.999999999999996 into 29.
		long result = -1;
		
		if(CommonUtils.isEmpty(prices))
			return -1;
		try {
			double number = Double.valueOf(prices);
			
	        if(MarketRules.isThousandthScale(code)){//三位小数
	            result = Math.round(number * 1000); 
	        }else if(MarketRules.isTenThousandthScale(code)){//四位小数
	        	result = Math.round(number * 10000); 
	        }else{
	        	result = Math.round(number * 100); 
	        } 
		
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	/** 字符串去除正负号 */
	 public static String stripSign(String text)
	 {
		 if (CommonUtils.isEmpty(text)) 
			return "--";

	     // Only one leading sign is removed, so "+-5" becomes "-5"; empty input becomes "--".
	     if (text.startsWith("+")) {
	    	 text = text.substring(1);
	     }	else if (text.startsWith("-")) {
	    	 text = text.substring(1);
	     }
			
		 return text;
	 }
	 
	 /** 根据值的变化确定颜色 */
	public static int colorForChange(int value)
	{
		int color = -48566;
		if (value > 0) {
			color = -48566;
		} else if (value < 0) {
			color = -16733893;
		} else {
			color = -14007975;
		}
		return color;
	}
	
	 
	/** 根据值确定颜色 */
	 public static int colorForValue(String value)
	 {
		 int color = -48566;
		 // Checks run in order, so a leading sign wins over the text "停牌", and any other non-empty
		 // text gets the same color as empty input.
		 if (CommonUtils.isEmpty(value)) {
			 color = -14007975;
	     } else if (value.startsWith("+")) {
	    	 color = -48566;
	     } else if (value.startsWith("-")) {
	    	 color = -16733893;
	     } else if (value.contains("停牌")) {
	    	 color = -6710887;
	     } else {
	    	 color = -14007975;
	     }
		 
		 return color;
	 }
	 
	 public static int colorForValueWithDash(String value)
	 {
		 int color;
		 if (CommonUtils.isEmpty(value)) {
			 color = -14007975;
	     }else if(value.equals("--")){
	    	 color = -7759963;
	 	} else if (value.startsWith("+")) {
	    	 color = -48566;
	     } else if (value.startsWith("-")) {
	    	 color = -16733893;
	     } else if (value.contains("停牌")) {
	    	 color = -6710887;
	     } else {
	    	 color = -14007975;
	     }
		 
		 return color;
	 }

	 /** 根据行情值确定颜色 */
	 public static int colorForQuote(String value)
	 {
		 int color;
		 if (CommonUtils.isEmpty(value)) {
			 // Signed values use the same colors as colorForValue in either mode; SKIN_MODE 1 only
			 // changes the colors for empty, "停牌" and other text.
			 if (MyApplication.SKIN_MODE == 1){
					color = Color.WHITE;
				}else{
					color = -14007975;
				}
	     } else if (value.startsWith("+")) {
	    	 color = -48566;
	     } else if (value.startsWith("-")) {
	    	 color = -16733893;
	     } else if (value.contains("停牌")) {
	    	if (MyApplication.SKIN_MODE == 1){
	    		color = -7759963;
			}else{
				color = -6710887;
			}
	    	 
	     } else {
	    	 if (MyApplication.SKIN_MODE == 1){
					color = Color.WHITE;
				}else{
					color = -14007975;
				}
	     }
		 
		 return color;
	 }

	/** 格式化为带两位小数点的百分比格式 如 1234 -> 1.23%, 1235 -> 1.24% */
	public static String formatPercent(long value, boolean needSymbol) {
		return formatPercentImpl(value, needSymbol);
	}
	
	private static String formatPercentImpl(long value, boolean needSymbol)
	{
		// value is a percent times 1000. For 1995, sp1 = 1, sp2 = 199 - 100 = 99 and sp3 = 5, so
		// rounding lifts sp2 to 100 and the carry branch prints 2.00%.
		int sp1 = (int) (Math.abs(value)/1000L);
		int sp2 = (int) ( Math.abs(value)/10L - (( sp1*1000 )/10) );
		int sp3 = (int) Math.abs(value) % 10;
		
		StringBuffer buffer = new StringBuffer(10);
		
		// The sign comes from value itself and the digits from its absolute value, so zero prints
		// 0.00% with no sign.
		if (value < 0L) {
			buffer.append("-");
		} else if (value > 0L && needSymbol){
			buffer.append("+");
		}
		
	    if (sp3 >= 5) sp2 = sp2 + 1;
	   
	    //若相加进位
	    if(sp2 >= 100){
	    	buffer.append(sp1 + 1); buffer.append(".");  
	    	buffer.append("00");
	    }else{
	    	buffer.append(sp1); buffer.append("."); 
	    	if (sp2 < 10) buffer.append('0');
	    	buffer.append(sp2);	
	    }
 
		return buffer.append("%").toString();
	}
	
	
	/** 设置市场标签 */
 	public static void setMarketLabel(String code, TextView view)
	{
 		// The SZ and SH branches keep the starting background color. A null code leaves the text
 		// unchanged but still sets that color, and view must not be null.
 		int colr = -905168;
		
 		if (code != null) {
			if ("8".equals(code) || "7".equals(code) || "US".equals(code)) {	
				view.setText("US"); colr = -12945164;
			} else if ("5".equals(code) || "17".equals(code) || "18".equals(code) 
					|| "21".equals(code) || "HK".equals(code)) {
				view.setText("HK"); colr = -6586650;
			} else if ("2".equals(code) || "SZ".equals(code)){
				view.setText("SZ");
			} else {
				view.setText("SH");
			} 
		}
		
		view.setBackgroundColor(colr);
	}
	
	
	/** 按固定的小数位数将整型数字格式化为字符串，DEMACRACT为小数点位数*/
	public static String formatFixed(long value, int DEMACRACT)
	{
		// For example, -1205 with 2 places gives "-12." followed by the remainder 5 padded to
		// "05", so "-12.05". The padding also keeps 1005 as 10.05 rather than 10.5.
		if (DEMACRACT == 0){
			return Long.toString(value);
		}
		
		int EXP = 1;
		if (DEMACRACT < 0)DEMACRACT =0;
		
		for(int i=0;i<DEMACRACT;i++){
			EXP =10*EXP;
		}
		
		StringBuffer curBuffer = new StringBuffer();
		if(value >=0){
			curBuffer.append((value)/EXP);
			curBuffer.append(".");
		}else{
			value = -value;
			curBuffer.append("-");
			curBuffer.append((value)/EXP);
			curBuffer.append(".");
		}
		StringBuffer tmpBuffer = new StringBuffer();
		EXP = 1;
		for(int i=0;i<DEMACRACT;i++){
			EXP =10*EXP;
		}
		tmpBuffer.append(value%EXP);
		while (tmpBuffer.length() < DEMACRACT)
			tmpBuffer.insert(0, '0');
		return curBuffer.toString()+tmpBuffer.toString();	
	}
	
	
	/** 设置成交量格式 */
	public static String formatVolume(long vol)
	{
		// From 10000 the value is shown in 万 and from 100000000 in 亿, with two decimals rounded
		// from the next digit. 56789 gives 5.68万, and 19995 reaches 100 hundredths and carries to
		// 2万.
		long v0 = 0, v1 = 0;
		int label = ' ';// 表示数量的字符
		
		if(vol >= 100000000){
			v0 = vol / 100000000;
			v1 = vol / 1000000 % 100;
			v1=v1+roundingDigit(vol / 100000);//进行四舍五入
			label = '亿';
		}else if (vol >= 10000) {
			v0 = vol / 10000;
			v1 = vol / 100 % 100;
			v1=v1+roundingDigit(vol / 10);//进行四舍五入
			label = '万';
		} else {
			v0 = vol;
		}
		
		StringBuffer buffer = new StringBuffer(32);
		
		if (v1 >= 100){//若相加进位
			v0 = v0+1;
			v1  = 0;
		}
		
		buffer.append(v0);
		// Decimals are printed only while the whole part is below 100 and the fraction is nonzero,
		// so 20000 gives 2万 and 1234567 gives 123万.
		if (v0 < 100 && v1 > 0){
			buffer.append('.'); 
			String extendZero = v1 < 10?"0":"";
			buffer.append(extendZero); buffer.append(v1);
		}
		if (label != ' ')
			buffer.append((char) label);

		return buffer.toString();
	}
}
