/*
 * Requests one page of trade detail records for mGoodsCode, starting at mStartPage with PAGE_COUNT
 * entries, and decodes the reply into a fresh SimpleGoods. setOptionFlag(true) forces the
 * serial-number form. It has to be called before createRequests so that the request id and the id
 * read back in readResponse match.
 */
package cn.ixrira.data.pkg.quote;

import cn.ixrira.data.pkg.quote.zip.StructRequest;
import cn.ixrira.data.pkg.quote.zip.StructResponse;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataHeadImpl;

public class TradeDetailPackage extends QuotePackageImpl {
    private boolean mOptionFlag = false;
    private SimpleGoods mGoods = null;

    public TradeDetailPackage(DataHeadImpl head) {
        super(head);
    }

    @Override
    public StructRequest[] createRequests() {
        StructRequest requests = new StructRequest(hasSerialNo() ?
                12941 : 2941);
        if (hasSerialNo())
            requests.writeInt(0);  // 服务器流水号
        requests.writeString(mGoodsCode);
        requests.writeInt(mStartPage);
        requests.writeShort(PAGE_COUNT);
        return new StructRequest[]{requests};
    }

    public SimpleGoods getGoods() {
        return mGoods;
    }

    @Override
    public boolean hasSerialNo() {
        return mOptionFlag ? true : super.hasSerialNo();
    }

    @Override
    protected boolean hasTransferFlag() {
        return false;
    }

    @Override
    protected void readResponse() {
        byte bytes[] = hasSerialNo() ? getResponseData(12941) :
                getResponseData(2941);

        if (bytes != null) {
            StructResponse response = new StructResponse(bytes);
            // mGoods is replaced before parsing, so even a failed read leaves getGoods returning a
            // new, possibly empty object rather than the previous one.
            SimpleGoods goods = new SimpleGoods(getGoodsCode());
            mGoods = goods;
            try {
                if (hasSerialNo()) {
                    response.readInt(); // 服务器流水号
                    response.readInt(); // 保留字段
                }

                int type = response.readByte();
                int startIndex = response.readInt();
                int count = response.readShort();

                goods.clearTradeDetailData();
                for (int i = 0; i < count; ++i) {
                    int tradeVol = response.readInt();//量
                    int tradePrice = response.readInt();//价格
                    int tradeAmount = response.readInt();//成交额
                    // Records of type 1 carry a fourth int that is read only to keep the stream
                    // aligned.
                    if (type == 1)
                        response.readInt();
                    // 最高位为标志位
                    int flag = tradePrice >> 31;
                    // The arithmetic shift above makes flag -1 when the top bit is set and 0
                    // otherwise; for 0x80000064 flag is -1 and the price becomes 100.
                    tradePrice &= 0x7FFFFFFF;
                    // Indices are absolute: startIndex plus the position within this page.
                    goods.updateOrAddTradeDetailData(tradePrice, tradeAmount, tradeVol, flag, startIndex + i);
                }
            } catch (java.lang.Exception e) {
                Tracer.printStackTrace(e);
            }
        }
    }

    public void setOptionFlag(boolean flag) {
        mOptionFlag = flag;
    }
}
