package cn.ixrira.data.pkg.trade;

import com.gallenia.libs.network.pkg.DataHeadImpl;

import java.io.DataOutputStream;

/**
 * Head of a trade package: the plain common head ("HTCOMSH", package length) followed by the
 * trade sub head (function number, biz type, lengths, session, serial number, checks). The data
 * type of this head is the function number.
 *
 * The static fields hold the session's security values: the TS login answer (TSLoginPackage)
 * sets the encryption types, check code, key prefix, the server's RSA public key and the main
 * key; session id, time stamp and serial number run for one TS login and are reset by it.
 */
public class TradeHead extends DataHeadImpl {

    private static final byte[] DEFAULT_KEY = "TradeHeadDefaultKey00000".getBytes();

    public static byte S_MD5_TYPE = 0;
    public static byte S_KEY_ENCRYPTTYPE = 0;
    /** Body encryption of json packages: 0 plain, 2 head key, 4 main key (with RSA signature). */
    public static byte S_ENCRYPTTYPE = 2;
    /** 0 no signature, 1 RSA-encrypted random data appended. */
    public static byte S_ASYM_ENCRYPTTYPE = 0;
    public static byte[] CHECKCODE = new byte[4];
    public static byte[] KEY_PRE = new byte[0];
    /** The server's RSA public key: modulus and exponent as text. */
    public static byte[] KEY_N = new byte[0];
    public static byte[] KEY_E = new byte[0];
    /** 24 random hex characters of this session (sent RSA-encrypted as the signature). */
    public static byte[] RANDDATA = new byte[24];
    /** Main key derived from RANDDATA. */
    public static byte[] KEY = getDefaultKey();

    private static int sSerialNo = 0;
    private static long sSessionId = 0;
    private static long sTimeStamp = 0;

    public TradeCommHead mCommHead;
    public TradeSubHead mSubHead;

    public TradeHead(short funcId) {
        super(funcId);
        mCommHead = new TradeCommHead(funcId);
        mSubHead = new TradeSubHead(funcId);
        mSubHead.mFuncId = funcId;
    }

    /** A copy of the fixed key the head key is derived from. */
    public static byte[] getDefaultKey() {
        byte[] key = new byte[24];
        System.arraycopy(DEFAULT_KEY, 0, key, 0, key.length);
        return key;
    }

    public static synchronized int getNextSerialNo() {
        return ++sSerialNo;
    }

    public static synchronized void resetSerialNo() {
        sSerialNo = 0;
    }

    public static long getSessionId() {
        return sSessionId;
    }

    public static void resetSessionId() {
        sSessionId = 0;
    }

    public static long getTimeStamp() {
        return sTimeStamp;
    }

    public static void resetTimeStamp() {
        sTimeStamp = System.currentTimeMillis();
    }

    @Override
    public short getHeadLength() {
        return (short) (mCommHead.getHeadLength() + mSubHead.getHeadLength());
    }

    @Override
    public boolean tryDecode(byte[] data, int offset, int length) {
        if (data == null || length < getHeadLength() || offset + length > data.length) {
            return false;
        }
        read(data, offset, length);
        if (!mCommHead.isHTCommHead()) {
            return false;
        }
        mBodyLength = mCommHead.mPkgLen - getHeadLength();
        return true;
    }

    /**
     * Reads an answer's head. A session id or time stamp the server hands out is kept for the
     * following requests.
     */
    @Override
    public void read(byte[] data, int offset, int len) {
        short commLen = mCommHead.getHeadLength();
        mCommHead.read(data, offset, commLen);
        mSubHead.read(data, offset + commLen, mSubHead.getHeadLength());
        mDataType = (short) mSubHead.mFuncId;
        mSerialNo = mSubHead.mSerialNo;
        mBodyLength = mSubHead.mSrcLen;
        if (mSubHead.mSessionId != 0) {
            sSessionId = mSubHead.mSessionId;
        }
        if (mSubHead.mTimeStamp != 0) {
            sTimeStamp = mSubHead.mTimeStamp;
        }
    }

    @Override
    public void write(DataOutputStream os) {
        mCommHead.write(os);
        mSubHead.write(os);
    }
}
