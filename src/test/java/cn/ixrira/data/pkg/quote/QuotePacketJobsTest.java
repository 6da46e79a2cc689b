/*
 * Checks the quote snapshot packet in both directions. A DynamicPackage made for one goods code
 * serializes its request frame, which is read back field by field with StructResponse. Reply
 * frames are built with StructRequest through two helpers: prices writes a flag byte followed by
 * ints, and frame wraps a payload as a server frame. The test then passes each frame to readData
 * and inspects the SimpleGoods it fills, or finds none.
 */
package cn.ixrira.data.pkg.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.ixrira.data.pkg.quote.zip.StructRequest;
import cn.ixrira.data.pkg.quote.zip.StructResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quote feed's packets (as HostPage builds them for quoteType 2940): the request frame and the snapshot reply. */
@RunWith(RobolectricTestRunner.class)
public class QuotePacketJobsTest {

    static DynamicPackage snapshotOf(String code) {
        // Every package in these tests starts from a frame head made with 0.
        DynamicPackage pkg = new DynamicPackage(new QuoteFrameHead((short) 0));
        pkg.setGoodsCode(code);
        return pkg;
    }

    /** A server frame: '{', id, tag, the payload behind its 2-byte length, '}'. */
    static byte[] frame(int id, byte[] payload) {
        StructRequest out = new StructRequest();
        out.writeByte('{');
        out.writeShort(id);
        // Tag 0; the first test reads this back as no zip and no transfer flag.
        out.writeShort(0);
        out.writeByteArray(payload, 0);
        out.writeByte('}');
        return out.getBytes();
    }

    static StructRequest prices(int flag, int... ints) {
        StructRequest body = new StructRequest();
        // With flag 1 the tests append three more ints (close, cc, previous close); with flag 0
        // they stop after nine, and mZC stays 0.
        body.writeByte(flag);
        for (int v : ints) {
            body.writeInt(v);
        }
        return body;
    }

    @Test
    public void snapshotRequestAndReplyCarryTheQuoteWithFiveLevels() {
        DynamicPackage pkg = snapshotOf("600519");
        // The request is read back in the same order that frame writes a reply: '{', id, tag,
        // length-prefixed payload, '}'.
        StructResponse sent = new StructResponse(pkg.toByteArray(pkg.createRequests()));
        assertEquals('{', sent.readByte());
        assertEquals(0x0B7C, sent.readShort());
        assertEquals(0, sent.readShort()); // no zip, no transfer flag
        // The payload is itself a block whose content reads as the goods code string.
        assertEquals("600519", new StructResponse(sent.readByteArray(0)).readString());
        assertEquals('}', sent.readByte());

        // price, open, high, low, volume, amount, np, current volume, average; close, cc, previous close
        StructRequest body = prices(1, 150230, 150812, 151130, 149576, 187582, 281800, 90000, 300, 150100, 0, 0, 150000);
        // A short of 1, then the level count 10, then one price/volume pair per level.
        body.writeShort(1);
        body.writeShort(10);
        for (int level = 0; level < 10; level++) { // sell 5..1, then buy 1..5
            // Traced: level 0 gives 150280 + 40 = 150320 (sell 5), level 4 gives 150280 (sell 1),
            // level 5 gives 150270 (buy 1), level 9 gives 150230 (buy 5). Volumes are 100 + level,
            // so sell 1 has 104 and buy 5 has 109.
            body.writeInt(150280 + (level < 5 ? (4 - level) * 10 : -(level - 4) * 10));
            body.writeInt(100 + level);
        }
        byte[] reply = frame(0x0B7C, body.getBytes());
        pkg.readData(reply, 0, reply.length);

        SimpleGoods goods = pkg.getGoods();
        assertNotNull(goods);
        assertEquals(150230, goods.mCurrPrice);
        // 150000 is the last int of the flag-1 body, the previous close.
        assertEquals(150000, goods.mZC);
        assertEquals(150320, goods.mSell5Price);
        assertEquals(150280, goods.mSell1Price);
        assertEquals(104, goods.mSell1Volume);
        assertEquals(150270, goods.mBuy1Price);
        assertEquals(150230, goods.mBuy5Price);
        assertEquals(109, goods.mBuy5Volume);
    }

    @Test
    public void replyWithoutCloseFieldsAndTwoLevelsFillsOnlyTheBestPrices() {
        DynamicPackage pkg = snapshotOf("600519");
        StructRequest body = prices(0, 150230, 150812, 151130, 149576, 187582, 281800, 90000, 300, 150100);
        body.writeShort(1);
        // With two levels, the first pair fills sell 1 and the second fills buy 1, so sell 5 stays
        // 0.
        body.writeShort(2);
        body.writeInt(150240);
        body.writeInt(7);
        body.writeInt(150220);
        body.writeInt(9);
        byte[] reply = frame(0x0B7C, body.getBytes());
        pkg.readData(reply, 0, reply.length);

        SimpleGoods goods = pkg.getGoods();
        assertEquals(0, goods.mZC);
        assertEquals(150240, goods.mSell1Price);
        assertEquals(150220, goods.mBuy1Price);
        assertEquals(9, goods.mBuy1Volume);
        assertEquals(0, goods.mSell5Price);
    }

    @Test
    public void replyOfAnotherPacketLeavesNoSnapshot() {
        DynamicPackage pkg = snapshotOf("600519");
        // The id 0x0B7D differs from the request's 0x0B7C, so readData must leave getGoods null.
        byte[] reply = frame(0x0B7D, prices(0, 1).getBytes());
        pkg.readData(reply, 0, reply.length);
        assertEquals(null, pkg.getGoods());
    }
}
