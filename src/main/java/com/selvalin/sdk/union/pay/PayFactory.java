/*
 * Turns a PayFactory.PayType into a newly created IPay implementation, one new object per call,
 * through a single shared factory instance.
 */
package com.selvalin.sdk.union.pay;

import com.selvalin.sdk.union.pay.product.AliPay;
import com.selvalin.sdk.union.pay.product.IPay;
import com.selvalin.sdk.union.pay.product.TenPay;
import com.selvalin.sdk.union.pay.product.WanyinPay;

public class PayFactory {

    public enum PayType { ALIPAY, TEN_PAY, YEE_PAY, WANYIN_PAY, UNION_PAY}

    private static PayFactory instance = new PayFactory();
    public static PayFactory getInstance() { return instance; }

    /**
     * YEE_PAY and UNION_PAY have no case and return null, so callers such as PayManager must check
     * the result. A null type makes the switch throw NullPointerException.
     */
    public IPay getPay(PayType type) {
        IPay pay = null;
        switch(type) {
            case ALIPAY:
                pay = new AliPay();
                break;
            case WANYIN_PAY:
                pay = new WanyinPay();
                break;
            case TEN_PAY:
                pay = new TenPay();
                break;
            default:
                //other pay
        }
        return pay;
    }


}
