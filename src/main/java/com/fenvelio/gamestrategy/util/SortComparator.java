package com.fenvelio.gamestrategy.util;

import com.fenvelio.gamestrategy.bean.InstalledPkgs;

import java.util.Comparator;

/**
 * Orders games by when they were last opened, most recent first; never-opened games last.
 */
public class SortComparator implements Comparator<InstalledPkgs> {

	@Override
	public int compare(InstalledPkgs a, InstalledPkgs b) {
		long ta = openTime(a);
		long tb = openTime(b);
		return ta < tb ? 1 : (ta > tb ? -1 : 0);
	}

	private static long openTime(InstalledPkgs pkg) {
		try {
			return Long.parseLong(pkg.getUpdateTime());
		} catch (Exception e) {
			return 0;
		}
	}
}
