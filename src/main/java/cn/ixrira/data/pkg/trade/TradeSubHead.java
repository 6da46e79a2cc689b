/*
 * Fixed 72-byte trade sub-head that is read and written field by field in one set order:
 * 1+1+1+4+4+2+1+4+8+4+8+1+1+1+1+4+4+4+4+14 = 72. read, write and toByteArray use the big-endian
 * layout of the data streams. The ForCrc pair byte-reverses every multi-byte field, so the head
 * CRC is computed over a little-endian form. All five methods must keep the same field order and
 * widths as getHeadLength.
 */
package cn.ixrira.data.pkg.trade;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataHeadImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TradeSubHead extends DataHeadImpl {

	/** 报文版本号 */
	public byte mVersion;
	/** 加密算法 */
	public byte mEncryptType;
	/** 系统加密算法 0-不加密，1-公钥RSA加密 */
	public byte mAsymEncryptType;
	/** 原始数据长度 */
	public int mSrcLen;
	/** 加密后数据长度 */
	public int mEncryptLen;
	/** 签名数据长度 */
	public short mSignatureLen;
	/** 压缩方式 */
	public byte mCompressType;
	/** 压缩数据长度 */
	public int mCompressLen;
	/** 会话编号 */
	public long mSessionId;
	/** 时间戳 */
	public long mTimeStamp;
	/** 包尾标志 */
	public byte mNextFlag;
	/** 数据类型 */
	public byte mProtoType;
	/** 功能类型 */
	public byte mFuncType;
	/** 业务类型 */
	public byte mBizType;
	/** 功能号 */
	public int mFuncId;
	/** 错误码，请求包默认为-999 */
	public int mCode;
	/** 头校验码 */
	public int mCrc;
	/** 数据校验码 */
	public int mCrcData;
	/** 预留字节 */
	public byte mReserve[];

	/**
	 * Request defaults: encrypt type 2 selects the 3DES body branch in writeData, code -999 marks
	 * a request, and the reserve buffer is sized to the 14 bytes that complete the 72-byte head.
	 */
	public TradeSubHead(short index) {
		super(index);

		mVersion = 1;
		mEncryptType = 2;
		mAsymEncryptType = 0;
		mSrcLen = 0;
		mEncryptLen = 0;
		mSignatureLen = 0;
		mCompressType = 0;
		mCompressLen = 0;
		mNextFlag = 1;
		mFuncType = 0;
		mBizType = 1;
		mCode = -999;
		mReserve = new byte[14];
	}

	@Override
	public short getHeadLength() {
		// Equal to the sum of the field widths; adding or resizing a field means changing this
		// value and every read and write method.
		return 72;
	}

	@Override
	public void read(byte[] data, int offset, int len) {
		ByteArrayInputStream bais = new ByteArrayInputStream(data, offset, len);
		DataInputStream dis = new DataInputStream(bais);

		try {
			mVersion = dis.readByte();
			mEncryptType = dis.readByte();
			mAsymEncryptType = dis.readByte();
			mSrcLen = dis.readInt();
			mEncryptLen = dis.readInt();
			mSignatureLen = dis.readShort();
			mCompressType = dis.readByte();
			mCompressLen = dis.readInt();
			mSessionId = dis.readLong();
			// mSerialNo is inherited and sits between the session id and the timestamp on the
			// wire.
			mSerialNo = dis.readInt();
			mTimeStamp = dis.readLong();
			mNextFlag = dis.readByte();
			mProtoType = dis.readByte();
			mFuncType = dis.readByte();
			mBizType = dis.readByte();
			mFuncId = dis.readInt();
			mCode = dis.readInt();
			mCrc = dis.readInt();
			mCrcData = dis.readInt();
			dis.read(mReserve);
		} catch (IOException e) {
			Tracer.printStackTrace(e);
		} finally {
			try {
				bais.close();
				dis.close();
			} catch (IOException e) {
				Tracer.printStackTrace(e);
			}
		}
	}

	/**
	 * Inverse of toByteArrayForCrc: single-byte fields and the reserve bytes are read as they are,
	 * and multi-byte fields are swapped back from little-endian.
	 */
	public void readForCrc(byte[] data, int offset, int len) {
		ByteArrayInputStream bais = new ByteArrayInputStream(data, offset, len);
		DataInputStream dis = new DataInputStream(bais);

		try {
			mVersion = dis.readByte();
			mEncryptType = dis.readByte();
			mAsymEncryptType = dis.readByte();
			mSrcLen = Integer.reverseBytes(dis.readInt());
			mEncryptLen = Integer.reverseBytes(dis.readInt());
			mSignatureLen = Short.reverseBytes(dis.readShort());
			mCompressType = dis.readByte();
			mCompressLen = Integer.reverseBytes(dis.readInt());
			mSessionId = Long.reverseBytes(dis.readLong());
			mSerialNo = Integer.reverseBytes(dis.readInt());
			mTimeStamp = Long.reverseBytes(dis.readLong());
			mNextFlag = dis.readByte();
			mProtoType = dis.readByte();
			mFuncType = dis.readByte();
			mBizType = dis.readByte();
			mFuncId = Integer.reverseBytes(dis.readInt());
			mCode = Integer.reverseBytes(dis.readInt());
			mCrc = Integer.reverseBytes(dis.readInt());
			mCrcData = Integer.reverseBytes(dis.readInt());
			dis.read(mReserve);
		} catch (IOException e) {
			Tracer.printStackTrace(e);
		} finally {
			try {
				bais.close();
				dis.close();
			} catch (IOException e) {
				Tracer.printStackTrace(e);
			}
		}
	}

	/**
	 * Same layout as write, but returned as an array so writeData can encrypt it before sending;
	 * returns null if writing throws.
	 */
	public byte[] toByteArray() {
		byte[] rawData = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeByte(mVersion);
			dos.writeByte(mEncryptType);
			dos.writeByte(mAsymEncryptType);
			dos.writeInt(mSrcLen);
			dos.writeInt(mEncryptLen);
			dos.writeShort(mSignatureLen);
			dos.writeByte(mCompressType);
			dos.writeInt(mCompressLen);
			dos.writeLong(mSessionId);
			dos.writeInt(mSerialNo);
			dos.writeLong(mTimeStamp);
			dos.writeByte(mNextFlag);
			dos.writeByte(mProtoType);
			dos.writeByte(mFuncType);
			dos.writeByte(mBizType);
			dos.writeInt(mFuncId);
			dos.writeInt(mCode);
			dos.writeInt(mCrc);
			dos.writeInt(mCrcData);
			dos.write(mReserve);

			rawData = baos.toByteArray();
		} catch (IOException e) {
			Tracer.printStackTrace(e);
		} finally {
			try {
				dos.close();
				baos.close();
			} catch (IOException e) {
				Tracer.printStackTrace(e);
			}
		}

		return rawData;
	}

	/**
	 * Multi-byte fields are byte-reversed before writing, e.g. a function id of 1 comes out as 01
	 * 00 00 00 instead of 00 00 00 01.
	 */
	public byte[] toByteArrayForCrc() {
		byte[] rawData = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeByte(mVersion);
			dos.writeByte(mEncryptType);
			dos.writeByte(mAsymEncryptType);
			dos.writeInt(Integer.reverseBytes(mSrcLen));
			dos.writeInt(Integer.reverseBytes(mEncryptLen));
			dos.writeShort(Short.reverseBytes(mSignatureLen));
			dos.writeByte(mCompressType);
			dos.writeInt(Integer.reverseBytes(mCompressLen));
			dos.writeLong(Long.reverseBytes(mSessionId));
			dos.writeInt(Integer.reverseBytes(mSerialNo));
			dos.writeLong(Long.reverseBytes(mTimeStamp));
			dos.writeByte(mNextFlag);
			dos.writeByte(mProtoType);
			dos.writeByte(mFuncType);
			dos.writeByte(mBizType);
			dos.writeInt(Integer.reverseBytes(mFuncId));
			dos.writeInt(Integer.reverseBytes(mCode));
			dos.writeInt(Integer.reverseBytes(mCrc));
			dos.writeInt(Integer.reverseBytes(mCrcData));
			dos.write(mReserve);

			rawData = baos.toByteArray();
		} catch (IOException e) {
			Tracer.printStackTrace(e);
		} finally {
			try {
				dos.close();
				baos.close();
			} catch (IOException e) {
				Tracer.printStackTrace(e);
			}
		}

		return rawData;
	}

	@Override
	public void write(DataOutputStream dos) {
		try {
			dos.writeByte(mVersion);
			dos.writeByte(mEncryptType);
			dos.writeByte(mAsymEncryptType);
			dos.writeInt(mSrcLen);
			dos.writeInt(mEncryptLen);
			dos.writeShort(mSignatureLen);
			dos.writeByte(mCompressType);
			dos.writeInt(mCompressLen);
			dos.writeLong(mSessionId);
			dos.writeInt(mSerialNo);
			dos.writeLong(mTimeStamp);
			dos.writeByte(mNextFlag);
			dos.writeByte(mProtoType);
			dos.writeByte(mFuncType);
			dos.writeByte(mBizType);
			dos.writeInt(mFuncId);
			dos.writeInt(mCode);
			dos.writeInt(mCrc);
			dos.writeInt(mCrcData);
			dos.write(mReserve);
		} catch (IOException e) {
			Tracer.printStackTrace(e);
		}
	}
}
