/*
 * Lets the logged-in user list messages, mark them read and fetch notifications. @NeedLogin sits
 * on the class, so it covers all three endpoints. The user code comes from the request-local
 * context.
 */
package com.jalvivia.web;

import com.jalvivia.application.MessageApplication;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.message.MessageListInfoVO;
import com.jalvivia.application.vo.message.NotifyMessageVO;
import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.common.api.Page;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@NeedLogin
@RestController
@RequestMapping("/message")
public class MessageController {

    @Autowired
    private MessageApplication messageApplication;

    @GetMapping("/list")
    public ApiResponse<MessageListInfoVO> getUserMessageList(Page page) {
        return new ApiResponse<>(messageApplication.getUserMessageList(RequestLocalInfo.getCurrentUser().getUserCode(), page));
    }

    @PostMapping("/read")
    public ApiResponse<Object> readUserMessages(@RequestParam String messageIds) {
        // Unlike the other two endpoints, no user code is passed; messageIds goes to the
        // application as one unparsed string.
        messageApplication.readUserMessages(messageIds);
        return new ApiResponse<>();
    }

    @GetMapping("/notifyList")
    public ApiResponse<NotifyMessageVO> notifylist() {
        return new ApiResponse<>(messageApplication.notifylist(RequestLocalInfo.getCurrentUser().getUserCode()));
    }
}
