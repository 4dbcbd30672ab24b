/*
 * Records which session MakeCall placed and when, so the 5 s check can measure elapsed time.
 */
package org.fenvavia.call;

class cCalloutIntervalParm {
    final TelephoneTool telephoneTool;
    long sid;
    long startTime;
    public cCalloutIntervalParm(TelephoneTool tool,long lsid){
        telephoneTool = tool;
        sid =lsid;
        startTime = System.currentTimeMillis();
    }
}
