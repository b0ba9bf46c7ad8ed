/*
 * Pairs a month label with that month's notes and is returned as ResponseData, nested inside the
 * month list of NoteDetailInfoVO.
 */
package com.jalvivia.application.vo.note;

import com.jalvivia.common.api.ResponseData;

import java.util.List;

/**
 * 按月分组的站内信
 */
public class NoteBriefInfoVO implements ResponseData {
	
	/**
	 * 月份
	 */
	private String month;
	
	/**
	 * 一月内的站内信
	 */
	private List<NoteInfoVO> noteList;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public List<NoteInfoVO> getNoteList() {
		return noteList;
	}

	public void setNoteList(List<NoteInfoVO> noteList) {
		this.noteList = noteList;
	}

}
