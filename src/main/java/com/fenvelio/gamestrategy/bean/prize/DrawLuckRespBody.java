package com.fenvelio.gamestrategy.bean.prize;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 刮奖结果
 */
public class DrawLuckRespBody extends Body {
	private int freenum;
	private Prize prize;
	private int surplusGlod;
	private int winner; // 1为中奖

	public int getFreenum() {
		return freenum;
	}

	public Prize getPrize() {
		return prize;
	}

	public int getSurplusGlod() {
		return surplusGlod;
	}

	public int getWinner() {
		return winner;
	}

	public void setFreenum(int freenum) {
		this.freenum = freenum;
	}

	public void setPrize(Prize prize) {
		this.prize = prize;
	}

	public void setSurplusGlod(int surplusGlod) {
		this.surplusGlod = surplusGlod;
	}

	public void setWinner(int winner) {
		this.winner = winner;
	}

	/**
	 * 奖品
	 */
	public static class Prize {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
