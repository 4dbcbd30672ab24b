/*
 * Holds the last register arguments and the resolved address, so re-registration and the
 * proxy-lookup reply can reuse them.
 */
package org.fenvavia.call;

import android.content.Context;

class cRegisterParam {
    final TelephoneTool telephoneTool;
    String number;
    String psw;
    String regIP;
    String regPort;
    String proxyIp;
    Context context;
    long lExpires;
    boolean bUseProxy;
    boolean bSerIsDns;
    
    cRegisterParam(TelephoneTool tool) {
        telephoneTool = tool;
    }
}
