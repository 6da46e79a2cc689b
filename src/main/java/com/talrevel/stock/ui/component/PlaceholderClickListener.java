/*
 * Click listener whose onClick always throws a NullPointerException.
 */
package com.talrevel.stock.ui.component;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener
{

	@Override
	public void onClick(View view)
	{

		throw null;
	}

}
