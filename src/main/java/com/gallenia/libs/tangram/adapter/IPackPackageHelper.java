package com.gallenia.libs.tangram.adapter;

import com.gallenia.libs.network.model.BinaryModel;
import com.gallenia.libs.network.pkg.DataPackageImpl;

/**
 * Receives a decoded binary data package.
 */
public interface IPackPackageHelper extends IPackHelper {

	void packPackageResult(BinaryModel model, DataPackageImpl pkg);
}
