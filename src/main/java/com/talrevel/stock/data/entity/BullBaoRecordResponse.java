/*
 * Wraps a data object that holds one pagination entry and a record list, both typed as
 * BullBaoItemData.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class BullBaoRecordResponse {
	private BullBaoRecordData data;

	public BullBaoRecordData getData() {
		return data;
	}

	public void setData(BullBaoRecordData data) {
		this.data = data;
	}

	public static class BullBaoRecordData {
		/**
		 * pagination reuses BullBaoItemData, so it keeps only keys that class declares; Gson drops
		 * unknown keys.
		 */
		private BullBaoItemData pagination;
		private List<BullBaoItemData> records;

		public BullBaoItemData getPagination() {
			return pagination;
		}

		public List<BullBaoItemData> getRecords() {
			return records;
		}

		public void setPagination(BullBaoItemData pagination) {
			this.pagination = pagination;
		}

		public void setRecords(List<BullBaoItemData> records) {
			this.records = records;
		}
	}
}
