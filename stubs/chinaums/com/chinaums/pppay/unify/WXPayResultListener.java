// Stand-in for the ChinaUMS unify-pay SDK's WeChat result hook (com.chinaums.pppay.unify).
package com.chinaums.pppay.unify;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Takes the response WeChat sends back to the app's WXEntryActivity for a unify-pay payment. */
public interface WXPayResultListener {
    void onResponse(Context context, BaseResp resp);
}
