/*
 * Reads and writes a 14-byte frame head: an 8-byte marker, a 4-byte package length and a 2-byte
 * extension flag, in big-endian order. write always emits the fixed marker, while read keeps
 * whatever marker arrived so isHTCommHead can compare its first seven bytes.
 */
package cn.ixrira.data.pkg.trade;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataHeadImpl;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TradeCommHead extends DataHeadImpl
{
	public byte[] mHeadFlag = new byte[8];
	private final String HEAD_FLAG = "HTCOMSH";
	public int mPkgLen;
	public short mExtFlag;

	public TradeCommHead(short funcId)
	{
		super(funcId);
	}
	
	/**
	 * Copies the default-charset bytes into a zero-filled buffer, so the seven-character marker
	 * leaves a trailing zero in its eight bytes.
	 */
	private byte[] string2Bytes(String s, int len)
	{
		byte[] buf = new byte[len];
		byte[] strBuf = s.getBytes();
		System.arraycopy(strBuf, 0, buf, 0, strBuf.length);
		
		return buf;
	}
	
	@Override
	public short getHeadLength() {
		// 8 marker bytes + 4 length bytes + 2 flag bytes.
		return 14;
	}

	public boolean isHTCommHead()
	{
		return HEAD_FLAG.equals(new String(mHeadFlag, 0, 7));
	}

	@Override
	public void read(byte[] buf, int off, int len)
	{
		ByteArrayInputStream headin = new ByteArrayInputStream(buf, off, len);
		DataInputStream dataIn = new DataInputStream(headin);
		
		try
		{
			// An IOException is logged and leaves any fields not yet read unchanged.
			dataIn.read(mHeadFlag);
			mPkgLen = dataIn.readInt();
			mExtFlag = dataIn.readShort();

		}
		catch(IOException e)
		{
			Tracer.printStackTrace(e);
		}
		finally
		{
			try
			{
				headin.close();
				dataIn.close();
			}
			catch (IOException e)
			{
				Tracer.printStackTrace(e);
			}
		}
	}

	@Override
	public void write(DataOutputStream out)
	{
		try {
			out.write(string2Bytes(HEAD_FLAG, 8));
			out.writeInt(mPkgLen);
			out.writeShort(mExtFlag);
		} catch (IOException e) {
			Tracer.printStackTrace(e);
		}
	}
}
