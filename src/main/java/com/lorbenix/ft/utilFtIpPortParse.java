package com.lorbenix.ft;

class utilFtIpPortParse {
	final FtManager ftManager;
	private String strIP;
	private String strPort;
	
	/**
	 * The input is split at the first "_" into IP and port. Null, or input without "_", leaves
	 * both null.
	 */
	public utilFtIpPortParse(FtManager ftManager,String ipPort) {
		this.ftManager =  ftManager;
		
		if(null != ipPort) {
			
			int midPos = ipPort.indexOf("_");
			if(midPos >= 0) {
				strIP = ipPort.substring(0, midPos);
				strPort = ipPort.substring(midPos + 1, ipPort.length());
			}
		}
	}
	
	public String getIp() {
		return strIP;
	}
	
	public String getPort() {
		return strPort;
	}
}
