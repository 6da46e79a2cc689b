/*
 * Parses the framing of quote packets, which is a start marker, a header with data type and body
 * length, the body, and an end marker of 125. tryDecode fills mDataType, mBodyLength and the
 * serial number as it goes. It returns true only when the whole frame is present and ends with
 * that marker. getNextSerialNo hands out increasing numbers from one counter shared by all
 * instances.
 */
package cn.ixrira.data.pkg.quote;

import cn.ixrira.data.pkg.quote.zip.StructResponse;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataHeadImpl;

import java.io.DataOutputStream;

public class QuoteFrameHead extends DataHeadImpl implements QuoteInterface {
	private static int S_SERIALNO=0;
	private short mDataHeadLength = 0;
	public QuoteFrameHead(short headLen) {
		super(headLen);
	}
	@Override
	public void write(DataOutputStream dos) {

	}
	@Override
	public void read(byte[] buffer, int fromIndex, int len) {

	}
	@Override
	public short getHeadLength() {
		return mDataHeadLength;
	}
	/**
	 * 两个字节（低8bit+高8bit）转short
	 * 
	 * @param buffer
	 * @param from
	 */
	private short byteToShort(byte[] buffer, int from) {
		// Low byte first: the bytes 0x34 then 0x12 give 0x1234.
		short sHigh, sLow;
		sLow = (short) (buffer[from] & 0xff);
		sHigh = (short) ((buffer[from + 1] & 0xff) << 8);
		return (short) (sHigh | sLow);
	}

	/**
	 * 初步检测数据 根据协议报文定义 首字节为起始符（0x7B、0x3A或0），
	 * 尾字节为结束符0x7D<br>
	 * <b>如果数据没有数据包头，或者数据不足，不读取数据包体</b>
	 * 
	 * @param buffer
	 */
	@Override
	public boolean tryDecode(byte[] buffer,int fromIndex, int len) {
		StructResponse sr = new StructResponse(buffer);
		if (fromIndex != 0) {
			sr.readBytesWithLength(fromIndex);
		}
		try{
			int flag = sr.readByte();
			if (flag == 123 || flag == 58 || flag == 0) {
				// getHeadLength() is 0 until a header has been parsed and 8 afterwards. The header
				// is read only when more bytes remain than that length plus the start byte.
				if(len-fromIndex>getHeadLength()+1){
					/* 获取包头长度，根据压缩标识 */
					int dataType = sr.readShort();
					sr.readShort();
					this.mDataType =  (short)dataType;
					this.mBodyLength = sr.readShort();
					mDataHeadLength = 8;
				}
				int dateAvaliable = len-fromIndex;
				if(dateAvaliable-getHeadLength()<this.mBodyLength){
					return false;
				}
				sr.readInt();
				this.setSerialNo(sr.readInt());
				// The int before the serial number and the serial number itself take 8 bytes of
				// the body length, so only the rest is skipped to reach the end marker.
				sr.readBytesWithLength(this.mBodyLength-8);
				flag = sr.readByte();
				if(flag==125){
					return true;
				}
			}
		}catch (Exception e) {
			Tracer.printStackTrace(e);
		}
		return false;
	}
	/**
	 * 行情序列号生成
	 * 
	 * @return
	 */
	public synchronized static int getNextSerialNo() {
		// Synchronized on the class so concurrent callers get distinct values. The first call
		// returns 1.
		++S_SERIALNO;
		return S_SERIALNO;
	}
}
