/*
 * Builds ActivityRequestContext objects for several request shapes: a bare request by id, a
 * stock-identified request, a paged and sorted request, and two stock requests that also fill time
 * type, capability and type from a fixed table keyed by request id and, for some ids, by stock
 * mark. Each static method creates a fresh context, applies setters and returns it, so no state is
 * shared between calls and they can be used in any order. The dated variant additionally stores a
 * start date and direction and flags the context as a fragment request.
 */
package com.talrevel.stock.activity.basic;

public class ActivityRequestFactory {
    public static ActivityRequestContext newRequest(int requestId)
    {
        ActivityRequestContext query = new ActivityRequestContext(requestId);
        return query;
    }

    public static ActivityRequestContext newStockRequest(int requestId, String inner, String stockCode, String stockName, String stockMark)
    {
        ActivityRequestContext query = new ActivityRequestContext(requestId);
        query.setInnerCode(inner);
        query.setStockCode(stockCode);
        query.setStockName(stockName);
        query.setStockMark(stockMark);
        return query;
    }

    public static ActivityRequestContext newPagedRequest(int requestId, int block, int start, int end, int sortType, int sort)
    {
        // Unlike the other factories this one uses the no-argument constructor and applies the id
        // through setRequestID instead of passing it to the constructor.
        ActivityRequestContext query = new ActivityRequestContext();
        query.setRequestID(requestId);
        query.setBlock(block);
        query.setStartIndex(start);
        query.setEndIndex(end);
        query.setSortType(sortType);
        query.setSort(sort);
        return query;
    }

    /**
     * 带时间查询请求 - 按请求号设置时间类型、容量和类型
     */
    public static ActivityRequestContext newTimedStockRequest(int requestId, String inner, String stockCode, String stockName, String stockMark)
    {
        ActivityRequestContext query = new ActivityRequestContext(requestId);
        query.setInnerCode(inner);
        query.setStockCode(stockCode);
        query.setStockName(stockName);
        query.setStockMark(stockMark);
        // The else-if chain stops at the first matching id; an id outside every branch returns
        // with only the stock fields set, leaving time type, capability and type as the
        // constructor left them. Mark comparisons call equals on the literal, so a null stockMark
        // takes the default branch. Example: id 102 with mark "7" gets time type 22 and capability
        // 390, while the same id with mark "1" or null gets 0 and 240.
        if(requestId==5 || requestId==102 || requestId==146 || requestId==576){
            if ("7".equals(stockMark)){
                query.setTimeType(22);
                query.setCapability(390);
            }else {
                query.setTimeType(0);
                query.setCapability(240);
            }
        }
        else if(requestId==6 || requestId==577){
            // For ids 6 and 577 the mark chooses among three settings: "6" gives 18 and 330, "8"
            // gives 22 and 390, anything else gives 0 and 240.
            if ("6".equals(stockMark)) {
                query.setTimeType(18);
                query.setCapability(330);
            } else if ("8".equals(stockMark)) {
                query.setTimeType(22);
                query.setCapability(390);
            } else {
                query.setTimeType(0);
                query.setCapability(240);
            }
        }
        else if(requestId==7){
            query.setTimeType(18);
            query.setCapability(330);
        }
        else if(requestId==170){
            query.setTimeType(20);
            query.setType(0);
        }
        else if(requestId==185){
            query.setTimeType(21);
            query.setType(3);
        }
        else if(requestId==9 || requestId==12){
            query.setTimeType(5);
            query.setCapability(240);
            query.setType(1);
        }
        else if(requestId==10 || requestId==13){
            query.setTimeType(6);
            query.setCapability(240);
            query.setType(1);
        }
        else if(requestId==11 || requestId==14){
            query.setTimeType(9);
            query.setCapability(240);
            query.setType(1);
        }
        else if(requestId==453){
            query.setTimeType(11);
            query.setCapability(240);
            query.setType(1);
        }
        else if(requestId==454){
            query.setTimeType(1);
            query.setCapability(240);
            query.setType(1);
        }
        else if(requestId==455){
            query.setTimeType(2);
            query.setCapability(240);
            query.setType(1);
        }
        else if(requestId==456){
            query.setTimeType(3);
            query.setCapability(240);
            query.setType(1);
        }
        else if(requestId==457){
            query.setTimeType(4);
            query.setCapability(240);
            query.setType(1);
        }
        return query;
    }

    public static ActivityRequestContext newDatedStockRequest(int requestId, String inner, String stockCode, String stockName, String stockMark, String fullDate, int direction)
    {
        ActivityRequestContext query = new ActivityRequestContext(requestId);
        query.setInnerCode(inner);
        query.setStockCode(stockCode);
        query.setStockName(stockName);
        query.setStockMark(stockMark);
        query.setStartDate(fullDate);
        // The direction argument is stored as the type, and every branch below keeps it except the
        // one for id 170.
        query.setType(direction);

        // Id 170 overwrites the caller's direction: type becomes 3, or 1 when the mark is "20".
        // Example: id 170, direction 2, mark "20" ends with time type 20 and type 1.
        if(requestId==170){
            query.setTimeType(20);
            query.setType(3);
            if ("20".equals(stockMark)) {
                query.setType(1);
            }
        }
        else if(requestId==822 || requestId==806 || requestId==807){
            query.setTimeType(5);
            query.setCapability(240);
        }
        else if(requestId==9 || requestId==12){
            query.setTimeType(5);
            query.setCapability(240);
        }
        else if(requestId==10 || requestId==13){
            query.setTimeType(6);
            query.setCapability(240);
        }
        else if(requestId==11 || requestId==14){
            query.setTimeType(9);
            query.setCapability(240);
        }
        else if(requestId==453){
            query.setTimeType(11);
            query.setCapability(240);
        }
        else if(requestId==454){
            query.setTimeType(1);
            query.setCapability(240);
        }
        else if(requestId==455){
            query.setTimeType(2);
            query.setCapability(240);
        }
        else if(requestId==456){
            query.setTimeType(3);
            query.setCapability(240);
        }
        else if(requestId==457){
            query.setTimeType(4);
            query.setCapability(240);
        }
        // Set after the branch chain, so every dated request is flagged as a fragment request
        // whatever its id.
        query.setFragmentRequest(true);
        return query;
    }
}
