/*
 * Pins BaseDataResponse's type argument to BullBaoInviteData, giving a concrete class to name.
 */
package com.talrevel.stock.data.entity;

public class BullBaoInviteResponse extends BaseDataResponse<BullBaoInviteData>{
}
