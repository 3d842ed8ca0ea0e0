/*
 * Bluetooth question that supplies heading, description, hint, list icon and header icon, and
 * offers two answers, a device issue and a headset issue, in that order.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class QuestionBluetooth extends QuestionBase {
	@Override
	public int getHeading() {
		return R.string.bluetooth_heading;
	}

	@Override
	public int getDescription() {
		return R.string.bluetooth_description;
	}

	@Override
	protected void addAllAnswers(ArrayList<AnswerBase> answers) {
		// New answer objects are created on every getList call, so separate lists share no answer
		// instances.
		answers.add(new IssueBluetoothDevice());
		answers.add(new IssueBluetoothHeadset());
	}

	@Override
	public int getHint() {
		return R.string.bluetooth_hint;
	}
	
	@Override
	public int getIcon() {
		return R.drawable.bluetooth_issue_icon;
	}

	@Override
	public int getHeaderIcon() {
		return R.drawable.bluetooth_header;
	}
}
