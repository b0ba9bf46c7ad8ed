/*
 * Handles a user's notes (post, list, get and delete), each forwarded to UserNoteApplication. The
 * @NeedLogin on the class makes RequestInfoInterceptor reject every route here when the token
 * yields no user.
 */
package com.jalvivia.web;

import com.jalvivia.application.UserNoteApplication;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.note.NoteDetailInfoVO;
import com.jalvivia.application.vo.note.NoteInfoVO;
import com.jalvivia.common.api.ApiResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@NeedLogin
@RestController
@RequestMapping("/note")
public class UserNoteController {

    @Autowired
    private UserNoteApplication userNoteApplication;

    @PostMapping("/post")
    public ApiResponse<Object> notePost(@RequestParam(required = false) Long id, @RequestParam(required = false) String title,
                                        @RequestParam(required = false) String content) {
        // id, title and content are all optional and pass as null when absent.
        userNoteApplication.notePost(id, title, content);
        return new ApiResponse<>();
    }

    @GetMapping("/list")
    public ApiResponse<NoteDetailInfoVO> noteAllGet() {
        // This is the only route here that hands the caller's user code to the application.
        return new ApiResponse<>(userNoteApplication.noteAllGet(RequestLocalInfo.getCurrentUser().getUserCode()));
    }

    @GetMapping("/get")
    public ApiResponse<NoteInfoVO> noteGet(@RequestParam Long id) {
        return new ApiResponse<>(userNoteApplication.noteGet(id));
    }

    @PostMapping("/delete")
    public ApiResponse<Object> noteDelete(@RequestParam Long noteId) {
        // The parameter is named noteId, unlike the id that post and get take, so clients must
        // send noteId here.
        userNoteApplication.noteDelete(noteId);
        return new ApiResponse<>();
    }
}
