/*
 * Builds outgoing quote requests and parses the replies into stored payloads, one per frame.
 * writeData gets StructRequest objects from the subclass's createRequests, and toByteArray frames
 * them between '{' and '}' with ':' separators. On receipt, decodeData reads the frame head and
 * calls readData. readData copies the frames through readResponsedata, stores them with
 * analysisData, then calls the readResponse hook. The stored frames sit in three structures that
 * are filled together. getResponseData and getResponseDatas read them back and expand the
 * compressed types through CSimpleBitStream.
 */
package cn.ixrira.data.pkg.quote;

import cn.ixrira.data.pkg.quote.zip.CSimpleBitStream;
import cn.ixrira.data.pkg.quote.zip.SockInputStreamReader;
import cn.ixrira.data.pkg.quote.zip.StructRequest;
import cn.ixrira.data.pkg.quote.zip.StructResponse;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataHeadImpl;
import com.gallenia.libs.network.pkg.DataPackageImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.List;

/** 
* 描述: 对行情相应结构体进行解析
*/
public abstract class QuotePackageImpl extends DataPackageImpl
		implements
			QuoteInterface
{

	/**
	 * Ids in arrival order. Each stored frame adds a new String from String.valueOf, and the
	 * IdentityHashMap below is keyed by that exact object. So two frames with the same id keep two
	 * payloads, and lookups must go through the object taken from this list.
	 */
	private List<String> mLstKeys = new ArrayList<String>();
	// 以 mLstKeys 中的同一字符串对象为键
	private IdentityHashMap<String, byte[]> hash = new IdentityHashMap<String, byte[]>();
	/**
	 * Keyed by string equality, so a repeated id keeps only the tag of its last frame; getTab
	 * reads it.
	 */
	private Hashtable<String, String> hashTab = new Hashtable<String, String>();

	/**
	 * Replies with this id are read as compressed whatever their tag says, in both
	 * readResponsedata and analysisData.
	 */
	public final static int COMM_MABIAO = 2956;
	/**
	 * toByteArray sets flag 0x10 on a request of this type when its payload holds
	 * COMM_USERLOGIN_STATISTICS as a low-first short at offset 1.
	 */
	public final static int COMM_USERINFO_STATISTICS = 3000; // 3000
	public final static int COMM_USERLOGIN_STATISTICS = 104;
	public final static int COMM_USER_CONNECTION = 2972;
	public final static int COMM_STOCKPOND_MKTABLE = 2951;

	public QuotePackageImpl(DataHeadImpl fh)
	{
		super(fh);
	}

	/**
	 * Copies the frames into a new buffer one by one. It returns at byte 125 ('}'), stops after
	 * one type-0 frame, and returns null on any other type byte or on a read error. Each frame is
	 * rewritten with the same id, tag and read mode, so analysisData parses the copy by the same
	 * rules.
	 */
	private byte[] readResponsedata(byte[] curReadData)
	{
		ByteArrayInputStream bais = null;
		try
		{
			bais = new ByteArrayInputStream(curReadData);
			SockInputStreamReader sis = new SockInputStreamReader(bais);
			int dataType = 0;
			StructRequest simpRes = new StructRequest();
			while (true)
			{
				dataType = sis.readByte();
				simpRes.writeByte(dataType);
				if (dataType == 125)
				{
					return simpRes.getBytes();
				}

				if (dataType != 123 && dataType != 58 && dataType != 0)
				{
					return null;
				}

				// 报文类型id
				int dataId = sis.readShort();
				// 压缩标志
				int tag = sis.readShort();

				simpRes.writeShort(dataId);
				simpRes.writeShort(tag);

				// Tag bit 0x0008 marks a compressed payload; the same readByteArray mode is reused
				// for the write so the copy keeps the input layout.
				boolean zipFlag = (tag & 0x0008) == 8 || dataId == 2956;

				byte[] dataBytes = sis.readByteArray(zipFlag ? 1 : 0);

				simpRes.writeByteArray(dataBytes, zipFlag ? 1 : 0);

				// A type-0 reply holds a single frame and no closing byte.
				if (dataType == 0)
				{
					break;
				}
			}
			return simpRes.getBytes();
		} catch (Exception e)
		{
			Tracer.printStackTrace(e);
			return null;
		}
	}

	/***
	 * 
	 * 解析服务器 返回的数据
	 * 
	 * @param newReadData
	 */
	public void analysisData(byte[] newReadData, boolean fromServer)
	{
		try
		{
			// Parses one frame and stores it. When ':' follows the payload, it recurses on the
			// remaining bytes with fromServer false. dataType then stays -2, so the recursive call
			// skips the leading scan and goes straight to the trailing-byte check. Id 0 is stored
			// only in the type-0 case. Frames stored before an error stay stored.
			StructResponse simpRes = new StructResponse(newReadData);

			int dataType = -2;

			// 根据请求的包判断是否有 "{"
			if (fromServer)
			{
				dataType = simpRes.readByte();
			}

			// Skips bytes until a type 123 ('{'), 58 (':') or 0 appears; a read of -1 throws.
			while (fromServer)
			{
				if (dataType == -1)
				{
					throw new IOException(" DATA");
				}

				if (dataType == 123 || dataType == 58
						|| dataType == 0)
				{
					break;
				} else
				{
					dataType = simpRes.readByte();
				}
			}

			// 报文类型id
			int dataId = simpRes.readShort();
			int tag = simpRes.readShort();

			boolean zipFlag = (tag & 0x0008) == 8 || dataId == 2956;
			// 结果数据字节数组
			byte[] dataRes = simpRes.readByteArray(zipFlag ? 1 : 0);
			String key = String.valueOf(dataId);

			if (dataType == 0)
			{
				mLstKeys.add(key);
				hash.put(key, dataRes);
				hashTab.put(key, String.valueOf(tag));
				return;
			} else
			{
				// 125 closes the reply, 58 means another frame follows, and anything else is
				// rejected.
				dataType = (byte) simpRes.readByte();
				if (dataType == 125)
				{
					if (dataId != 0)
					{
						mLstKeys.add(key);
						hash.put(key, dataRes);
						hashTab.put(key, String.valueOf(tag));
					}
				} else if (dataType == 58)
				{
					// 一次发多个包
					if (dataId != 0)
					{
						mLstKeys.add(key);
						hash.put(key, dataRes);
						hashTab.put(key, String.valueOf(tag));
					}
					analysisData(simpRes.getOthers(), false);

				} else
				{// 数据有异常
					throw new IOException("BAD DATA");
				}
			}
		} catch (Exception e)
		{
			Tracer.printStackTrace(e);
		}
	}

	/***
	 * 
	 * 解析接收到的数据
	 */
	@Override
	public boolean decodeData(byte[] newReadData)
	{
		mFrameHead.getDataType();
		// The head takes the first getHeadLength bytes; the rest is offered to readData as the
		// body.
		mFrameHead.read(newReadData, 0, mFrameHead.getHeadLength());
		return readData(newReadData, mFrameHead.getHeadLength(), newReadData.length
				- mFrameHead.getHeadLength());
	}

	public String getGoodsCode()
	{
		return mGoodsCode;
	}

	public int getPageCount()
	{
		return PAGE_COUNT;
	}

	/**
	 * 根据对应类型获取当前报文
	 * 
	 * @param dataType
	 * @return
	 */
	public byte[] getResponseData(int dataType)
	{
		// Returns the first stored payload for the id, or null if there is none. When getTab gives
		// 2, G_ZIPSIGN is set to 2 and ids 2942, 2944, 2933, 12944 and 12942 are expanded; other
		// ids come back as stored. A failed expansion returns null.
		byte[] dataRes = null;
		for (int i = 0; i < mLstKeys.size(); i++)
		{

			if (mLstKeys.get(i).equals(String.valueOf(dataType)))
			{
				dataRes = hash.get(mLstKeys.get(i));
				G_ZIPSIGN = 0;
				if (this.getTab(dataType) == 2)
				{
					G_ZIPSIGN = 2;
					try
					{
						if (dataType == 2942)
						{
							dataRes = CSimpleBitStream.ExpandMinData(dataRes);
						} else if (dataType == 2944)
						{
							dataRes = CSimpleBitStream.ExpandKLineData(dataRes);
						} else if (dataType == 2933)
						{
							dataRes = CSimpleBitStream.ExpandBSData(dataRes);
						} else if (dataType == 12944)
						{
							dataRes = CSimpleBitStream.ExpandHTKLineData(dataRes);
						} else if (dataType == 12942)
						{
							dataRes = CSimpleBitStream.ExpandHTMinData(dataRes);
						}
					} catch (Exception e)
					{
						return null;
					}
				}

				break;
			}
		}
		return dataRes;
	}

	public List<byte[]> getResponseDatas(int dataType)
	{
		byte[] dataRes = null;
		// Same selection as getResponseData, but collects every frame for the id in arrival order;
		// an unknown id gives an empty list.
		List<byte[]> lstDatas = new ArrayList<byte[]>();
		for (int i = 0; i < mLstKeys.size(); i++)
		{
			if (mLstKeys.get(i).equals(String.valueOf(dataType)))
			{
				dataRes = hash.get(mLstKeys.get(i));
				G_ZIPSIGN = 0;
				if (this.getTab(dataType) == 2)
				{
					G_ZIPSIGN = 2;
					try
					{
						if (dataType == 2942)
						{
							dataRes = CSimpleBitStream.ExpandMinData(dataRes);
						} else if (dataType == 2944)
						{
							dataRes = CSimpleBitStream.ExpandKLineData(dataRes);
						} else if (dataType == 2933)
						{
							dataRes = CSimpleBitStream.ExpandBSData(dataRes);
						} else if (dataType == 12944)
						{
							dataRes = CSimpleBitStream.ExpandHTKLineData(dataRes);
						}
						else if (dataType == 12942)
						{
							dataRes = CSimpleBitStream.ExpandHTMinData(dataRes);
						}
					} catch (Exception e)
					{
						// Here a failed expansion is logged and the entry is skipped. Every
						// entry uses the last tag stored for this id.
						Tracer.printStackTrace(e);
						continue;
					}
				}
				lstDatas.add(dataRes);
			}
		}
		return lstDatas;
	}

	public int getStartPage()
	{
		return mStartPage;
	}

	public int getTab(int type)
	{
		// An id with no stored frame gives tag 0.
		String s = hashTab.get(Integer.toString(type));
		if (s == null)
			return 0;
		else
			return Integer.parseInt(s);
	}


	public boolean hasSerialNo()
	{
		return hasTransferFlag();
	}

	/**
	 * When true, toByteArray adds bit 0x80 to every flag byte, and hasSerialNo reports it.
	 */
	protected boolean hasTransferFlag()
	{
		return false;
	}

	public boolean isFromHtSite()
	{
		// True only when mUrl is set and ends with the suffix shown.
		return mUrl != null && mUrl.endsWith("13500");
	}

	public boolean isRequestMore()
	{
		return mRequestMore;
	}

	// 是否需要压缩
	protected boolean needZIP()
	{
		// A subclass returning false clears the compressed flag even for the listed types.
		return true;
	}

	/**
	 * 
	 * 描述: 解析接收到的数据
	 * 
	 * @param data 接收到的数据
	 * @param startPos 获取到数据的起始位置
	 * @param length 获取到数据的总大小
	 * @return true代表 解析完成 false 代表未解析完成 以便进入其他流程
	 */
	@Override
	public boolean readData(byte[] data, int startPos, int length)
	{
		// Always returns true. readResponse runs after the frames are stored, so subclasses can
		// call getResponseData there.
		byte[] newRes = readResponsedata(data);
		this.analysisData(newRes, true);
		readResponse();
		return true;
	}

	protected void readResponse()
	{

	}

	public void setGoodsCode(String goodsCode)
	{
		this.mGoodsCode = goodsCode;
	}

	public void setPageCount(int pageCount)
	{
		PAGE_COUNT = pageCount;
	}

	public void setRequestMore(boolean b)
	{
		mRequestMore = b;
	}

	public void setStartPage(int startPage)
	{
		this.mStartPage = startPage;
	}

	public byte[] toByteArray(StructRequest[] rList)
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try
		{
			// dataType
			bos.write('{');

			// Each request is written as: the id in two bytes, low byte first; the flag byte; a
			// zero byte; the payload length in two bytes, low byte first; then the payload. For
			// example, id 2942 (0x0B7E) gives 0x7E, 0x0B. A zipped request gets flag 0x02, or 0x82
			// with the transfer flag. An empty array gives just "{}".
			for (int i = 0; i < rList.length; i++)
			{

				// dataId
				bos.write(rList[i].getType() & 0xFF);
				bos.write(rList[i].getType() >>> 8 & 0xFF);

				// 分时、K线、补票请求的默认收发zip格式
				boolean zipFlag = rList[i].getType() == 2942
						|| rList[i].getType() == 12942
						|| rList[i].getType() == 2944
						|| rList[i].getType() == 12944
						|| rList[i].getType() == 2933
						|| rList[i].getType() == COMM_STOCKPOND_MKTABLE;

				if (!needZIP())
				{
					zipFlag = false;
				}
				int tgPack = 0;
				if (rList[i].getType() == COMM_USERINFO_STATISTICS)
				{
					byte[] bt = rList[i].getBytes();
					// The expression reduces to bt[1] | bt[2] << 8. A payload shorter than three
					// bytes throws, and the bytes written so far are then returned.
					boolean needRip = (((bt[2] & 0xFF) << 16) | ((bt[1] & 0xFF) << 8)) >>> 8 == COMM_USERLOGIN_STATISTICS;
					tgPack = needRip ? 0x10 : 0x0;
				} else
				{
					tgPack = zipFlag ? 2 : 0;
				}

				// 有转账标签
				bos.write(tgPack | (hasTransferFlag() ? 0x80 : 0));

				// 压缩号
				int bits = 0;
				bos.write(bits);

				// 结果数据长度
				int dataLen = rList[i].getBytes().length;

				// 数据字节大小
				bos.write(dataLen & 0xFF);
				// Only the low 16 bits of the length are written.
				bos.write(dataLen >>> 8 & 0xFF);

				// 结果数据
				bos.write(rList[i].getBytes());

				// 是否还有多包请求
				if (i < rList.length - 1)
				{
					bos.write(':');
				}
			}

			bos.write('}');

		} catch (Exception e)
		{
			Tracer.printStackTrace(e);
		}

		byte[] bytes = bos.toByteArray();
		try
		{
			bos.close();
		} catch (IOException e)
		{
			Tracer.printStackTrace(e);
		}
		return bytes;
	}

	@Override
	public void writeData(DataOutputStream os)
	{
		try
		{
			StructRequest[] rList = createRequests();
			byte[] bytes = toByteArray(rList);

			os.write(bytes);
		} catch (IOException e)
		{
			Tracer.printStackTrace(e);
		}
	}

	public abstract StructRequest[] createRequests();
	protected int mStartPage = 0;
	/**
	 * Returned by getPageCount and settable per instance; S_PAGE_COUNT keeps the default 30.
	 */
	protected int PAGE_COUNT = 30;
	public static final int S_PAGE_COUNT = 30;
	protected String mGoodsCode = null;
	private boolean mRequestMore = false;
	/**
	 * Written by getResponseData and getResponseDatas: 2 when the matched id's tag was 2,
	 * otherwise 0.
	 */
	public int G_ZIPSIGN = 0;
	private boolean test = false;

}
