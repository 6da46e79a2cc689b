/*
 * Builds one request of type 0x0B7C carrying the goods code and parses its reply into a new
 * SimpleGoods snapshot of prices, volumes and order-book levels. createRequests and readResponse
 * must agree on the serial-number layout. When hasSerialNo() is true, the request gets a leading
 * int and the reply starts with two ints that are skipped. The parsed snapshot is then read
 * through getGoods.
 */
package cn.ixrira.data.pkg.quote;

import cn.ixrira.data.pkg.quote.zip.StructRequest;
import cn.ixrira.data.pkg.quote.zip.StructResponse;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataHeadImpl;

public class DynamicPackage extends QuotePackageImpl{
	
	/**
	 * Stays null until readResponse finds reply bytes, and each such reply replaces it with a new
	 * object built from getGoodsCode().
	 */
	private SimpleGoods mGoods = null;

	public DynamicPackage(DataHeadImpl headImpl) {
		super(headImpl);
	}
	
	@Override
	public StructRequest[] createRequests() {
		StructRequest req = new StructRequest((short)0x0B7C);
		// The placeholder int is written only in serial-number mode, matching the two ints that
		// readResponse skips in the same mode.
		if(hasSerialNo()){
			req.writeInt(0);
		}
		req.writeString(mGoodsCode);
		return new StructRequest[]{req};
	}
	
	public SimpleGoods getGoods() {
		return mGoods;
	}
	@Override
	protected void readResponse() {
		byte[] respBytes = getResponseData((short)0x0B7C);
		if(respBytes!=null){
			mGoods = new SimpleGoods(getGoodsCode());
			StructResponse reader = new StructResponse(respBytes);
			try {
				// These two ints are skipped so that the field reads below line up with the reply
				// layout used when serial numbers are on.
				if(hasSerialNo()){
					reader.readInt();
					reader.readInt();
				}
				int flagByte = reader.readByte();
				mGoods.mCurrPrice = reader.readInt(); 
				mGoods.mOpen = reader.readInt();
				mGoods.mHigh = reader.readInt();
				mGoods.mLow = reader.readInt();
				mGoods.mVolume = reader.readInt();//成交量
				mGoods.mAmount = reader.readInt();//成交额
				mGoods.mNP = reader.readInt();
				mGoods.mCurrVolume = reader.readInt();
				mGoods.mAvgPrice = reader.readInt();//均价
				// Three more ints follow only when the flag byte is 1; with any other flag those
				// fields keep their defaults and the next read is the short below.
				if(flagByte == 1){
					mGoods.mClosePrice= reader.readInt();
					mGoods.mCC = reader.readInt();
					mGoods.mZC = reader.readInt();//昨收
				}
				mGoods.mLB = reader.readShort();
		
				mGoods.mTradeNum = reader.readShort();//档数
				// A count of exactly 2 is read as one sell pair and one buy pair. Any other count
				// maps entries in order to sell5 down to sell1, then buy1 up to buy5, so a count
				// of 10 fills all ten levels.
				if(mGoods.mTradeNum==2){
		
					for(int i=0; i< mGoods.mTradeNum; i++){
						if(i==0){
							mGoods.mSell1Price = reader.readInt();//卖价
							mGoods.mSell1Volume = reader.readInt();//卖量
						}else  if(i==1){
							mGoods.mBuy1Price = reader.readInt();//买价
							mGoods.mBuy1Volume = reader.readInt();//买量
						}
					}
				}else{
					for(int i=0; i< mGoods.mTradeNum; i++){
						if(i==0){
							mGoods.mSell5Price = reader.readInt();//卖价5
							mGoods.mSell5Volume = reader.readInt();//卖量5
						}else  if(i==1){
							mGoods.mSell4Price = reader.readInt();//卖价4
							mGoods.mSell4Volume = reader.readInt();//卖量4
						}else  if(i==2){
							mGoods.mSell3Price = reader.readInt();//卖价3
							mGoods.mSell3Volume = reader.readInt();//卖量3
						}else  if(i==3){
							mGoods.mSell2Price = reader.readInt();//卖价2
							mGoods.mSell2Volume = reader.readInt();//卖量2
						}else  if(i==4){
							mGoods.mSell1Price = reader.readInt();//卖价1
							mGoods.mSell1Volume = reader.readInt();//卖量1
						}else  if(i==5){
							mGoods.mBuy1Price = reader.readInt();//买价1
							mGoods.mBuy1Volume = reader.readInt();//买量1
						}else  if(i==6){
							mGoods.mBuy2Price = reader.readInt();//买价2
							mGoods.mBuy2Volume = reader.readInt();//买量2
						}else  if(i==7){
							mGoods.mBuy3Price = reader.readInt();//买价3
							mGoods.mBuy3Volume = reader.readInt();//买量3
						}else  if(i==8){
							mGoods.mBuy4Price = reader.readInt();//买价4
							mGoods.mBuy4Volume = reader.readInt();//买量4
						}else  if(i==9){
							mGoods.mBuy5Price = reader.readInt();//买价5
							mGoods.mBuy5Volume = reader.readInt();//买量5
						}
					}
				}
			
			} catch (Exception e) {
				// An error mid-read is only traced, so mGoods stays partly filled with whatever
				// was read before the failure.
				Tracer.printStackTrace(e);
			}
		}
	}

}
