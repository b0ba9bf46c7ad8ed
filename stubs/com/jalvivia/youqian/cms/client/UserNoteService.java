// Stand-in for the maker's CMS note service (reached over RPC in production): notes kept in memory.
package com.jalvivia.youqian.cms.client;

import com.jalvivia.youqian.cms.domain.UserNoteDomainVO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.stereotype.Component;

@Component
public class UserNoteService {

    private final Map<Long, UserNoteDomainVO> notes = new ConcurrentHashMap<>();

    private final AtomicLong ids = new AtomicLong();

    /**
     * With the id of one of the user's notes it edits that note, otherwise it adds a new one.
     */
    public void insertUserNote(UserNoteDomainVO note) {
        UserNoteDomainVO old = getUserNote(note.getId());
        if (old != null && old.getUserCode().equals(note.getUserCode())) {
            old.setTitle(note.getTitle());
            old.setContent(note.getContent());
            return;
        }
        note.setId(ids.incrementAndGet());
        note.setGmtCreate(new Date());
        notes.put(note.getId(), note);
    }

    /**
     * Newest first.
     */
    public List<UserNoteDomainVO> getUserNoteList(String userCode) {
        List<UserNoteDomainVO> list = new ArrayList<>();
        for (UserNoteDomainVO note : notes.values()) {
            if (note.getUserCode().equals(userCode)) {
                list.add(note);
            }
        }
        list.sort(Comparator.comparing(UserNoteDomainVO::getId).reversed());
        return list;
    }

    public UserNoteDomainVO getUserNote(Long id) {
        return id == null ? null : notes.get(id);
    }

    public void deleteNote(Long id) {
        if (id != null) {
            notes.remove(id);
        }
    }
}
