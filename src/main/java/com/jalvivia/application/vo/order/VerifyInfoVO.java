/*
 * Holds one step of a verification progress display: a title, a tip, a time text and a finished
 * flag. Each setter returns this so calls can be chained.
 */
package com.jalvivia.application.vo.order;

public class VerifyInfoVO {
   private String title;
   private String tip;
   private String time;
   /**
    * Has no default, so getFinished returns null until it is set. Unboxing it into a boolean
    * before then throws a NullPointerException.
    */
   private Boolean finished;

    public String getTitle() {
        return title;
    }

    public VerifyInfoVO setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTip() {
        return tip;
    }

    public VerifyInfoVO setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public String getTime() {
        return time;
    }

    public VerifyInfoVO setTime(String time) {
        this.time = time;
        return this;
    }

    public Boolean getFinished() {
        return finished;
    }

    public VerifyInfoVO setFinished(Boolean finished) {
        this.finished = finished;
        return this;
    }

}
