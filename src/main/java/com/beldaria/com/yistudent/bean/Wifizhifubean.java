package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

/**
 * Wi-Fi 支付 (MyWifiActivity 中未使用的字段类型)
 */
public class Wifizhifubean extends ResponseResult {
}
