/*
 * Bundles a list of AboutUsData entries with company name, address, icp and icpurl strings.
 */
package com.talrevel.stock.data.entity.kotlinData

data class AboutUsResponse(
  val list: java.util.ArrayList<AboutUsData>,
  val companyname: String,
  val address: String,
  val icp: String,
  val icpurl: String
)
