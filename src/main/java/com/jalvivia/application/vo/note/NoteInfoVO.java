/*
 * One note returned as response data, with its date split in advance into separate display strings
 * for year, month, year-and-month, day, week and time.
 */
package com.jalvivia.application.vo.note;

import com.jalvivia.common.api.ResponseData;

/**
 * 单条笔记
 */
public class NoteInfoVO implements ResponseData {

    private Long noteId;

    private String title;

    private String content;

    /**
     * The date parts are independent strings that nothing cross-checks, so whoever fills them must
     * keep year, month and yearAndMonth consistent.
     */
    private String year;

    private String month;

    private String yearAndMonth;

    private String day;

    /**
     * Weekday label for the note's date, stored as text.
     */
    private String week;

    private String time;

    public Long getNoteId() {
        return noteId;
    }

    public void setNoteId(Long noteId) {
        this.noteId = noteId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYearAndMonth() {
        return yearAndMonth;
    }

    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
