package com.lorbenix.ft;

/**
 * Bus type codes sent as strings in the "bustype" JSON field and stored as ints. The codes skip 3:
 * 4 is the group send.
 */
public enum FtParam$FtBusType 
{
	/*! 未指定的 */
	FT_BT_NOEN(0),
	/*! 1对1单发 */
	FT_BT_121(1),
	/*! 1对N单发 */
	FT_BT_12N(2),
	/*! 1对N群发 */
	FT_BT_CLU(4);
	
	private int value = 0;  
	FtParam$FtBusType(int value) {    
		this.value = value;  
	}  
	
	/**
	 * Unknown codes fall back to FT_BT_NOEN, so this method never returns null or throws.
	 */
	public static FtParam$FtBusType valueOf(int value) {    
		switch (value) {    
		case 0:
			return FT_BT_NOEN;
		case 1:
			return FT_BT_121;
		case 2:
			return FT_BT_12N;
		case 4:
			return FT_BT_CLU;
		default:
			return FT_BT_NOEN;
		}  
	} 

	public int value() {
		return this.value;
	}
};
