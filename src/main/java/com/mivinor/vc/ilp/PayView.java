/*
 * Offers two payment choices. Tapping either text view opens OrderSubmitActivity with a "type"
 * extra that tells which one was picked.
 */
package com.mivinor.vc.ilp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivinor.vc.BaseActivity;
import com.mivinor.vc.R;

public class PayView extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView type = (TextView) this.findViewById(R.id.type);
		TextView type1 = (TextView) this.findViewById(R.id.type1);
		type.setOnClickListener(this);
		type1.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// type sends "3" and type1 sends "2"; any other click is ignored.
		case R.id.type:
			Intent intent = new Intent(this,OrderSubmitActivity.class);
			intent.putExtra("type", "3");
			startActivity(intent);
			break;
		case R.id.type1:
			Intent intent1 = new Intent(this,OrderSubmitActivity.class);
			intent1.putExtra("type", "2");
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	@Override
	protected String titleId() {
		return "支付方式";
	}

	@Override
	protected int contentViewId() {
		return R.layout.pay;
	}
}
