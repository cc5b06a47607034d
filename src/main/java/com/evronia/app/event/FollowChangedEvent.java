package com.evronia.app.event;

/**
 * Carries no data; posted when the user follows or unfollows an artist.
 */
public class FollowChangedEvent {
}
