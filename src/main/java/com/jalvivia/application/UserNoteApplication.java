/*
 * Manages the current user's notes through UserNoteService: saving one, fetching one, deleting
 * one, and building a timeline grouped by year and month. Reading or deleting a single note first
 * checks that the note's userCode equals the request's current user, while the timeline takes its
 * userCode from the caller. Dates are turned into day, time, weekday, Chinese-numeral year and
 * month labels, and English month names through DateUtil and StrUtils.
 */
package com.jalvivia.application;

import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.note.NoteBriefInfoVO;
import com.jalvivia.application.vo.note.NoteDetailInfoVO;
import com.jalvivia.application.vo.note.NoteInfoVO;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.common.utils.DateUtil;
import com.jalvivia.common.utils.EmojiUtil;
import com.jalvivia.common.utils.StrUtils;
import com.jalvivia.youqian.cms.client.UserNoteService;
import com.jalvivia.youqian.cms.domain.UserNoteDomainVO;
import com.google.common.collect.LinkedListMultimap;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class UserNoteApplication {

    @Autowired
    private UserNoteService userNoteService;

    /**
     * 发布笔记
     *
     * @param id
     * @param title
     * @param content
     */
    @Transactional
    public void notePost(Long id, String title, String content) {

        // The owner always comes from the request context, never from a parameter, so a post is
        // tied to the caller. Title and content pass through EmojiUtil.filterWideCharacter before
        // they are stored.
        String userCode = RequestLocalInfo.getCurrentUser().getUserCode();
        UserNoteDomainVO userNoteDomainVO = new UserNoteDomainVO();
        userNoteDomainVO.setId(id);
        userNoteDomainVO.setContent(EmojiUtil.filterWideCharacter(content));
        userNoteDomainVO.setTitle(EmojiUtil.filterWideCharacter(title));
        userNoteDomainVO.setUserCode(userCode);
        userNoteService.insertUserNote(userNoteDomainVO);

    }

    /**
     * 获取用户的所有笔记信息
     *
     * @return
     */
    public NoteDetailInfoVO noteAllGet(String userCode) {

        NoteDetailInfoVO noteDetailInfoVO = new NoteDetailInfoVO();

        List<UserNoteDomainVO> userNoteDomainVOS = userNoteService.getUserNoteList(userCode);

        // With no notes, the reply shows one day, zero notes and no month groups.
        if (CollectionUtils.isEmpty(userNoteDomainVOS)) {
            noteDetailInfoVO.setNoteDays(1);
            noteDetailInfoVO.setNoteNumbers(0);
            return noteDetailInfoVO;
        }

        List<NoteInfoVO> noteInfoVOList = combinationNoteList(userNoteDomainVOS);

        //按年月分组，月份保持笔记列表的顺序
        LinkedListMultimap<String, NoteInfoVO> notesByMonth = LinkedListMultimap.create();

        // LinkedListMultimap keeps keys in first-seen order and values in insertion order. Notes
        // in months A, A, B give groups A (2 notes) then B (1 note), and a later A note still
        // joins the first A group.
        for (NoteInfoVO noteInfoVO : noteInfoVOList) {
            notesByMonth.put(noteInfoVO.getYearAndMonth(), noteInfoVO);
        }

        List<NoteBriefInfoVO> briefInfoList = new ArrayList<>();

        for (String yearAndMonth : notesByMonth.keySet()) {
            // The month label is the key, so its exact format, set in combinationNoteList, decides
            // which notes share a group.
            List<NoteInfoVO> monthNoteList = notesByMonth.get(yearAndMonth);
            NoteBriefInfoVO noteBriefInfoVO = new NoteBriefInfoVO();
            noteBriefInfoVO.setMonth(yearAndMonth);
            noteBriefInfoVO.setNoteList(monthNoteList);
            briefInfoList.add(noteBriefInfoVO);
        }

        noteDetailInfoVO.setBriefInfoList(briefInfoList);
        noteDetailInfoVO.setNoteNumbers(noteInfoVOList.size());
        // The day span is measured from the last note in service order up to now. A result of zero
        // is shown as 1, so notes first written today report one day.
        int countDay = DateUtil.countDays(new Date(), userNoteDomainVOS.get(userNoteDomainVOS.size() - 1).getGmtCreate());
        noteDetailInfoVO.setNoteDays(countDay == 0 ? 1 : countDay);

        return noteDetailInfoVO;
    }

    /**
     * 组合笔记展示信息
     *
     * @param userNoteDomainVOS
     * @return
     */
    private List<NoteInfoVO> combinationNoteList(List<UserNoteDomainVO> userNoteDomainVOS) {

        // Maps each stored note to one display object, in the same order. noteGet repeats the same
        // field derivation, so a format change must be made in both places.
        List<NoteInfoVO> noteInfoVOList = new ArrayList<>();

        NoteInfoVO noteInfoVO;

        for (UserNoteDomainVO userNoteDomainVO : userNoteDomainVOS) {
            noteInfoVO = new NoteInfoVO();
            noteInfoVO.setTitle(userNoteDomainVO.getTitle());
            noteInfoVO.setContent(userNoteDomainVO.getContent());
            noteInfoVO.setDay(DateUtil.getDays(userNoteDomainVO.getGmtCreate()));
            noteInfoVO.setTime(DateUtil.getDateTime("HH:mm", userNoteDomainVO.getGmtCreate()));
            noteInfoVO.setWeek(DateUtil.getWeekOfDate(userNoteDomainVO.getGmtCreate()));
            // The label is the year converted by StrUtils.sectionTOChinese, a space, the month
            // converted the same way, and then "月".
            noteInfoVO.setYearAndMonth(StrUtils.sectionTOChinese(Integer.valueOf(DateUtil.getYears(userNoteDomainVO.getGmtCreate()))) + " " + StrUtils.sectionTOChinese(Integer.valueOf(DateUtil.getMonth(userNoteDomainVO.getGmtCreate()))) + "月");
            noteInfoVO.setNoteId(userNoteDomainVO.getId());
            noteInfoVO.setMonth(StrUtils.date2EnglishMonth(userNoteDomainVO.getGmtCreate()));
            noteInfoVO.setYear(StrUtils.sectionTOChinese(Integer.valueOf(DateUtil.getYears(userNoteDomainVO.getGmtCreate()))));
            noteInfoVOList.add(noteInfoVO);
        }

        return noteInfoVOList;
    }

    /**
     * Standalone entry point that prints the current month's full English name; four or more M
     * letters in a SimpleDateFormat pattern give the full month name.
     */
    public static void main(String[] args) {

        Date date = new Date();

        DateFormat df = new SimpleDateFormat("MMMMM", Locale.ENGLISH);
        String time = df.format(date);

        System.out.println(time);
    }

    /**
     * 获取note单个笔记信息
     *
     * @param id
     * @return
     */
    public NoteInfoVO noteGet(Long id) {

        // A missing note and a note owned by another user both return null, so callers cannot tell
        // the two cases apart.
        UserNoteDomainVO userNoteDomainVO = userNoteService.getUserNote(id);

        if (userNoteDomainVO == null || !RequestLocalInfo.getCurrentUser().getUserCode().equals(userNoteDomainVO.getUserCode())) {
            return null;
        }

        NoteInfoVO noteInfoVO = new NoteInfoVO();
        noteInfoVO.setTitle(userNoteDomainVO.getTitle());
        noteInfoVO.setContent(userNoteDomainVO.getContent());
        noteInfoVO.setDay(DateUtil.getDays(userNoteDomainVO.getGmtCreate()));
        noteInfoVO.setTime(DateUtil.getDateTime("HH:mm", userNoteDomainVO.getGmtCreate()));
        noteInfoVO.setWeek(DateUtil.getWeekOfDate(userNoteDomainVO.getGmtCreate()));
        noteInfoVO.setYearAndMonth(StrUtils.sectionTOChinese(Integer.valueOf(DateUtil.getYears(userNoteDomainVO.getGmtCreate()))) + " " + StrUtils.sectionTOChinese(Integer.valueOf(DateUtil.getMonth(userNoteDomainVO.getGmtCreate()))) + "月");
        noteInfoVO.setNoteId(userNoteDomainVO.getId());
        noteInfoVO.setMonth(StrUtils.date2EnglishMonth(userNoteDomainVO.getGmtCreate()));
        noteInfoVO.setYear(StrUtils.sectionTOChinese(Integer.valueOf(DateUtil.getYears(userNoteDomainVO.getGmtCreate()))));

        return noteInfoVO;
    }

    /**
     * 删除一个note笔记信息
     *
     * @param noteId
     */
    public void noteDelete(Long noteId) {

        // Deletes only a note that exists and belongs to the current user; in any other case the
        // call does nothing and reports no error.
        UserNoteDomainVO userNoteDomainVO = userNoteService.getUserNote(noteId);
        if (userNoteDomainVO != null && RequestLocalInfo.getCurrentUser().getUserCode().equals(userNoteDomainVO.getUserCode())) {
            userNoteService.deleteNote(noteId);
        }
    }
}
