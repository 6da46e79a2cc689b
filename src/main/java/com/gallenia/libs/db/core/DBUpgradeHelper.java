package com.gallenia.libs.db.core;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns to add per database version, filled by the upgrade listener and applied by
 * DBHelper.onUpgrade from the old version up.
 */
public class DBUpgradeHelper {

	private final SparseArray<List<DBUpgradeInfo>> mUpgradeInfos = new SparseArray<List<DBUpgradeInfo>>();

	public void addUpgradeInfo(int version, DBUpgradeInfo info) {
		List<DBUpgradeInfo> infos = mUpgradeInfos.get(version);
		if (infos == null) {
			infos = new ArrayList<DBUpgradeInfo>();
			mUpgradeInfos.put(version, infos);
		}
		infos.add(info);
	}

	public List<DBUpgradeInfo> getUpgradeInfos(int version) {
		List<DBUpgradeInfo> infos = mUpgradeInfos.get(version);
		return infos != null ? infos : new ArrayList<DBUpgradeInfo>();
	}

	public void clearUpgradeInfos() {
		mUpgradeInfos.clear();
	}
}
