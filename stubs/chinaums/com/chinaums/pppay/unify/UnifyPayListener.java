// Stand-in for the ChinaUMS unify-pay SDK's UnifyPayListener (com.chinaums.pppay.unify).
package com.chinaums.pppay.unify;

/** Told how a payment ended; resultCode "0000" means paid. */
public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
