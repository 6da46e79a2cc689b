/*
 * Pairs a payload with an int type tag so one list can mix rows of different kinds.
 */
package com.talrevel.stock.data.entity;

public class FindMultipleWrapperEntity<T> {
    /**
     * Tag values are 0, 1, 2, 3 and 12, not a contiguous range, so don't use them as array
     * indices.
     */
    public static final int FIND_HK_AD = 0;
    public static final int FIND_HOT_COURSE = 12;
    public static final int FIND_INVESTMENT = 1;
    public static final int FIND_STRATY_SECTION = 3;
    public static final int FIND_TXT_LINK = 2;

    /**
     * itemType is public and can be changed later, while content is fixed at construction and read
     * only through getContent.
     */
    public int itemType; // 数据item类型
    private T content;// 数据实体

    public FindMultipleWrapperEntity(int itemType, T content) {
        this.itemType = itemType;
        this.content = content;
    }



    public T getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "FindTopMultipleEntity{" +
                "itemType=" + itemType +
                ", content=" + content +
                '}';
    }
}
