package com.talrevel.stock.data.entity;

import java.io.Serializable;

/**
 * 港股提示: the HK-stock tips that the application keeps (MyApplication.hkTips).
 */
public class HKTIPS implements Serializable {
}
