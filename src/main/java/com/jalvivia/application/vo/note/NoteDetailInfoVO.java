/*
 * Top-level response for note details: a running note count and day count, plus month groups built
 * from NoteBriefInfoVO, each holding NoteInfoVO entries. Every field starts null, so the caller
 * must fill each one.
 */
package com.jalvivia.application.vo.note;

import com.jalvivia.common.api.ResponseData;

import java.util.List;

/**
 * 站内信详细信息
 */
public class NoteDetailInfoVO implements ResponseData {
	
	/**
	 * 累计站内信数量
	 */
	private Integer noteNumbers;
	
	/**
	 * 累计天数
	 */
	private Integer noteDays;
	
	/**
	 * 消息信息
	 */
	private List<NoteBriefInfoVO> briefInfoList;

	public Integer getNoteNumbers() {
		return noteNumbers;
	}

	public void setNoteNumbers(Integer noteNumbers) {
		this.noteNumbers = noteNumbers;
	}

	public Integer getNoteDays() {
		return noteDays;
	}

	public void setNoteDays(Integer noteDays) {
		this.noteDays = noteDays;
	}

	public List<NoteBriefInfoVO> getBriefInfoList() {
		return briefInfoList;
	}

	public void setBriefInfoList(List<NoteBriefInfoVO> briefInfoList) {
		this.briefInfoList = briefInfoList;
	}

}
