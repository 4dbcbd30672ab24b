package com.fenvelio.gamestrategy.bean.evaluation;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.home.BannerInfo;

import java.util.List;

/**
 * 评测列表响应体
 */
public class EvaluationRespBody extends Body {
	private List<BannerInfo> banners;
	private List<Evaluation> evaluations;

	public List<BannerInfo> getBanners() {
		return banners;
	}

	public List<Evaluation> getEvaluations() {
		return evaluations;
	}

	public void setBanners(List<BannerInfo> banners) {
		this.banners = banners;
	}

	public void setEvaluations(List<Evaluation> evaluations) {
		this.evaluations = evaluations;
	}
}
