package com.talrevel.stock.data.entity;

/**
 * @describe ( 注册返回的数据类 ）
 */
public class RegisterResponse extends FundBaseResponse{

  
}
