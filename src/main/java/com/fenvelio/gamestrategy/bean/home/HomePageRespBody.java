package com.fenvelio.gamestrategy.bean.home;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.group.UserGroup;
import com.fenvelio.gamestrategy.bean.square.ActivityInfo;

import java.util.List;

/**
 * 首页数据
 */
public class HomePageRespBody extends Body {
	private List<ActivityInfo> activitys;
	private List<BannerInfo> banners;
	private InstalledPkgs game;
	private String greatGameVersion;
	private List<UserGroup> groups;
	private String hotGameVersion;
	private int isInvite;
	private int isSignIn;
	private NewGame newGame;
	private String newGameVersion;
	private String packVersion;
	private String specialVersion;

	public List<ActivityInfo> getActivitys() {
		return activitys;
	}

	public List<BannerInfo> getBanners() {
		return banners;
	}

	public InstalledPkgs getGame() {
		return game;
	}

	public String getGreatGameVersion() {
		return greatGameVersion;
	}

	public List<UserGroup> getGroups() {
		return groups;
	}

	public String getHotGameVersion() {
		return hotGameVersion;
	}

	public int getIsInvite() {
		return isInvite;
	}

	public int getIsSignIn() {
		return isSignIn;
	}

	public NewGame getNewGame() {
		return newGame;
	}

	public String getNewGameVersion() {
		return newGameVersion;
	}

	public String getPackVersion() {
		return packVersion;
	}

	public String getSpecialVersion() {
		return specialVersion;
	}

	public void setActivitys(List<ActivityInfo> activitys) {
		this.activitys = activitys;
	}

	public void setBanners(List<BannerInfo> banners) {
		this.banners = banners;
	}

	public void setGame(InstalledPkgs game) {
		this.game = game;
	}

	public void setGreatGameVersion(String greatGameVersion) {
		this.greatGameVersion = greatGameVersion;
	}

	public void setGroups(List<UserGroup> groups) {
		this.groups = groups;
	}

	public void setHotGameVersion(String hotGameVersion) {
		this.hotGameVersion = hotGameVersion;
	}

	public void setIsInvite(int isInvite) {
		this.isInvite = isInvite;
	}

	public void setIsSignIn(int isSignIn) {
		this.isSignIn = isSignIn;
	}

	public void setNewGame(NewGame newGame) {
		this.newGame = newGame;
	}

	public void setNewGameVersion(String newGameVersion) {
		this.newGameVersion = newGameVersion;
	}

	public void setPackVersion(String packVersion) {
		this.packVersion = packVersion;
	}

	public void setSpecialVersion(String specialVersion) {
		this.specialVersion = specialVersion;
	}

	/**
	 * 新游推荐：封面和游戏列表
	 */
	public static class NewGame {
		private String appName;
		private String coverGameId;
		private String coverImg;
		private List<InstalledPkgs> games;

		public String getAppName() {
			return appName;
		}

		public String getCoverGameId() {
			return coverGameId;
		}

		public String getCoverImg() {
			return coverImg;
		}

		public List<InstalledPkgs> getGames() {
			return games;
		}

		public void setAppName(String appName) {
			this.appName = appName;
		}

		public void setCoverGameId(String coverGameId) {
			this.coverGameId = coverGameId;
		}

		public void setCoverImg(String coverImg) {
			this.coverImg = coverImg;
		}

		public void setGames(List<InstalledPkgs> games) {
			this.games = games;
		}
	}
}
