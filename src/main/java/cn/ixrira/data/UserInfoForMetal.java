/*
 * Holds the shared account details for this business type as a single object and persists them in
 * a store of its own. load reads each stored key back into the inherited fields, keeping the
 * current value when a key is absent, and rebuilds the login account list from a JSON array
 * string; save writes the same keys, turning the list back into that string. It adds no state of
 * its own and inherits logout unchanged.
 */
package cn.ixrira.data;

import android.content.Context;

import com.gallenia.libs.db.GlobalDBHelper;
import com.gallenia.libs.log.Tracer;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 黄金交易用户信息
 * 
 */
public class UserInfoForMetal extends AbstractUserInfo {
	/**
	 * Despite its name, this constant names this class's own store, which load and save both open.
	 */
	public final static String USERINFOFORCT_DBNAME = "db_userinfoformetal";

	private UserInfoForMetal() {

	}

	private static UserInfoForMetal mInstance = null;

	/**
	 * Lazily creates the one instance; later calls return the object made by the first.
	 */
	public static UserInfoForMetal getInstance() {
		if (mInstance == null) {
			mInstance = new UserInfoForMetal();
		}

		return mInstance;
	}

	@Override
	public byte getBizType() {
		return 12;
	}

	@Override
	public void load(Context ctx) {
		GlobalDBHelper dbHelper = new GlobalDBHelper(ctx,
				USERINFOFORCT_DBNAME);

		// Defaults are the current field values, so a fresh store leaves the fields at their
		// initial values.
		mClientName = dbHelper.getString("client_name", mClientName);
		mClientId = dbHelper.getString("client_id", mClientId);
		mBranchNo = dbHelper.getString("branch_no", mBranchNo);
		mMainFundAccount = dbHelper.getString("main_fund_account",
				mMainFundAccount);
		mIdNo = dbHelper.getString("id_no", mIdNo);
		mIdType = dbHelper.getString("id_type", mIdType);
		mIdTypeName = dbHelper.getString("id_type_name", mIdTypeName);

		mIsSaveAccount = dbHelper.getBoolean("key_is_saveaccount",
				mIsSaveAccount);
		mIsHideAccount = dbHelper.getBoolean("key_is_hideaccount",
				mIsHideAccount);

		String jsonInfo = dbHelper.getString("key_login_accounts", null);
		// Emptied before parsing; a missing or empty string gives no accounts, and a failed parse
		// keeps the accounts read before the failure.
		mLstLoginAccounts.clear();
		if (jsonInfo != null && jsonInfo.length() > 0) {
			try {
				JSONArray arrUsers = new JSONArray(jsonInfo);
				int length = arrUsers.length();
				for (int i = 0; i < length; i++) {
					LoginAccountInfo uInfo = new LoginAccountInfo();
					uInfo.fromJson(arrUsers.getJSONObject(i));
					mLstLoginAccounts.add(uInfo);
				}
			} catch (JSONException e) {
				Tracer.printStackTrace(e);
			}
		}
	}

	@Override
	public void save(Context ctx) {
		GlobalDBHelper dbHelper = new GlobalDBHelper(ctx,
				USERINFOFORCT_DBNAME);

		dbHelper.setString("client_name", mClientName);
		dbHelper.setString("client_id", mClientId);
		dbHelper.setString("branch_no", mBranchNo);
		dbHelper.setString("main_fund_account", mMainFundAccount);
		dbHelper.setString("id_no", mIdNo);
		dbHelper.setString("id_type", mIdType);
		dbHelper.setString("id_type_name", mIdTypeName);

		dbHelper.setBoolean("key_is_saveaccount", mIsSaveAccount);
		dbHelper.setBoolean("key_is_hideaccount", mIsHideAccount);

		int length = mLstLoginAccounts.size();
		// Saving an empty list stores an empty string, which load reads as no accounts, so the
		// round trip is consistent.
		String jsonInfo = "";
		if (length > 0) {
			JSONArray arrAccounts = new JSONArray();
			for (int i = 0; i < length; i++) {
				LoginAccountInfo uInfo = mLstLoginAccounts.get(i);
				arrAccounts.put(uInfo.toJson());
			}
			jsonInfo = arrAccounts.toString();
		}
		dbHelper.setString("key_login_accounts", jsonInfo);
	}
}
