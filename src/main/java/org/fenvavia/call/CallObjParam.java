/*
 * Holds the peer address and direction of one call; MakeCall stores one per session id in
 * TelephoneTool's map, with isCallout set to true.
 */
package org.fenvavia.call;

class CallObjParam {
	String peerNum;
	boolean isCallout;
	final TelephoneTool telephoneTool;
	public CallObjParam(TelephoneTool tool,String peerNum,boolean isCallout) {
		telephoneTool = tool;
		this.peerNum=peerNum;
		this.isCallout=isCallout;
	}
	/**
	 * @return the peerNum
	 */
	public String getPeerNum() {
		return peerNum;
	}
	/**
	 * @return the isCallout
	 */
	public boolean isCallout() {
		return isCallout;
	}
	
}
