// Stand-in for ShareSDK (cn.sharesdk), which is not served: the stored account of a platform,
// always empty here since the stand-in signs nobody in.
package cn.sharesdk.framework;

public class PlatformDb {

	private String userId;
	private String userName;
	private String userIcon;
	private String userGender;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserGender() {
		return userGender;
	}

	public void removeAccount() {
		userId = null;
		userName = null;
		userIcon = null;
		userGender = null;
	}
}
