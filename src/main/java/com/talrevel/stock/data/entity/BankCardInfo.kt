/*
 * Mutable holder for a bank card's name, number, validity date and type.
 */
package com.talrevel.stock.data.entity

data class BankCardInfo(
    var bankName: String,
    var cardNumber: String,
    var validToDate: String,
    var cardType:String
)
