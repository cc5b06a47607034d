package com.evronia.app.event;

/**
 * Carries no data; CourseDetialsActivity reloads the course on receiving one.
 */
public class CourseRefreshEvent {
}
