/*
 * A fragment that, on init, sets R.layout.header as its content and adds nothing more.
 */
package com.mivinor.vc.view;

import com.elt.framwork.view.framgent.CodeFragment;
import com.mivinor.vc.R;

public class IntegralFramgent extends CodeFragment
{
	@Override
	public void init()
	{
		super.init();
		setContentView(R.layout.header);
		initView();
	}
	
	private void initView()
	{
		
	}
}
