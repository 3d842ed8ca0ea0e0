/*
 * Supplies the internet question's heading, description, hint, icon and header icon as resource
 * IDs, and fills the answer list it is handed with its two connectivity issues.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class QuestionInternet extends QuestionBase {

    @Override
    public int getHeading() {
        return R.string.internet_heading;
    }

    @Override
    public int getDescription() {
        return R.string.internet_description;
    }

    @Override
    protected void addAllAnswers(ArrayList<AnswerBase> list) {
        list.add(new IssueMobileNetwork());
        list.add(new IssueWifi());
    }
    
    @Override
    public int getHint(){
        return R.string.internet_hint;
    }
    
    @Override
    public int getIcon() {
        return R.drawable.internet_issue_icon;
    }
    
    @Override
    public int getHeaderIcon() {
        return R.drawable.internet_issue_header;
    }
}
