package com.fenvelio.gamestrategy.bean;

import com.fenvelio.gamestrategy.bean.square.TabType;

import java.util.List;

/**
 * 参数配置：分享文案、规则地址、主题、视频分类等
 */
public class ShareContentRespBody extends Body {
	private String expRuleUrl;
	private String globalGroupStatus;
	private String goldRuleUrl;
	private List<ShareMessage> shareMessages;
	private List<Theme> themes;
	private List<String> userGroupIds;
	private List<TabType> videoTypes;

	public String getExpRuleUrl() {
		return expRuleUrl;
	}

	public String getGlobalGroupStatus() {
		return globalGroupStatus;
	}

	public String getGoldRuleUrl() {
		return goldRuleUrl;
	}

	public List<ShareMessage> getShareMessages() {
		return shareMessages;
	}

	public List<Theme> getThemes() {
		return themes;
	}

	public List<String> getUserGroupIds() {
		return userGroupIds;
	}

	public List<TabType> getVideoTypes() {
		return videoTypes;
	}

	public void setExpRuleUrl(String expRuleUrl) {
		this.expRuleUrl = expRuleUrl;
	}

	public void setGlobalGroupStatus(String globalGroupStatus) {
		this.globalGroupStatus = globalGroupStatus;
	}

	public void setGoldRuleUrl(String goldRuleUrl) {
		this.goldRuleUrl = goldRuleUrl;
	}

	public void setShareMessages(List<ShareMessage> shareMessages) {
		this.shareMessages = shareMessages;
	}

	public void setThemes(List<Theme> themes) {
		this.themes = themes;
	}

	public void setUserGroupIds(List<String> userGroupIds) {
		this.userGroupIds = userGroupIds;
	}

	public void setVideoTypes(List<TabType> videoTypes) {
		this.videoTypes = videoTypes;
	}

	/**
	 * 按分享类型的分享文案
	 */
	public static class ShareMessage {
		private String shareContent;
		private String shareType;

		public String getShareContent() {
			return shareContent;
		}

		public String getShareType() {
			return shareType;
		}

		public void setShareContent(String shareContent) {
			this.shareContent = shareContent;
		}

		public void setShareType(String shareType) {
			this.shareType = shareType;
		}
	}
}
