/*
 * Sends a request for a single code and decodes the reply into a SimpleGoods that getGoods
 * returns. createRequests and readResponse both branch on hasSerialNo to pick the request id, so
 * that flag must not change between the two calls or the reply is looked up under the other id.
 * The reply is read field by field in a fixed order, and parseLong expands the packed counts.
 */
package cn.ixrira.data.pkg.quote;

import cn.ixrira.data.pkg.quote.zip.StructRequest;
import cn.ixrira.data.pkg.quote.zip.StructResponse;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataHeadImpl;

public class StaticPackage extends QuotePackageImpl {
    private SimpleGoods mGoods = null;

    public StaticPackage(DataHeadImpl head) {
        super(head);
    }

    @Override
    public StructRequest[] createRequests() {
        StructRequest requests = new StructRequest(hasSerialNo() ? 12939 : 2939);
        if (hasSerialNo())
            requests.writeInt(0);  // 服务器流水号
        requests.writeString(mGoodsCode);
        return new StructRequest[]{requests};
    }

    public SimpleGoods getGoods() {
        return mGoods;
    }

    @Override
    protected void readResponse() {
        byte bytes[] = getResponseData(hasSerialNo() ? 12939 : 2939);

        if (bytes != null) {
            try {
                StructResponse response = new StructResponse(bytes);
                if (hasSerialNo()) {
                    response.readInt(); // 服务器流水号
                    response.readInt(); // 保留字段
                }

                String goodsCode = response.readString();
                // An empty code leaves mGoods and mGoodsCode as they were, so getGoods may still
                // return null.
                if (goodsCode.length() == 0)
                    return; // 服务器返回的代码为空，此处跳过

                // The code echoed in the reply replaces the requested one.
                mGoodsCode = goodsCode;
                mGoods = new SimpleGoods(goodsCode);
                mGoods.setGoodsName(response.readString());
                mGoods.mGoodsType = response.readByte();
                mGoods.mPriceDecimLen = response.readByte();
                mGoods.mVolUnit = response.readShort();
                mGoods.mLastPrice = response.readInt();
                mGoods.mZT = response.readInt();
                mGoods.mDT = response.readInt();
                int nAmount = response.readInt();
                int nVol = response.readInt();
                // Type 0 reads both ints and discards them; types 7 and 8 keep only the first,
                // type 17 keeps only the second, and every other type expands both through
                // parseLong.
                if (mGoods.getGoodsType() != 0) {
                    if (mGoods.getGoodsType() == 7 || mGoods.getGoodsType() == 8) {
                        mGoods.mLastCC = nAmount; // 持仓数量
                    } else if (mGoods.getGoodsType() == 17) {
                        mGoods.mLastClosePrice = nVol; // 前收盘价
                    } else {
                        mGoods.mLTP = parseLong(nAmount);
                        mGoods.mZGB = parseLong(nVol); // 总股本
                    }
                }

            mGoods.mMarginFlag = response.readByte();
            } catch (java.lang.Exception e) {
                // Any read failure is only logged, so mGoods may keep just the fields read before
                // it.
                Tracer.printStackTrace(e);
            }
        }
    }

    // 高两位为指数，低30位为数值，结果为 数值 << (指数 * 4)
    public static long parseLong(int data) {
        // Example: 0x40000010 has flag 1 and value 16, giving 16 << 4 = 256; flag 0 returns the
        // int unchanged, which is then non-negative.
        int flag = (data >>> 30) & 0x03;
        if (flag == 0)
            return data;

        return (long) (data & 0x3FFFFFFF) << (flag * 4);
    }

}
