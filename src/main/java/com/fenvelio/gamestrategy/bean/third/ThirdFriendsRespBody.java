/*
 * Response body carrying a list of RoundUserInfo entries for third-party friends; it is a
 * Serializable Body subtype with serialVersionUID fixed at 1, and the list stays null until set.
 */
package com.fenvelio.gamestrategy.bean.third;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.RoundUserInfo;

import java.io.Serializable;
import java.util.List;

public class ThirdFriendsRespBody extends Body implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private List<RoundUserInfo> userinfos;

	public List<RoundUserInfo> getUserinfos() {
		return userinfos;
	}

	public void setUserinfos(List<RoundUserInfo> userinfos) {
		this.userinfos = userinfos;
	}
	
}
