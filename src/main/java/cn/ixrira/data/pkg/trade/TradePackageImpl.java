/*
 * Base class for trade packets that builds an encrypted request and parses the matching response.
 * writeData builds a body from one of two sources: binary bytes from writeReqData, or a JSON
 * object filled by writeReqJsonData. It then pads the body, fills in lengths, session values and
 * CRCs in the sub-head, encrypts the sub-head, and writes the common head, sub-head and body.
 * decodeData checks that a response carries the serial number and function id of the request this
 * packet sent, so writeData must run first on the same object. readData then sends the body to the
 * success or error reader by protocol type and response code, using the response head that now
 * sits in mFrameHead.
 */
package cn.ixrira.data.pkg.trade;

import cn.ixrira.data.AbstractUserInfo;
import cn.ixrira.data.LoginAccountInfo;
import cn.ixrira.data.UserInfo;
import cn.ixrira.data.encrypt.Des3Code;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataHeadImpl;
import com.gallenia.libs.network.pkg.DataPackageImpl;
import com.gallenia.libs.security.Rsa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.PublicKey;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TradePackageImpl extends DataPackageImpl implements TradeInterface {

	/**
	 * Returned by getResultCode and getResultMsg; this class never assigns them, so they stay -1
	 * and empty unless a subclass sets them.
	 */
	protected int mCode = -1;
	protected String mMsg = "";

	/**
	 * Filled only by the two error readers and returned by getResponseMsg; it keeps its old value
	 * when their parsing fails.
	 */
	private String mErrorMsg = "";
	protected String mExtendData = "";

	public TradePackageImpl(DataHeadImpl pkgHead) {
		super(pkgHead);
	}

	/**
	 * Decodes the slice as GB2312; if that charset is unavailable it copies the same bytes and
	 * decodes them with the platform default charset.
	 */
	private String byte2JsonString(byte[] data, int offset, int len) {
		String jsonStr = "";
		try {
			// 解析json字符串
			jsonStr = new String(data, offset, len, "GB2312");
		} catch (UnsupportedEncodingException e) {
			byte[] dataResult = new byte[len];
			System.arraycopy(data, offset, dataResult, 0, len);
			jsonStr = new String(dataResult);
		}
		return jsonStr;
	}

	/**
	 * RSA加密
	 * @param data
	 * @return
	 */
	public byte[] RSA_Crypt(byte[] data) {
		// The public key is built from TradeHead.KEY_N and KEY_E as strings; any exception, or a
		// ciphertext not exactly 128 bytes long, yields null, which writeData treats as no
		// signature.
		try {
			Rsa rsa = new Rsa();
			String modulus = new String(TradeHead.KEY_N);
			String exponent = new String(TradeHead.KEY_E);
			PublicKey publicKey = rsa.getPublicKey(modulus,
					exponent, false);
			Cipher cipher = Cipher.getInstance("RSA");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] cipherText = cipher.doFinal(data);
			// 密文长度不为128时视为失败
			if (cipherText != null && cipherText.length != 128) {
				return null;
			}
			return cipherText;
		} catch (Exception e) {
			Tracer.printStackTrace(e);
			return null;
		}
	}

	@Override
	public boolean decodeData(byte[] data) {
		// Only mFrameHead.getHeadLength() bytes are parsed into a fresh head, so the current
		// request head stays intact until both checks pass.
		TradeHead head = new TradeHead((short) 0);
		head.read(data, 0, mFrameHead.getHeadLength());

		// 判断流水号和功能号
		if (((TradeHead) mFrameHead).mSubHead.mSerialNo != head.mSubHead.mSerialNo
				|| head.mSubHead.mFuncId != getRequestType()) {
			return false;
		}

		// From here on readData and the response getters read the response head's code, protocol
		// type and source length.
		mFrameHead = head;

		Tracer.V("ZYL", "成功解包:" + (int) getRequestType());
		// The body starts right after the head and is read for mSrcLen bytes, the unpadded length
		// rather than the 24-byte aligned one.
		return readData(data, head.getHeadLength(), head.mSubHead.mSrcLen);
	}

	/**
	 * 获取本报文包的biztype
	 *
	 * @return
	 */
	public byte getBIZType() {
		return ((TradeHead) mFrameHead).mSubHead.mBizType;
	}

	/**
	 * Code carried in the response head, as distinct from mCode, which holds the result code from
	 * the body.
	 */
	public int getResponseCode() {
		return ((TradeHead) mFrameHead).mSubHead.mCode;
	}

	public String getResponseMsg() {
		return mErrorMsg;
	}

	public int getResultCode() {
		return mCode;
	}

	public String getResultMsg() {
		return mMsg;
	}

	@Override
	public final boolean readData(byte[] data, int offset, int len) {
		TradeSubHead subHead = ((TradeHead) mFrameHead).mSubHead;

		boolean isParseSuccess = false;
		// Success bodies go to readRecData or readRecJsonData; a nonzero code sends the body to
		// one of the error readers.
		if (subHead.mProtoType == 66) {// 二进制报文
			if (subHead.mCode == 0) {
				isParseSuccess = readRecData(data, offset, len);
			} else {
				// 根据2个字节长度取错误内容
				byte[] strlen = new byte[2];
				System.arraycopy(data, offset, strlen, 0, 2);
				int slen = ByteConvert.bytesToShort(strlen);
				int srcLen = subHead.mSrcLen;

				// The error body is taken as binary when its leading big-endian short is exactly
				// mSrcLen minus 2, e.g. a source length of 12 with a short of 10; otherwise it is
				// decoded as text and parsed as JSON.
				if (slen >= 0 && srcLen == slen + 2) {
					isParseSuccess = readRecDataError(data, offset, len);
				} else {
					String result = byte2JsonString(data, offset, len);
					isParseSuccess = readRecJsonDataError(result);
				}
			}
		} else {// json报文
			String result = byte2JsonString(data, offset, len);
			if (subHead.mCode == 0) {
				isParseSuccess = readRecJsonData(result);
			} else {
				// For a JSON packet, an error body counts as JSON only if its trimmed text starts
				// with { and ends with }; otherwise it is read as a binary length-prefixed
				// message.
				result = result.trim();

				if (result.startsWith("{") && result.endsWith("}")) {// json格式
					isParseSuccess = readRecJsonDataError(result);
				} else {// 二进制报文
					isParseSuccess = readRecDataError(data, offset, len);
				}
			}
		}

		return isParseSuccess;
	}

	/**
	 * 读取成功报文
	 *
	 * @param data
	 * @param offset
	 * @param len
	 * @return true 读取成功 false 读取失败
	 */
	public boolean readRecData(byte[] data, int offset, int len) {
		// 逻辑实现类进行具体实现
		return false;
	}

	/**
	 * 读取二进制错误时的消息
	 *
	 * @param data
	 * @param offset
	 * @param len
	 * @return
	 */
	public boolean readRecDataError(byte[] data, int offset, int len) {
		// Reads a 2-byte length and then that many GB2312 bytes into mErrorMsg; the method returns
		// true even when reading throws.
		ByteArrayInputStream bais = new ByteArrayInputStream(data, offset, len);
		DataInputStream dis = new DataInputStream(bais);

		try {
			short strlen = dis.readShort();
			byte[] desBytes = new byte[strlen];
			dis.read(desBytes);
			mErrorMsg = new String(desBytes, "GB2312");
		} catch (Exception e) {
			Tracer.printStackTrace(e);
		} finally {
			try {
				bais.close();
				dis.close();
			} catch (IOException e) {
				Tracer.printStackTrace(e);
			}
		}

		Tracer.V("ZYL", "readRecDataError:" + mErrorMsg);
		return true;
	}

	/**
	 * 读取json格式返回数据的错误时的消息
	 *
	 * @param data
	 * @return
	 */
	public boolean readRecJsonDataError(String data) {
		// extend_data is optional, but a missing msg throws, which leaves mErrorMsg unchanged;
		// true is returned either way.
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.has("extend_data")) {
				mExtendData = jsonObject.getString("extend_data");
			}
			mErrorMsg = jsonObject.getString("msg");
		} catch (JSONException e) {
			Tracer.printStackTrace(e);
		}

		Tracer.V("ZYL", "readRecDataError:" + mErrorMsg);
		return true;
	}

	/**
	 * 读取json格式返回的数据内容
	 *
	 * @param data
	 * @return
	 */
	public abstract boolean readRecJsonData(String data);

	/**
	 * 设置本报文包的biztype
	 *
	 * @param bizType
	 */
	public void setBIZType(byte bizType) {
		((TradeHead) mFrameHead).mSubHead.mBizType = bizType;
	}

	@Override
	public final void writeData(DataOutputStream dos) {
		int bodyLen = 0;
		byte[] srcBody = new byte[0];// body数组

		TradeHead subHead = (TradeHead) mFrameHead;

		TradeSubHead tradeHead = subHead.mSubHead;
		TradeCommHead tradeCommHead = subHead.mCommHead;

		int allHeadLen = subHead.getHeadLength();

		// 这两个功能号使用二进制报文，并重置会话信息
		if (tradeHead.mFuncId == 1001
				|| tradeHead.mFuncId == 1017) {

			tradeHead.mProtoType = 66;// 二进制报文类型

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos_ = new DataOutputStream(baos);
			writeReqData(dos_);

			srcBody = baos.toByteArray();

			try {
				baos.close();
				dos_.close();
			} catch (IOException e) {
				Tracer.printStackTrace(e);
			}

			TradeHead.resetSerialNo();
			TradeHead.resetTimeStamp();
			TradeHead.resetSessionId();
		} else {
			// JSON requests take both encryption types from TradeHead statics, replacing the
			// defaults set in the sub-head constructor.
			tradeHead.mProtoType = 74;// json报文类型
			// 设置加密算法
			tradeHead.mEncryptType = TradeHead.S_ENCRYPTTYPE;
			tradeHead.mAsymEncryptType = TradeHead.S_ASYM_ENCRYPTTYPE;

			int funID = tradeHead.mFuncId;

			JSONObject jsonObject = new JSONObject();
			// Function ids above 3001, or equal to 2021, get account fields from the user matching
			// the biz type before writeReqJsonData runs, so a subclass that puts the same keys
			// replaces them.
			if (funID > 3001 || funID == 2021) {
				AbstractUserInfo userInfo = UserInfo
						.getUserByBizType(tradeHead.mBizType);
				LoginAccountInfo loginInfo = userInfo.getCurrLoginAccount();

				try {
					if (loginInfo != null)
						jsonObject.put("login_account", loginInfo.getAccount());
					else
						jsonObject.put("login_account", "");
					jsonObject.put("client_id", userInfo.getClientId());
					jsonObject.put("trade_pwd", userInfo.getTradePwd());
					jsonObject.put("main_fund_account",
							userInfo.getMainFundAccount());
					jsonObject.put("branch_no", userInfo.getBranchNo());
				} catch (JSONException e) {
					Tracer.printStackTrace(e);
				}
			}
			writeReqJsonData(jsonObject);

			String jsonStr = jsonObject.toString();
			if (jsonStr != null) {
				try {
					srcBody = jsonStr.getBytes("GB2312");
				} catch (UnsupportedEncodingException e) {
					Tracer.printStackTrace(e);
				}
			}
		}

		bodyLen = srcBody.length;
		// 按24字节对齐
		int encLen = bodyLen;
		if (bodyLen % 24 != 0) {
			encLen = (bodyLen / 24 + 1)
					* 24;
		}

		byte[] signature = new byte[0];
		// A signature exists only for asymmetric type 1; a null result from RSA_Crypt makes
		// signLen 0.
		switch (tradeHead.mAsymEncryptType) {
			case 0:
				break;

			case 1:
				signature = RSA_Crypt(TradeHead.RANDDATA);
				break;

			default:
				break;
		}
		int signLen = signature == null ? 0 : signature.length;
		tradeHead.mSignatureLen = (short) signLen;

		// The total length is written in the common head, which goes out before the sub-head, so
		// every length has to be known at this point.
		int pkgLen = allHeadLen + encLen + signLen;
		tradeCommHead.mPkgLen = pkgLen;

		// java虚拟机默认是大端流
		tradeCommHead.write(dos);
		// 设置效验数据
		{
			// Body CRC is taken over the unpadded source bytes; the head CRC is computed last,
			// after all other sub-head fields are set.
			tradeHead.mSrcLen = bodyLen;
			tradeHead.mEncryptLen = encLen;

			tradeHead.mSessionId = TradeHead.getSessionId();
			tradeHead.mTimeStamp = TradeHead.getTimeStamp();
			tradeHead.mSerialNo = TradeHead.getNextSerialNo();
			if (bodyLen > 0) {
				tradeHead.mCrcData = Long.valueOf(
						Crc32.cyg_crc32(srcBody, bodyLen)).intValue();
			}
			tradeHead.mCrc = Long.valueOf(
					Crc32.cyg_crc32(tradeHead.toByteArrayForCrc(),// java虚拟机需要换成小端序
							tradeHead.getHeadLength())).intValue();
		}

		// 设置加密
		byte[] headEnc = tradeHead.toByteArray();

		// The derived key encrypts the serialized sub-head in place over getHeadLength() bytes and
		// is reused for the body in case 2, and in case 4 when there is no signature.
		byte[] headEncKey = TradeHead.getDefaultKey();
		Des3Code.GetHeadEncryptKey(headEncKey);

		Des3Code.NewBufferZyjm(headEnc, 0, tradeHead.getHeadLength(),
				headEncKey);

		try {
			dos.write(headEnc);
		} catch (IOException e) {
			Tracer.printStackTrace(e);
		}

		// An empty body writes nothing after the head; case 0 pads the body with zero bytes up to
		// encLen without encrypting it.
		if (bodyLen > 0) {
			// 密码加密 填充数据
			switch (tradeHead.mEncryptType) {
				// 明文
				case 0: {
					byte[] plainBody = new byte[encLen];
					System.arraycopy(srcBody, 0, plainBody, 0, srcBody.length);
					try {
						dos.write(plainBody);
					} catch (IOException e) {
						Tracer.printStackTrace(e);
					}
				}
				break;

				case 2: {
					byte[] encBody = new byte[encLen];
					System.arraycopy(srcBody, 0, encBody, 0, srcBody.length);

					Des3Code.NewBufferZyjm(encBody, 0, encLen, headEncKey);

					try {
						dos.write(encBody);
					} catch (IOException e) {
						Tracer.printStackTrace(e);
					}
				}
				break;

				// With a signature, the padded body is encrypted with TradeHead.KEY and the
				// signature bytes are appended after it, filling the signLen counted in pkgLen.
				case 4: {
					byte[] encBody = new byte[encLen + signLen];
					System.arraycopy(srcBody, 0, encBody, 0, srcBody.length);
					if (signLen == 0) {
						Des3Code.NewBufferZyjm(encBody, 0, encLen, headEncKey);
					} else {
						Des3Code.NewBufferZyjm(encBody, 0, encLen,
								TradeHead.KEY);
						System.arraycopy(signature, 0, encBody, encLen, signLen);
					}
					try {
						dos.write(encBody);
					} catch (IOException e) {
						Tracer.printStackTrace(e);
					}
				}
				break;

				default:
					break;
			}
		}
	}

	/**
	 * 写请求数据
	 *
	 * @param dos
	 */
	public void writeReqData(DataOutputStream dos) {
	}

	/**
	 * 写请求json格式数据
	 *
	 * @param jsonObject
	 */
	public abstract void writeReqJsonData(JSONObject jsonObject);

}
