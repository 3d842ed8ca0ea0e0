/*
 * Supplies the USB question's heading, description, icon, hint and header icon as resource IDs,
 * and fills the answer list it is handed with two USB connection issues.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class QuestionUSB extends QuestionBase {

    @Override
    public int getHeading() {
        return R.string.usb_heading;
    }

    @Override
    public int getDescription() {
        return R.string.usb_description;
    }

    @Override
    public int getIcon() {
        return R.drawable.usb_issue_icon;
    }

    @Override
    public int getHint(){
        return R.string.usb_hint;
    }
   
    @Override
    protected void addAllAnswers(ArrayList<AnswerBase> list) {
        list.add(new IssueUsbConnectionKies());
        list.add(new IssueUsbConnectionMass());
    }
    
    @Override
    public int getHeaderIcon() {
        return R.drawable.usb_header;
    }
}
