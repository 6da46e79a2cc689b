/*
 * Builds the binary login handshake and parses the server's reply into key material held in static
 * TradeHead fields. writeReqData writes a fixed-layout record of client, device and user fields,
 * with strings encoded as GBK and cut or zero-padded to fixed widths. readRecData reads the
 * server's type bytes, check code and key parts, then generates fresh random data and derives
 * TradeHead.KEY from it. Because the results are static, they are shared by all code that reads
 * those TradeHead fields. The JSON methods do nothing here.
 */
package cn.ixrira.data.pkg.trade;

import cn.ixrira.data.ConfigInfo;
import cn.ixrira.data.UserInfo;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataHeadImpl;


import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import org.json.JSONObject;

public class TSLoginPackage extends TradePackageImpl
{
	/**
	 * Appended to the request only for data types of 0x3F9 and above; the empty default is sent as
	 * 32 zero bytes.
	 */
	private String mVIPAccount = "";
	
	public TSLoginPackage(DataHeadImpl head)
	{
		super(head);
	}

	// 转为十六进制字符
	private void bin2hex(byte[] in, int inLen, byte[] out, int outLen)
	{
		// Each input byte becomes two uppercase hex characters, high nibble first, so 0x3C gives
		// '3','C'; only 2*inLen bytes are copied to out.
		byte[] buf = new byte[inLen * 2 + 1];
		int index = 0;
		for (index = 0; index < inLen; index++)
		{
			int bi = (in[index] & 0xf0) >> 4;
			byte bLow = (byte) (in[index] & 0x0f);
			byte bHigh = (byte) bi;

			// Adding 55 maps 10–15 to 'A'–'F'; adding 48 maps 0–9 to '0'–'9'.
			if (bLow >= 10)
			{
				bLow += 55;
			}
			else
			{
				bLow += 48;
			}

			if (bHigh >= 10)
			{
				bHigh += 55;
			}
			else
			{
				bHigh += 48;
			}

			buf[index * 2] = bHigh;
			buf[index * 2 + 1] = bLow;
		}

		System.arraycopy(buf, 0, out, 0, index * 2);
	}

	/**
	 * Derives a binary key from hex text, overwriting and returning the array passed in, or null
	 * for null or zero length. For the 24 characters readRecData passes, hex2bin yields 12 bytes;
	 * the first loop fills key[0..11] from neighbouring bytes and bytes taken from the end, and
	 * the second fills key[12..23] from enkey[0..7], so all 24 bytes are replaced.
	 */
	private byte[] get_main_key(byte[] key, int len)
	{
		if (key == null || len == 0)
		{
			return null;
		}

		byte[] enkey = new byte[len];
		byte tmpKey;
		int enkeylen = hex2bin(key, len, enkey, len);
		int i = 1;
		int k = enkeylen - 1;
		while (i < enkeylen)
		{
			tmpKey = (byte) (~enkey[i - 1] ^ enkey[i]);
			key[i - 1] = tmpKey;
			tmpKey = (byte) (enkey[i - 1] ^ enkey[k]);
			key[i] = tmpKey;
			i += 2;
			k--;
		}

		i = 1;
		k = enkeylen * 2;
		for (int j = 13; j < k; j += 2)
		{
			tmpKey = (byte) (enkey[i - 1] ^ enkey[i]);
			key[j - 1] = tmpKey;
			tmpKey = (byte) (enkey[i - 1] ^ enkey[i + 1]);
			key[j] = tmpKey;
			i++;
		}

		return key;
	}

	/**
	 * Decodes pairs of hex characters and returns the number of bytes written, stopping at outLen
	 * or when fewer than two characters remain: 24 characters give 12 bytes, 5 give 2. Characters
	 * from 'A' upward lose 55, others lose 48.
	 */
	private int hex2bin(byte[] in, int inLen, byte[] out, int outLen)
	{
		if (in == null || inLen <= 0 || out == null || outLen <= 0)
		{
			return 0;
		}
		int index = 0;
		for (index = 0; index < outLen; index++)
		{
			if ((index * 2) >= (inLen - 1))
			{
				break;
			}

			byte h = in[index * 2];
			byte l = in[index * 2 + 1];

			if (h >= 65)
			{
				h = (byte) (h - 55);
			}
			else
			{
				h = (byte) (h - 48);
			}
			if (l >= 65)
			{
				l = (byte) (l - 55);
			}
			else
			{
				l = (byte) (l - 48);
			}
			l = (byte) (((h << 4) & 0x0F0) + l);
			out[index] = l;
		}

		return index;
	}

	private byte[] string2Bytes(String s, int len)
	{
		// Always exactly len bytes, zero-filled; if GBK is unavailable the error is logged and all
		// zeros are returned.
		byte[] buf = new byte[len];
		try
		{
			byte[] strBuf = s.getBytes("GBK");
			// 超出定长字段的部分截断
			System.arraycopy(strBuf, 0, buf, 0, Math.min(strBuf.length, len));
		}
		catch (UnsupportedEncodingException e)
		{
			Tracer.printStackTrace(e);
		}
		return buf;
	}

	@Override
	public boolean readRecData(byte[] buf, int off, int len)
	{
		ByteArrayInputStream byteIn = new ByteArrayInputStream(buf, off, len);
		DataInputStream dataIn = new DataInputStream(byteIn);

		try
		{
			// Order: four type bytes, a 4-byte check code, then the key prefix, a PEM public key,
			// modulus N and exponent E, each after a 2-byte length; a short buffer throws, so the
			// method returns false.
			TradeHead.S_MD5_TYPE = dataIn.readByte();
			TradeHead.S_KEY_ENCRYPTTYPE = dataIn.readByte();
			TradeHead.S_ENCRYPTTYPE = dataIn.readByte();
			TradeHead.S_ASYM_ENCRYPTTYPE = dataIn.readByte();
			TradeHead.CHECKCODE = new byte[4];
			dataIn.readFully(TradeHead.CHECKCODE);
			int keypreLen = dataIn.readShort();
			TradeHead.KEY_PRE = new byte[keypreLen];
			dataIn.readFully(TradeHead.KEY_PRE);
			int temp = dataIn.readShort();
			// The PEM key is read only to move past it to N and E; it is not stored.
			byte[] pubkeyPem = new byte[temp];
			dataIn.readFully(pubkeyPem);

			int pusNLen = dataIn.readShort();
			TradeHead.KEY_N = new byte[pusNLen];
			dataIn.readFully(TradeHead.KEY_N);

			int pubKeyELen = dataIn.readShort();
			TradeHead.KEY_E = new byte[pubKeyELen];
			dataIn.readFully(TradeHead.KEY_E);

			// 12 random bytes become 24 hex characters, exactly filling fineBuf, so the first copy
			// branch is taken.
			byte[] fineBuf = new byte[24];
			byte[] hexBuf = new byte[fineBuf.length / 2];
			new SecureRandom().nextBytes(hexBuf);
			int binLen = hexBuf.length * 2;
			byte[] bin2hexBuf = new byte[binLen];
			bin2hex(hexBuf, hexBuf.length, bin2hexBuf, binLen);
			if (binLen >= fineBuf.length)
			{
				System.arraycopy(bin2hexBuf, 0, fineBuf, 0, fineBuf.length);
			}
			else
			{
				System.arraycopy(bin2hexBuf, 0, fineBuf, 0, binLen);
			}
			TradeHead.RANDDATA = fineBuf;
			// get main key
			byte[] buf1 = new byte[24];
			System.arraycopy(TradeHead.RANDDATA, 0, buf1, 0, buf1.length);
			TradeHead.KEY = get_main_key(buf1, buf1.length);
			dataIn.close();
			byteIn.close();
		}
		catch (Exception e)
		{
			Tracer.printStackTrace(e);
			return false;
		}

		// mCode becomes 0 only on success; any parse failure has already returned false.
		mCode = 0;
		return true;
	}

	@Override
	public void writeReqJsonData(JSONObject obj)
	{
	}
	
	@Override
	public boolean readRecJsonData(String jsonStr)
	{
		return true;
	}

	@Override
	public void writeReqData(DataOutputStream out)
	{
		ConfigInfo configInfo = ConfigInfo.getInstance();
		UserInfo userInfo = UserInfo.getInstance();
		try
		{
			// Fixed-width strings keep every field at its commented offset even for empty or long
			// values; the record is 183 bytes, or 215 with the VIP account.
			out.writeInt(20);// 0
			out.writeInt(ConfigInfo.getVersionCode());// 4
			out.write(string2Bytes(configInfo.getSysVersion(), 32));// 8
			out.writeInt(configInfo.getIpAddress());// 40
			out.writeInt(0);// 44
			out.write(string2Bytes("", 8));// 48
			out.write(string2Bytes(configInfo.getDeviceId(), 32));// 56
			out.write(string2Bytes(configInfo.getAppName(), 16));// 88
			out.write(string2Bytes(userInfo.getClientMobile(), 16));// 104
			out.write(string2Bytes(configInfo.getChannel(), 24));// 120
			out.write(string2Bytes(userInfo.getUserId(), 32));// 144
			int netType = configInfo.getNetworkType();
			// Network type 0 is sent as 2, 1 as 1, and any other value as 0.
			if (netType == 0)
			{
				out.writeByte(2);
			}
			else if (netType == 1)
			{
				out.writeByte(1);
			}
			else
			{
				out.writeByte(0);
			}
			out.writeShort(1);
			out.writeShort(6);
			out.writeShort(1);
			
			if(getDataHead().getDataType() >= 0x3F9)
			{
				out.write(string2Bytes(mVIPAccount, 32));
			}
		}
		catch (IOException e)
		{
			Tracer.printStackTrace(e);
		}
	}

	public void setVIPAccount(String vipAccount)
	{
		this.mVIPAccount = vipAccount;
	}
}
