package com.evronia.app.fragment;

/**
 * Posted by NoticeFragment, true while any notice is unread. EventBus hands an event to the
 * subscribers of its superclass too, so MyMessageActivity's NoticeFlagHolder handler receives it.
 */
public class NoticeUnreadEvent extends NoticeFlagHolder {

    public NoticeUnreadEvent(boolean flag) {
        super(flag);
    }
}
