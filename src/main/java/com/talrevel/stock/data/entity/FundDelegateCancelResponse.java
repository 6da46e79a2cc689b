package com.talrevel.stock.data.entity;

/**
 * The answer to cancelling a pending order: its status fields come from FundBaseResponse.
 */
public class FundDelegateCancelResponse extends FundBaseResponse {
}
