/*
 * Supplies the sound question's heading, description, hint, icon and header icon as resource IDs,
 * and fills the answer list it is handed with two sound-related issues.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class QuestionSound extends QuestionBase {
    
    @Override
    public int getHeading() {
        return R.string.sound_heading;
    }

    @Override
    public int getDescription() {
        return R.string.sound_description;
    }

    @Override
    protected void addAllAnswers(ArrayList<AnswerBase> list) {
        list.add(new IssueSound());
        list.add(new IssueCallVolume());
    }
    
    @Override
    public int getHint(){
        return R.string.sound_hint;
    }
    
    @Override
    public int getIcon() {
        return R.drawable.sound_issue_icon;
    }
    
    @Override
    public int getHeaderIcon() {
        return R.drawable.speaker_header;
    }
}
