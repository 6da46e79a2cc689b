/*
 * Requests minute-line data for one goods code or a list of codes, and parses the 0x0B7E reply
 * into minute points on a new SimpleGoods. createRequests reads mGoodsCodes and mStartPosition, so
 * setGoodsCodes and setStartPosition must be called before it to take effect. readResponse decodes
 * a header, an optional section table and secCount records. It rescales each average before
 * passing the point to SimpleGoods.updateOrAddMinuteData.
 */
package cn.ixrira.data.pkg.quote;

import cn.ixrira.data.pkg.quote.zip.StructRequest;
import cn.ixrira.data.pkg.quote.zip.StructResponse;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataHeadImpl;

public class MinutePackage extends QuotePackageImpl{
	
	private int mStartPosition = 0;

	private String[] mGoodsCodes = null;
	private SimpleGoods mGoods = null;

	public MinutePackage(DataHeadImpl headImpl) {
		super(headImpl);
	}

	/**
	 * The start position follows the code so the request names the point index to begin from.
	 */
	private StructRequest createMinutePkg(String goodsCode) {
		StructRequest req = new StructRequest((short)0x0B7E);
		if(hasSerialNo()){
			req.writeInt(0);
		}
		req.writeString(goodsCode);
		req.writeShort(mStartPosition);
		return req;
	}
	private StructRequest createStaticPkg(String goodsCode) {
		StructRequest req = new StructRequest((short)0x0B7B);
		req.writeString(goodsCode);
		return req;
	}

	@Override
	public StructRequest[] createRequests() {
		StructRequest[] reqs = null;
		// With no list, one minute request is built for mGoodsCode. With a list of three codes the
		// array holds five requests: static ones for codes 1 and 2 first, then minute ones for
		// codes 0, 1 and 2, so code 0 never gets a static request.
		if(mGoodsCodes == null){
			reqs =  new StructRequest[]{createMinutePkg(mGoodsCode)};
		}else{
			int size = mGoodsCodes.length;
			reqs = new StructRequest[size+size-1];
			int index = 0;
			for (int i = 1; i < size; i++) {
				reqs[index++] = createStaticPkg(mGoodsCodes[i]);
			}
			for (int i = 0; i < size; i++) {
				reqs[index++] = createMinutePkg(mGoodsCodes[i]);
			}
		}
		return reqs;
	}

	public SimpleGoods getGoods() {
		return mGoods;
	}

	public String[] getGoodsCodes() {
		return mGoodsCodes;
	}

	@Override
	protected void readResponse() {
		byte[] respBytes = getResponseData((short)0x0B7E);
		if(respBytes==null || respBytes.length<=0){
			return ;
		}
		mGoods = new SimpleGoods(mGoodsCode);
		try{
			StructResponse reader = new StructResponse(respBytes);
			int scale = reader.readByte();
			int dvalue = reader.readByte();//差值
			reader.readByte();
			int pos = reader.readShort();
			int secCount = reader.readShort();
			// The section table is present only when G_ZIPSIGN is 2, and its entries are read and
			// discarded.
			if(G_ZIPSIGN == 2){
				reader.readByte();
				int sectionCount = reader.readShort();
				for(int i=0;i<sectionCount;i++){
					reader.readShort();
					reader.readShort();
				}
			}
			int lastVal = mGoods.getLastValForBase(); //用于base=1的取值
			// For these two goods kinds the stored minutes are cleared first, so the reply
			// replaces them instead of merging. lastVal was already taken before the clear.
			if(mGoods.isSPQH() || mGoods.isGZQH()){
				mGoods.clearMinuteData();
			}

			/* 调整精度区分不同情况 */
			int decimDiff = dvalue-mGoods.mPriceDecimLen;
			// decimDiff above zero means reply averages carry more decimals than the goods price.
			// Example: dvalue 3 and mPriceDecimLen 2 give decimDiff 1 and dPow 10, so an average
			// of 12345 becomes 1234.5. A decimDiff of 0 or less gives dPow 1 and no division.
			Double dPow = Math.pow(10, Math.max(decimDiff, 0));	

			boolean lValueBase = false; //第一个非0值是否要作为基础值为主
			int baseVal = lastVal; //最近一个非0的均价，初始为基础值
			int dwPrice = 0, dwSec = 0;
			int dwVolume = 0, dwPosition = 0;
			for (int i = 0; i < secCount ; i++) {				
				dwSec  = reader.readInt();
				dwPrice = reader.readInt();			
				if(dwPrice != 0)lastVal = dwPrice;
				dwVolume = reader.readInt();						
				dwPosition = reader.readInt();
				// When scale is nonzero an extra int follows each record. It replaces the average
				// only when decimDiff is positive, otherwise it is just consumed to keep the
				// reader aligned.
				if(scale != 0)
					if(decimDiff > 0)
						dwPosition = reader.readInt(); 
					else 
						reader.readInt();
				int showVal;
				// A zero average reuses the last non-zero one. Before any non-zero value has been
				// seen and with scale nonzero, the carried base is multiplied by dPow so that the
				// division below returns it to its own precision.
				if(dwPosition == 0)
				{
					if(scale == 0 || lValueBase) showVal = baseVal;
					else showVal = baseVal * dPow.intValue();
				}else{
					baseVal = dwPosition;
					showVal = baseVal;
					lValueBase = true; //以第一个非0为基础值
				}

				/* 调整精度 */
				float avgPrice = showVal;
				if(decimDiff > 0)
					avgPrice /= dPow.floatValue();
				// Records fill the indices just before pos: with pos 240 and secCount 3 they go to
				// 237, 238 and 239. The price passed is the last non-zero price, so a zero price
				// repeats the previous one.
				mGoods.updateOrAddMinuteData(pos-secCount+i, lastVal, avgPrice, dwVolume, dwSec);
			}		
		}catch (Exception e) {
			Tracer.printStackTrace(e);
		}
	}

	public void setGoodsCodes(String[] goodsCodes) {
		mGoodsCodes = goodsCodes;
	}
	public void setStartPosition(int startPosition) {
		this.mStartPosition = startPosition;
	}

}
