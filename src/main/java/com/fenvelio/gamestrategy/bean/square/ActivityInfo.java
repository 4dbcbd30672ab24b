/*
 * Data holder for one activity on the recommended-game square, covering its timing, images,
 * position, rank, status, title and link. Every numeric field uses a boxed Long or Integer, so a
 * value that was never set stays null rather than 0. Callers that unbox one, for example to
 * compare begintime with endtime or to sort by rank, must check for null first to avoid a
 * NullPointerException.
 */
package com.fenvelio.gamestrategy.bean.square;

/**
 * 推荐游戏广场活动信息
 * 
 *
 */

public class ActivityInfo {

	/**
	 * begintime and endtime are stored as given, with no check here that begintime comes before
	 * endtime.
	 */
	private Long begintime;
	/**
	 * clicktype, indexcoverimg, postcoverimg and type have no documented values in this class and
	 * pass through unchanged.
	 */
	private Integer clicktype;
	private String coverimg; // 背景图
	private Long endtime;
	private Integer gid; // 游戏ID
	private Integer id; // 活动ID
	private String indexcoverimg;
	private Integer location; // 活动位置，热门轮播图位置
	private String name; // 活动名称
	private String postcoverimg;
	private Integer rank; // 活动排序
	private String smallimg; // 图片
	private Integer status; // 标记
	private String title; // 标题
	private String type;
	private String url; // 活动地址

	public Long getBegintime() {
		return begintime;
	}

	public Integer getClicktype() {
		return clicktype;
	}

	public String getCoverimg() {
		return coverimg;
	}

	public Long getEndtime() {
		return endtime;
	}

	public Integer getGid() {
		return gid;
	}

	public Integer getId() {
		return id;
	}

	public String getIndexcoverimg() {
		return indexcoverimg;
	}

	public Integer getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public String getPostcoverimg() {
		return postcoverimg;
	}

	public Integer getRank() {
		return rank;
	}

	public String getSmallimg() {
		return smallimg;
	}

	public Integer getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setBegintime(Long begintime) {
		this.begintime = begintime;
	}

	public void setClicktype(Integer clicktype) {
		this.clicktype = clicktype;
	}

	public void setCoverimg(String coverimg) {
		this.coverimg = coverimg;
	}

	public void setEndtime(Long endtime) {
		this.endtime = endtime;
	}

	public void setGid(Integer gid) {
		this.gid = gid;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIndexcoverimg(String indexcoverimg) {
		this.indexcoverimg = indexcoverimg;
	}

	public void setLocation(Integer location) {
		this.location = location;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPostcoverimg(String postcoverimg) {
		this.postcoverimg = postcoverimg;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public void setSmallimg(String smallimg) {
		this.smallimg = smallimg;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
